/*
 * Shows a paged list of experience gold items requested with ex_flag "0", following the same flow
 * as ExperienceGoldHistoryView. Pull down loads a first page and pull up loads the next, ten rows
 * per request. refresh builds the form and posts it; ExperienceResponseHandler reads the reply,
 * advances ask_timestamp and passes the rows to onUpdate. The isInit and ask_timestamp fields
 * carry state from each request to its reply, and after a network failure the empty view acts as a
 * retry button.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.adapter.ExperienceGoldListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.ExperiencelistForm;
import com.alvazo.p2b.model.ExperienceGoldListModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceGoldListView extends ListViewController {

    /**
     * Records which kind of load the pending reply belongs to; refresh writes it and onUpdate
     * reads it.
     */
    private boolean isInit=true;
    /**
     * Server-issued paging cursor; it starts at "0" and is reset to "0" for each first-page load.
     */
    private String ask_timestamp="0";
    private ImageView emptyView;
    /**
     * Set on failure and cleared by any reply; only while it is true does a tap on the empty view
     * retry.
     */
    private boolean isNetworkError=false;
    private List<ExperienceGoldListModel> collection = new ArrayList<ExperienceGoldListModel>();
    private ExperienceGoldListAdapter adapter ;

    public ExperienceGoldListView(Activity activity, PullToRefreshListView ptrListView) {
        super(activity, ptrListView);
        // Rows appear only after onUpdate changes collection and calls notifyDataSetChanged.
        adapter =new ExperienceGoldListAdapter(this,collection);
        ptrListView.setAdapter(adapter);
        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrListView.setOnRefreshListener(new RefreshCallback());

        LayoutInflater inflater=LayoutInflater.from(getActivity());
        emptyView=(ImageView) inflater.inflate(R.layout.common_empty_image,null);
        emptyView.setOnClickListener(new EmptyViewClickListener());
        // Shown by the list while collection is empty; the response handler sets its picture.
        ptrListView.setEmptyView(emptyView);
    }


    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public boolean OnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * 刷新列表
     * @param isInit true：初始化，false：加载更多
     */
    public void refresh(boolean isInit){
        this.isInit=isInit;
        UserModel model= AgentSharedPreferences.getUserInfo(getActivity());
        ExperiencelistForm form=new ExperiencelistForm();
        form.setEx_flag("0");
        // The logged cursor is read before the first-page reset below, so for refresh(true) it
        // shows the cursor from the last reply, not "0".
        com.umeng.b.a.b.e("experience","ask_timestampFrom=="+ask_timestamp);
        form.setPage_size("10");
        form.setUser_id(model==null?"":model.getUser_id());
        // Reset only for a first-page load; a load-more sends the cursor kept from the last reply.
        if (isInit){
            ask_timestamp="0";
        }
        form.setAsk_timestamp(ask_timestamp);
        // The reply arrives later, and isInit and ask_timestamp are read again at that point, so
        // they hold whatever the latest refresh call set.
        ApiRequests.postJson("https://api.service.example:9004/appServ/explist/1.2/getExpList", form, new ExperienceResponseHandler(getActivity(),true));
    }


    private void onUpdate(ExperienceGoldListModel[] list){
        // A reply with rows replaces the list on a first-page load or appends to it on a
        // load-more, then turns pull up back on. A reply without rows empties the list on a
        // first-page load; on a load-more it keeps the list and shows the no-more-data toast.
        // Either way, pull up is switched off.
        if(list!=null&&list.length>0){
            List<ExperienceGoldListModel> tmpList = new ArrayList<ExperienceGoldListModel>(Arrays.asList(list));
            if(isInit){
                collection.clear();
            }
            collection.addAll(tmpList);
            adapter.notifyDataSetChanged();
            ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            if(isInit){
                collection.clear();
                adapter.notifyDataSetChanged();
                ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                showToast(R.string.common_no_more_data);
                ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

        }
    }

    private class ExperienceResponseHandler extends LoadingJsonResponseHandler {


        public ExperienceResponseHandler(Context context,boolean isShow) {
            super(context,isShow);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            isNetworkError=false;
            emptyView.setImageResource(R.drawable.no_datas);
            // Stops the pull indicator for every reply, whatever its result code.
            ptrListView.onRefreshComplete();
            if ("200".equals(ApiRequests.getResultCode(response))) {
                // Rows are read only when the code is "200" and result is "1"; any other result
                // shows the server message and leaves the list unchanged.
                if ("1".equals(ApiRequests.getStringField(response, "result"))) {
                    ExperienceGoldListModel[] list = ApiRequests.parseDataField(response, ExperienceGoldListModel[].class, "exList");
                    try {
                        String timestamp=response.getString("ask_timestamp");
                        // A "0" cursor from the server is ignored, so a later pull up never falls
                        // back to the first page; with the cursor at some value T, a reply
                        // carrying "0" keeps T.
                        if(timestamp!=null&&!"0".equals(timestamp)){
                            ask_timestamp=timestamp;
                        }
                        com.umeng.b.a.b.d("Experience","ask_timestampto=="+ask_timestamp);
                    } catch (JSONException e) {

                    }
                    onUpdate(list);
                } else {
                    showToast(ApiRequests.getMessage(response));
                }
            } else if ("401".equals(ApiRequests.getResultCode(response))) {
                showToast(ApiRequests.getStringField(response, "result_message"));
                Intent intent=new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivityForResult(intent,10300);

            }else{
                showToast(ApiRequests.getMessage(response));
            }
        }
        @Override
        public void onJsonFailure(Throwable error, JSONObject response) {
            super.onJsonFailure(error, response);
            ptrListView.onRefreshComplete();
            // A failure keeps the rows, shows the unreachable toast and switches the empty image
            // to no_network; with isNetworkError set, a tap on it retries.
            showToast(R.string.common_network_unreachable);
            isNetworkError=true;
            emptyView.setImageResource(R.drawable.no_network);
        }
    }
    private class RefreshCallback implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            // Pull down asks for the first page.
            refresh(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            // Pull up sends the stored cursor to get the following page.
            refresh(false);
        }
    }


    private class EmptyViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(getActivity(),getActivity().getClass().getName()+"#AD");
            // Retry happens only after a failure; pull-from-start is chosen before setRefreshing,
            // so the retry counts as a pull from the start.
            if(isNetworkError){
                ptrListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ptrListView.setRefreshing();
            }
        }
    }
}
