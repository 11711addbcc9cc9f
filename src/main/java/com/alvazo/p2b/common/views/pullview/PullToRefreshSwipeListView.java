package com.alvazo.p2b.common.views.pullview;

import android.content.Context;
import android.util.AttributeSet;

import com.alvazo.p2b.common.views.swipemenu.SwipeMenuCreator;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenuListView;

/**
 * 下拉刷新列表，列表项可左滑出菜单
 */
public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context) {
		return new SwipeMenuListView(context);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		getRefreshableView().setMenuCreator(menuCreator);
	}

	public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
		getRefreshableView().setOnMenuItemClickListener(listener);
	}
}
