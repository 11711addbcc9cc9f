/*
 * Loads broker product records page by page into a pull-to-refresh list, reading them from the
 * "productList" field of each reply. A pull-down gesture reloads from the start and a pull-up
 * gesture fetches the next page. Both go through refresh, which posts the user id, a page size of
 * 10 and the stored ask_timestamp. The callback updates that timestamp, passes the rows to
 * onUpdate, and records network failures so that tapping the empty view can retry. A "401" result
 * code sends the user to LoginActivity.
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

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.adapter.BrokerProdcutionRecordListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.BrokerProdcutionRecordModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerProdctionRecordListView extends ListViewController {

	private BrokerProdcutionRecordListAdapter adapter;
	private List<BrokerProdcutionRecordModel> collection;
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Reset to "0" on reload. Replaced by any non-"0" value from a successful reply, so each
	 * pull-up sends the timestamp the previous reply returned.
	 */
	private String ask_timestamp = "0";
	private ImageView emptyView;
	/**
	 * Set by onJsonFailure and cleared by onJsonSuccess; the empty-view click checks it before
	 * retrying.
	 */
	private boolean isNetworkError = false;

	public BrokerProdctionRecordListView(Activity activity, PullToRefreshListView pullListView) {
		super(activity, pullListView);
		collection = new ArrayList<BrokerProdcutionRecordModel>();
		adapter = new BrokerProdcutionRecordListAdapter(this, collection);
		pullListView.setAdapter(adapter);
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(new BrokerProdctionPullListener());
		// The empty view is a bare ImageView whose image the callback switches between the no-data
		// and no-network pictures.
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_image, null);
		emptyView.setOnClickListener(new BrokerProdctionEmptyClickListener());
		pullListView.setEmptyView(emptyView);
	}

	@Override
	public void onItemClickListener(AdapterView<?> arg0, View view, int position,
			long arg3) {
	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu arg0, View arg1,
			ContextMenuInfo arg2) {
		
	}
	
	/**
	 * reload or page the product record list from the server
	 */
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		TargetDetailForm form = new TargetDetailForm();
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
		// The page size is fixed at ten rows and is sent as a string.
		form.setPage_size("10");
		if(isInit)// Pull-down refresh
		{
			pageIndex = 1;
			ask_timestamp = "0";
		}
		else// Pull-up refresh
			pageIndex ++;
		// The timestamp is sent on reloads too, where it has just been reset to "0".
		form.setAsk_timestamp(ask_timestamp);
		ApiRequests.postJson("https://app.service.example:9004/appServ/brokerproduct/1.0/getBrokerProductListInfo", form, new BrokerProdctionRefreshCallback(getActivity(), false));
	}

	/**
	 * update list data
	 */
	private void onUpdate(BrokerProdcutionRecordModel[] models){
		if (models != null && models.length > 0) {
			List<BrokerProdcutionRecordModel> tempList = new ArrayList<BrokerProdcutionRecordModel>(Arrays.asList(models));
			if(isInit){
				this.collection.clear();
			}
			this.collection.addAll(tempList);
			
			adapter.notifyDataSetChanged();
			// Rows received keep both pull directions active. A reply with no rows allows only
			// pull-down, which stops pull-up paging at the last page.
			ptrListView.setMode(Mode.BOTH);
		}else{
			if (isInit) {
				// An empty reload clears the old rows so the empty view appears; an empty page
				// while appending keeps the rows and shows a toast.
				this.collection.clear();
				adapter.notifyDataSetChanged();
				ptrListView.setMode(Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
		}
	}

	
	/**
	 * BrokerProdction refresh callback
	 */
	private class BrokerProdctionRefreshCallback extends LoadingJsonResponseHandler {
		public BrokerProdctionRefreshCallback(Context context, boolean isShowLoading){
			super(context, isShowLoading);
		}
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			// Any reply counts as reaching the network, so the error flag clears and the empty
			// view goes back to the no-data image.
			isNetworkError = false;
			emptyView.setImageResource(R.drawable.no_datas);
			// Completes the pull animation before the result code is examined, so every branch
			// below leaves the list idle.
			ptrListView.onRefreshComplete();
			String result_code = ApiRequests.getResultCode(json);
			if ("200".equals(result_code)) {

				String result = ApiRequests.getStringField(json, "result");
				if (!"1".equals(result)) {// info fail
					showToast(ApiRequests.getMessage(json));
				} else {// info success
					
					
					BrokerProdcutionRecordModel[] model = ApiRequests.parseDataField(json, BrokerProdcutionRecordModel[].class, "productList");
					// If "ask_timestamp" is absent, the exception is swallowed and the stored
					// value is kept; a "0" value is skipped as well.
					try {
						String ask_stamp = json.getString("ask_timestamp");
						if(ask_stamp != null && !"0".equals(ask_stamp))
							ask_timestamp = ask_stamp;
					} catch (JSONException e) {
					}
					
					// Called after the timestamp update, so the next pull-up already has the new
					// value.
					onUpdate(model);

				}
			}  else if("401".equals(result_code)){
				// On "401" the toast text comes from "result_message", then LoginActivity starts
				// with CLEAR_TOP and SINGLE_TOP, and the hosting activity gets the result under
				// request code 10300.
				showToast(ApiRequests.getStringField(json, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivityForResult(intent, 10300);
			} else {
				showToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject object) {
			super.onJsonFailure(error, object);
			// Stops the pull animation, then marks the error and shows the no-network image so the
			// user can tap to retry.
			ptrListView.onRefreshComplete();
			showToast(R.string.common_network_unreachable);
			isNetworkError = true;
			emptyView.setImageResource(R.drawable.no_network);
		}
	}

	/**
	 * handle pull-down and up refresh event
	 */
	private class BrokerProdctionPullListener implements OnRefreshListener<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(false);
		}
	}

	/**
	 * Retries loading when the empty view is tapped after a network error
	 */
	private class BrokerProdctionEmptyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			com.umeng.a.g.b(getActivity(), getActivity().getClass().getName()+"#AD");
			// Without a recorded network error, the tap does nothing beyond the call above.
			if(isNetworkError){
				// Setting pull-from-start first makes setRefreshing act as a pull-down, which
				// triggers refresh(true) and reloads the first page.
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
	}
}
