/*
 * Shows entries parsed from the borrowList field of the response, filtered by a condition string
 * and paged by a timestamp cursor through pull-to-refresh. refresh stores the condition and
 * direction, then posts a form with a page size of 10 and the current cursor;
 * TargetInvestmentResponseHandler keeps the new cursor and hands the parsed array to onUpdate.
 * Tapping a row opens one of two detail screens depending on its exp_flag. The empty view also
 * serves as a retry button after a network failure.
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
import com.alvazo.p2b.activity.ExperienceDetailsActivity;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.adapter.TargetInvestmentListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.TargetInvestmentListMode;
import com.alvazo.p2b.utils.AgentUtils;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetInvestmentListView extends ListViewController {

	private boolean isInit = true;
	private int pageIndex = 0;
	 /**
	  * Cursor sent with every request; a pull-down resets it to "0", and only a result "1"
	  * response with a value other than "0" replaces it.
	  */
	 private String ask_timestamp = "0";
	/**
	 * Holds only the last page parsed, not the accumulated rows.
	 */
	private TargetInvestmentListMode[] borrowList; //借款List
	/**
	 * Filter sent to the server; it starts as "1" and is replaced by whatever refresh receives, so
	 * later pull gestures repeat the last condition.
	 */
	private String condition="1";
	private List<TargetInvestmentListMode> collection = new ArrayList<TargetInvestmentListMode>();//借款List集合
	/**
	 * onUpdate replaces this on each pull-down that returns rows, always built over this same
	 * collection.
	 */
	private TargetInvestmentListAdapter adapter = new TargetInvestmentListAdapter(this, collection);
    private boolean isNetworkError = false;
    private ImageView emptyView;

	public TargetInvestmentListView(Activity activity, PullToRefreshListView ptrListView) {
		super(activity, ptrListView);
		ptrListView.setAdapter(adapter);
		ptrListView.setMode(Mode.BOTH);
		ptrListView.setOnRefreshListener(new TargetRefreshListener());
		 emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_image, null);
	     emptyView.setOnClickListener(new TargetRetryClickListener());
	     ptrListView.setEmptyView(emptyView);
	}
	
	/**
	 * 下拉刷新
	 
	 */
	private class TargetRefreshListener implements OnRefreshListener<ListView> {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(true,condition);
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(false,condition);
		}
	}

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		// position is one ahead of the collection index, so position 1 maps to collection.get(0).
		TargetInvestmentListMode targetInvestmentMode = collection.get(position-1);
		// Rows with a null or blank exp_flag open nothing.
		if(targetInvestmentMode!=null&&!AgentUtils.isBlank(targetInvestmentMode.getExp_flag())){//exp_flag为1时是体验标
			// The experience screen is started without a result, while the other branch uses
			// request code 10801 so the host activity can react in onActivityResult.
			if(targetInvestmentMode.getExp_flag().equals("1")){//如果是体验标跳转到体验列表的详情页面
				Intent intent=new Intent();
				intent.putExtra("borrow_id", targetInvestmentMode.getBorrow_id());
				intent.setClass(getActivity(), ExperienceDetailsActivity.class);
				getActivity().startActivity(intent);
			}else{	
				Intent intent=new Intent();
				intent.putExtra("borrow_id", targetInvestmentMode.getBorrow_id());
				intent.setClass(getActivity(), TargetDetailActivity.class);
				getActivity().startActivityForResult(intent, 10801);
			}
		}
		

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		return false;
	}
	
	/**
	 * 刷新
	 * @param isInit
	 */
	public void refresh(boolean isInit,String condition) {
		// The condition is kept so pull gestures reuse it, and isInit so the response knows
		// whether to replace or append.
		this.condition = condition;
		this.isInit = isInit;
		TargetDetailForm form = new TargetDetailForm();
		form.setCondition(condition); 
		form.setPage_size("10");
		if(isInit) {
			this.pageIndex = 1;
			// Resetting the cursor means a pull-down always asks for the first page, whatever was
			// loaded before.
			ask_timestamp = "0";
		} else {
			pageIndex++;
		}
           // Sent in both directions: "0" after a reset, otherwise the value from the last
           // accepted response.
           form.setAsk_timestamp(ask_timestamp);
		// The answer is handled later by TargetInvestmentResponseHandler, which reads the isInit
		// value stored above.
		ApiRequests.postJson("https://app.p2b-lending.example:9004/lendingAppServ/borrowlist/1.2.2/getBorrowList" ,form, new TargetInvestmentResponseHandler(getActivity(), false));
		
	}
	
	private class TargetInvestmentResponseHandler extends LoadingJsonResponseHandler {

		public TargetInvestmentResponseHandler(Context context, boolean loadingMask) {
			super(context, loadingMask);
		}
		
		/**
		 * 加载成功
		 */
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
            // Any JSON response clears the network-error flag and puts back the no-data image, so
            // the empty view stops acting as a retry.
            isNetworkError = false;
            emptyView.setImageResource(R.drawable.no_datas);
			ptrListView.onRefreshComplete();
			if("200".equals(ApiRequests.getResultCode(response))) {
				String result=ApiRequests.getStringField(response, "result");
				// Only result "1" moves the cursor and updates the list; any other result shows
				// the server's message and changes nothing.
				if("1".equals(result)){
                    try{
                        // A missing ask_timestamp throws JSONException, which is caught so the
                        // rows still apply with the previous cursor.
                        String timestamp=response.getString("ask_timestamp");
                        if(timestamp!=null&&!"0".equals(timestamp))
                        	ask_timestamp=timestamp;
                    }catch(JSONException e){

                    }
                    borrowList = ApiRequests.parseDataField(response, TargetInvestmentListMode[].class,"borrowList");
					
					onUpdate(borrowList);
				}else{
					showToast(ApiRequests.getMessage(response));
				}
				
			} else if ("401".equals(ApiRequests.getResultCode(response))) {
            	// Here a 401 only shows result_message; no login screen is opened.
            	showToast(ApiRequests.getStringField(response,"result_message"));
            } else {
				showToast(ApiRequests.getMessage(response));
			}
		}

		/**
		 * 网络请求失败
		 */
		@Override
		public void onJsonFailure(Throwable throwable, JSONObject errorResponse) {
			super.onJsonFailure(throwable, errorResponse);
			ptrListView.onRefreshComplete();
			// Rows and cursor stay as they were; the empty image switches to no-network and its
			// click becomes a retry.
			showToast(R.string.common_network_unreachable);
            isNetworkError = true;
            emptyView.setImageResource(R.drawable.no_network);
		}
		
	}
	
	/**
	 * With rows, a pull-down replaces the list and a pull-up appends; with a null or empty array
	 * the outcome depends on isInit as below, and pull-up is disabled in both empty cases.
	 */
	private void onUpdate(TargetInvestmentListMode[] borrowList) {
		if(borrowList != null && borrowList.length > 0) {
			List<TargetInvestmentListMode> modelList = new ArrayList(Arrays.asList(borrowList));
			if(isInit) {
				collection.clear();
				// A new adapter over the cleared collection is set on the list, and the field is
				// reassigned so the notify below reaches the adapter the list now uses.
				adapter=new TargetInvestmentListAdapter(this, collection);
				ptrListView.setAdapter(adapter);
			}
			collection.addAll(modelList);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(Mode.BOTH);
			
		} else {
			if(isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
				// An empty first page clears stale rows and disables pull-up.
				ptrListView.setMode(Mode.PULL_FROM_START);
				
				
			} else {
				// A pull-up with no rows keeps the list and disables pull-up until a pull-down
				// returns data.
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
		}

	}
    private class TargetRetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        	g.b(getActivity(), getActivity().getClass().getName()+"#AD");
            if (isNetworkError) {
                // The mode is set to PULL_FROM_START before setRefreshing so the refresh it starts
                // runs as a pull-down and resets the cursor.
                ptrListView.setCurrentMode(Mode.PULL_FROM_START);
                ptrListView.setRefreshing();
            }
        }
    }
 


}
