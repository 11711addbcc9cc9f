/*
 * Lists the user's recharge records in a pull-to-refresh list and fills the parent fragment's
 * recharge, balance and fee totals from the same response. refresh posts a form with a page size
 * of 10 and a timestamp cursor: "0" on pull-down, or the last stored ask_timestamp on pull-up.
 * RechargeRecordResponseHandler stores the new cursor, passes the parsed records to onUpdate to
 * replace or extend the collection, and writes the totals into the parent. An image empty view
 * shows either a no-data or a no-network picture, and tapping it after a network failure starts a
 * pull-down refresh again.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.app.R;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.fragment.RechargeRecordFragment;
import com.alvazo.p2b.adapter.RechargeOrderListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.RechargeListForm;
import com.alvazo.p2b.model.RechargeListModel;
import com.alvazo.p2b.model.RechargeRecordModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.StringUtils;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordListView extends ListViewController {
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Paging cursor sent on pull-up; it changes only when a "200" response carries an
	 * ask_timestamp other than "0", so a missing or "0" value keeps the previous cursor.
	 */
	private String ask_timestamp = "0";
    /**
     * True after a transport failure and false after any JSON response; the empty-view click
     * retries only while it is true.
     */
    private boolean isNetworkError = false;
    /**
     * Owner of the total text views that the success handler writes into.
     */
    private RechargeRecordFragment parent;
    private RechargeListModel rechargeListModel;
    private List<RechargeRecordModel> collection;
	private RechargeOrderListAdapter adapter;
	/**
	 * Shown by the list while the collection is empty; its image tells an empty result apart from
	 * a network failure.
	 */
	private ImageView emptyView;
	public RechargeRecordListView(Activity activity, PullToRefreshListView ptrListView, RechargeRecordFragment parent) {
		super(activity, ptrListView);
		this.parent=parent;
        rechargeListModel=new  RechargeListModel();
        collection = new ArrayList<RechargeRecordModel>();
		adapter= new RechargeOrderListAdapter(this, collection);
		ptrListView.setAdapter(adapter);
		ptrListView.setMode(Mode.BOTH);
		ptrListView.setOnRefreshListener(new RechargeRefreshListener());
		 emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_image, null);   
	     // Tapping the empty image is the retry path when there are no rows to pull on.
	     emptyView.setOnClickListener(new RechargeRetryClickListener());
	     ptrListView.setEmptyView(emptyView);
	}
	  

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		
	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		return false;
	}

	
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		RechargeListForm form = new RechargeListForm();
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
		form.setPage_size("10");
		// A pull-down sends cursor "0" but leaves the stored ask_timestamp alone; only a response
		// overwrites it.
		if(isInit) {
			this.pageIndex = 1;
			form.setAsk_timestamp("0");
		} else {
			pageIndex++;
			form.setAsk_timestamp(ask_timestamp);
		}
		// The answer is handled by RechargeRecordResponseHandler, which reads the isInit value
		// stored above.
		ApiRequests.postJson("https://app.p2b-lending.example:9004/lendingAppServ/rechargelist/1.0/getRechargeListInfo" ,form, new RechargeRecordResponseHandler(getActivity(), true));
		
	}

	private class RechargeRecordResponseHandler extends LoadingJsonResponseHandler {

		public RechargeRecordResponseHandler(Context context, boolean loadingMask) {
			super(context, loadingMask);
		}
		
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
            // Any JSON response clears the network-error state and puts back the no-data image, so
            // tapping the empty view afterwards does not retry.
            isNetworkError = false;
            emptyView.setImageResource(R.drawable.no_datas);
			ptrListView.onRefreshComplete();
           
			if("200".equals(ApiRequests.getResultCode(response))){
				try{
                    // getString throws JSONException when the key is absent; it is caught and
                    // ignored so the records still apply with the old cursor.
                    String timestamp=response.getString("ask_timestamp");
                    if(timestamp!=null&&!"0".equals(timestamp))
                    	ask_timestamp=timestamp;
                }catch(JSONException e){

                }
                rechargeListModel = ApiRequests.parseStringFields(response, RechargeListModel.class);
				// Records are read from the rechargeList field of the response.
				RechargeRecordModel[] dataModels = ApiRequests.parseDataField(response, RechargeRecordModel[].class,"rechargeList");
				onUpdate(dataModels);
				 RechargeListModel data = ApiRequests.parseStringFields(response, RechargeListModel.class);
				 // Totals are rewritten on every "200" response, pull-ups included, each formatted
				 // by formateMoneyNo10K and paired with the common money unit string.
				 String charge = data.getRecharge_amount_total();
				 parent.getChargeTotal().setText(StringUtils.formateMoneyNo10K(charge));
				 parent.getChargeTotalUnit().setText(getActivity().getResources().getString(R.string.common_money_unit));
				 String balance=data.getBalance_amount_total();
				 parent.getIncomeTotal().setText(StringUtils.formateMoneyNo10K(balance));
				 parent.getIncomeTotalUnit().setText(getActivity().getResources().getString(R.string.common_money_unit));
				 String feeTotal=data.getFee_amount_total();
				 parent.getFeeTotal().setText(StringUtils.formateMoneyNo10K(feeTotal));
				 parent.getFeeTotalUnit().setText(getActivity().getResources().getString(R.string.common_money_unit));
				
			} else if ("401".equals(ApiRequests.getResultCode(response))) {
            	// On 401 the server's result_message is shown and LoginActivity is started;
            	// CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already on the back stack and
            	// drops the activities above it, and 10300 is the request code the host activity
            	// gets back in onActivityResult.
            	showToast(ApiRequests.getStringField(response,"result_message"));
                Intent intent = new Intent();          
    			intent.setClass(getActivity(), LoginActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
    			getActivity().startActivityForResult(intent, 10300);
            } else {
				showToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable throwable, JSONObject errorResponse) {
			super.onJsonFailure(throwable, errorResponse);
			// A failure leaves the collection and cursor untouched; the empty view switches to the
			// no-network image and its click becomes a retry.
			ptrListView.onRefreshComplete();
			showToast(R.string.common_network_unreachable);
            isNetworkError = true;
            emptyView.setImageResource(R.drawable.no_network);
		}
		
	}
	/**
	 * With rows, a pull-down replaces the collection and a pull-up appends; with a null or empty
	 * array the outcome depends on isInit as below, and pull-up is turned off in both empty cases.
	 */
	private void onUpdate(RechargeRecordModel[] dataModels) {
		if(dataModels != null && dataModels.length > 0) {
			List<RechargeRecordModel> modelList = new ArrayList(Arrays.asList(dataModels));
			if(isInit) {
				collection.clear();
			}
			collection.addAll(modelList);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(Mode.BOTH);
		} else {
			if(isInit) {
				// An empty first page clears stale rows and disables pull-up.
				collection.clear();
				adapter.notifyDataSetChanged();
				ptrListView.setMode(Mode.PULL_FROM_START);
			} else {
				// A pull-up that brings nothing keeps the current rows and disables further
				// pull-ups until a pull-down returns data and restores BOTH.
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
		}
	}
	private class RechargeRetryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			g.b(getActivity(), getActivity().getClass().getName()+"#AD");
			if (isNetworkError) {
				// The mode is set to PULL_FROM_START before setRefreshing so the refresh it starts
				// runs as a pull-down and asks again from cursor "0".
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
	}
	
    private class RechargeRefreshListener implements OnRefreshListener<ListView> {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down reloads from the start; pull-up asks for the records after the stored
			// cursor.
			refresh(true);
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(false);
		}
	}
}
