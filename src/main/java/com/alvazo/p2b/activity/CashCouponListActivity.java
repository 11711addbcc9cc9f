/*
 * Shows the user's cash coupons in a pull-to-refresh list. onCreate binds the list and the title,
 * wires the header back button, and then asks CashCouponListView to refresh so the list fills as
 * soon as the screen opens.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.CashCouponListView;

/**
 * CashCouponListActivity:现金券列表页
 * 
 */
public class CashCouponListActivity extends BaseActivity {

	// views
	private PullToRefreshListView listView;

	private CashCouponListView couponListView;

	/**
	 * callback request code
	 */
	public static final int REQUEST_CODE = 11900;

	/**
	 * back button
	 */
	private ImageButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_coupon);

		initViews();
		initListeners();
		initData();
	}

	/*
	 * initialize views.
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.cash_coupon_list);
		((TextView) findViewById(R.id.titleText)).setText(R.string.cash_coupon_title);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
		// CashCouponListView is given the pull-to-refresh list and drives its content. It must
		// exist before initData calls refresh on it.
		couponListView = new CashCouponListView(this, listView);
		// A divider height of 0 removes the gap line between rows.
		listView.getRefreshableView().setDividerHeight(0);
	}

	/*
	 * initialize view listeners.
	 */
	private void initListeners() {
		setBackButton(backButton);
	}

	/*
	 * initialize view data.
	 */
	private void initData() {
		String beginFlag = getIntent().getStringExtra("beginFlag");
		couponListView.refresh(true);
	}

}
