/*
 * Lets the user pick a cash coupon from a list that the caller hands in rather than one loaded
 * here. The Intent supplies that list, the currently chosen voucher id and the voucher amount, and
 * CashCouponSelectView displays them. The header back button goes through
 * CashCouponCancelClickListener instead of the base class's handler.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.CashCouponSelectView;

import java.util.List;

/**
 * 现金券选择页面
 * 
 */
public class CashCouponSelectActivity extends BaseActivity {

	// views
	private PullToRefreshListView listView;

	/**
	 * callback request code
	 */
	public static final int REQUEST_CODE = 11901;

	/**
	 * back button
	 */
	private ImageButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_coupon_select);

		initViews();
		initListeners();
		initData();
	}

	/*
	 * initialize views.
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.cash_coupon_select_list);
		((TextView) findViewById(R.id.titleText)).setText(R.string.cash_coupon_title);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
		couponSelectView = new CashCouponSelectView(this, listView);
		listView.getRefreshableView().setDividerHeight(0);
	}

	/*
	 * initialize view listeners.
	 */
	private void initListeners() {
		setBackButton(backButton);
	}

	@Override
	public void setBackButton(View view) {
		// This overrides the base behaviour, so the setBackButton call in initListeners attaches
		// the cancel listener and the screen is left through it.
		view.setOnClickListener(new CashCouponCancelClickListener(this));
	}

	/*
	 * initialize view data.
	 */
	private void initData() {
		Intent intent = getIntent();

		String vouchers_id = intent.getStringExtra("vouchers_id");
		String account = intent.getStringExtra("tender_vouchers_account");
		couponSelectView.setVouchers_amount(account);
		couponSelectView.setVouchers_id(vouchers_id);
		// couponSelectView was created in initViews, which onCreate runs before this method. The
		// serializable extra is cast to a raw List and passed on together with the current voucher
		// id.
		List resultList = (List) intent.getSerializableExtra("resultList");
		couponSelectView.refresh(resultList, vouchers_id);
	}

	CashCouponSelectView couponSelectView;
}
