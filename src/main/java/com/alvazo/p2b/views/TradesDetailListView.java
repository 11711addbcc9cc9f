/*
 * Drives a pull-to-refresh list of trade records. Pulling down reloads the first page, and pulling
 * up loads the next one, each by posting the user id, trade condition, a page size of 10 and a
 * timestamp cursor. The reply handler stores the server's ask_timestamp as the next cursor and
 * passes the records to onUpdate. onUpdate replaces or extends the collection shared with the
 * adapter and sets which pull directions stay enabled. An image view shown for an empty list
 * switches between no-data and no-network pictures, and tapping it after a network failure starts
 * a new pull-down refresh.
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
import com.alvazo.p2b.adapter.TradesDetailListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener2;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TradesDetailForm;
import com.alvazo.p2b.model.TradesDetailModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class TradesDetailListView extends ListViewController {

	/**
	 * Written by every refresh call and read by onUpdate when the reply arrives. It decides
	 * whether the records replace the list or are appended.
	 */
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Paging cursor taken from the last reply whose ask_timestamp was non-null and not "0". It is
	 * sent only when loading a further page.
	 */
	private String ask_timestamp="0";
	/**
	 * Last trade condition passed to refresh. Both pull gestures reuse it, so paging keeps the
	 * same filter.
	 */
	private String condition="0";
	private ImageView emptyView;
	/**
	 * Set to true by a failed request and back to false by any JSON reply. While it is true,
	 * tapping the empty view retries.
	 */
	private boolean isNetworkError=false;
	/**
	 * Backing list shared with the adapter. Every change to it is followed by notifyDataSetChanged
	 * so the rows match.
	 */
	private List<TradesDetailModel> collection = new ArrayList<TradesDetailModel>();
	private TradesDetailListAdapter adapter;
	
	public TradesDetailListView(Activity activity, PullToRefreshListView listView){
		super(activity, listView);
		
		adapter = new TradesDetailListAdapter(TradesDetailListView.this,
				collection);

		listView.setAdapter(adapter);

		// Set a listener to be invoked when the list should be refreshed.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new RefreshListener());
		
		// add empty view
				emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(
						R.layout.common_empty_image, null);
		        // The click listener acts only after a network error, so tapping the no-data
		        // picture does nothing.
		        emptyView.setOnClickListener(new EmptyViewClickListener());
				listView.setEmptyView(emptyView);
	}
	
	private class RefreshListener implements OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling down always restarts from the first page with the current filter.
			refresh(true,condition);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(false,condition);

		}

	}
	
	@Override
	public void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> parent, View view,
			int position, long id) {

		return false;
	}
	
	/**
	 * Sends one page request and returns at once; the list changes only when
	 * TradesDetailResponseHandler gets the reply. A first page always sends "0" as the timestamp,
	 * while a further page sends the saved cursor. For example, after a reply carrying
	 * ask_timestamp "T", a pull-up sends "T", and a pull-down sends "0" without clearing "T".
	 */
	public void refresh(boolean isInit, String trade_condition) {
		this.isInit = isInit;
this.condition=trade_condition;
		
		TradesDetailForm form=new TradesDetailForm();
		form.setPage_size("10");

		// 初始化或刷新根据pageIndex变量来
		if (isInit) {
			pageIndex = 1;
		     form.setAsk_timestamp("0");
		} else {
			pageIndex++;
			  form.setAsk_timestamp(ask_timestamp);
		}
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());		
		form.setTrade_condition(trade_condition);
		String actionUrl="https://api.p2b.example:9004/appServ/traderecord/1.2.2/getTradeRecordInfo";	
		
		ApiRequests.postJson(actionUrl, form, new TradesDetailResponseHandler(
				getActivity(), true));
	}
	
	/**
	 * Example: if a pull-up returns no records, the user sees a no-more-data toast and pull-up is
	 * turned off. It stays off until a later reply with records sets the mode back to BOTH.
	 */
	private void onUpdate(TradesDetailModel[] data) {
		List<TradesDetailModel> trades = null;
		
		if (data != null && data.length > 0) {
			trades = new ArrayList<TradesDetailModel>(Arrays.asList(data));
			
			// A first page replaces the old rows; a further page appends after them.
			if (isInit) {
				collection.clear();
			 
			}
			
			collection.addAll(trades);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(Mode.BOTH);
		} else {
			// An empty first page clears the list so the empty view shows, and leaves only
			// pull-down enabled.
			if (isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
				ptrListView.setMode(Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
		}
	}
	
	private class TradesDetailResponseHandler extends LoadingJsonResponseHandler {
		public TradesDetailResponseHandler(Context context, boolean isShowProgressDialog) {
			super(context, isShowProgressDialog);
		}
		
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			
			// Any JSON reply clears the error state, so the empty view now shows the no-data
			// picture.
			isNetworkError=false;
			emptyView.setImageResource(R.drawable.no_datas);
			
			// The refresh animation is ended before the result code is checked, so every reply
			// path stops it.
			ptrListView.onRefreshComplete();			
		
			if ("200".equals(ApiRequests.getResultCode(json))) {
				// Records are used only when both the result code is "200" and the result field is
				// "1". Otherwise the server message is shown and the list is left unchanged.
				if ("1".equals(ApiRequests.getStringField(json,"result"))) {
	                
                      TradesDetailModel[] models=ApiRequests.parseDataField(json, TradesDetailModel[].class, "recordList");
                      String ask_timestamp_temp=ApiRequests.getStringField(json,"ask_timestamp");
                    
                      // A null or "0" timestamp keeps the previous cursor, so the next pull-up
                      // still continues from the last known point.
                      if(ask_timestamp_temp!=null&&!"0".equals(ask_timestamp_temp)){
                    	  ask_timestamp=ask_timestamp_temp;                    	  
                      }
                      onUpdate(models);	
				}else{
					showToast(ApiRequests.getMessage(json));
				}
			}else if("401".equals(ApiRequests.getResultCode(json))){
				// Code 401 shows the server's message and opens the login screen. CLEAR_TOP with
				// SINGLE_TOP reuses a login activity already in the stack and closes the
				// activities above it.
				showToast(ApiRequests.getStringField(json,"result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivityForResult(intent,10300);
			}else {
			    showToast(ApiRequests.getMessage(json));
			}
		}
		
		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			// On failure the refresh ends and the collection is kept. The error flag and the
			// no-network picture make the empty view act as a retry button.
			ptrListView.onRefreshComplete();
			 showToast(R.string.common_network_unreachable);
			 isNetworkError=true;
			 emptyView.setImageResource(R.drawable.no_network);
		}
	}
	
	private class EmptyViewClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(getActivity(), getActivity().getClass().getName()+"#AD");
			// The mode is set to pull-from-start before setRefreshing, so the refresh it starts
			// runs as a pull-down and reloads the first page.
			if (isNetworkError){
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
		
	}

}
