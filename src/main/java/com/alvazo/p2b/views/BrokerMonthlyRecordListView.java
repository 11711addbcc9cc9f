/*
 * Loads broker monthly records page by page into a pull-to-refresh list. Pulling down calls
 * refresh(true) and pulling up calls refresh(false). refresh posts the user id, a page size of 10
 * and the current ask_timestamp. The callback stores the timestamp the server returns and passes
 * the parsed "monthlyList" array to onUpdate, which replaces or appends rows and sets which pull
 * directions stay enabled. A network failure switches the empty-view image and sets a flag, so
 * tapping the empty view retries with a pull-down reload.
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
import com.alvazo.p2b.adapter.BrokerMonthlyRecordListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.BrokerMonthlyRecordModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerMonthlyRecordListView extends ListViewController {

	private BrokerMonthlyRecordListAdapter adapter;
	private List<BrokerMonthlyRecordModel> collection;
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Sent with each request. A reload resets it to "0", and any non-"0" value in a successful
	 * response replaces it, so later pull-up requests carry the timestamp from the previous
	 * response.
	 */
	private String ask_timestamp = "0";
	private ImageView emptyView;
	/**
	 * True after the last request failed and false after any success; only true lets a tap on the
	 * empty view retry.
	 */
	private boolean isNetworkError = false;

	public BrokerMonthlyRecordListView(Activity activity, PullToRefreshListView pullListView) {
		super(activity, pullListView);
		collection = new ArrayList<BrokerMonthlyRecordModel>();
		adapter = new BrokerMonthlyRecordListAdapter(this, collection);
		pullListView.setAdapter(adapter);
		// BOTH enables pull-down reloads and pull-up paging from the start.
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(new BrokerMonthlyPullListener());
		// Inflated with no parent and cast to ImageView so the callback can swap its picture
		// between the no-data and no-network images.
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_image, null);
		emptyView.setOnClickListener(new BrokerMonthlyEmptyClickListener());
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
	 * reload or page the monthly record list from the server
	 */
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		TargetDetailForm form = new TargetDetailForm();
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
		form.setPage_size("10");
		// A pull-down reload resets the timestamp to "0"; a pull-up keeps the timestamp already
		// stored.
		if(isInit)// Pull-down refresh
		{
			pageIndex = 1;
			ask_timestamp = "0";
		}
		else// Pull-up refresh
			pageIndex ++;
		form.setAsk_timestamp(ask_timestamp);
		ApiRequests.postJson("https://app.service.example:9004/appServ/brokermonthly/1.0/getBrokerMonthlyListInfo", form, new BrokerMonthlyRefreshCallback(getActivity(), false));
	}

	/**
	 * update list data
	 */
	private void onUpdate(BrokerMonthlyRecordModel[] models){
		if (models != null && models.length > 0) {
			List<BrokerMonthlyRecordModel> tempList = new ArrayList<BrokerMonthlyRecordModel>(Arrays.asList(models));
			if(isInit){
				this.collection.clear();
			}
			this.collection.addAll(tempList);
			
			adapter.notifyDataSetChanged();
			// A non-empty page re-enables pull-up. An empty result leaves only pull-down, so
			// paging stops until a reload returns rows again.
			ptrListView.setMode(Mode.BOTH);
		}else{
			if (isInit) {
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
	 * Broker Monthly refresh callback
	 */
	private class BrokerMonthlyRefreshCallback extends LoadingJsonResponseHandler {
		public BrokerMonthlyRefreshCallback(Context context, boolean isShowLoading){
			super(context, isShowLoading);
		}
		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			// The error flag and image are reset before the result is checked, so an empty list
			// after any reply shows the no-data picture.
			isNetworkError = false;
			emptyView.setImageResource(R.drawable.no_datas);
			// The refresh animation ends on every reply, including replies that carry error codes.
			ptrListView.onRefreshComplete();
			String result_code = ApiRequests.getResultCode(json);
			if ("200".equals(result_code)) {

				String result = ApiRequests.getStringField(json, "result");
				if (!"1".equals(result)) {// info fail
					showToast(ApiRequests.getMessage(json));
				} else {// info success
					
					
					BrokerMonthlyRecordModel[] model = ApiRequests.parseDataField(json, BrokerMonthlyRecordModel[].class, "monthlyList");
					// A missing "ask_timestamp" throws JSONException, which is ignored, so the old
					// value stays; a returned "0" is also ignored.
					try {
						String ask_stamp = json.getString("ask_timestamp");
						if(ask_stamp != null && !"0".equals(ask_stamp))
							ask_timestamp = ask_stamp;
					} catch (JSONException e) {
					}
					
					onUpdate(model);

				}
			}  else if("401".equals(result_code)){
				// For result code "401" the toast shows the "result_message" field. LoginActivity
				// is then opened with CLEAR_TOP and SINGLE_TOP, and its result returns to the
				// hosting activity under request code 10300.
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
			// Ends the animation so the list does not stay stuck in the refreshing state after a
			// failure.
			ptrListView.onRefreshComplete();
			showToast(R.string.common_network_unreachable);
			isNetworkError = true;
			emptyView.setImageResource(R.drawable.no_network);
		}
	}

	/**
	 * handle pull-down and up refresh event
	 */
	private class BrokerMonthlyPullListener implements OnRefreshListener<ListView> {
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
	private class BrokerMonthlyEmptyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			com.umeng.a.g.b(getActivity(), getActivity().getClass().getName()+"#AD");
			// A tap retries only after a network error; while the no-data image is shown the tap
			// does nothing more.
			if(isNetworkError){
				// Forcing pull-from-start before setRefreshing makes the list treat the retry as a
				// pull-down, which leads to refresh(true) and a reload from the first page.
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
	}
}
