package com.alvazo.p2b.common.views.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh over a list. In a ListView the header text is the list's first (header) row,
 * so item positions count it.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private View emptyView;

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addHeaderIndicator(View header) {
		if (getRefreshableView() instanceof ListView) {
			((ListView) getRefreshableView()).addHeaderView(header, null, false);
		} else {
			super.addHeaderIndicator(header);
		}
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/**
	 * The empty view is shown centred in place of the list while the adapter is empty.
	 */
	public void setEmptyView(View newEmptyView) {
		if (emptyView != null) {
			// Only one empty view is held at a time. Passing null removes the old one.
			contentLayout.removeView(emptyView);
		}
		emptyView = newEmptyView;
		if (emptyView != null) {
			contentLayout.addView(emptyView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
		}
		// The AdapterView swaps visibility between the list and the empty view whenever the
		// adapter changes.
		getRefreshableView().setEmptyView(emptyView);
	}

	private boolean isAdapterEmpty() {
		ListAdapter adapter = getRefreshableView().getAdapter();
		return adapter == null || adapter.isEmpty();
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A null or empty adapter counts as being at both edges, so pulling works with no rows.
		return isAdapterEmpty() || !getRefreshableView().canScrollList(-1);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isAdapterEmpty() || !getRefreshableView().canScrollList(1);
	}
}
