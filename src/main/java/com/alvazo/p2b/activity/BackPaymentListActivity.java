/*
 * Shows the list of repayment records. initViews finds the pull-to-refresh list and the title, and
 * wraps the list in a BackPaymentListView that owns loading. loadData then asks that view to
 * refresh, so initViews must run first. The back button only finishes the activity.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.BackPaymentListView;

/**
 * 回款记录列表
 * 
 */
public class BackPaymentListActivity extends BaseActivity {

	// 回款记录列表
	private PullToRefreshListView listView;

	// 退出按钮
	private ImageButton backButton;

	/**
	 * Request code for starting this screen for a result; this class never sets a result itself.
	 */
	public final static int REQUEST_CODE = 11100;

	private BackPaymentListView paymentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_back_payment);

		initViews();

		bindListeners();

		loadData();

	}

	/**
	 * initial the view components
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.back_payment_list);

		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.back_payment_title);
		paymentView = new BackPaymentListView(this, listView);

	}

	/**
	 * bindListeners
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new BackButtonListener());
	}

	private void loadData() {
		// Loading starts as soon as the screen is created, with no user pull needed.
		paymentView.refresh(true);
	}

	private class BackButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(BackPaymentListActivity.this.self,
					BackPaymentListActivity.this.self.getClass().getName()
							+ "#BackButton");
			finish();
		}
	}

}
