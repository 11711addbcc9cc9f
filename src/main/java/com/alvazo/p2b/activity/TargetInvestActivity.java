/*
 * Shows one loan project's investment entry screen and walks the user from entering an amount to
 * the pay-password page. onCreate binds views, attaches listeners, then initData loads the saved
 * user and posts a tender-info request whose TenderInfoCallback fills tenderInfo, vouchersArray
 * and tenderRankArray before showTenderInfo draws them. Edits to the amount field go through
 * AmountTextWatcher, which drops any chosen coupon, recomputes coupon usability through
 * refreshCoupons and refreshes the expected income. Submit validates the amount against the
 * project limits and posts a check whose BrokerCheckCallback either asks for confirmation or opens
 * PayPasswordActivity with investForm. onActivityResult reloads everything through initData after
 * login, password setup or recharge, and applies coupon selections.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.ConfirmDialog;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.form.RealnameBindForm;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.form.TargetInvestForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.CashCouponModel;
import com.alvazo.p2b.model.RechargeInitInfoModel;
import com.alvazo.p2b.model.TargetDetailModel;
import com.alvazo.p2b.model.TargetTenderInfoModel;
import com.alvazo.p2b.model.TargteTenderRankModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 封包详情
 */
public class TargetInvestActivity extends BaseActivity {

	/**
	 * Row around the balance; a touch on it hides the soft keyboard through
	 * BlankAreaTouchListener.
	 */
	private LinearLayout balanceLayout;

	private String cachedValue = null;

	/**
	 * 收益率
	 */
	private String rate = null;

	/**
	 * 加息收益率
	 */
	private String rateAppend = null;

	/**
	 * 期限
	 */
	private String period = null;

	/**
	 * 期限单位
	 */
	private String periodUnit = null;

	/**
	 * 代金券金额
	 */
	private String vouchersAmount = "";

	/**
	 * Logged-in user read from shared preferences; null means not logged in. initData and the
	 * submit listener reassign it, and refreshCoupons and the amount watcher read its broker role.
	 */
	private UserModel user;

	/**
	 * 标识该页面的requestCode
	 */
	public static final int REQUEST_CODE = 10804;

	/**
	 * Project title and the amount still open for investment, both filled by showTenderInfo.
	 */
	private AutoFitTextView titleText, balanceAccountText;

	private TextView expectedIncomeText, maxInvestText, balanceAmountText,
			rewardText, activityText, setPasswordText, fullInvestText,
			balanceUnitText;

	/**
	 * Optional input areas; each is made visible only when the matching server flag is not "0" and
	 * is never hidden again.
	 */
	private LinearLayout brokerCodeArea, activityCodeArea, directionalArea,
			vouchersLayout,vouchersListLayout;

	private Button rechargeButton, submitButton, setPasswordButton;

	private ImageView calculatorButton, rewardIcon, activityIcon;

	private ImageButton backButton;
	

	private RelativeLayout setPasswordLayout;

	/**
	 * The amount entered in tenderAccountInput drives coupon usability, the expected income and
	 * whether submit is enabled.
	 */
	private EditText tenderAccountInput, brokerCodeInput, activityCodeInput,
			secondaryInput, directionalPwdInput;

	/**
	 * Shows the coupon state: a prompt to pick one, a notice that none can be used, or the chosen
	 * amount with its unit.
	 */
	private TextView vouchersAmountText;

	/**
	 * Read from the "borrowId" extra and sent with the tender-info request and the submitted form.
	 */
	private String borrowId;

	/**
	 * Built on each submit and kept as a field so BrokerCheckCallback can pass it on to
	 * PayPasswordActivity.
	 */
	TargetInvestForm investForm;

	/**
	 * 该对象存地是当前项目的信息
	 */
	private TargetTenderInfoModel tenderInfo;

	/**
	 * 传给代金券选择页面的代金券列表
	 */
	private List<CashCouponModel> availableCoupons;

	/**
	 * 本项目可使用代金券集合
	 */
	private CashCouponModel[] vouchersArray;

	/**
	 * 平台等级投资金额
	 */
	private TargteTenderRankModel[] tenderRankArray;

	/**
	 * 本次投资是否有可用的代金券
	 */
	private boolean hasUsableCoupon;

	/**
	 * 交易密码状态，"0"时无需设置密码，可以提交投资（项目信息返回前为 null）
	 */
	private String tenderCheck = null;

	private LinearLayout contentLayout;

	private ScrollView scrollView;

	/**
	 * 代金券ID
	 */
	private String vouchersId;
	
	/**
	 * Divider shown when at least one of the optional areas is visible.
	 */
	private View bottomLine;
	
	
	/**
	 * Dividers paired with the broker, activity and directional areas and shown together with
	 * them.
	 */
	private View brokerCodeLine,activityCodeLine,directionalLine;
	

	/**
	 * The order matters: views are bound before listeners use them, and before initData's response
	 * callback writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_invest);
		initViews();
		initListeners();
		initData();
	}

	/**
	 * Binds the widgets from activity_target_invest; every later method assumes these fields are
	 * set.
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_target_invest_btn_back);
		submitButton = (Button) findViewById(R.id.activity_target_invest_submit);
		titleText = (AutoFitTextView) findViewById(R.id.textview_activity_target_invest_title);
		balanceAccountText = (AutoFitTextView) findViewById(R.id.activity_target_invest_balance_account);
		balanceUnitText = (TextView) findViewById(R.id.activity_target_invest_balance_account_unit);
		brokerCodeLine = findViewById(R.id.target_invest_broker_code_line);
		brokerCodeArea = (LinearLayout) findViewById(R.id.target_invest_broker_code_area);
		activityCodeLine = findViewById(R.id.target_invest_activity_code_line);
		activityCodeArea = (LinearLayout) findViewById(R.id.target_invest_activity_code_area);
		directionalLine = findViewById(R.id.target_invest_is_directional_line);
		directionalArea = (LinearLayout) findViewById(R.id.target_invest_is_directional_area);
		vouchersLayout = (LinearLayout) findViewById(R.id.activity_target_invest_vouchers);
		tenderAccountInput = (EditText) findViewById(R.id.target_invest_tedner_account);
		brokerCodeInput = (EditText) findViewById(R.id.target_invest_broker_code);
		activityCodeInput = (EditText) findViewById(R.id.target_invest_activity_code);
		directionalPwdInput = (EditText) findViewById(R.id.target_invest_is_directional);
		vouchersListLayout = (LinearLayout) findViewById(R.id.activity_target_invest_vouchers_list);
		vouchersAmountText = (TextView) findViewById(R.id.activity_target_invest_vouchers_amount);
		calculatorButton = (ImageView) findViewById(R.id.activity_target_invest_calculator);
		// 充值
		rechargeButton = (Button) findViewById(R.id.activity_target_invest_recharge_btn);
		scrollView = (ScrollView) findViewById(R.id.activity_target_invest_scview);
		balanceLayout = (LinearLayout) findViewById(R.id.activity_target_invest_llyt_balance);
		rewardText = (TextView) findViewById(R.id.tv_reward);
		activityText = (TextView) findViewById(R.id.tv_activity);
		fullInvestText = (TextView) findViewById(R.id.tv_alluse);
		balanceAmountText = (TextView) findViewById(R.id.textview_target_invest_tedner_account);

		setPasswordButton = (Button) findViewById(R.id.btn_set);
		setPasswordText = (TextView) findViewById(R.id.tv_set);
		activityIcon = (ImageView) findViewById(R.id.iv_activity);
		rewardIcon = (ImageView) findViewById(R.id.iv_reward);
		maxInvestText = (TextView) findViewById(R.id.max_invest_amount);
		expectedIncomeText = (TextView) findViewById(R.id.tv_expect2);
		setPasswordLayout = (RelativeLayout) findViewById(R.id.lay_set);
		bottomLine = findViewById(R.id.bottom_line);
		
	}

	/**
	 * Attaches one listener object per control; the amount watcher fires on every text change,
	 * including changes made in code.
	 */
	private void initListeners() {
		setBackButton(backButton);
		// 提交
		submitButton.setOnClickListener(new SubmitClickListener());
		// 代金券
		vouchersListLayout.setOnClickListener(new VoucherClickListener());
		// 计算器
		calculatorButton.setOnClickListener(new CalculatorClickListener());
		// 充值
		rechargeButton.setOnClickListener(new RechargeClickListener());
		tenderAccountInput.addTextChangedListener(new AmountTextWatcher());
		balanceLayout.setOnTouchListener(new BlankAreaTouchListener());
		fullInvestText.setOnClickListener(new FullInvestClickListener());
		// 设置密码
		setPasswordButton.setOnClickListener(new SetPasswordClickListener());
	}

	/**
	 * Also called again from onActivityResult to reload the page. Without a saved user it starts
	 * login with request code 10300 and returns before reading any extras, so nothing is requested
	 * until the login result arrives.
	 */
	private void initData() {
		// 获取用户信息
		user = AgentSharedPreferences.getUserInfo(this);
		if (user == null) {
			// 未登录的状态下跳转至LoginActivity
			Intent loginIntent = new Intent();
			loginIntent.setClass(TargetInvestActivity.this, LoginActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(loginIntent, 10300);
			return;
		}
		// 获取borrowID
		borrowId = getIntent().getStringExtra("borrowId");
		// These intent values are only passed on to the calculator; the expected income on this
		// page uses the server's borrow_rate and borrow_days instead.
		rate = getIntent().getStringExtra("rate");//年化利率
		rateAppend = getIntent().getStringExtra("rate_append");//额外年化利率
		
		period = getIntent().getStringExtra("period");
		periodUnit = getIntent().getStringExtra("period_unit");
		// 第一步：先获取封包详情
		TargetInvestForm form = new TargetInvestForm();
		form.setBorrow_id(borrowId);
		form.setUser_id(user.getUser_id());
		// TenderInfoCallback handles the reply; true is passed as its showDialog argument.
		ApiRequests.postJson("https://app.example:9004/appServ/borrowtender/1.2.2/getTenderInfo",
				form, new TenderInfoCallback(this, true));

	}

	/**
	 * 针对出借人信息进行初始化操作
	 * 
	 * @param tenderInfoModel
	 */
	private void showTenderInfo(TargetTenderInfoModel tenderInfoModel) {
		// A null model leaves the screen untouched.
		if (tenderInfoModel != null) {
			// 项目名称
			titleText.setText(tenderInfoModel.getBorrow_title());
			// 活动与奖励信息
			showAwardInfo(tenderInfoModel);
			// 待投金额
			String borrowCount = tenderInfoModel.getBorrow_account_wait();
			// 待投额度默认不显示分
			balanceAccountText.setText(StringUtils
					.formateMoneyNo10K(borrowCount));
			// 账户资金
			balanceAmountText.setText(StringUtils.formateMoneyNo10K(tenderInfoModel.getBalance_account()));

			// 账户余额
			double balanceAccount = 0;
			// 最低投资额度
			double min = 0;
			// Both values are parsed in one try block, so a malformed balance keeps both at 0 and
			// disables full invest.
			try {
				balanceAccount = Double.valueOf(tenderInfoModel
						.getBalance_account());
				min = Double.valueOf(tenderInfoModel.getMin_tender_amount_value());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Full invest is enabled only when balance > 0 and balance >= minimum; for example, a
			// balance of 500 with a minimum of 1000 keeps it disabled.
			if (balanceAccount <= 0) {
				fullInvestText.setEnabled(false);
			} else {
				if (balanceAccount < min) {
					fullInvestText.setEnabled(false);
				} else {
					fullInvestText.setEnabled(true);
				}
			}

			balanceUnitText.setText(getResources().getString(
					R.string.common_money_unit));
			// Any flag value other than "0", including null, shows the area.
			if (!"0".equals(tenderInfoModel.getIs_broker())) {
				brokerCodeLine.setVisibility(View.VISIBLE);
				brokerCodeArea.setVisibility(View.VISIBLE);
			}
			if (!"0".equals(tenderInfoModel.getIs_activity())) {
				activityCodeLine.setVisibility(View.VISIBLE);
				activityCodeArea.setVisibility(View.VISIBLE);
			}
			if (!"0".equals(tenderInfoModel.getIs_directional())) {
				directionalLine.setVisibility(View.VISIBLE);
				directionalArea.setVisibility(View.VISIBLE);
			}
			if (!"0".equals(tenderInfoModel.getIs_vouchers())) {
				// 代金券列表
				vouchersListLayout.setVisibility(View.VISIBLE);
			}
			// The divider shows when any of the four areas above was made visible.
			if (!"0".equals(tenderInfoModel.getIs_broker())||!"0".equals(tenderInfoModel.getIs_activity())||
					!"0".equals(tenderInfoModel.getIs_directional())||!"0".equals(tenderInfoModel.getIs_vouchers())) {
				bottomLine.setVisibility(View.VISIBLE);
			}
			// Must run after the callback has stored the new coupon and rank arrays, so that
			// hasUsableCoupon reflects them before the label below is chosen.
			refreshCoupons();

			// 可用，而且普通投资者可用
			if (!"1".equals(user.getUser_broker_role()) && hasUsableCoupon) {
				vouchersAmountText.setText("请点击选择代金券");
				vouchersAmountText.setTextColor(Color.parseColor("#333333"));
			} else {

				vouchersAmountText.setText("无可使用的代金券");
				vouchersAmountText.setTextColor(Color.parseColor("#e1e1e1"));
			}
			// Stored for AmountTextWatcher, which enables submit only while this is "0".
			tenderCheck = tenderInfoModel.getIs_same_pwd();
			// Any value other than "0" means a trade password still has to be set, so the
			// set-password row is shown and submit is disabled.
			if (!"0".equals(tenderInfoModel.getIs_same_pwd())) {
				setPasswordLayout.setVisibility(View.VISIBLE);
				submitButton.setEnabled(false);
			} else {
				setPasswordLayout.setVisibility(View.INVISIBLE);
				// Submit is only turned on here when an amount is already typed; an empty field
				// leaves submit in whatever state it had.
				if (!"".equals(tenderAccountInput.getText().toString()))
					submitButton.setEnabled(true);
			}
		}

	}

	/**
	 * Unlike showTenderInfo, these checks need the flag to be exactly "1". They only ever show
	 * views and never hide an icon that an earlier load made visible.
	 */
	private void showAwardInfo(TargetTenderInfoModel tenderInfoModel) {
		if (tenderInfoModel != null) {
			if (!TextUtils.isEmpty(tenderInfoModel.getIs_activity())
					&& tenderInfoModel.getIs_activity().equals("1")) {
				activityIcon.setVisibility(View.VISIBLE);
				activityText.setVisibility(View.VISIBLE);
				activityText.setText("填活动码赠代金券");
			}
			if (!TextUtils.isEmpty(tenderInfoModel.getBorrow_award_flg())
					&& tenderInfoModel.getBorrow_award_flg().equals("1")) {
				rewardIcon.setVisibility(View.VISIBLE);
				rewardText.setVisibility(View.VISIBLE);
				if (!AgentUtils.isBlank(tenderInfoModel.getBorrow_award())
						&& !AgentUtils.isBlank(tenderInfoModel
								.getBorrow_award_unit())) {
					// The unit picks the wording: a unit containing 元 gives a fixed maximum
					// reward, while half-width or full-width % gives a share of the amount; for
					// example, award "2" with unit "%" reads 可获得投资额2%的奖励. Any other unit hides the
					// text.
					if (tenderInfoModel.getBorrow_award_unit().contains("元")) {
						String tempTitle = "投资最高可获得"
								+ tenderInfoModel.getBorrow_award()
								+ tenderInfoModel.getBorrow_award_unit()
								+ "奖励";
						rewardText.setText(tempTitle);
					} else if (tenderInfoModel.getBorrow_award_unit().equals(
							"%")
							|| tenderInfoModel.getBorrow_award_unit().equals(
									"％")) {
						String tempTitle = "可获得投资额"
								+ tenderInfoModel.getBorrow_award()
								+ tenderInfoModel.getBorrow_award_unit()
								+ "的奖励";
						rewardText.setText(tempTitle);
					} else {
						rewardText.setVisibility(View.GONE);
					}
				} else {
					rewardText.setVisibility(View.GONE);
				}
			}

			// The raw max_tender_amount text is shown when present; the limit check on submit uses
			// max_tender_amount_value instead.
			if (!TextUtils.isEmpty(tenderInfoModel.getMax_tender_amount())) {
				maxInvestText.setVisibility(View.VISIBLE);
				maxInvestText.setText(tenderInfoModel.getMax_tender_amount());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the calculator and any other unlisted request code fall through to default
		// and are ignored.
		switch (requestCode) {
		// The page reloads only when login reports "success". A cancelled login leaves the old
		// data in place, or closes the page when no user is left to invest with.
		case 10300: // 登录
			if (data != null
					&& "success".equals(data.getStringExtra("backValue"))) {
				// 第一步：先获取封包详情
				initData();
				break;
			}
			if (user == null) {
				finish();
			}
			break;
		// The selection page returns backValue, vouchers_amount and vouchers_id; a blank id means
		// the user chose no coupon.
		case CashCouponSelectActivity.REQUEST_CODE: // 代金券选择
			if (data != null) {
				String cashName = data.getStringExtra("backValue");
				vouchersAmount = data.getStringExtra("vouchers_amount");
				vouchersId = data.getStringExtra("vouchers_id");
				// A chosen coupon shows its formatted amount and adds it to the expected income.
				if (!AgentUtils.isBlank(vouchersId)) {
					String str_vouchers_amount = StringUtils
							.formateMoney(vouchersAmount);
					str_vouchers_amount += getResources().getString(
							R.string.list_item_cash_coupon_select_unit);
					vouchersAmountText.setText(str_vouchers_amount);
					vouchersAmountText.setTextColor(Color.parseColor("#11598f"));
					updateExpectedIncome(tenderInfo, vouchersAmount);
				} else {
					// Blank is stored as null here, whereas the amount watcher stores ""; both
					// count as no coupon for AgentUtils.isBlank and are sent as such on submit.
					vouchersId = null;
					refreshCoupons();
					// 可用，而且普通投资者可用
					if (!"1".equals(user.getUser_broker_role())
							&& hasUsableCoupon) {
						vouchersAmountText.setText("请点击选择代金券");
						vouchersAmountText
								.setTextColor(Color.parseColor("#333333"));
						updateExpectedIncome(tenderInfo, "");
					} else {

						vouchersAmountText.setText("无可使用的代金券");
						vouchersAmountText
								.setTextColor(Color.parseColor("#e1e1e1"));
						updateExpectedIncome(tenderInfo, "");
					}

				}
			}
			break;
		case ChangeDealPasswordActivity.REQUEST_CODE: // 设置交易密码
			// 刷新页面
			initData();
			break;
		// 充值
		case MoneyRechargeActivity.RECHARGE_REQUEST_CODE:
			// 刷新页面
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取设置密码验证码的回调
	 * 
	 */
	private class SetPasswordCaptchaCallback extends LoadingJsonResponseHandler {
		/**
		 * showDialog is passed on to LoadingJsonResponseHandler unchanged.
		 */
		public SetPasswordCaptchaCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		/**
		 * Proceeds only when the result code is "200" and result is "1"; the reply carries code_id
		 * and the phone number, which are handed to ChangeDealPasswordActivity.
		 */
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// 跳转到验证码页面
					Intent intent = new Intent();
					intent.setClass(TargetInvestActivity.this, ChangeDealPasswordActivity.class);
					String codeId = ApiRequests.getStringField(response,
							"code_id");
					intent.putExtra("code_id", codeId);
					String mobile = ApiRequests.getStringField(response,
							"phone_number");
					// The stored user is read again and its phone number replaced with the one
					// from the reply, so later screens that read shared preferences see it.
					UserModel user = AgentSharedPreferences
							.getUserInfo(TargetInvestActivity.this);
					user.setPhone_number(mobile);
					AgentSharedPreferences.saveUserInfo(
							TargetInvestActivity.this, user);
					intent.putExtra("phone_number", mobile);
					// This request code makes onActivityResult reload the page once the
					// password has been set.
					startActivityForResult(intent, ChangeDealPasswordActivity.REQUEST_CODE);
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 全投按钮监听
	 * 
	 */
	private class FullInvestClickListener implements View.OnClickListener {
		/**
		 * Fills the amount with the largest allowed value: the smaller of balance and remaining
		 * amount, capped by the maximum per-tender amount when that maximum is non-zero. For
		 * example, balance 5000, max 2000 and remaining 10000 give 2000, while a max of 0 with
		 * remaining 3000 gives 3000.
		 */
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#全投");
			double maxInvest = StringUtils.moneyToFloat(tenderInfo
					.getMax_tender_amount_value());
			double accountCount = StringUtils.moneyToFloat(tenderInfo.getBalance_account());
			double borrowCount = StringUtils.moneyToFloat(tenderInfo
					.getBorrow_account_wait());
			double count = 0.0f;
			if (accountCount < maxInvest) {
				if (accountCount < borrowCount)
					count = accountCount;
				else
					count = borrowCount;
			} else {
				if (maxInvest < borrowCount) {
					if(maxInvest==0.0f){
						if (accountCount < borrowCount)
							count = accountCount;
						else
							count = borrowCount;
					}else{
						count = maxInvest;
					}
				} else {
					count = borrowCount;
				}
			}
			// Keeps only the digits before the decimal point, so 1234.56 becomes 1234. Setting the
			// text fires AmountTextWatcher, which resets the coupon and recomputes the income.
			String[] spString=String.valueOf(count).split("\\.");
			tenderAccountInput.setText(spString[0]);
		}
	}

	/**
	 * 输入框外触摸事件
	 * 
	 */
	private class BlankAreaTouchListener implements View.OnTouchListener {

		/**
		 * Returning false leaves the touch unconsumed, so the layout and its children still
		 * receive it.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 隐藏软键盘
			hideKeyboard();
			return false;
		}
	}

	/**
	 * Handles the tender-info reply. On success it stores the project model and both coupon arrays
	 * before drawing, because showTenderInfo calls refreshCoupons, which reads those arrays.
	 */
	private class TenderInfoCallback extends LoadingJsonResponseHandler {

		public TenderInfoCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		/**
		 * The result code "401" sends the user to login with request code 10300, whose success
		 * result reruns initData; other failures only show the message.
		 */
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// 当前项目的信息
					tenderInfo = ApiRequests
							.parseStringFields(response,
									TargetTenderInfoModel.class);
					vouchersArray = ApiRequests
							.parseDataField(response, CashCouponModel[].class,
									"vouchersList");
					tenderRankArray = ApiRequests
							.parseDataField(response,
									TargteTenderRankModel[].class,
									"vouchersRankList");
					//最小投资额度
					String minTenderAmount = ApiRequests.getStringField(response, "min_tender_amount");
					// The minimum amount is shown as the input hint, taken from min_tender_amount,
					// which differs from the min_tender_amount_value field used in validation.
					tenderAccountInput.setHint(minTenderAmount);
					showTenderInfo(tenderInfo);
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else if ("401".equals(ApiRequests.getResultCode(response))) {
				showShortToast(ApiRequests.getStringField(response,
						"result_message"));
				// 重新定向到登录
				Intent intent = new Intent();
				intent.setClass(TargetInvestActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject response) {
			super.onJsonFailure(error, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * Recomputes coupons, submit state and expected income on every change of the amount field.
	 */
	private class AmountTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Do nothing.
		}

		/**
		 * Any edit discards a chosen coupon by setting its id and amount to "". Submit is enabled
		 * only when the parsed amount is above 0 and tenderCheck is "0"; tenderCheck is null until
		 * the project info arrives, which keeps submit disabled.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// 只要用户改变掉了输入框的金额，代金券自动替换为不使用状态
			refreshCoupons();
			vouchersId = "";
			vouchersAmount = "";
			// 可用，而且普通投资者可用
			if (!"1".equals(user.getUser_broker_role()) && hasUsableCoupon) {
				vouchersAmountText.setText("请点击选择代金券");
				vouchersAmountText.setTextColor(Color.parseColor("#333333"));
			} else {

				vouchersAmountText.setText("无可使用的代金券");
				vouchersAmountText.setTextColor(Color.parseColor("#e1e1e1"));
			}
			if (!"".equals(tenderAccountInput.getText().toString())) {
				// 设置了密码
				if (StringUtils.moneyToFloat(tenderAccountInput.getText()
						.toString()) > 0
						&& "0".equals(tenderCheck))
					submitButton.setEnabled(true);
				else
					submitButton.setEnabled(false);
			} else {
				submitButton.setEnabled(false);
			}
			// 修改的时候，这个时候预计收益的数据金额也应该修改。
			updateExpectedIncome(tenderInfo, "0");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Do nothing
		}
	}

	/**
	 * 计算器
	 * 
	 */
	private class CalculatorClickListener implements View.OnClickListener {
		/**
		 * Passes the rate, period and project id extras; the result code is not handled in
		 * onActivityResult.
		 */
		@Override
		public void onClick(View v) {

			com.umeng.a.g.b(self, self.getClass().getName() + "#计算器");
			Intent intent = new Intent();
			// 年化利率
			intent.putExtra("rate", rate);
			// 加息年化利率
			intent.putExtra("rate_append", rateAppend);
			// 理财期限
			intent.putExtra("period", period);
			intent.putExtra("period_unit", periodUnit);
			// borrowID
			intent.putExtra("borrow_id", borrowId);
			// 去计算器的页面
			intent.setClass(v.getContext(), CalculatorActivity.class);

			startActivityForResult(intent, CalculatorActivity.REQUEST_CODE);
		}
	}

	/**
	 * Refreshes coupon usability first, so the isused flags sent to the selection page match the
	 * amount currently typed.
	 */
	private class VoucherClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#代金券");
			// 获取代金券集合
			refreshCoupons();

			Intent intent = new Intent(TargetInvestActivity.this,
					CashCouponSelectActivity.class);
			// The list is always an ArrayList built in refreshCoupons, which is Serializable, so
			// the cast holds.
			intent.putExtra("resultList", (Serializable) availableCoupons);
			intent.putExtra("tender_vouchers_account", vouchersAmount);
			intent.putExtra("vouchers_id",
					AgentUtils.isBlank(vouchersId) ? "" : vouchersId);
			startActivityForResult(intent, CashCouponSelectActivity.REQUEST_CODE);
		}
	}

	/**
	 * 提交按钮事件，同时有投资校验的功能
	 * 
	 */
	private class SubmitClickListener implements View.OnClickListener {
		/**
		 * Reads the user again so a logout since the page loaded sends the user to login instead
		 * of submitting.
		 */
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#提交");
			// 判断是否已经登陆
			user = AgentSharedPreferences.getUserInfo(TargetInvestActivity.this);
			if (user == null) {
				// 未登录的状态下跳转至LoginActivity
				Intent loginIntent = new Intent();
				loginIntent.setClass(TargetInvestActivity.this, LoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(loginIntent, 10300);
			} else {
				// 获取输入投资的信息
				investForm = new TargetInvestForm();
				//经纪人和普通投资者
				if (!"1".equals(tenderInfo.getUser_broker_role())&&"".equals(tenderAccountInput.getText().toString())) {
					// 请输入投资金额
					showShortToast("请输入投资金额");
					return;
				} else {
					// 最大投资金额
					double maxCount;
					// 最小投资金额
					double minCount;
					// 待投金额
					double borrowCount;
					// A parse failure in any limit ends the submit with no message.
					try {
						maxCount = StringUtils.moneyToFloat(tenderInfo
								.getMax_tender_amount_value());
						minCount = StringUtils.moneyToFloat(tenderInfo
								.getMin_tender_amount_value());
						borrowCount = StringUtils
								.moneyToFloat(tenderInfo
										.getBorrow_account_wait());
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					double tenderAmount = StringUtils
							.moneyToFloat(tenderAccountInput.getText()
									.toString());
					// The minimum check is skipped when the project gives no minimum; for example,
					// a minimum of "100" with an amount of 50 stops with a toast.
					if (!AgentUtils.isBlank(tenderInfo
							.getMin_tender_amount_value())
							&& tenderAmount < minCount) {
						showShortToast("最小投资额不能低于"
								+ tenderInfo
										.getMin_tender_amount_value() + "元");
						return;
					}

					// A maximum of 0 or a blank one means no upper limit is enforced.
					if (!AgentUtils.isBlank(tenderInfo
							.getMax_tender_amount_value()) && maxCount != 0) {
						if (tenderAmount > maxCount) {
							showShortToast("最大投资额不能高于"
									+ tenderInfo
											.getMax_tender_amount_value()
									+ "元");
							return;
						}
					}
					// The raw field text is sent, not the parsed number; the coupon id may be null
					// or "" when no coupon is chosen.
					investForm.setTender_account(tenderAccountInput
							.getText().toString());
					investForm.setBorrow_id(borrowId);
					investForm.setUser_id(user.getUser_id());
					investForm.setVouchers_no(vouchersId);
					investForm.setTender_vouchers_account(vouchersAmount);
					investForm.setBroker_code(brokerCodeInput.getText()
							.toString());
					// Each code is cleared when its project flag is "0", so text typed into a
					// hidden area is not sent.
					investForm.setIs_broker(tenderInfo.getIs_broker());
					if ("0".equals(tenderInfo.getIs_broker())) {
						investForm.setBroker_code("");
					}
					investForm.setActivity_code(activityCodeInput.getText()
							.toString());
					investForm.setIs_activity(tenderInfo.getIs_activity());
					if ("0".equals(tenderInfo.getIs_activity())) {
						investForm.setActivity_code("");
					}
					investForm.setDirectional_pwd(directionalPwdInput
							.getText().toString());
					investForm.setIs_directional(tenderInfo.getIs_directional());
					if ("0".equals(tenderInfo.getIs_directional())) {
						investForm.setDirectional_pwd("");
					}
					// The broker role and the check flag are always sent as "0".
					investForm.setUser_broker_role("0");
					investForm.setTender_check_flg("0");
					// BrokerCheckCallback decides whether to confirm with the user or go to
					// payment.
					ApiRequests.postJson("https://app.example:9004/appServ/borrowtender/1.2.2/checkBrokerAndActiveCode",
							investForm, new BrokerCheckCallback(v.getContext(), true));
				}
			}
		}
	}

	/**
	 * Handles the broker and activity code check: check_result "0" asks the user to confirm
	 * check_message, "1" opens PayPasswordActivity with investForm, and any other value shows the
	 * message.
	 */
	class BrokerCheckCallback extends LoadingJsonResponseHandler {
		final TargetInvestActivity activity = TargetInvestActivity.this;

		public BrokerCheckCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					if ("0".equals(ApiRequests.getStringField(response,
							"check_result"))) {
						// 提示校验信息，由用户确认
						showConfirmDialog(
								ApiRequests.getStringField(response,
										"check_message"),
								new TargetInvestPayClickListener(this));
					} else if ("1".equals(ApiRequests.getStringField(response,
							"check_result"))) {
						// 第三步，提交投资信息
						TargetDetailModel targetDetail = ApiRequests
								.parseDataInfo(response, TargetDetailModel.class);
						// 跳转到支付密码验证页面
						Intent intent = new Intent(TargetInvestActivity.this,
								PayPasswordActivity.class);
						Bundle bundle = new Bundle();
						// The form travels under the key "targetInvestForm"; PayPasswordActivity
						// is started without a request code, so no result comes back here.
						bundle.putSerializable("targetInvestForm", investForm);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						showShortToast(ApiRequests.getMessage(response));
					}
				} else {
					// 弹出错误信息
					showShortToast(ApiRequests.getMessage(response));
				}
			} else if ("401".equals(ApiRequests.getResultCode(response))) {
				// As in TenderInfoCallback, a "401" result sends the user to login, whose success
				// reloads the page.
				showShortToast(ApiRequests.getStringField(response,
						"result_message"));
				// 重新定向到登录
				Intent intent = new Intent();
				intent.setClass(TargetInvestActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject response) {
			super.onJsonFailure(error, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through a button. The same listener is
	 * attached to both buttons, so it gets BUTTON_POSITIVE or BUTTON_NEGATIVE as its which
	 * argument to tell them apart.
	 */
	public void showConfirmDialog(String message,
			DialogInterface.OnClickListener positiveListener) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.common_label_shi), positiveListener);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.common_label_fou), positiveListener);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 提交，返回，提示信息，关闭等等操作都需要执行刷新有效代金券的话
	 * 
	 */
	public void refreshCoupons() {
		// 当用户想要提交投资的时候，先刷新代金券，看下是否可以用
		hasUsableCoupon = false;
		// Rebuilt on every call, so callers always get a fresh list and flag; with no coupons the
		// method returns here with an empty list and hasUsableCoupon false.
		availableCoupons = new ArrayList<CashCouponModel>();
		double investCount = parseAmount(tenderAccountInput.getText()
				.toString());
		if (vouchersArray == null || vouchersArray.length == 0) {
			return;
		}

		// 普通用户角色判断代金券的可用性
		if (!"1".equals(user.getUser_broker_role())) {
			// Normal users: coupons with source flag "3" are usable at any amount, and the rest
			// must match an amount band.
			for (int i = 0; i < vouchersArray.length; i++) {
				CashCouponModel coupon = vouchersArray[i];
				if ("3".equals(coupon.getVouchers_source_flg())) {
					availableCoupons.add(coupon);
					coupon.setIsused(true);
					hasUsableCoupon = true;
					continue;
				}
				// An empty, zero or unparsable amount skips the band test and leaves the coupon's
				// flag unchanged, but the coupon is still listed.
				if (investCount > 0) {
					for (int j = 0; tenderRankArray != null && j < tenderRankArray.length; j++) {
						TargteTenderRankModel rank = tenderRankArray[j];
						// A band matches when the amount is strictly above its start and at most
						// its end, and the coupon is worth no more than the band's
						// used_max_amount. For example, with a band of 1000 to 5000 and a max of
						// 50, a 30 coupon is usable at 3000 but not at exactly 1000.
						if (investCount > parseAmount(rank.getAmount_start())
								&& investCount <= parseAmount(rank
										.getAmount_end())
								&& parseAmount(coupon.getVouchers_amount()) <= parseAmount(rank
										.getUsed_max_amount())) {
							coupon.setIsused(true);
							hasUsableCoupon = true;
							break;
						}
						// The flag is cleared after each band that fails, so a coupon ends false
						// unless some band matches and the loop breaks. If the rank array is
						// empty or missing, the flag is left as it was set by an earlier refresh.
						coupon.setIsused(false);
					}
				}
				// Every coupon is listed whether usable or not; the isused flag tells the
				// selection page which ones can be picked.
				availableCoupons.add(coupon);
			}
		}// 经纪人角色判断代金券的可用性
		else {
			// The broker branch runs the same band test for every coupon, with no source-flag
			// shortcut and no zero-amount skip. A coupon is usable only when a band matches.
			for (int i = 0; i < vouchersArray.length; i++) {
				CashCouponModel coupon = vouchersArray[i];
				// Cleared first, so a broker's coupon is usable only when a band matches during
				// this call.
				coupon.setIsused(false);
				for (int j = 0; tenderRankArray != null && j < tenderRankArray.length; j++) {
					TargteTenderRankModel rank = tenderRankArray[j];
					if (investCount > parseAmount(rank.getAmount_start())
							&& investCount <= parseAmount(rank.getAmount_end())
							&& parseAmount(coupon.getVouchers_amount()) <= parseAmount(rank
									.getUsed_max_amount())) {
						coupon.setIsused(true);
						hasUsableCoupon = true;
						break;
					}
				}
				availableCoupons.add(coupon);
			}
		}
	}

	/**
	 * Returns 0 for null, empty or malformed text, since Double.valueOf throws in each of these
	 * cases and the catch swallows it.
	 */
	private Double parseAmount(String str) {
		double result;
		try {
			result = Double.valueOf(str);
		} catch (Exception e) {
			return 0D;
		}
		return result;
	}

	/**
	 * 设置密码
	 */
	private class SetPasswordClickListener implements View.OnClickListener {

		/**
		 * Requires a bound phone number. The captcha request goes to SetPasswordCaptchaCallback,
		 * which opens ChangeDealPasswordActivity on success.
		 */
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#设置密码");

			Intent intent = new Intent();
			if (user == null) {
				// 重新定向到登录
				intent.setClass(TargetInvestActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
				return;
			}
			String mobile = user.getPhone_number();
			if (AgentUtils.isBlank(mobile)) {
				// 未绑定手机号
				showShortToast(R.string.change_deal_password_notset_mobile);
				return;
			}
			RegCaptchaForm regCaptchaForm = new RegCaptchaForm();
			regCaptchaForm.setPhone_number(mobile);
			// 短信类型
			regCaptchaForm.setSms_type("3");
			regCaptchaForm.setUser_id(user.getUser_id());
			ApiRequests.postJson("https://app.example:9004/appServ/verifycode/1.0/getVerifyCode", regCaptchaForm,
					new SetPasswordCaptchaCallback(self, true));
		}
	}

	/**
	 * 充值点击实践操作
	 * 
	 */
	private class RechargeClickListener implements android.view.View.OnClickListener {
		/**
		 * A logged-out user is sent to login; otherwise the recharge setup info is requested first
		 * and handled by RechargeInitCallback.
		 */
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#充值");
			if (user == null) {
				Intent loginIntent = new Intent();
				loginIntent.setClass(TargetInvestActivity.this, LoginActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(loginIntent, 10300);
			} else {
				RealnameBindForm form = new RealnameBindForm();
				form.setUser_id(user.getUser_id());
				ApiRequests
						.postJson("https://app.example:9004/appServ/recharge/1.2.2/getRechargeInitInfo",
								form,
								new RechargeInitCallback(self, true));
			}

		}

	}

	/**
	 * 充值页面，首先判断用户的开户信息状态，如果以已经开户成功，则直接执行充值流程，否则先完成开户。
	 * 
	 */
	private class RechargeInitCallback extends LoadingJsonResponseHandler {
		public RechargeInitCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		/**
		 * real_status "1" opens MoneyRechargeActivity with the parsed setup info under "packages".
		 * Any other status shows the message and opens RealnameIdentificationActivity without a
		 * request code, so returning from it does not reload this page.
		 */
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if (TextUtils.equals("200", ApiRequests.getResultCode(response))) {
				if (TextUtils.equals("1",
						ApiRequests.getStringField(response, "real_status"))) {

					RechargeInitInfoModel packages = ApiRequests
							.parseStringFields(response,
									RechargeInitInfoModel.class);
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putSerializable("packages", packages);
					intent.putExtras(b);
					intent.setClass(TargetInvestActivity.this, MoneyRechargeActivity.class);
					// This request code triggers a reload on return, so the new balance is shown.
					startActivityForResult(intent, MoneyRechargeActivity.RECHARGE_REQUEST_CODE);
				} else {
					// 用户并没有开户成功，提示用户需要开户，跳转到开户页面。
					String message = ApiRequests.getStringField(response,
							"message");
					showShortToast(message);
					startActivity(new Intent(TargetInvestActivity.this,
							RealnameIdentificationActivity.class));
				}

			} else if ("401".equals(ApiRequests.getResultCode(response))) {
				// Unlike the other callbacks, a "401" result here only shows the message and does
				// not redirect to login.
				showShortToast(ApiRequests.getStringField(response,
						"result_message"));
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 投资结果回调
	 */
	class TenderResultCallback extends LoadingJsonResponseHandler {
		final TargetInvestActivity activity = TargetInvestActivity.this;

		public TenderResultCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		/**
		 * Success needs result and check_result both "1"; it shows the message, then posts
		 * TargetInvestHomeRunnable.
		 */
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))
						&& "1".equals(ApiRequests.getStringField(response,
								"check_result"))) {
					TargetDetailModel targetDetail = ApiRequests
							.parseDataInfo(response, TargetDetailModel.class);
					showShortToast(ApiRequests.getMessage(response));
					// The new Handler uses the current thread's looper and runs the runnable 800
					// ms after the toast is shown.
					new Handler().postDelayed(new TargetInvestHomeRunnable(
							this), 800);
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else if ("401".equals(ApiRequests.getResultCode(response))) {
				showShortToast(ApiRequests.getStringField(response,
						"result_message"));
				// 重新定向到登录
				Intent intent = new Intent();
				intent.setClass(TargetInvestActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject response) {
			super.onJsonFailure(error, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * Callers pass "" or "0" to leave the coupon out of the income and its amount to include it; a
	 * null model does nothing.
	 */
	public void updateExpectedIncome(TargetTenderInfoModel tenderInfoModel,
			String vouchersAmount) {
		if (tenderInfoModel != null) {
			double vouchersCount = StringUtils.moneyToFloat(vouchersAmount);
			// 投资金额
			double investCount = StringUtils.moneyToFloat(tenderAccountInput
					.getText().toString());
			// 收益率
			double borrowRate= Double.valueOf(tenderInfoModel.getBorrow_rate());

			// 借款期限
			double days = Double.valueOf(tenderInfoModel.getBorrow_days());

			// 奖励比例
			double rewardRate = parseAmount(tenderInfoModel
					.getBorrow_award_scale());
			// 预计收益 =（金额*收益率）/100/365*借款期限+(奖励比例*（代金券+投资金额）)
			double rewardCount = 0d;
			// Example: an amount of 10000 plus a 50 coupon at rate 8 for 90 days gives 8 × 10050 /
			// 100 / 365 × 90 ≈ 198.25.
			double expectedIncome = borrowRate * (investCount + vouchersCount) / 100
					/ 365 * days;

			if (!TextUtils.isEmpty(tenderInfoModel.getBorrow_award_flg())
					&& tenderInfoModel.getBorrow_award_flg().equals("1")) {
				// The award scale is used as a plain multiplier, not divided by 100; a scale of
				// 0.01 on 10050 adds 100.5, giving about 298.75 in the example above.
				rewardCount = rewardRate * (vouchersCount + investCount);
				expectedIncome += rewardCount;

			}
			// The raw double text is formatted by StringUtils.formateMoneyNo10K before display.
			String value=String.valueOf(expectedIncome);
			expectedIncomeText.setText(StringUtils
					.formateMoneyNo10K(value));
		}
	}
}
