/*
 * Wraps a ListView, either plain or taken from a pull-to-refresh view, and routes its events to
 * abstract methods that subclasses implement. Each constructor stores the activity and list, then
 * onInitialize attaches four forwarder listeners. These call back into this controller for item
 * clicks, long clicks, context menus and scrolling. ScrollForwarder also writes mScrollState here
 * and calls onScrollToEnd when the end is reached while scrolling. Adapters are set and read back
 * through this controller, which unwraps the header/footer wrapper that ListView adds.
 */
package com.alvazo.p2b.common.views;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;

public abstract class ListViewController  {

	/**
	 * 下拉刷新列表视图
	 */
	protected PullToRefreshListView ptrListView = null;
	/**
	 * Only the pull-to-refresh field matching the constructor used is set; the other stays null,
	 * and both are null for a plain ListView.
	 */
	protected PullToRefreshSwipeListView ptrSwipeListView = null;	


	/**
	 * 管理的列表
	 */
	protected ListView listView = null;

	/**
	 * 控制器所属的Activity
	 */
	protected Activity activity = null;

	/**
	 * 滚动状态
	 */
	protected int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	/**
	 * onInitialize runs inside the constructor, before subclass fields are initialised, so the
	 * forwarders hold this object early. They only call abstract methods when list events arrive
	 * later.
	 */
	public ListViewController(Activity act, ListView list) {
		activity = act;
		listView = list;
		onInitialize();
	}
	
	public ListViewController(Activity act, PullToRefreshListView ptListView) {
		activity = act;
		listView = ptListView.getRefreshableView();
		ptrListView = ptListView;
		onInitialize();	
	}

	public ListViewController(Activity act, PullToRefreshSwipeListView ptSwipeListView) {
		activity = act;
		listView = ptSwipeListView.getRefreshableView();
		ptrSwipeListView = ptSwipeListView;
		onInitialize();	
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * 控制器初始化
	 */
	private void onInitialize() {
		// The divider height is in pixels, here 1 px.
		listView.setDividerHeight(1);
		listView.setFooterDividersEnabled(true);
		listView.setHeaderDividersEnabled(true);
		listView.setOnItemClickListener(new ItemClickForwarder(this));
		listView.setOnCreateContextMenuListener(new ContextMenuForwarder(this));
		listView.setOnScrollListener(new ScrollForwarder(this));
		listView.setOnItemLongClickListener(new ItemLongClickForwarder(this));
	}

	public void setAdapter(ItemListAdapter<?> adapter) {
		listView.setAdapter(adapter);
	}

	public abstract void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo);

	public abstract void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id);
	public abstract boolean OnItemLongClickListener(AdapterView<?> parent, View view, int position, long id);
	
	public ItemListAdapter<?> getAdapter() {
		// With headers or footers, ListView hands back a HeaderViewListAdapter, so the real
		// adapter is read from getWrappedAdapter. With no adapter set, the result is null.
		if (listView.getHeaderViewsCount() > 0 || listView.getFooterViewsCount() > 0) {
			if (listView.getAdapter() == null) {
				return (ItemListAdapter<?>)listView.getAdapter();
			}

			HeaderViewListAdapter headViewListAdapter = (HeaderViewListAdapter)listView
					.getAdapter();
			return (ItemListAdapter<?>)headViewListAdapter.getWrappedAdapter();
			
		} else {
			return (ItemListAdapter<?>)listView.getAdapter();
		}
	}
	 
	/**
	 * 列表滚动到最后
	 * 
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	public void onScrollToEnd(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 定位列表视图位置
	 */
	public void setSelectionFromTop(int position, int y) {
		listView.setSelectionFromTop(position, y);
	}
	
	/**
	 * 手动触发刷新
	 */
	public void refreshManual() {
		// Both checks are needed because either refresh view may be present; for a plain ListView
		// this does nothing. The mode is set to pull-from-start before triggering, so the refresh
		// runs as a pull from the top.
		if(ptrListView != null){
			ptrListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ptrListView.setRefreshing();
		}
		if(ptrSwipeListView != null){
			ptrSwipeListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ptrSwipeListView.setRefreshing();
		}
	}
	

	
	public void showToast(String msg){
		Toast toast=Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT);
		// Toasts are centred on screen rather than shown at the default position.
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.show();		
	}
	public void showToast(int msg){
		Toast toast=Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.show();		
	}
	
	public void showToastLongTime(String msg){
		Toast toast=Toast.makeText(getActivity(),msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.show();		
	}
	public void showToastLongTime(int msg){
		Toast toast=Toast.makeText(getActivity(),msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);  
		toast.show();		
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getActivity().getResources().getDisplayMetrics());
	}
}
