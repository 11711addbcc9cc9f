/*
 * Shows the signed-in user's notifications in a pull-to-refresh swipe list that pages in both
 * directions. Pulling down calls refresh(true), which reloads from page 1; pulling up calls
 * refresh(false), which asks for the next page. Each request posts a form to the notification
 * endpoint, and NotificationResponseHandler passes the parsed models to onUpdate, which replaces
 * or extends the collection the adapter shows. The isInit and pageIndex fields carry the kind of
 * the last request over to its asynchronous response, so a second refresh before the first answers
 * changes how the first response is applied.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.View;
import android.widget.AdapterView;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.app.R;
import com.alvazo.p2b.adapter.NotificationListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenuListView;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.OnRefreshListener;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;
import com.alvazo.p2b.form.UserForm;
import com.alvazo.p2b.model.NotificationModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class NotificationListView extends ListViewController {

	/**
	 * Set by each refresh call and read later by the response handler and onUpdate to choose
	 * between replacing and appending, and to decide whether a failure rolls the page back.
	 */
	private boolean isInit = true;
	/**
	 * Last page requested; 0 until the first refresh, which sets it to 1.
	 */
	private int pageIndex = 0;
 
	
	/**
	 * Backing list for the adapter; it is changed in place and never reassigned, so the adapter
	 * sees every change once notifyDataSetChanged is called.
	 */
	private List<NotificationModel> collection = new ArrayList<NotificationModel>();
	private NotificationListAdapter adapter = new NotificationListAdapter(this, collection);
	
	public NotificationListView(Activity activity, PullToRefreshSwipeListView ptrListView) {
		super(activity, ptrListView);
		ptrListView.setAdapter(adapter);
		// BOTH allows pull-down and pull-up; onUpdate narrows it to PULL_FROM_START once a page
		// comes back empty and restores BOTH when rows arrive.
		ptrListView.setMode(Mode.BOTH);
		ptrListView.setOnRefreshListener(new NotificationRefreshListener());
		
		// Building the swipe menu and handling its item clicks are left to helper classes that
		// receive this controller.
		ptrListView.setMenuCreator(new NotificationMenuCreator(this));
		ptrListView.setOnMenuItemClickListener(new NotificationItemClickListener(this));
	}
	
	private class NotificationRefreshListener implements OnRefreshListener<SwipeMenuListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			refresh(true);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			refresh(false);
	
		}

	}

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
		position--;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		return false;
	}
	
	public void refresh(boolean isInit) {

		this.isInit = isInit;
		
		UserForm form = new UserForm();
		form.setUserID(AgentSharedPreferences.getUserInfo(getActivity()).getUser_id());
		form.setUserRole("2");
		// Example: a pull-down sends page 1, and two pull-ups after it send pages 2 and 3.
		if(isInit) {
			this.pageIndex = 1;
			
		} else {
			// The counter advances before the response arrives; a failed pull-up steps it back, so
			// the next pull-up asks for the same page again.
			pageIndex++;
		}
		form.setPageIndex(String.valueOf(pageIndex));
		
		// The response arrives later on NotificationResponseHandler, which reads the isInit value
		// stored above.
		ApiRequests.postJson("https://app.p2b-lending.example:9004/lendingAppServ/user/getNotify" ,form, new NotificationResponseHandler(getActivity(), false));
		
	}
	
	private class NotificationResponseHandler extends LoadingJsonResponseHandler {

		public NotificationResponseHandler(Context context, boolean loadingMask) {
			super(context, loadingMask);
		}
		
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			// The pull indicator is stopped before the result is checked, so the list leaves the
			// refreshing state whatever the server answered.
			ptrSwipeListView.onRefreshComplete();
			// Only result code "200" together with result "1" yields rows; any other answer shows
			// a message and leaves the list and pageIndex as they are.
			if("200".equals(ApiRequests.getResultCode(response))) {
				String result=ApiRequests.getStringField(response, "result");
				if("1".equals(result)){
					NotificationModel[] dataModels = ApiRequests.parseDataInfo(response, NotificationModel[].class);
					onUpdate(dataModels);
				}else{
					showToast(ApiRequests.getMessage(response));
				}
			}else if ("401".equals(ApiRequests.getResultCode(response))) {
				// A 401 is reported from the result_message field rather than through getMessage.
				showToast(ApiRequests.getStringField(response,"result_message"));
            }
			else {
				showToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable throwable, JSONObject errorResponse) {
			super.onJsonFailure(throwable, errorResponse);
			ptrSwipeListView.onRefreshComplete();
			// Only a pull-up moved the counter forward; a pull-down already set it to 1, so there
			// is nothing to roll back.
			if (!isInit) {
				pageIndex--;
			}
			showToast(R.string.common_network_unreachable);
		}
		
	}
	
	/**
	 * With rows, a pull-down replaces the list and a pull-up appends to it; with a null or empty
	 * array, a pull-down empties the list and a pull-up only reports that no more data exists, and
	 * both empty cases turn pull-up off.
	 */
	private void onUpdate(NotificationModel[] dataModels) {
		if(dataModels != null && dataModels.length > 0) {
			List<NotificationModel> modelList = new ArrayList(Arrays.asList(dataModels));
			if(isInit) {
				collection.clear();
			}
			collection.addAll(modelList);
			adapter.notifyDataSetChanged();
			ptrSwipeListView.setMode(Mode.BOTH);
		} else {
			if(isInit) {
				collection.clear();
				adapter.notifyDataSetChanged();
				// An empty first page clears stale rows and disables pull-up, since there is no
				// later page to ask for.
				ptrSwipeListView.setMode(Mode.PULL_FROM_START);
			} else {
				showToast(R.string.common_no_more_data);
				ptrSwipeListView.setMode(Mode.PULL_FROM_START);
			}
		}

	}

}
