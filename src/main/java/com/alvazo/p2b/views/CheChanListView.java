/*
 * Shows the user's withdrawal records as a pull-to-refresh list paged by a server timestamp, and
 * lets a record be cancelled through a listener installed on the adapter. refresh posts the user
 * id, a page size of 10 and ask_timestamp. WithdrawalsResponseHandler stores any new cursor and
 * hands the parsed records to onUpdate, which clears the list on a first-page load and appends
 * otherwise. removeWithdrawal posts a cancel request for one record, and a successful cancel
 * reloads the first page. onUpdate also records how many records the last reply held, which
 * getLength returns.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.adapter.CheChanListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.form.WithdrawalForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.model.WithdrawalRecordModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录列表
 *
 */
public class CheChanListView extends ListViewController  {
	/**
	 * True while the pending request loads the first page; onUpdate clears the collection only
	 * then.
	 */
	private boolean isInit = true;
	/**
	 * Paging cursor: it is reset to "0" for a first page and replaced by any non-"0" ask_timestamp
	 * from a 200 reply.
	 */
	private String ask_timestamp = "0";
	private boolean isNetworkError = false; // 网络错误
	private Activity activity;
	/**
	 * The same list instance is given to the adapter, so it is changed only in place and followed
	 * by notifyDataSetChanged.
	 */
	private List<WithdrawalRecordModel> collection;

	private CheChanListAdapter adapter;
	private ImageView emptyView;
	/**
	 * Number of records in the last reply that onUpdate handled, not the number of rows shown; it
	 * is 0 after an empty reply or a "10" code.
	 */
	private int length = 0;

	@SuppressWarnings("unchecked")
	public CheChanListView(Activity activity,
			PullToRefreshListView pullRefreshListView) {
		super(activity, pullRefreshListView);
		this.activity = activity;
		collection = new ArrayList<WithdrawalRecordModel>();
		adapter = new CheChanListAdapter(this, collection);
		pullRefreshListView.setAdapter(adapter);
		pullRefreshListView.setMode(Mode.BOTH);
		pullRefreshListView.setOnRefreshListener(new PullRefreshListener());
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(
				R.layout.common_empty_image, null);
		emptyView.setOnClickListener(new EmptyViewClickListener());
		pullRefreshListView.setEmptyView(emptyView);
		// Row clicks that cancel a record go to CheChanCancelListener, which is given this view
		// and the activity.
		adapter.setOnClickListener(new CheChanCancelListener(CheChanListView.this, activity)); 
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@SuppressWarnings("rawtypes")
	private class PullRefreshListener implements OnRefreshListener<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refresh(false);
		}
	}

	private class EmptyViewClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(getActivity(), getActivity().getClass().getName()
					+ "#AD");
			// Only after a failed request does a tap on the empty view start a pull-down refresh;
			// otherwise the tap is ignored.
			if (isNetworkError) {
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();

			}
		}
	}

	/**
	 * 刷新提现列表
	 */
	public void refresh(boolean isRefresh) {
		// There is no page counter: a pull-up sends the cursor saved from the last reply, and only
		// a first-page load resets it.
		isInit = isRefresh;
		TargetDetailForm form = new TargetDetailForm();
		UserModel userModel = AgentSharedPreferences
				.getUserInfo(getActivity());
		form.setUser_id(userModel.getUser_id());
		form.setPage_size("10"); // 默认每页10条

		if (isInit) {
			ask_timestamp = "0";
		}
		form.setAsk_timestamp(ask_timestamp);
		String url = "https://app.example:9004/appServ/cashlist/1.2.2/getCashListInfo";
		ApiRequests.postJson(url, form, new WithdrawalsResponseHandler(
				getActivity(), true));
	}

	private class WithdrawalsResponseHandler extends LoadingJsonResponseHandler {
		public WithdrawalsResponseHandler(Context context, boolean isLoading) {
			super(context, isLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			
			isNetworkError = false;
			emptyView.setImageResource(R.drawable.no_datas);
			// Any parsed reply clears the error state and stops the spinner before the result code
			// is checked.
			ptrListView.onRefreshComplete(); // 停止刷新

			// A 200 reply is treated as data whatever its result field holds.
			if ("200".equals(ApiRequests
					.getResultCode(json))) {
				try {

					// A missing key throws JSONException, which is ignored and keeps the old
					// cursor; "0" is ignored as well.
					String timestamp = json.getString("ask_timestamp");
					if (timestamp != null && !"0".equals(timestamp)) {
						ask_timestamp = timestamp;

					}
				} catch (JSONException e) {

				}

				WithdrawalRecordModel[] records = ApiRequests.parseDataField(
						json, WithdrawalRecordModel[].class, "cashList");
				onUpdate(records);

			} else if ("401".equals(ApiRequests
					.getResultCode(json))) { // 用户未登录
				showToast(ApiRequests.getStringField(json, "result_message"));
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				
				getActivity().startActivityForResult(intent,
						10300);

			} else if ("10".equals(ApiRequests.getResultCode(json))) {

				// Code "10" is handled as an empty reply: on a first page the list is emptied, and
				// on a later page the no-more-data toast is shown; the server message then
				// follows.
				onUpdate(null);
				showToast(ApiRequests.getMessage(json));
			} else {

				// Any other code keeps the current rows and shows a generic error.
				showToast(R.string.common_system_error);
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			ptrListView.onRefreshComplete(); // 停止刷新
			showToast(R.string.common_network_unreachable);

			// Marks the error so that the empty view shows the no-network image and a tap on it
			// retries.
			isNetworkError = true;
			emptyView.setImageResource(R.drawable.no_network);
		}
	}
	/**
	 * 取消提现
	 */
	private class CancelResponseHandler extends LoadingJsonResponseHandler {
		public CancelResponseHandler(Context context, boolean isLoading) {
			super(context, isLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			if ("200".equals(ApiRequests
					.getResultCode(json))) {
				// A cancel counts as done only for a 200 reply with result "1"; the message then
				// stays longer on screen, and the list is fetched again from the first page.
				if ("1".equals(ApiRequests.getStringField(json, "result"))) {
					showToastLongTime(ApiRequests.getMessage(json));
					refresh(true);

				} else {
					showToast(ApiRequests.getMessage(json));
				}
			} else if ("401".equals(ApiRequests
					.getResultCode(json))) { // 用户未登录
				showToast(ApiRequests.getStringField(json, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				getActivity().startActivityForResult(intent,
						10300);

			} else {
				showToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			// A failed cancel only shows the network error; the list and the spinner are not
			// touched.
			super.onJsonFailure(error, json);

			showToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 取消提现
	 * 
	 * @param model
	 */
	public void removeWithdrawal(WithdrawalRecordModel model) {
		// The record is identified to the server by its cash_seq together with the stored user's
		// id.
		UserModel userModel = AgentSharedPreferences
				.getUserInfo(getActivity());

		WithdrawalForm userform = new WithdrawalForm();
		userform.setUser_id(userModel.getUser_id());
		userform.setCash_seq(model.getCash_seq());
		String url = "https://app.example:9004/appServ/cashlist/1.0/canelCashInfo";
		ApiRequests.postJson(url, userform, new CancelResponseHandler(
				getActivity(), true));

	}
	/**
	 * 获取车产list的长度方法
	 */
	public int getLength() {
		return length;
	}

	private void onUpdate(final WithdrawalRecordModel[] records) {
		// Any non-empty reply allows pulling in both directions again, and an empty one allows
		// only pull-down. Example: a first page of 10 replaces the list and sets length to 10; a
		// pull-up returning 3 appends them for 13 rows, but length becomes 3.
		if (records != null && records.length >  0) {
			List<WithdrawalRecordModel> data = new ArrayList<WithdrawalRecordModel>(
					Arrays.asList(records));
			if (isInit) {
				collection.clear();
			}
			collection.addAll(data);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(Mode.BOTH);
		} else {
			if (isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
				ptrListView.setMode(Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(Mode.PULL_FROM_START);
			}
		}
		length = records != null ? records.length : 0;

	}
	
}
