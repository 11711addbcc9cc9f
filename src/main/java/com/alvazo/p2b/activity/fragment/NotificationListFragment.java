/*
 * Shows notifications in a pull-to-refresh swipe list, wrapped by a NotificationListView.
 * onCreateView binds the list and creates the wrapper, then setupRefresh sets pull-from-start mode
 * and starts refreshing, so loading begins as soon as the view exists.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;
import com.alvazo.p2b.views.NotificationListView;

/**
 * 通知列表
 * 
 */
public final class NotificationListFragment extends BaseFragment {

	private PullToRefreshSwipeListView swipeListView;
	private NotificationListView notificationListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_notification_list, null);
		bindViews(v);
		initListeners();
		setupRefresh();
		return v;
	}

	
	private void bindViews(View v) {
		swipeListView = (PullToRefreshSwipeListView) v.findViewById(R.id.fragment_package_list);
		// The wrapper is built from the same swipe list that setupRefresh triggers next, so it
		// exists before the refresh begins.
		notificationListView = new NotificationListView(getActivity(), swipeListView);
	}

	private void initListeners() {

	}
	
	private void setupRefresh() {
		// The mode is set before setRefreshing, so the programmatic refresh runs from the start of
		// the list.
		swipeListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
		swipeListView.setRefreshing();
	}
}
