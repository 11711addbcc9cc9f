/*
 * Shows one loan, identified by the borrow_id extra. It posts the id and the current user id,
 * which is empty when no user is stored, to the detail endpoint. The string fields and the
 * tenderList array are parsed into a TargetDetailModel, then the views are filled and a countdown
 * to borrow_end_date starts. The Timer runs TargetDetailTimerTask every second from the day, hour,
 * minute and second fields; it is cancelled before a new one starts and in onDestroy. details
 * stays null until a load succeeds, and both click listeners depend on it. A successful login
 * started from the invest button reloads the details.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.form.TargetDetailForm;
import com.alvazo.p2b.model.TargetDetailModel;
import com.alvazo.p2b.model.TargetTenderListModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.StringUtils;
import com.alvazo.p2b.views.gesture.PeiCharView;
import com.umeng.a.g;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 标的详情
 * 参数 borrow_id
 */
public class TargetDetailActivity extends BaseSecurityActivity {

	private ImageButton backButton;
	private TextView titleView;
	private ImageView activityIcon;			// 活
	private ImageView rewardIcon;			// 奖
	private TextView loanNoView;			// 借款编号
	private TextView rateView;				// 年化利率
	private TextView borrowSymbolView;		// +
	private TextView activityRateView;		// 加息利率
	private TextView activityRateSignView;	// %
	private PeiCharView pieChart;			// 进度
	private LinearLayout timerArea;			// 剩余时间
	/**
	 * These views, like the countdown fields and timer below, are not private, so other classes of
	 * this package can reach them.
	 */
	TextView dayView, hourView, minuteView, secondView;
	private TextView allMoneyView;			// 项目总额
	private TextView peopleNumView;			// 投资人数
	private TextView periodView, periodTypeView;	// 期限
	private TextView limitAmountView;		// 起投/限投金额
	private TextView repaymentModeView;		// 还款方式
	private LinearLayout financingDetailsLayout;	// 产品信息
	private LinearLayout investmentRecordLayout;	// 投资记录
	private Button investButton;

	// 倒计时
	int days, hours, minutes, seconds;
	/**
	 * Null while no countdown runs; startCountDown keeps at most one Timer at a time.
	 */
	Timer timer;

	private String borrowId;
	/**
	 * Null until a load succeeds with result "1"; each later load replaces it.
	 */
	private TargetDetailModel details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_detail);

		bindViews();
		setListeners();
		// A missing extra leaves borrowId null, and that null is still sent in the form.
		borrowId = getIntent().getStringExtra("borrow_id");
		loadDetails();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_target_detail_btn_back);
		titleView = (TextView) findViewById(R.id.target_detail_title);
		activityIcon = (ImageView) findViewById(R.id.target_detail_activity);
		rewardIcon = (ImageView) findViewById(R.id.target_detail_reward);
		loanNoView = (TextView) findViewById(R.id.target_detail_loan_no);
		rateView = (TextView) findViewById(R.id.target_detail_interest_rate);
		borrowSymbolView = (TextView) findViewById(R.id.target_detail_borrow_symbol);
		activityRateView = (TextView) findViewById(R.id.target_detail_borrow_activity_rate);
		activityRateSignView = (TextView) findViewById(R.id.target_detail_borrow_activity_rate_sign);
		pieChart = (PeiCharView) findViewById(R.id.activity_detail_page_pie_char);
		timerArea = (LinearLayout) findViewById(R.id.activity_target_detail_timer_area);
		dayView = (TextView) findViewById(R.id.target_detail_time_day);
		hourView = (TextView) findViewById(R.id.target_detail_time_hour);
		minuteView = (TextView) findViewById(R.id.target_detail_time_minute);
		secondView = (TextView) findViewById(R.id.target_detail_time_seconds);
		allMoneyView = (TextView) findViewById(R.id.target_detail_all_money);
		peopleNumView = (TextView) findViewById(R.id.targte_detail_people_num);
		periodView = (TextView) findViewById(R.id.targte_detail_borrow_period);
		periodTypeView = (TextView) findViewById(R.id.targte_detail_period_type);
		limitAmountView = (TextView) findViewById(R.id.target_detail_limit_amount);
		repaymentModeView = (TextView) findViewById(R.id.target_detail_repayment_mode);
		financingDetailsLayout = (LinearLayout) findViewById(R.id.target_detail_financing_details);
		investmentRecordLayout = (LinearLayout) findViewById(R.id.target_detail_investment_record);
		investButton = (Button) findViewById(R.id.target_detail_Investment_detail);
	}

	private void setListeners() {
		setBackButton(backButton);
		financingDetailsLayout.setOnClickListener(new DetailClickListener());
		investmentRecordLayout.setOnClickListener(new DetailClickListener());
		investButton.setOnClickListener(new InvestClickListener());
	}

	/**
	 * 加载标的详情
	 */
	private void loadDetails() {
		UserModel user = AgentSharedPreferences.getUserInfo(this);
		TargetDetailForm form = new TargetDetailForm();
		form.setBorrow_id(borrowId);
		// With no stored user an empty user id is sent, so the details also load for a signed-out
		// visitor.
		form.setUser_id(user == null ? "" : user.getUser_id());
		ApiRequests.postJson("https://app.lending.example:9004/appServ/borrowinfo/1.2.2/getBorrowInfo",
				form, new TargetDetailHandler(self, true));
	}

	private class TargetDetailHandler extends LoadingJsonResponseHandler {

		public TargetDetailHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			// Code 200 with a result other than "1", or any code other than 200 and 401, shows the
			// message field. Code 401 shows result_message instead.
			if ("200".equals(ApiRequests.getResultCode(json))) {
				if ("1".equals(ApiRequests.getStringField(json, "result"))) {
					details = ApiRequests.parseStringFields(json, TargetDetailModel.class);
					// The tender list is parsed on its own from the "tenderList" field and
					// attached to the model built from the string fields.
					details.setTenderList(ApiRequests.parseDataField(json,
							TargetTenderListModel[].class, "tenderList"));
					showDetails();
				} else {
					showShortToast(ApiRequests.getMessage(json));
				}
			} else if ("401".equals(ApiRequests.getResultCode(json))) {
				showShortToast(ApiRequests.getStringField(json, "result_message"));
			} else {
				showShortToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {
			super.onJsonFailure(e, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 显示标的详情
	 */
	private void showDetails() {
		titleView.setText(details.getBorrow_title());
		// Each icon shows only for the flag value "1"; any other value, including null, hides it.
		activityIcon.setVisibility("1".equals(details.getIs_activity_code()) ? View.VISIBLE : View.GONE);
		rewardIcon.setVisibility("1".equals(details.getBorrow_award_flg()) ? View.VISIBLE : View.GONE);
		loanNoView.setText(details.getContract_borrow_id());

		rateView.setText(details.getBorrow_base_rate());
		// 加息利率为空或0时不显示
		String activityRate = details.getBorrow_activity_rate();
		// The "+ rate %" group is hidden for null, "" or "0". A value such as "0.0" is still
		// shown.
		if (activityRate != null && !"".equals(activityRate) && !"0".equals(activityRate)) {
			activityRateView.setText(activityRate);
			borrowSymbolView.setVisibility(View.VISIBLE);
			activityRateView.setVisibility(View.VISIBLE);
			activityRateSignView.setVisibility(View.VISIBLE);
		} else {
			borrowSymbolView.setVisibility(View.GONE);
			activityRateView.setVisibility(View.GONE);
			activityRateSignView.setVisibility(View.GONE);
		}

		// 投资进度
		String borrowScale = details.getBorrow_scale();
		if (borrowScale == null || "".equals(borrowScale)) {
			// A missing or empty progress is drawn as 0.
			borrowScale = "0";
		}
		// The status stays 1 when borrow_status is missing or not an integer, because the parse
		// exception is caught and only printed.
		int status = 1;
		try {
			status = Integer.valueOf(details.getBorrow_status());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 18 is scaled by screen density, for example 18 × 2.0 = 36 pixels on a density-2 screen.
		float textSize = 18 * getResources().getDisplayMetrics().density;
		pieChart.init(Integer.valueOf(StringUtils.cutDot(borrowScale)), textSize, 4, status);
		pieChart.invalidate();

		allMoneyView.setText(StringUtils.formateMoneyNo10K(details.getBorrow_account()));
		peopleNumView.setText(details.getTender_cnt());
		periodView.setText(details.getBorrow_period());
		periodTypeView.setText(details.getPeriod_type());
		// Shows the minimum and maximum tender amounts joined by " - ".
		limitAmountView.setText(StringUtils.formateMoneyNo10K(details.getTender_account_min()) + " - "
				+ StringUtils.formateMoneyNo10K(details.getTender_account_max()));
		repaymentModeView.setText(details.getBorrow_style_value());

		// Every successful load restarts the countdown from the newly returned end date.
		startCountDown(details.getBorrow_end_date());
	}

	/**
	 * 剩余时间倒计时（截止 borrow_end_date，格式 yyyy-MM-dd HH:mm:ss）
	 */
	private void startCountDown(String endDate) {
		// Cancelling the previous Timer first keeps a reload from running two countdowns at once.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// A missing end date, or one not in the pattern, leaves remain at 0, so the timer area is
		// hidden.
		long remain = 0;
		try {
			Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endDate);
			// The millisecond difference is integer-divided into whole seconds; an end date
			// already past gives zero or less.
			remain = (end.getTime() - System.currentTimeMillis()) / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (remain <= 0) {
			timerArea.setVisibility(View.GONE);
			return;
		}
		// The seconds are split into units. For example, remain 93784 gives 1 day (86400), 2 hours
		// (7384 / 3600), 3 minutes (184 / 60) and 4 seconds.
		days = (int) (remain / 86400);
		hours = (int) (remain % 86400 / 3600);
		minutes = (int) (remain % 3600 / 60);
		seconds = (int) (remain % 60);
		// The hour, minute and second views are made visible again each time a countdown starts.
		hourView.setVisibility(View.VISIBLE);
		minuteView.setVisibility(View.VISIBLE);
		secondView.setVisibility(View.VISIBLE);
		timerArea.setVisibility(View.VISIBLE);
		timer = new Timer();
		// The first tick runs at once (delay 0), then every 1000 ms on the Timer's own background
		// thread.
		timer.schedule(new TargetDetailTimerTask(this), 0, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10300: // 登录
			// Only a successful login reloads, now with the stored user's id in the form.
			if (data != null && "success".equals(data.getStringExtra("backValue"))) {
				loadDetails();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer so its task no longer runs once the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 产品信息 / 投资记录
	 */
	private class DetailClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Taps before the details arrive do nothing.
			if (details == null) {
				return;
			}
			Intent intent = new Intent();
			// The tapped view's id picks the tab to open: financing details opens item "0", and
			// any other view, the investment record, opens "1".
			if (v.getId() == R.id.target_detail_financing_details) {
				g.b(self, self.getClass().getName() + "#产品信息");
				intent.putExtra("selectItem", "0");
			} else {
				g.b(self, self.getClass().getName() + "#投资记录");
				intent.putExtra("selectItem", "1");
			}
			intent.putExtra("borrow_risk_control", details.getBorrow_risk_control());
			intent.putExtra("borrow_repay_security", details.getBorrow_repay_security());
			intent.putExtra("borrow_assets", details.getBorrow_assets());
			intent.putExtra("borrow_remark", details.getBorrow_remark());
			// The array is copied into an ArrayList for the intent extra, and a null tender list
			// is sent as an empty list.
			ArrayList<TargetTenderListModel> tenders = new ArrayList<TargetTenderListModel>();
			if (details.getTenderList() != null) {
				tenders.addAll(Arrays.asList(details.getTenderList()));
			}
			intent.putExtra("tenderList", tenders);
			intent.setClass(TargetDetailActivity.this, FinancingDetailsAndInvestmentRecordActivity.class);
			startActivityForResult(intent, FinancingDetailsAndInvestmentRecordActivity.REQUEST_CODE);
		}
	}

	/**
	 * 立即投资
	 */
	private class InvestClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#投资");
			Intent intent = new Intent();
			// With no stored user, login opens with CLEAR_TOP and SINGLE_TOP under request 10300,
			// whose success reloads the details here.
			if (AgentSharedPreferences.getUserInfo(TargetDetailActivity.this) == null) {
				intent.setClass(TargetDetailActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else if (details != null) {
				// This is reached only when a user is stored and the details have loaded; a
				// signed-in tap before loading finishes does nothing.
				intent.putExtra("borrowId", borrowId);
				intent.putExtra("rate", details.getBorrow_base_rate());
				intent.putExtra("rate_append", details.getBorrow_activity_rate());
				intent.putExtra("period", details.getBorrow_period());
				intent.putExtra("period_unit", details.getPeriod_type());
				intent.setClass(TargetDetailActivity.this, TargetInvestActivity.class);
				startActivityForResult(intent, TargetInvestActivity.REQUEST_CODE);
			}
		}
	}
}
