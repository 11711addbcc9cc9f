/*
 * Shows the user's trade list and lets a popup menu change which kind of trade is listed. The
 * filterType field holds the current filter code; both the first load and each popup choice pass
 * it to the list wrapper's refresh. The popup is built the first time it is shown and then reused.
 * finishWithResult returns a string to the caller and closes the screen.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.TradesDetailListView;

/**
 * 交易列表界面
 */
public class TradesDetailListActivity extends BaseFragmentActivity {
	/**
	 * finishWithResult sends this result code along with the backValue extra.
	 */
	public static final int RESULT_TRADE_FILTER				= 11400;			// 资金明细搜索结果码
	private ImageButton backButton;
	private PullToRefreshListView tradesListView;				// 资金明细列表
	private TradesDetailListView tradesDetailListView;			// 我的交易列表视图
	private TextView filterView;
	private PopupWindow filterPopup;

	/**
	 * The current filter code. It starts as "0", the same code the "all" button sets, so the first
	 * load and choosing "all" ask for the same list.
	 */
	private String filterType	= "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade_list);
		// initViews must run first, because bindListeners uses the backButton found there.
		initViews();
		bindListeners();
	}

	/**
	 * 初始化UI元素、获得视图
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_trades_detail_btn_back);
		tradesListView = (PullToRefreshListView) findViewById(R.id.fragment_trades_list);
		// The wrapper has to exist before the refresh on the next line, which loads the list with
		// the starting filter.
		tradesDetailListView = new TradesDetailListView(this, tradesListView);
		// 取列表第一页
		tradesDetailListView.refresh(true, filterType);
		
		filterView = (TextView) findViewById(R.id.filter);
		// Taps on the filter text go to a listener built with this activity, not straight to
		// showFilterPopup.
		filterView.setOnClickListener(new TradesDetailListClickListener(this));
	}

	/**
	 * Builds the popup only on the first call; later calls reuse the same window and listeners and
	 * just show it under filterView again.
	 */
	final void showFilterPopup () {
		if (filterPopup == null) {
			View popupView = LayoutInflater.from(this).inflate(R.layout.popup_trade_search, null);
			popupView.findViewById(R.id.all).setOnClickListener(new FilterClickListener());
			popupView.findViewById(R.id.recharge).setOnClickListener(new FilterClickListener());
			popupView.findViewById(R.id.investment).setOnClickListener(new FilterClickListener());
			popupView.findViewById(R.id.withdrawal).setOnClickListener(new FilterClickListener());
			popupView.findViewById(R.id.payment).setOnClickListener(new FilterClickListener());
			// Fixed width of 380 pixels; the height wraps the five filter options.
			filterPopup = new PopupWindow(popupView, 380, ViewGroup.LayoutParams.WRAP_CONTENT);
		    // 需要设置一下此参数，点击外边可消失
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
		    // Because the window is also focusable, the back key closes the popup before it
		    // reaches the activity.
		    filterPopup.setOutsideTouchable(true);
		    filterPopup.setFocusable(true);
		}
		filterPopup.showAsDropDown(filterView);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new TradesDetailBackClickListener(this));
	}

	/**
	 * 提交筛选结果并关闭界面
	 */
	void finishWithResult(String input) {
		// The caller reads the input from the backValue extra in onActivityResult, with result
		// code RESULT_TRADE_FILTER.
		Intent intent = new Intent();
		intent.putExtra("backValue", input);
		setResult(RESULT_TRADE_FILTER, intent);
		finish();	
	}

	private class FilterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each option maps to one code: all "0", recharge "1", investment "2", withdrawal "3",
			// payment "4". There is no default case because only these five views get this
			// listener.
			switch (v.getId()) {
			case R.id.all:
				filterType = "0";
				break;
			case R.id.recharge:
				filterType = "1";
				break;
			case R.id.investment:
				filterType = "2";
				break;
			case R.id.withdrawal:
				filterType = "3";
				break;
			case R.id.payment:
				filterType = "4";
				break;
			}
			// The popup closes and the list reloads with the chosen code even when the same option
			// is picked again.
			filterPopup.dismiss();
			tradesDetailListView.refresh(true, filterType);
		}
		
	}

}
