/*
 * Shows a paged, pull-to-refresh list of the user's cash coupons, and opens a password dialog when
 * the user taps a coupon flagged as cashable. refresh posts the user id, a page size of 10 and the
 * stored ask_timestamp. VouchersResponseHandler parses the reply and passes the coupon array to
 * onUpdate. onUpdate replaces the list on a first-page load and appends to it on later pages. The
 * isInit flag set by refresh must stay unchanged until onUpdate runs, because onUpdate reads it to
 * choose between clearing and appending. A failed request switches the empty image, and a tap on
 * that image starts a pull-down refresh.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.adapter.CashCouponListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.CashCouponModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现券
 *
 */
public class CashCouponListView extends ListViewController {
	/**
	 * True while the pending request loads the first page; onUpdate then clears the collection
	 * instead of appending to it.
	 */
	private boolean isInit = true;
	private int pageIndex = 0;
	/**
	 * Paging cursor sent with every request. It is reset to "0" for a first page and replaced by
	 * any non-"0" ask_timestamp the server returns, so the next pull-up continues from that point.
	 */
	private String ask_timestamp = "0";
	/**
	 * Set only by the response handler; the empty-view tap listener starts a refresh only while
	 * this is true.
	 */
	private boolean isNetworkError = false; // 网络错误
	/**
	 * The same list instance is given to the adapter, so it is changed in place with clear and
	 * addAll followed by notifyDataSetChanged, never reassigned.
	 */
	private List<CashCouponModel> collection;
	private CashCouponListAdapter adapter;
	private ImageView emptyView;
	/**
	 * Dialog and coupon for the most recent tap; both are overwritten on each cashable tap.
	 */
	AlertDialog.Builder builder;
	CashCouponModel model;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CashCouponListView(Activity activity,
			PullToRefreshListView pullRefreshListView) {
		super(activity, pullRefreshListView);
		Intent intent = activity.getIntent();
		// Only a beginFlag extra of "0" enables pulling in both directions with a refresh
		// listener. Any other value, including a missing extra, disables pulling, so the list
		// itself never triggers a load.
		String beginFlag = intent.getStringExtra("beginFlag");
		collection = new ArrayList<CashCouponModel>();
		adapter = new CashCouponListAdapter(this, collection);
		pullRefreshListView.setAdapter(adapter);
		if ("0".equals(beginFlag)) {
			pullRefreshListView.setMode(Mode.BOTH);
			pullRefreshListView.setOnRefreshListener(new PullRefreshListener());
		} else {
			pullRefreshListView.setMode(Mode.DISABLED);
		}
		// Inflated without a parent and set as the list's empty view, so it shows whenever the
		// collection has no rows.
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(
				R.layout.common_empty_image, null);
		emptyView.setOnClickListener(new EmptyViewClickListener());
		pullRefreshListView.setEmptyView(emptyView);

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
		com.umeng.a.g.b(activity, activity.getClass().getName() + "#ITEM");
		// The list position is one higher than the collection index: position 1 reads
		// collection.get(0).
		model = collection.get(position - 1);
		// Only coupons whose liquidity flag is exactly "1" open the dialog; tapping any other
		// coupon has no further effect.
		if ("1".equals(model.getLiquidity_flg())) {
			final EditText passwordInput = new EditText(getActivity());
			passwordInput.setHint(R.string.bankcard_deal_password_hint);
			// The combined flags make the field mask the typed characters.
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			builder = new AlertDialog.Builder(getActivity());

			String title = "可折现金额" + model.getLiquidity_amount();
			// The title shows the cashable amount, and both buttons receive this view and the same
			// password field so they can read what was typed.
			builder.setTitle(title).setView(passwordInput)
					.setNegativeButton("取消", new  KeyboardHideListener(CashCouponListView.this, passwordInput));
			builder.setPositiveButton("确定", new VoucherCashConfirmListener(CashCouponListView.this, passwordInput));
			builder.show();
		}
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
			// After a successful reply the empty view shows the no-data image and taps do nothing;
			// only after a failure does a tap switch to pull-down mode and start refreshing, which
			// calls refresh(true) through the listener.
			if (isNetworkError) {
				ptrListView.setCurrentMode(Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
	}

	/**
	 * 刷新提现券列表
	 */
	public void refresh(boolean isRefresh) {
		// Stored before the request so that the asynchronous reply knows whether it answers a
		// first-page or a next-page load.
		isInit = isRefresh;
		TargetDetailForm form = new TargetDetailForm();
		UserModel userModel = AgentSharedPreferences
				.getUserInfo(getActivity());
		form.setUser_id(userModel.getUser_id());
		form.setPage_size("10"); // 默认每页10条
		// A first-page load resets the cursor to "0"; a later page reuses the cursor saved from
		// the last reply.
		if (isInit) {
			pageIndex = 1;
			ask_timestamp = "0";
		} else {
			pageIndex++;
		}
		form.setAsk_timestamp(ask_timestamp);
		String url = "https://app.example:9004/appServ/vouchers/1.0/getVouchersListInfo";
		ApiRequests.postJson(url, form, new VouchersResponseHandler(getActivity(),
				 false));
	}

	private class VouchersResponseHandler extends LoadingJsonResponseHandler {
		public VouchersResponseHandler(Context context, boolean isLoading) {
			super(context, isLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			isNetworkError = false;
			emptyView.setImageResource(R.drawable.no_datas);
			ptrListView.onRefreshComplete(); // 停止刷新
			if ("200".equals(ApiRequests
					.getResultCode(json))) {
				// A 200 reply carries data only when result is "1"; any other result shows the
				// server message and leaves the list unchanged.
				if ("1".equals(ApiRequests.getStringField(json, "result"))) {
					try {

						// A missing key throws JSONException, which is ignored and keeps the
						// previous cursor; a returned "0" is also ignored, so this step never
						// moves the cursor back to zero.
						String timestamp = json.getString("ask_timestamp");
						if (timestamp != null
								&& !"0".equals(timestamp)) {
							ask_timestamp = timestamp;

						}
					} catch (JSONException e) {

					}

					CashCouponModel[] coupons = ApiRequests.parseDataField(json,
							CashCouponModel[].class, "vouchersList");
					onUpdate(coupons);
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
			super.onJsonFailure(error, json);
			ptrListView.onRefreshComplete(); // 停止刷新
			showToast(R.string.common_network_unreachable);
			isNetworkError = true;
			emptyView.setImageResource(R.drawable.no_network);
		}
	}

	/**
	 * Example: a first page of 10 coupons clears the list and shows 10 rows; a pull-up returning 4
	 * appends them for 14 rows; a pull-up returning none keeps the 14 rows, shows the no-more-data
	 * toast and allows only pull-down.
	 */
	private void onUpdate(final CashCouponModel[] coupons) {

		if (coupons != null && coupons.length > 0) {
			List<CashCouponModel> data = new ArrayList<CashCouponModel>(
					Arrays.asList(coupons));
			if (isInit) {
				collection.clear();
				// A first page with coupons allows loading further pages again (pull list only).
				if ("0".equals(getActivity().getIntent().getStringExtra("beginFlag"))) {
					ptrListView.setMode(Mode.BOTH);
				}
			}
			collection.addAll(data);

			adapter.notifyDataSetChanged();
		} else {
			// An empty or null first page empties the list so the empty view appears, and limits
			// pulling to pull-down.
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

	/**
	 * On a 200 reply it shows the server message and reloads the first page. A 401 reply only
	 * shows the message, without opening the login screen. A failure stops the spinner and shows
	 * the network error.
	 */
	class ActionResponseHandler extends LoadingJsonResponseHandler {

		public ActionResponseHandler(Context context, boolean isLoading) {
			super(context, isLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			if ("200".equals(ApiRequests
					.getResultCode(json))) {

				showToast(ApiRequests.getMessage(json));
				refresh(true);

			} else if ("401".equals(ApiRequests.getResultCode(json))) { // 用户未登录
				showToast(ApiRequests.getStringField(json, "result_message"));

			} else {
				showToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			ptrListView.onRefreshComplete(); // 停止刷新
			showToast(R.string.common_network_unreachable);
		
		}
	}
}
