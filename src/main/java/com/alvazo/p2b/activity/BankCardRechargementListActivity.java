/*
 * Hosts a bank-card list that BankCardRechargementListView builds over a pull-to-refresh view with
 * pulling turned off. An optional "preCardCode" extra is passed through to that list view.
 * realName, cardId and models are held here behind public accessors. The bind button forwards the
 * name and ID to NewBankCardEditActivity. A "success" backValue from that screen or from request
 * code 11302 reloads the list.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;
import com.alvazo.p2b.model.BankCardRechargementModel;
import com.alvazo.p2b.views.BankCardRechargementListView;

public class BankCardRechargementListActivity extends BaseActivity {
	public static final int REQUEST_CODE_BANK_CARD_RECHARGE = 11604;

	private ImageButton backButton;
	private Button bindButton;
	
	private BankCardRechargementListView rechargementListView;
	/**
	 * Pull gestures are disabled in loadList, so the list reloads only through explicit
	 * refresh(true) calls.
	 */
	private PullToRefreshSwipeListView refreshListView;
	
	/**
	 * Null until setRealName or setCardId is called; the bind button forwards them as "realName"
	 * and "realId".
	 */
	private String realName;
	private String cardId;
	
	BankCardRechargementModel[] models;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard_rechargement);

		initViews();
		initListeners();
		loadList();
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.recharge_money_title);
		refreshListView = (PullToRefreshSwipeListView) findViewById(R.id.fragment_bankcard_rechargement_list);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
		bindButton = (Button) findViewById(R.id.activity_bundling_btn_ok);
	}

	private void initListeners() {
		setBackButton(backButton);
		bindButton.setOnClickListener(new BankCardRechargementListBindClickListener());
	}

	/**
	 * Nothing in this class enables the button again once this is called.
	 */
	public void disableBindButton() {
		bindButton.setEnabled(false);
	}

	private void loadList() {
		// Disables pulling before the list view is built, so refreshes happen only through code.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		Intent intent = getIntent();
		
		Bundle extras = intent.getExtras();
		if(extras != null){
			// A missing key gives a null preCardCode, while missing extras entirely pass ""
			// instead.
			String preCardCode = extras.getString("preCardCode");
			rechargementListView = new BankCardRechargementListView(this, refreshListView, preCardCode);
		}else{
			rechargementListView = new BankCardRechargementListView(this, refreshListView, "");
		}
		rechargementListView.refresh(true);
	}
	
	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setModels(BankCardRechargementModel[] models) {
		this.models = models;
	}

	public BankCardRechargementModel[] getModels() {
		return models;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// There is no early return on a null intent here; each case guards the intent itself.
		switch (requestCode) {
		// 11302 is BankCardRechargementEditActivity.REQUEST_CODE_BANK_CARD_EDIT, written as a
		// literal.
		case 11302:
			if (intent != null) {
				String backValue = intent.getStringExtra("backValue");
				if("success".equals(backValue)){
					rechargementListView.refresh(true);
				}

			}
			break;
		case NewBankCardEditActivity.BANKCARD_EDIT_REQUEST_CODE:
			if (intent != null) {
				String backValue = intent.getStringExtra("backValue");

				if("success".equals(backValue)) {
					rechargementListView.refresh(true);
				}

			}
			break;
		default:
			break;
		}
	}

	private class BankCardRechargementListBindClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#绑卡");
			
			Intent intent = new Intent();
			intent.putExtra("realName", realName);
			intent.putExtra("realId", cardId);
			
			intent.setClass(BankCardRechargementListActivity.this, NewBankCardEditActivity.class);
			startActivityForResult(intent, NewBankCardEditActivity.BANKCARD_EDIT_REQUEST_CODE);
		}
	}

	@Override
	public void setBackButton(View view) {
		// Replaces the base back handling with a BackClickListener bound to this activity.
		view.setOnClickListener(new BackClickListener(this));
	}
}
