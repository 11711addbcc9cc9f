/*
 * Feeds list scrolling to the controller. It records each scroll state change in mScrollState and
 * calls onScrollToEnd when the last item is visible during a scroll.
 */
package com.alvazo.p2b.common.views;

import android.widget.AbsListView;

class ScrollForwarder implements AbsListView.OnScrollListener {

	final ListViewController controller;

	ScrollForwarder(ListViewController ctrl) {

		controller = ctrl;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		controller.mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

			// For example, first 15 plus visible 5 equal to total 20 qualifies, but not for an
			// empty list or while the list is idle.
			if (totalItemCount != 0 && controller.mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				controller.onScrollToEnd(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
