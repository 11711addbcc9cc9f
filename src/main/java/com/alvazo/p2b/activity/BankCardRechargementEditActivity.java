/*
 * Collects a new recharge bank card: it shows the name and ID passed in, and lets the user pick a
 * bank through BankListActivity. It then validates the card number, its confirmation and the phone
 * number. A valid form is posted for card authentication. On success, every entered field plus the
 * returned token, storable_pan and recharge_order_id go to RechargeMoneyCaptchaActivity under
 * request code 12604. When that screen reports "success", this one finishes with result 200 and
 * the same backValue. bankCode and bankName are set only by the bank picker's result and read at
 * submit time.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardAddForm;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;

import org.json.JSONObject;

public class BankCardRechargementEditActivity extends BaseActivity {
	/**
	 * Same value as the literal 11302 that BankCardRechargementListActivity handles in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_BANK_CARD_EDIT = 11302;

	/**
	 * Touching this layout hides the soft keyboard.
	 */
	private LinearLayout topLayout;

	private TextView accountNameText; // 姓名
	private TextView cardIdText; // 证件号

	private LinearLayout bankSelectLayout; // 银行选择
	private TextView bankNameText; // 银行名

	private EditText cardIdInput; // 银行卡号
	private EditText cardIdAgainInput; // 确认银行卡号
	private EditText phoneInput; // 手机号

	private Button nextButton;
	private ImageButton backButton;

	/**
	 * Null until the bank picker returns; a blank value blocks submission before any text field is
	 * checked.
	 */
	private String bankCode; // 银行编码
	private String bankName; // 银行名称
	/**
	 * These three fields are captured from the inputs only when submit is clicked, then forwarded
	 * to the captcha screen.
	 */
	private String bankCardId; // 银行卡号
	private String bankCardIdAgain; // 确认银行卡号
	private String phoneNumber; // 手机号
	/**
	 * token, rechargeOrderId and storablePan are filled from the authentication response and
	 * passed on; nothing else here reads them.
	 */
	private String token;
	private String rechargeOrderId;
	private String storablePan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard_rechargement_edit);

		initViews();
		initListeners();
		loadIntentData();
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.bankcard_edit_title);

		accountNameText = (TextView) findViewById(R.id.activity_recharge_card_account_name);
		cardIdText = (TextView) findViewById(R.id.activity_recharge_card_textview_card_id);

		bankSelectLayout = (LinearLayout) findViewById(R.id.activity_recharge_card_linearlayout_bank_sel);
		bankNameText = (TextView) findViewById(R.id.activity_recharge_card_bank_name);

		nextButton = (Button) findViewById(R.id.activity_recharge_card_btn_next);

		cardIdInput = (EditText) findViewById(R.id.activity_recharge_card_bank_card_id);
		cardIdAgainInput = (EditText) findViewById(R.id.activity_recharge_card_bank_card_id_again);
		phoneInput = (EditText) findViewById(R.id.activity_recharge_card_bankcard_phone);

		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);

		topLayout = (LinearLayout) findViewById(R.id.activity_edit_recharge_top);
	}

	private void initListeners() {
		bankSelectLayout.setOnClickListener(new BankSelectClickListener());
		nextButton.setOnClickListener(new SubmitClickListener());
		backButton.setOnClickListener(new BackButtonClickListener());

		topLayout.setOnTouchListener(new HideKeyboardTouchListener());
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Expects the keys "realName" and "realId", which BankCardRechargementListActivity
			// uses when it sends these values.
			String realName = extras.getString("realName");
			accountNameText.setText(realName);

			String realId = extras.getString("realId");
			cardIdText.setText(realId);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent == null)
			return;
		// Extras are read before the switch; each case still checks the intent itself.
		Bundle extras = intent.getExtras();
		switch (requestCode) {
		case BankListActivity.REQUEST_CODE_BANK_LIST:
			if (intent != null) {
				// The picker replies with "code" and "name"; a null name is shown as an empty
				// string, but bankCode keeps whatever the picker sent.
				bankCode = extras.getString("code");
				bankName = extras.getString("name");
				bankNameText.setText(bankName == null ? "" : bankName);
			}
			break;
		// 12604 is the request code CardAuthCallback uses to start RechargeMoneyCaptchaActivity.
		case 12604:
			if (intent != null) {
				String backValue = intent.getStringExtra("backValue");
				if ("success".equals(backValue)) /* 回传值成功 */ {
					// Only "success" closes this screen; any other value leaves the form open for
					// another attempt.
					finishWithResult(backValue);
				}
			}
			break;

		default:
			break;
		}
	}

	// 回传值到前一个Activity
	private void finishWithResult(String value) {
		Intent intent = new Intent();
		intent.putExtra("backValue", value);
		// Result code 200 rather than RESULT_OK; callers read the backValue extra.
		setResult(200, intent);
		finish();
	}

	// 失去焦点隐藏键盘
	private class HideKeyboardTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyboard();
			// Returning false leaves the touch unconsumed, so normal handling of the event
			// continues after the keyboard is hidden.
			return false;
		}
	}

	// 选择银行
	private class BankSelectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#选银行");
			
			Intent intent = new Intent();
			// ACTIVITY_FLG tells BankListActivity which screen opened it, and it hands that flag
			// to BankListView.
			intent.putExtra("ACTIVITY_FLG", "BankCardRechargementEditActivity");
			// The current selection is sent back so the picker starts from it; BankListActivity
			// reads only "code".
			intent.putExtra("code", bankCode);
			intent.putExtra("name", bankName);
			intent.setClass(BankCardRechargementEditActivity.this, BankListActivity.class);
			BankCardRechargementEditActivity.this.startActivityForResult(intent, BankListActivity.REQUEST_CODE_BANK_LIST);
		}
	}

	// 提交
	private class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#提交");
			
			// Checks run in a fixed order: bank, card number, confirmation, match, phone blank,
			// then phone format. The first failure shows a toast, focuses the field and returns
			// without sending anything.
			if (AgentUtils.isBlank(bankCode)) {
				showShortToast(R.string.bankcard_bank_name_select_hint);
				return;
			}

			bankCardId = cardIdInput.getText().toString();
			if (AgentUtils.isBlank(bankCardId)) {
				showShortToast(R.string.bankcard_card_id_hint);
				cardIdInput.requestFocus();
				return;
			}

			bankCardIdAgain = cardIdAgainInput.getText().toString();
			if (AgentUtils.isBlank(bankCardIdAgain)) {
				showShortToast(R.string.bankcard_card_id_hint);
				cardIdAgainInput.requestFocus();
				return;
			}

			// An exact string comparison: "6222" against "6223", or even a trailing space, shows
			// bankcard_card_id_same and focuses the confirmation field.
			if (!bankCardIdAgain.equals(bankCardId)) {
				showShortToast(R.string.bankcard_card_id_same);
				cardIdAgainInput.requestFocus();
				return;
			}

			phoneNumber = phoneInput.getText().toString();
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.bankcard_phone_hint);
				phoneInput.requestFocus();
				return;
			}

			// The format check runs only after the blank check, so an empty field gets the
			// blank-phone hint instead.
			if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username_format);
				phoneInput.requestFocus();
				return;
			}

			BankCardAddForm form = new BankCardAddForm();
			// Both card numbers are sent, so the server receives the confirmation as well as the
			// card number.
			form.setUser_id(AgentSharedPreferences.getUserInfo(BankCardRechargementEditActivity.this).getUser_id());
			form.setBank_code(bankCode);
			form.setBank_name(bankName);
			form.setBank_card_id(bankCardId);
			form.setBank_again_card_id(bankCardIdAgain);
			form.setBank_phone_number(phoneNumber);
			// Passes true for showLoading, so the authentication request shows the loading
			// indicator.
			ApiRequests.postJson("https://app.example:9004/appServ/bankbinding/1.0/getBankCardIndAuth", form,
					new CardAuthCallback(self, true));
		}
	}

	private class CardAuthCallback extends LoadingJsonResponseHandler {

		public CardAuthCallback(Context context, boolean showLoading) {
			super(context, showLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			String code = ApiRequests.getResultCode(response);
			if ("200".equals(code)) {
				String result = ApiRequests.getStringField(response, "result");
				if ("1".equals(result)) {
					// Values from the authentication response are stored in fields, then forwarded
					// to the captcha step with the form data.
					token = ApiRequests.getStringField(response, "token");
					rechargeOrderId = ApiRequests.getStringField(response, "recharge_order_id");
					storablePan = ApiRequests.getStringField(response, "storable_pan");

					Intent intent = new Intent();
					intent.putExtra("ACTIVITY_FLG", "BankCardRechargementEditActivity");
					intent.putExtra("bank_code", bankCode);
					intent.putExtra("bank_name", bankName);
					intent.putExtra("bank_card_id", bankCardId);
					intent.putExtra("bank_again_card_id", bankCardIdAgain);
					intent.putExtra("bank_phone_number", phoneNumber);
					intent.putExtra("token", token);
					intent.putExtra("storable_pan", storablePan);
					intent.putExtra("recharge_order_id", rechargeOrderId);

					intent.setClass(BankCardRechargementEditActivity.this, RechargeMoneyCaptchaActivity.class);

					// The captcha screen's result comes back to the 12604 case in
					// onActivityResult.
					startActivityForResult(intent, 12604);

				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {
			super.onJsonFailure(e, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	private class BackButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#BackButton");
			// Finishing without setResult makes the caller's onActivityResult receive a null
			// intent.
			finish();
		}
	}
}
