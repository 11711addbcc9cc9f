/*
 * Hosts two tabs in one container, a recharge request form and a recharge record list, and
 * switches between them with fragment transactions. On create, a user with no stored profile is
 * sent to login; the views are then built, the tab clicks are wired and the money tab is shown
 * first. Each tab switch puts its fragment into the container, moves the marker icon to the
 * selected tab and sets the matching title.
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
import com.alvazo.p2b.activity.fragment.RechargeMoneyFragment;
import com.alvazo.p2b.activity.fragment.RechargeRecordFragment;
import com.alvazo.p2b.model.RechargeInitInfoModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

/**
 * 充值记录或充值申请
 */
public class MoneyRechargeActivity extends BaseFragmentActivity {
	public static final int RECHARGE_REQUEST_CODE = 11601 ;

	private TextView titleView;
	private RechargeInitInfoModel rechargeInfo;

	private LinearLayout moneyTabLayout;
	private LinearLayout recordTabLayout;
	private ImageView moneyTabIcon;
	private ImageView recordTabIcon;
	private ImageButton backButton;
	
	private RechargeMoneyFragment rechargeMoneyFragment;
	private RechargeRecordFragment rechargeRecordFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserModel userModel = AgentSharedPreferences.getUserInfo(this); 
		// Without a stored user, the login screen is started and this activity is finished.
		// finish() does not end this method, so the setup below still runs.
		if(userModel==null){
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		setContentView(R.layout.activity_recharge_money);
		initViews();
		setListeners();
		loadInitialFragment();
	}
	
	private void initViews() {
		moneyTabLayout = (LinearLayout) findViewById(R.id.linearLayout_charge_money);
		recordTabLayout = (LinearLayout) findViewById(R.id.linearLayout_charge_record);
		// Both fragments are created here so the tab listeners never see null. loadInitialFragment
		// later replaces the money one with a fresh instance before it is first shown.
		rechargeMoneyFragment = new RechargeMoneyFragment();
		rechargeRecordFragment = new RechargeRecordFragment();

		moneyTabIcon = (ImageView) findViewById(R.id.imageView_charge_money);
		recordTabIcon = (ImageView) findViewById(R.id.imageView_charge_record);
		titleView=(TextView)findViewById(R.id.titleText);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
	
	}

	private void setListeners() {
		moneyTabLayout.setOnClickListener(new RechargeMoneyClickListener());
		recordTabLayout.setOnClickListener(new RechargeRecordClickListener());
		setBackButton(backButton);
	}
	
	private void loadInitialFragment() {
		// getSerializableExtra returns null when the starting intent has no "packages" extra.
		rechargeInfo = (RechargeInitInfoModel) getIntent().getSerializableExtra("packages");
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// This instance overwrites the one from initViews, so the field refers to the fragment
		// that is actually in the container; isAdded() in showMoneyFragment depends on that.
		rechargeMoneyFragment = new RechargeMoneyFragment();
		fragmentTransaction.replace(R.id.recharge_content, rechargeMoneyFragment); 
		fragmentTransaction.commit(); 
		titleView.setText(R.string.recharge_money_title);
		
	}
	
	private class RechargeMoneyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#充值申请");
			showMoneyFragment();
		}
	}

	private class RechargeRecordClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#充值记录");
			showRecordFragment();
		}
	}

	/**
	 * A fragment that is already added is shown again with show(); otherwise it is put into the
	 * container with replace(). The tab icons and title then follow the selected tab.
	 */
	public void showMoneyFragment() {

		// replace() removes any other fragment in the container. So a switch from the record tab
		// finds this fragment not added and takes the replace path, while show() is reached when
		// it is still added, for example on a repeat tap of the current tab.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (rechargeMoneyFragment.isAdded()) {
			fragmentTransaction.show(rechargeMoneyFragment);
		} else {
			fragmentTransaction.replace(R.id.recharge_content, rechargeMoneyFragment);
		}
		fragmentTransaction.commit(); 
		// The visible icon marks the selected tab; the other one is INVISIBLE, so it keeps its
		// space in the layout.
		moneyTabIcon.setVisibility(View.VISIBLE);
		recordTabIcon.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.recharge_money_title);
	}

	public void showRecordFragment() {
		// Mirrors showMoneyFragment with the two fragments' roles swapped.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (rechargeRecordFragment.isAdded()) {
			fragmentTransaction.show(rechargeRecordFragment);
		} else {
			fragmentTransaction.replace(R.id.recharge_content, rechargeRecordFragment);
		}
		fragmentTransaction.commit();
		moneyTabIcon.setVisibility(View.INVISIBLE);
		recordTabIcon.setVisibility(View.VISIBLE);
		titleView.setText(R.string.recharge_record_title);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
