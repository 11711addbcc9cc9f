/*
 * Shows a return calculator for one loan. The rate, extra rate and period come from the launching
 * Intent and are only displayed. The user types an amount, and a tap on OK posts the user id, that
 * amount and the loan id to the interest tool endpoint. The reply fills the principal, interest
 * and reward labels with formatted amounts and a money unit, and every failure path resets them to
 * the default balance text. A text watcher enables OK while the amount field holds non-blank text
 * and disables it otherwise.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.form.InterestForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.StringUtils;
import com.umeng.a.g;

import org.json.JSONObject;

/**
 * CalculatorActivity:收益计算器
 * 
 */
public class CalculatorActivity extends BaseActivity {

	/**
	 * callback request code
	 */
	public static final int REQUEST_CODE = 20300;

	/**
	 * 收益率
	 */
	private TextView rateText;

	/**
	 * +号
	 */
	private TextView plusText;

	/**
	 * 加息
	 */
	private TextView appendText;

	/**
	 * 加息单位
	 */
	private TextView appendUnitText;

	/**
	 * 周期
	 */
	private TextView periodText;

	/**
	 * 周期单位
	 */
	private TextView periodUnitText;

	/**
	 * 本金
	 */
	private TextView principalText;

	/**
	 * 利息
	 */
	private TextView interestText;

	/**
	 * 奖励
	 */
	private TextView rewardText;

	/**
	 * 投资金额
	 */
	private EditText amountEdit;

	/**
	 * =====cancel===
	 */
	private TextView cancelText;

	/**
	 * ======ok===
	 */
	private Button okButton;

	/**
	 * user info
	 */
	private UserModel user;

	// data
	private String rate = null;
	/**
	 * These and rate are filled once from Intent extras in initData. borrowId is sent with each
	 * calculation request; the others are only shown on screen.
	 */
	private String rateAppend = null;
	private String period = null;
	private String periodUnit = null;
	private String borrowId = null;
	/**
	 * 投资金额单位
	 */
	private TextView principalUnitText;
	/**
	 * 利息单位
	 */
	private TextView interestUnitText;
	/**
	 * 奖励单位
	 */
	private TextView rewardUnitText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);

		// The order matters: initListeners and initData use the view fields that initViews
		// assigns, so initViews must run first.
		initViews();
		initListeners();
		initData();
	}

	private void initViews() {
		// header
		cancelText = (TextView) findViewById(R.id.activity_calculator_txt_cancel);

		// data
		rateText = (TextView) findViewById(R.id.activity_calculator_txt_rate);
		plusText = (TextView) findViewById(R.id.activity_calculator_txt_plus);
		appendText = (TextView) findViewById(R.id.activity_calculator_txt_append);
		appendUnitText = (TextView) findViewById(R.id.activity_calculator_txt_append_unit);
		periodText = (TextView) findViewById(R.id.activity_calculator_txt_period);
		periodUnitText = (TextView) findViewById(R.id.activity_calculator_txt_period_unit);
		principalText = (TextView) findViewById(R.id.activity_calculator_txt_principal);
		interestText = (TextView) findViewById(R.id.activity_calculator_txt_interest);
		rewardText = (TextView) findViewById(R.id.activity_calculator_txt_reward);
		amountEdit = (EditText) findViewById(R.id.activity_calculator_edit_amount);
		okButton = (Button) findViewById(R.id.activity_calculator_btn_ok);
		principalUnitText = (TextView) findViewById(R.id.activity_calculator_txt_principal_unit);
		interestUnitText = (TextView) findViewById(R.id.activity_calculator_txt_interest_unit);
		rewardUnitText = (TextView) findViewById(R.id.activity_calculator_txt_reward_unit);
	}

	private void initListeners() {
		// The header cancel text acts as the back control through the base class's setBackButton.
		setBackButton(cancelText);
		amountEdit.addTextChangedListener(new AmountTextWatcher());
		okButton.setOnClickListener(new CalculateClickListener());
	}

	private void initData() {
		// The click listener copes with a null result here by sending an empty user id.
		user = AgentSharedPreferences.getUserInfo(this);

		// data
		rate = getIntent().getStringExtra("rate");
		rateAppend = getIntent().getStringExtra("rate_append");
		period = getIntent().getStringExtra("period");
		borrowId = getIntent().getStringExtra("borrow_id");
		periodUnit = getIntent().getStringExtra("period_unit");

		rateText.setText(rate);
		// The plus sign, the extra-rate value and its unit are hidden together when the extra rate
		// is blank or is a trailing part of "0", "0.0" or "0.00", such as "0.0" or ".00".
		// Otherwise they are shown with the value, for example "1.5".
		if (AgentUtils.isBlank(rateAppend) || "0".endsWith(rateAppend) || "0.0".endsWith(rateAppend) || "0.00".endsWith(rateAppend)) {
			plusText.setVisibility(View.GONE);
			appendText.setVisibility(View.GONE);
			appendUnitText.setVisibility(View.GONE);
		} else {
			plusText.setVisibility(View.VISIBLE);
			appendText.setVisibility(View.VISIBLE);
			appendUnitText.setVisibility(View.VISIBLE);
			appendText.setText(rateAppend);
		}
		periodText.setText(period);
		periodUnitText.setText(periodUnit);
	}

	private class AmountTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// This is checked on every edit, so clearing the field disables the button again. It
			// reads the field itself rather than the Editable argument.
			if (AgentUtils.isBlank(amountEdit.getText().toString())) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
		}
	}

	private class CalculateClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#试算");
			InterestForm form = new InterestForm();
			String userid = user == null ? "" : user.getUser_id();
			form.setUser_id(userid);
			// The amount is not parsed or range-checked here; the text is sent exactly as typed.
			form.setTender_account(amountEdit.getText().toString());
			form.setBorrow_id(borrowId);
			// The reply is handled by InterestResponseCallback, which writes straight into this
			// activity's labels.
			ApiRequests.postJson("https://api.example:9004/appServ/tools/1.0/getInterestTools", form, new InterestResponseCallback(self, true));
		}
	}

	private class InterestResponseCallback extends LoadingJsonResponseHandler {

		public InterestResponseCallback(Context context, boolean isShowLoading) {
			super(context, isShowLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			String code = ApiRequests.getResultCode(response);
			// Amounts are shown only when the result code is 200 and the result field is "1". Any
			// other code or result shows the server message and resets all three amounts.
			if ("200".equals(code)) {
				String result = ApiRequests.getStringField(response, "result");
				if ("1".equals(result)) {
					String interest = ApiRequests.getStringField(response, "interest_amount");
					String principal = ApiRequests.getStringField(response, "principal_amount");
					String reward = ApiRequests.getStringField(response, "reward_amount");
					// Each amount is handled on its own. A non-blank value is formatted and gets
					// the money unit, and a blank one falls back to the default balance text, so
					// one missing field does not hide the others.
					if (!AgentUtils.isBlank(interest)) {
						interestText.setText(StringUtils.formateMoneyNo10K(interest));
						interestUnitText.setText(getResources().getString(R.string.common_money_unit));
					} else {
						interestText.setText(R.string.common_defaukt_balance);
					}
					if (!AgentUtils.isBlank(principal)) {
						principalText.setText(StringUtils.formateMoneyNo10K(principal));
						principalUnitText.setText(getResources().getString(R.string.common_money_unit));
					} else {
						principalText.setText(R.string.common_defaukt_balance);
					}
					if (!AgentUtils.isBlank(reward)) {
						rewardText.setText(StringUtils.formateMoneyNo10K(reward));
						rewardUnitText.setText(getResources().getString(R.string.common_money_unit));
					} else {
						rewardText.setText(R.string.common_defaukt_balance);
					}
				} else {
					showShortToast(ApiRequests.getMessage(response));
					interestText.setText(R.string.common_defaukt_balance);
					principalText.setText(R.string.common_defaukt_balance);
					rewardText.setText(R.string.common_defaukt_balance);
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
				interestText.setText(R.string.common_defaukt_balance);
				principalText.setText(R.string.common_defaukt_balance);
				rewardText.setText(R.string.common_defaukt_balance);
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorObject) {
			super.onJsonFailure(error, errorObject);
			// On a transport failure a generic network message is shown instead of a server
			// message, and the three amounts are reset.
			showShortToast(R.string.common_network_unreachable);
			interestText.setText(R.string.common_defaukt_balance);
			principalText.setText(R.string.common_defaukt_balance);
			rewardText.setText(R.string.common_defaukt_balance);
		}
	}

}
