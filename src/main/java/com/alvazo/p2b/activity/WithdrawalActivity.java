/*
 * Hosts the withdrawal screen. Two tabs swap a withdrawal form fragment and a withdrawal history
 * fragment in one container, moving a marker icon and changing the title to match. A header text
 * button, shown when the caller passes is_withdraw "1", opens CheChanActivity for a result, and
 * its backValue decides whether that button stays visible. onCreate must run initViews before
 * setupListeners and showWithdrawalPage, since both use the views and fragments it creates.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.WithdrawalFragment;
import com.alvazo.p2b.activity.fragment.WithdrawalRecordFragment;

public class WithdrawalActivity extends BaseFragmentActivity {

	private LinearLayout withdrawalTab;
	private LinearLayout recordTab;

	private ImageView withdrawalIcon;
	private ImageView recordIcon;
	/**
	 * Both fragments are created in initViews. showWithdrawalPage then replaces withdrawalFragment
	 * with a new instance, which the withdraw tab reuses afterwards.
	 */
	private WithdrawalFragment withdrawalFragment;
	private WithdrawalRecordFragment recordFragment;

	public static final int WITHDRAWAL_CODE = 11701;

	private ImageButton backButton;

	private TextView titleView, rightTextView;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);
		initViews();
		setupListeners();
		showWithdrawalPage();
	}

	private void initViews() {
		// tab点击栏
		withdrawalTab = (LinearLayout) findViewById(R.id.linearLayout_withdrawal);
		recordTab = (LinearLayout) findViewById(R.id.linearLayout_withdrawal_record);

		// 内容栏
		withdrawalFragment = new WithdrawalFragment();
		recordFragment = new WithdrawalRecordFragment();

		// 上部图标
		withdrawalIcon = (ImageView) findViewById(R.id.imageView_withdrawal);
		recordIcon = (ImageView) findViewById(R.id.imageView_withdrawal_record);

		titleView = (TextView) findViewById(R.id.titleText);// 标题
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);// 返回按钮
		rightTextView = (TextView) findViewById(R.id.rightText);
	}

	private void setupListeners() {
		withdrawalTab.setOnClickListener(new WithdrawClickListener());
		recordTab.setOnClickListener(new RecordClickListener());
		rightTextView.setOnClickListener(new CancelClickListener());
		setBackButton(backButton);
	}

	/**
	 * Precondition: the launching intent must carry the is_withdraw string extra, because equals
	 * is called on it directly.
	 */
	private void showWithdrawalPage() {
		// 待處理提現申請有就才能撤單
		if (getIntent().getStringExtra("is_withdraw").equals("1")) {
			rightTextView.setVisibility(View.VISIBLE);
		}

		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		withdrawalFragment = new WithdrawalFragment();
		// replace removes whatever fragment the container currently holds, which makes this the
		// reset to the first tab.
		ft.replace(R.id.framelayout_withdrawal_content, withdrawalFragment);
		ft.commit();

		withdrawalIcon.setVisibility(View.VISIBLE);
		recordIcon.setVisibility(View.INVISIBLE);

		titleView.setText(R.string.withdrawal_title);
		// The right text is set only here, so it keeps this label while the history tab is shown.
		rightTextView.setText(R.string.withdrawal_right_title);
	}

	public void showRecordPage() {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		// Switching tabs replaces the other fragment, so this one is normally no longer added and
		// goes through replace. Example: form to history drops withdrawalFragment, and history
		// back to form replaces again.
		if (recordFragment.isAdded()) {
			ft.show(recordFragment);
		} else {
			ft.replace(R.id.framelayout_withdrawal_content, recordFragment);
		}
		ft.commit();

		withdrawalIcon.setVisibility(View.INVISIBLE);
		recordIcon.setVisibility(View.VISIBLE);

		titleView.setText(R.string.withdrawal_record_title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the CheChanActivity request is handled. A backValue of "success" keeps the cancel
		// text visible; anything else, including a missing extra, hides it.
		if (intent != null) {
			intent.getExtras();
			String value = null;
			switch (requestCode) {
			case CheChanActivity.REQUEST_CODE:
				if (intent != null) {
					value = intent.getStringExtra("backValue");
					if ("success".equals(value)) {
						rightTextView.setVisibility(View.VISIBLE);
					} else {
						rightTextView.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 撤銷
	 */
	private class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#撤单");
			Intent intent = new Intent(WithdrawalActivity.this,
					CheChanActivity.class);
			// The result comes back through onActivityResult under this same request code.
			startActivityForResult(intent, CheChanActivity.REQUEST_CODE);
		}

	}

	/**
	 * 提现
	 */
	private class WithdrawClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#提现申请");
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Unlike showWithdrawalPage, this reuses the existing fragment instead of creating
			// one, and it does not re-read is_withdraw or change the right text.
			if (withdrawalFragment.isAdded()) {
				ft.show(withdrawalFragment);
			} else {
				ft.replace(R.id.framelayout_withdrawal_content, withdrawalFragment);
			}
			ft.commit();

			withdrawalIcon.setVisibility(View.VISIBLE);
			recordIcon.setVisibility(View.INVISIBLE);

			titleView.setText(R.string.withdrawal_title);
		}
	}

	/**
	 * 记录
	 */
	private class RecordClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#提现记录");
			showRecordPage();
		}
	}
}
