/*
 * Runs the withdrawal screen: it loads the account's balance and payout details, sends an SMS
 * verification code, and submits a withdrawal request with the amount and code. Each request posts
 * a WithdrawalForm built from the user stored in AgentSharedPreferences and is answered by an
 * inner LoadingJsonResponseHandler subclass, which checks for result code 200 and result 1 before
 * acting. The code request stores the returned code_id, which the later withdrawal request sends
 * back, and starts a 60-second countdown that keeps the send button disabled.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.TradesDetailListActivity;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.form.WithdrawalForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.StringUtils;

import org.json.JSONObject;

public final class WithdrawalFragment extends BaseFragment {

	private AutoFitTextView balanceTotal;
	private TextView balanceUnit;
	private TextView realName;
	private TextView cardId;
	private TextView phoneNumber;
	private TextView phoneCodeButton;
	/**
	 * Unlike the other views, this field and cashAmountInput are package-private, so classes in
	 * the same package can reach them.
	 */
	Button withdrawButton;
	private EditText phoneCodeInput;
	EditText cashAmountInput;
	private LinearLayout topLayout;

	private VerifyCodeTimer countDownTimer;
	/**
	 * Set only by a successful verify-code reply; a withdrawal sent before any code was requested
	 * carries null here.
	 */
	private String codeId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View resultView = inflater.inflate(R.layout.fragment_withdrawal, null);
		initViews(resultView);
		initListeners();
		loadBalanceInfo();
		return resultView;
	}

	private void initViews(View root) {
		this.balanceTotal = (AutoFitTextView) root.findViewById(R.id.fragment_withdrawal_balance_amount_total);
		this.balanceUnit = (TextView) root.findViewById(R.id.fragment_withdrawal_balance_amount_total_unit);
		this.realName = (TextView) root.findViewById(R.id.fragment_withdrawal_real_name);
		this.cardId = (TextView) root.findViewById(R.id.fragment_withdrawal_card_id);
		this.phoneNumber = (TextView) root.findViewById(R.id.fragment_withdrawal_phone_number);
		this.phoneCodeButton = (TextView) root.findViewById(R.id.fragment_withdrawal_phone_code_btn);
		this.withdrawButton = (Button) root.findViewById(R.id.fragment_withdrawal_btn);
		this.phoneCodeInput = (EditText) root.findViewById(R.id.fragment_withdrawal_phone_code);
		this.cashAmountInput = (EditText) root.findViewById(R.id.fragment_withdrawal_cash_amount);
		this.topLayout = (LinearLayout) root.findViewById(R.id.fragment_withdrawal_top);
	}

	private void initListeners() {

		this.phoneCodeButton.setOnClickListener(new WithdrawalClickListener());

		this.withdrawButton.setOnClickListener(new WithdrawalClickListener());
		topLayout.setOnTouchListener(new TopTouchListener());
	}

	private void loadBalanceInfo() {
		// The watcher is added here, once per created view, and receives this fragment.
		this.cashAmountInput.addTextChangedListener(new WithdrawalAmountWatcher(this));

		UserModel user = AgentSharedPreferences.getUserInfo(getActivity());
		WithdrawalForm formParam = new WithdrawalForm();
		// Only the user id is sent for the balance lookup; the reply fills the screen in
		// BalanceInfoCallback.
		formParam.setUser_id(user.getUser_id());
		String url = "https://api.example:9004/appServ/cashinfo/1.0/getCashInfo";

		ApiRequests.postJson(url, formParam, new BalanceInfoCallback(getActivity(), true));
	}

	private void sendVerifyCode() {
		WithdrawalForm formParam = new WithdrawalForm();
		UserModel user = AgentSharedPreferences.getUserInfo(getActivity());
		formParam.setPhone_number(user.getPhone_number());
		formParam.setUser_id(user.getUser_id());
		formParam.setSms_type("1");
		String url = "https://api.example:9004/appServ/verifycode/1.0/getVerifyCode";
		// The countdown starts as soon as the request is posted, not when the reply arrives, so it
		// also runs when the request fails.
		ApiRequests.postJson(url, formParam, new VerifyCodeCallback(getActivity(), true));
		// One timer is created and reused; start() restarts it from 60 seconds on each send.
		if (this.countDownTimer == null) {
			this.countDownTimer = new VerifyCodeTimer(60000, 1000);
		}
		this.countDownTimer.start();
	}

	private class WithdrawalClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// This call runs for both buttons because it comes before the switch.
			com.umeng.a.g.b(getActivity(), WithdrawalFragment.this.getClass().getName() + "#验证码");
			switch (v.getId()) {
			case R.id.fragment_withdrawal_phone_code_btn:
				sendVerifyCode();
				break;
			case R.id.fragment_withdrawal_btn:
				String cashAmount = cashAmountInput.getText().toString();
				// The amount is checked before the code, so with both fields empty only the amount
				// prompt appears; the values themselves are not checked here.
				if (cashAmount != null && !"".equals(cashAmount)) {
					String phoneCode = phoneCodeInput.getText().toString();
					if (phoneCode != null && !"".equals(phoneCode)) {
						WithdrawalForm formParam = new WithdrawalForm();
						UserModel user = AgentSharedPreferences.getUserInfo(getActivity());
						formParam.setPhone_number(user.getPhone_number());
						formParam.setUser_id(user.getUser_id());
						formParam.setCode_id(codeId);
						formParam.setCash_amount(cashAmount);
						formParam.setPhone_code(phoneCode);
						String url = "https://api.example:9004/appServ/cashinfo/1.0/makeCashInfo";
						ApiRequests.postJson(url, formParam, new WithdrawCallback(getActivity(), true));
					} else {
						showShortToast("请输入验证码");
					}
				} else {
					showShortToast("请输入提现金额");
				}
			}
		}
	}

	private class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is enabled again and relabelled as resend.
			phoneCodeButton.setEnabled(true);
			phoneCodeButton.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			phoneCodeButton.setEnabled(false);
			// Shows whole seconds left by integer division, e.g. 45300 ms displays 45 followed by
			// the seconds suffix.
			phoneCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Handles the withdrawal reply: on success it shows the message and moves to the trades list;
	 * other replies only show a toast, except 401, which opens the login screen.
	 */
	private class WithdrawCallback extends LoadingJsonResponseHandler {

		public WithdrawCallback(Context context, boolean hasDialog) {
			super(context, hasDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject result) {
			super.onJsonSuccess(result);
			if ("200".equals(ApiRequests.getResultCode(result))) {
				if ("1".equals(ApiRequests.getStringField(result, "result"))) {
					showLongToast(ApiRequests.getMessage(result));
					// The host activity is finished before the trade detail list opens, so going
					// back from that list does not return to this form.
					getActivity().finish();
					Intent intent = new Intent(getActivity(), TradesDetailListActivity.class);
					startActivity(intent);
				} else {
					showShortToast(ApiRequests.getMessage(result));
				}
			} else if ("401".equals(ApiRequests.getResultCode(result))) {
				showShortToast(ApiRequests.getStringField(result, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Started from the activity, so request code 10300 comes back to the activity's
				// onActivityResult.
				getActivity().startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(result));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			// Any transport failure shows the same network-unreachable toast after the base
			// handler runs.
			showShortToast(R.string.common_network_unreachable);
		}

	}

	private class VerifyCodeCallback extends LoadingJsonResponseHandler {

		public VerifyCodeCallback(Context context, boolean hasDialog) {
			super(context, hasDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject result) {
			super.onJsonSuccess(result);
			if ("200".equals(ApiRequests.getResultCode(result))) {
				if ("1".equals(ApiRequests.getStringField(result, "result"))) {
					// Only the code_id is kept; a 401 here shows the message without opening the
					// login screen, unlike the other two callbacks.
					codeId = ApiRequests.getStringField(result, "code_id");
				} else {
					showShortToast(ApiRequests.getMessage(result));
				}
			} else if ("401".equals(ApiRequests.getResultCode(result))) {
				showShortToast(ApiRequests.getStringField(result, "result_message"));
			} else {
				showShortToast(ApiRequests.getMessage(result));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}

	}

	private class TopTouchListener implements android.view.View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			((BaseFragmentActivity) getActivity()).hideKeyboard();
			// Returning false leaves the touch unconsumed, so it still reaches normal handling
			// after the keyboard is hidden; the host must be a BaseFragmentActivity or the cast
			// fails.
			return false;
		}
	}

	/**
	 * Handles the balance reply and fills the account views, masking the name and phone number.
	 */
	private class BalanceInfoCallback extends LoadingJsonResponseHandler {

		public BalanceInfoCallback(Context context, boolean hasDialog) {
			super(context, hasDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject result) {
			super.onJsonSuccess(result);
			if ("200".equals(ApiRequests.getResultCode(result))) {
				if ("1".equals(ApiRequests.getStringField(result, "result"))) {
					String balance_amount_total = ApiRequests.getStringField(result, "balance_amount_total");
					String bank_card_id = ApiRequests.getStringField(result, "bank_card_id");
					String phone_number = ApiRequests.getStringField(result, "phone_number");
					String real_name = ApiRequests.getStringField(result, "real_name");
					String cash_message = ApiRequests.getStringField(result, "cash_message");
					balanceTotal.setText(StringUtils.formateMoneyNo10K(balance_amount_total));
					balanceUnit.setText(R.string.common_money_unit);
					if(!AgentUtils.isBlank(real_name)){
						// Masks the first character: a name Abc becomes *bc.
						real_name = "*" + real_name.substring(1, real_name.length());
					}
					if(!AgentUtils.isBlank(phone_number)){
						// Keeps the first three and last four digits: 12345678901 becomes
						// 123****8901.
						phone_number = phone_number.substring(0,3) + "****"
								+ phone_number.substring(phone_number.length() - 4, phone_number.length());
					}
					realName.setText(real_name);
					cardId.setText(bank_card_id);
					phoneNumber.setText(phone_number);

					// The send-code button gets its label and is enabled only after the info loads
					// successfully.
					phoneCodeButton.setText(R.string.find_password_btn_send_captcha);
					phoneCodeButton.setEnabled(true);
					// The server's cash_message becomes the amount field's hint.
					cashAmountInput.setHint(cash_message);
				} else {
					showShortToast(ApiRequests.getMessage(result));
				}
			} else if ("401".equals(ApiRequests.getResultCode(result))) {
				showShortToast(ApiRequests.getStringField(result, "result_message"));
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Unlike WithdrawCallback, this is the fragment's startActivityForResult, so the
				// 10300 result is routed back through this fragment.
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(result));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}
}
