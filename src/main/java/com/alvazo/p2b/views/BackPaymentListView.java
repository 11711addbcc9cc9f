/*
 * Drives a pull-to-refresh list of BackPaymentModel rows fetched page by page from the server.
 * Pull-down calls refresh(true), which resets the timestamp cursor; pull-up calls refresh(false).
 * Both post a form with the user id, page size and cursor. BackPaymentResponseHandler stores any
 * returned cursor, parses the recouverList array and hands it to onUpdate. onUpdate replaces or
 * extends the collection shared with the adapter, according to isInit. A failed request switches
 * the empty image to a no-network picture and arms tap-to-retry. Tapping a row opens
 * TargetDetailActivity with that row's borrow id.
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
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.adapter.BackPaymentListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.BackPaymentModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BackPaymentListView extends
		ListViewController {

	/**
	 * Records whether the latest request was a full reload; onUpdate reads it to choose between
	 * replacing and appending rows.
	 */
	private boolean isInit = true;
	private int pageIndex = 0;//页码
	/**
	 * Paging cursor sent with every request. It is reset to "0" on reload and replaced by the
	 * server's ask_timestamp unless that value is "0" or missing.
	 */
	private String ask_timestamp = "0";
	private ImageView emptyView;
	/**
	 * Set by the last response; while true, a tap on the empty image starts a reload.
	 */
	private boolean isNetworkError = false;

	private List<BackPaymentModel> collection;
	private BackPaymentListAdapter adapter;

	public BackPaymentListView(Activity activity,PullToRefreshListView ptrListView) {
		super(activity,ptrListView);
		collection = new ArrayList<BackPaymentModel>();
		adapter = new BackPaymentListAdapter(this,collection);
		ptrListView.setAdapter(adapter);
		// BOTH allows pull-down to reload and pull-up to load more. onUpdate narrows this to
		// PULL_FROM_START once a request returns no rows, and widens it again when rows arrive.
		ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
		ptrListView.setOnRefreshListener(new PullRefreshListener());
		emptyView = (ImageView) LayoutInflater.from(getActivity())
				.inflate(R.layout.common_empty_image, null);
		emptyView.setOnClickListener(new RetryClickListener());
		ptrListView.setEmptyView(emptyView);
	}

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position counts the list header
		intent.putExtra("borrow_id", collection.get(position-1).getBorrow_id());
		intent.setClass(this.getActivity(), TargetDetailActivity.class);
		this.getActivity().startActivityForResult(intent, 10801);
	}
	
	@Override
	public boolean OnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}
	
	public void refresh(boolean isInit) {
		this.isInit = isInit;
		TargetDetailForm form = new TargetDetailForm();
		form.setUser_id(AgentSharedPreferences.getUserInfo(getActivity())
				.getUser_id());
		// Ten rows per request; a load-more that returns none only shows the no-more-data toast.
		form.setPage_size("10");
		
		if(isInit) {
			pageIndex=1;
			ask_timestamp="0";
		} else {
			pageIndex+=1;
		}
		form.setAsk_timestamp(ask_timestamp);
		ApiRequests
				.postJson("https://api.lending.example:9004/appServ/recoverlist/1.0/getRecoverManageListInfo",
						form,
						new BackPaymentResponseHandler(getActivity(), false));
	}

	/**
	 * Non-empty results either replace the list (on reload) or are appended (on load-more), then
	 * pull-up is re-enabled. An empty reload clears the list. An empty load-more keeps the
	 * existing rows. Both empty cases disable pull-up until the next pull-down brings rows back.
	 */
	private void onUpdate(BackPaymentModel[] models) {
		if (models != null && models.length > 0) {
			List<BackPaymentModel> cacheCollection = new ArrayList<BackPaymentModel>(
					Arrays.asList(models));
			if (isInit) {
				collection.clear();
			}
			collection.addAll(cacheCollection);
			adapter.notifyDataSetChanged();
			ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			if (isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
				ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	
	private class BackPaymentResponseHandler extends LoadingJsonResponseHandler {

		public BackPaymentResponseHandler(Context context, boolean showDialog) {
			super(context, showDialog);
		}
		
		@Override
		public void onJsonSuccess(JSONObject response) {
			// The error flag, empty image and refresh animation are reset before the result codes
			// are checked, so the spinner stops even when the server reports an error.
			super.onJsonSuccess(response);
			isNetworkError = false;
			emptyView.setImageResource(R.drawable.no_datas);
			ptrListView.onRefreshComplete();
			// Only code 200 with result "1" carries rows. Code 401 sends the user to login. Any
			// other outcome just toasts the server message and leaves the list unchanged.
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					try {
						// getString throws JSONException when the field is absent; that is
						// ignored, so the rows below are still parsed with the old cursor.
						String timestamp = response.getString("ask_timestamp");
						if (timestamp != null && !"0".equals(timestamp)) {
							ask_timestamp = timestamp;
						}
					} catch (JSONException e) {
						
					}
					BackPaymentModel[] models = ApiRequests.parseDataField(response, 
							BackPaymentModel[].class, "recouverList");
					onUpdate(models);
				} else {
					showToast(ApiRequests.getMessage(response));
				}
			} else if("401".equals(ApiRequests.getResultCode(response))) {
				showToast(ApiRequests.getStringField(response, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				// With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task is brought
				// forward, and anything above it is cleared, instead of a new instance being
				// stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivityForResult(intent, 10300);
			} else {
				showToast(ApiRequests.getMessage(response));
			}
		}
		
		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);
			ptrListView.onRefreshComplete();
			showToast(R.string.common_network_unreachable);
			// Arms RetryClickListener, and the image set next tells the user the empty list comes
			// from the network rather than from no data.
			isNetworkError = true;
			//empty列表添加无网络错误图片
			emptyView.setImageResource(R.drawable.no_network);
		}
	}
	
	private class RetryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(getActivity(), getActivity()
					.getClass().getName() + "#AD");
			//如果是网络错误
			if(isNetworkError) {
				// The refresh started here uses pull-from-start mode, the direction
				// PullRefreshListener maps to refresh(true), so a retry always reloads from the
				// first page.
				ptrListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
				ptrListView.setRefreshing();
			}
		}
	}
	
	private class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            refresh(false);
        }
    } 
}
