/*
 * Collects an SMS captcha for one of two flows, chosen by the ACTIVITY_FLG intent extra:
 * confirming a recharge ("RechargeMoneyFragment") or editing the recharge bank card
 * ("BankCardRechargementEditActivity"). initData copies the caller's intent extras into a
 * BankRechargeForm or BankCardAddForm and starts a 60-second resend countdown at once. The resend
 * link posts a code request. Its handler writes the returned token and order id (and, for cards,
 * storable_pan) back into that same form. The submit button then sends those newest values
 * together with the typed code. A response counts as success only with result code "200" and
 * result "1"; the page then finishes with RESULT_CODE and backValue "success".
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BankCardAddForm;
import com.alvazo.p2b.form.BankRechargeForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;

import org.json.JSONObject;

/**
 * Holds at most one form, picked by activityFlag. Every request handler writes into that form, and
 * the submit step reads from it.
 */
public class RechargeMoneyCaptchaActivity extends BaseActivity {
	// 传过来的activity标识符
	private String activityFlag;
	// 回传成功信息代码
	public static final int RESULT_CODE = 12604;
	// 输入框String
	private String tempText = null;
	// 请求服务器用到的验证码参数
	private String captchaCode = null;
	// 验证码-获取数据时用参数
	private String tempText2 = null;
	/**
	 * initData creates only the form that matches activityFlag and leaves the other null, so every
	 * use of either form sits inside the same flag check.
	 */
	private BankCardAddForm bankCardForm;
	private BankRechargeForm rechargeForm;
	private ImageButton backButton;
	private Button okButton;
	// 验证码输入框
	private EditText captchaEdit;
	// 获取验证码按钮
	private TextView getCaptchaText;
	// 验证码计时器
	private CaptchaCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_captcha);

		// bind views
		bindViews();
		// listeners
		setListeners();
		// params
		initData();

	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_recharge_captcha_btn_back);
		okButton = (Button) findViewById(R.id.activity_recharge_captcha_btn_ok);
		getCaptchaText = (TextView) findViewById(R.id.activity_recharge_captcha_btn_get_capcha);
		captchaEdit = (EditText) findViewById(R.id.activity_recharge_captcha_edit_captcha);
	}

	private void setListeners() {
		// 返回按钮
		setBackButton(backButton);
		okButton.setOnClickListener(new SubmitClickListener());
		getCaptchaText.setOnClickListener(new GetCaptchaClickListener());

	}

	private void initData() {
		// 传过来的activity标识符
		activityFlag = getIntent().getStringExtra("ACTIVITY_FLG");
		// 当前登陆的用户
		UserModel user = AgentSharedPreferences.getUserInfo(this);
		// Both checks compare against string literals, so a null or unknown flag creates neither
		// form. Submit and resend then post nothing, although the countdown still runs.
		if ("BankCardRechargementEditActivity".equals(activityFlag)) {
			// 添加充值银行卡的时候需要的参数
			bankCardForm = new BankCardAddForm();
			bankCardForm.setUser_id(user.getUser_id());
			bankCardForm.setBank_code(getIntent().getStringExtra("bank_code"));
			bankCardForm.setBank_name(getIntent().getStringExtra("bank_name"));
			bankCardForm.setBank_card_id(getIntent().getStringExtra("bank_card_id"));
			bankCardForm.setBank_again_card_id(getIntent().getStringExtra("bank_again_card_id"));
			bankCardForm.setBank_phone_number(getIntent().getStringExtra("bank_phone_number"));
			bankCardForm.setToken(getIntent().getStringExtra("token"));
			bankCardForm.setStorable_pan(getIntent().getStringExtra("storable_pan"));
			// token, storable_pan and recharge_order_id start with the caller's values.
			// BankCardAuthHandler overwrites them whenever a new code is requested.
			bankCardForm.setRecharge_order_id(getIntent().getStringExtra("recharge_order_id"));
		}
		// 充值时，充值响应请求需要的参数
		if ("RechargeMoneyFragment".equals(activityFlag)) {
			// 充值下单需要的参数
			rechargeForm = new BankRechargeForm();
			rechargeForm.setUser_id(user.getUser_id());
			rechargeForm.setSeq(getIntent().getStringExtra("seq"));
			rechargeForm.setSeq_sign(getIntent().getStringExtra("seq_sign"));
			rechargeForm.setRecharge_amount(getIntent().getStringExtra("recharge_amount"));
			rechargeForm.setRecharge_amount_sign(getIntent().getStringExtra("recharge_amount_sign"));
			// 确认充值响应需要额外的参数
			rechargeForm.setToken(getIntent().getStringExtra("token"));
			rechargeForm.setRecharge_order_id(getIntent().getStringExtra("recharge_order_id"));
		}
		// 验证码计时
		getCaptchaText.setEnabled(true);
		// The null check keeps a single timer for the activity. 60 000 ms in total with 1 000 ms
		// ticks gives the 60-second wait before the link can be used again.
		if (countDownTimer == null) {
			countDownTimer = new CaptchaCountDownTimer(1000 * 60,
					1000);
		}
		// 立即开始计时
		countDownTimer.start();
	}

	/**
	 * Cancelling before super stops onTick and onFinish from touching the text view after the page
	 * closes. initData always runs from onCreate, so countDownTimer is set by the time this runs.
	 */
	@Override
	protected void onDestroy() {
		// 关闭页面时停止计时
		countDownTimer.cancel();
		super.onDestroy();
	}

	private class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			com.umeng.a.g.b(self,
					self.getClass().getName() + "#" + "充值验证码");

			// The code is stored in a field and checked only for blankness, with no length or
			// digit check, before it goes into whichever form the flag selected.
			captchaCode = captchaEdit.getText().toString();
			if (AgentUtils.isBlank(captchaCode)) {
				showShortToast(R.string.find_password_hint_captcha);
				return;
			}
			// The two flag checks exclude each other, so each click posts at most one request.
			if ("BankCardRechargementEditActivity".equals(activityFlag)) {
				bankCardForm.setPhone_code(captchaCode);
				// 请求编辑充值银行卡
				ApiRequests.postJson(
						"https://api.lending.example:9004/appServ/bankbinding/1.0/editRechargeBankCard",
						bankCardForm, new EditRechargeCardHandler(self, true));
			}
			if ("RechargeMoneyFragment".equals(activityFlag)) {
				// 确认充值
				rechargeForm.setPhone_code(captchaCode);
				ApiRequests.postJson(
						"https://api.lending.example:9004/appServ/recharge/1.0/updRechargeInfo",
						rechargeForm, new UpdateRechargeInfoHandler(self, true));
			}

		}
	}

	/**
	 * 确认充值响应
	 */
	private class UpdateRechargeInfoHandler extends LoadingJsonResponseHandler {

		public UpdateRechargeInfoHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {

			super.onJsonSuccess(response);
			// Success needs both the envelope code "200" and result "1". Any other combination
			// shows the server's message and keeps the page open so the user can retry with
			// another code.
			if ("200".equals((ApiRequests.getResultCode(response)))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					Intent intents = new Intent(
							RechargeMoneyCaptchaActivity.this,
							TradesDetailListActivity.class);
					// The trade list is opened, and then finishWithResult hands "success" back to
					// this page's caller within the same callback.
					startActivityForResult(intents, TradesDetailListActivity.RESULT_TRADE_FILTER);
					finishWithResult("success");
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
			// Every failure path shows the same network-unreachable text, whatever the thrown
			// error or error body.
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 充值下单
	 */
	private class RechargeMakeOrderHandler extends LoadingJsonResponseHandler {

		public RechargeMakeOrderHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals((ApiRequests.getResultCode(response)))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// Storing the fresh token and order id in rechargeForm makes the next submit
					// confirm this new order instead of the one passed in through the intent.
					rechargeForm.setToken(ApiRequests.getStringField(response,
							"token"));
					rechargeForm.setRecharge_order_id(ApiRequests.getStringField(
							response, "recharge_order_id"));
					showShortToast(ApiRequests.getMessage(response));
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

	/**
	 * 获取验证码处理
	 * 
	 */
	private class GetCaptchaClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self,
					self.getClass().getName() + "#" + "验证码");

			if ("BankCardRechargementEditActivity".equals(activityFlag)) {
				// 上一个activity传过来的参数
				BankCardAddForm bankCardAddForm = new BankCardAddForm();
				bankCardAddForm.setUser_id(bankCardForm.getUser_id());
				bankCardAddForm.setBank_code(bankCardForm.getBank_code());
				bankCardAddForm.setBank_name(bankCardForm.getBank_name());
				bankCardAddForm.setBank_card_id(bankCardForm.getBank_card_id());
				bankCardAddForm.setBank_again_card_id(bankCardForm.getBank_again_card_id());
				bankCardAddForm.setBank_phone_number(bankCardForm.getBank_phone_number());

				// 请求银行卡验证码
				ApiRequests.postJson(
						"https://api.lending.example:9004/appServ/bankbinding/1.0/getBankCardIndAuth",
						bankCardAddForm, new BankCardAuthHandler(self, true));
			}
			if ("RechargeMoneyFragment".equals(activityFlag)) {

				// Likewise, only the user id, sequence and amount fields with their signatures go
				// into the order request, so a new order is created on each resend.
				BankRechargeForm orderForm = new BankRechargeForm();
				orderForm.setUser_id(rechargeForm.getUser_id());
				orderForm.setSeq(rechargeForm.getSeq());
				orderForm.setSeq_sign(rechargeForm.getSeq_sign());
				orderForm.setRecharge_amount(rechargeForm.getRecharge_amount());
				orderForm.setRecharge_amount_sign(rechargeForm.getRecharge_amount_sign());

				// 充值下单
				ApiRequests.postJson(
						"https://api.lending.example:9004/appServ/recharge/1.0/makeRechargeInfo",
						orderForm, new RechargeMakeOrderHandler(self, true));
			}
			// The countdown starts as soon as the request is posted, before any response arrives,
			// so a failed request still locks the link until the 60 seconds run out.
			if (countDownTimer == null) {
				countDownTimer = new CaptchaCountDownTimer(1000 * 60,
						1000);
			}
			// 立即开始计时
			countDownTimer.start();
		}
	}

	/**
	 * 绑卡注册Http请求，点击发送验证码
	 */
	private class BankCardAuthHandler extends LoadingJsonResponseHandler {

		public BankCardAuthHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals((ApiRequests.getResultCode(response)))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// 完整输入验证码的信息
					bankCardForm.setToken(ApiRequests.getStringField(response,
							"token"));
					bankCardForm.setRecharge_order_id(ApiRequests.getStringField(response,
							"recharge_order_id"));
					bankCardForm.setStorable_pan(ApiRequests.getStringField(response,
							"storable_pan"));
					showShortToast(ApiRequests.getMessage(response));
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

	/** 请求验证码后的计时验证 **/
	private class CaptchaCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            调用 start() 方法后总计时时长
		 * @param countDownInterval
		 *            定时间隔,
		 */
		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enabling here is the only way the link becomes clickable again after a countdown
			// has started.
			getCaptchaText.setEnabled(true);
			getCaptchaText.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCaptchaText.setEnabled(false);
			// Integer division truncates: with 59 400 ms left the text is "59秒". Each tick also
			// keeps the link disabled, overriding the enabled state set in initData.
			getCaptchaText.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 完成当前界面操作，返回上一个界面
	 * 
	 * @param result
	 *            返回值
	 */
	private void finishWithResult(String result) {
		// Echoing the flag back lets the caller tell which flow finished; result code 12604 marks
		// the return.
		Intent intent = new Intent();
		intent.putExtra("ACTIVITY_FLG", activityFlag);
		intent.putExtra("backValue", result);
		setResult(RESULT_CODE, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The switch looks at resultCode, not requestCode. Only a
		// TradesDetailListActivity.RESULT_TRADE_FILTER result closes this page with "success".
		switch (resultCode) {
			// 充值订单状态返回
			case TradesDetailListActivity.RESULT_TRADE_FILTER:
				finishWithResult("success");
				break;
			default:
				break;
		}
	}

	/**
	 * 编辑充值银行卡成功后的处理
	 */
	private class EditRechargeCardHandler extends LoadingJsonResponseHandler {

		public EditRechargeCardHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals((ApiRequests.getResultCode(response)))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// A successful card edit closes the page at once with "success"; unlike the
					// recharge path, it opens no other screen.
					finishWithResult("success");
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

}
