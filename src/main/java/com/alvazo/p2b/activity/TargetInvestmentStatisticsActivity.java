/*
 * Loads the current user's investment statistics from the server when the screen opens and fills
 * the amount labels with the result. onCreate runs initViews, bindListeners and then
 * loadStatistics, whose request reports back to TenderCountCallback. On success the callback hands
 * the parsed model to showStatistics. A 401 code sends the user to the login screen instead. Three
 * rows open the tender, recovery and received list screens, each with its own request code, but
 * each first sends a user with no stored info to login.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.form.UserForm;
import com.alvazo.p2b.model.TargetInvestmentStatisticsModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.StringUtils;
import com.umeng.a.g;

import org.json.JSONObject;

/**
 * 投资统计页面
 */
public class TargetInvestmentStatisticsActivity extends BaseActivity {
	/** 投资统计列表界面请求 */
	public final static int ACTIVITY_REQUEST_CODE =	10900;
	private ImageButton backButton;						// 返回按钮
	// 投资统计数据
	private TextView investmentAmountView;				// 投资金额
	private TextView recoveryAmountView;				// 待收本息
	private TextView receivedAmountView;				// 已收本息
	private TextView recoverWaitAmountView;				// 待收本金
	private TextView recoverEndAmountView;				// 已收本金
	private TextView allAmountView;						// 投资总额
	private TextView interestAmountView;				// 已获利息
	private TextView rewardAmountView;					// 获得奖励
	private TextView averageAmountView;					// 平均收益率
	private TextView investmentAmountUnitView;			// 投资金额单位
	private TextView recoveryAmountUnitView;			// 待收本息单位
	private TextView receivedAmountUnitView;			// 已收本息单位
	private TextView recoverWaitAmountUnitView;			// 待收本金单位
	private TextView recoverEndAmountUnitView;			// 已收本金单位
	private TextView allAmountUnitView;					// 投资总额单位
	private TextView interestAmountUnitView;			// 已获利息单位
	private TextView rewardAmountUnitView;				// 获得奖励单位
	private LinearLayout tenderLayout;					// 投资金额列表
	private LinearLayout recoveryCompleteLayout;		// 回款中列表
	private LinearLayout receivedCompleteLayout;		// 回款完列表
	
	/**
	 * The order matters: the views must be found before listeners are bound to them and before the
	 * asynchronous callback writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_target_investment_statistics);
		
		initViews();
		bindListeners();
		loadStatistics();
	}

	/**
	 * 初始化UI元素，获得视图
	 */
	private void initViews() {
		// These three layouts are whole rows used as click targets for the list screens, not
		// containers that get filled.
		tenderLayout = (LinearLayout) findViewById(R.id.target_investment_in_money);
		recoveryCompleteLayout = (LinearLayout) findViewById(R.id.target_investment_recovery_complete);
		receivedCompleteLayout = (LinearLayout) findViewById(R.id.target_investment_received_complete);
		backButton = (ImageButton) findViewById(R.id.activity_target_investment_statistics_btn_back);
		// The value views are cast to AutoFitTextView but kept as TextView fields, so the layout
		// must declare these ids with that type or the cast throws ClassCastException.
		investmentAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_investment_amount);
		recoveryAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_recovery_amount);
		receivedAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_received_amount);
		recoverWaitAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_recover_wait_amount);
		recoverEndAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_recover_end_amount);
		allAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_all_amount);
		interestAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_interest_amount);
		rewardAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_reward_amount);
		// The average-yield view has no matching unit view; showStatistics writes its text
		// unformatted.
		averageAmountView = (AutoFitTextView) findViewById(R.id.activity_target_investment_statistics_average_amount);
		// 单位
		investmentAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_investment_amount_unit);
		recoveryAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_recovery_amount_unit);
		receivedAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_received_amount_unit);
		recoverWaitAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_recover_wait_amount_unit);
		recoverEndAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_recover_end_amount_unit);
		allAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_all_amount_unit);
		interestAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_interest_amount_unit);
		rewardAmountUnitView = (TextView) findViewById(R.id.activity_target_investment_statistics_reward_amount_unit);
	}
	
	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		// Each row has its own listener class, but all three do the same login check before
		// opening their list.
		tenderLayout.setOnClickListener(new TenderClickListener());
		recoveryCompleteLayout.setOnClickListener(new RecoveryCompleteClickListener());
		receivedCompleteLayout.setOnClickListener(new ReceivedCompleteClickListener());
		setBackButton(backButton);
	}
	
	/**
	 * 统计投资各项数据
	 */
	private void loadStatistics() {
		// The request body carries only the user id, read straight from the stored user info, so a
		// logged-in user is required here.
		UserForm userForm = new UserForm();
		userForm.setUser_id(AgentSharedPreferences.getUserInfo(this).getUser_id());
		// The call is asynchronous; the statistics appear only when TenderCountCallback gets a
		// reply, and true is passed as its showLoadingDialog flag.
		ApiRequests.postJson("https://app.acmelend.example:9004/acmeLendAppServ/tendercnt/1.0/getTenderCountInfo",
				userForm, new TenderCountCallback(this, true));
	}
	
	/**
	 * 回调处理
	 */
	private class TenderCountCallback extends LoadingJsonResponseHandler {
		public TenderCountCallback(Context context, boolean showLoadingDialog) {
			super(context, showLoadingDialog);
		}
		@Override
		public void onJsonSuccess(JSONObject response) {
			// Runs the base handler's success handling before this code branches on the result
			// code.
			super.onJsonSuccess(response);
			// Success needs both the result code "200" and a body field result equal to "1"; for
			// example code 200 with result "0" only shows the server message and leaves the labels
			// unchanged.
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					TargetInvestmentStatisticsModel model = ApiRequests.parseStringFields(response, TargetInvestmentStatisticsModel.class);
					showStatistics(model);
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			}
			// 用户登录态过期
			else if ("401".equals(ApiRequests.getResultCode(response))) {
				// An expired login (code 401) shows the result_message field rather than
				// getMessage, then opens LoginActivity with CLEAR_TOP and SINGLE_TOP, so an
				// existing login instance in the task is reused and the activities above it are
				// closed. Request code 10300 is the same one the row listeners use.
				showShortToast(ApiRequests.getStringField(response, "result_message"));
				Intent intent = new Intent();
				intent.setClass(TargetInvestmentStatisticsActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			}
			else {
				// Any other code only shows the server message; the labels keep whatever the
				// layout gave them.
				showShortToast(ApiRequests.getMessage(response));
			}
		}
		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			// Any failure shows the same fixed network-unreachable text, whatever the error or
			// error body.
			showShortToast(R.string.common_network_unreachable);			
		}
	}
	
	/**
	 * 填充数据
	 */
	private void showStatistics(TargetInvestmentStatisticsModel model) {
		// Each money value goes through formateMoneyNo10K and then gets the money unit label. The
		// model fields do not match the view names one to one: recover_end_amount fills the
		// received view, and recover_end_interest fills the interest view.
		String txt;
		txt = model.getTender_amount();
		investmentAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		investmentAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getRecover_amount();
		recoveryAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		recoveryAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getRecover_end_amount();
		receivedAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		receivedAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getRecover_wait_principal();
		recoverWaitAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		recoverWaitAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getRecover_end_principal();
		recoverEndAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		recoverEndAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getTender_all_amount();
		allAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		allAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getRecover_end_interest();
		interestAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		interestAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getReward_amount();
		rewardAmountView.setText(StringUtils.formateMoneyNo10K(txt));
		rewardAmountUnitView.setText(getResources().getString(R.string.common_money_unit));
		
		txt = model.getAverage_yields();
		// The average yield is shown exactly as the server sent it, with no money formatting and
		// no unit.
		averageAmountView.setText(txt);
	}
	
	/**
	 * 回款中按钮点击事件
	 */
	private class RecoveryCompleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#" + "回收中");
			// A null stored user means not logged in, so the user is sent to login with request
			// code 10300 instead of to the list.
			if (AgentSharedPreferences.getUserInfo(TargetInvestmentStatisticsActivity.this) == null) {
				Intent intent = new Intent();
				intent.setClass(TargetInvestmentStatisticsActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				Intent intent = new Intent();
				intent.setClass(v.getContext(), TargetRecoveryCompleteListActivity.class);
				// Starts the recovery list with its own request code, 11002, so a result from it
				// can be told apart from the login result.
				startActivityForResult(intent, TargetRecoveryCompleteListActivity.REQUEST_CODE_RECOVERY_COMPLETE);
			}
		}
	}
	
	/**
	 * 投资金额按钮点击事件
	 */
	private class TenderClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#" + "投资金额");
			if (AgentSharedPreferences.getUserInfo(TargetInvestmentStatisticsActivity.this) == null) {
				Intent intent = new Intent();
				intent.setClass(TargetInvestmentStatisticsActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				Intent intent = new Intent();
				intent.setClass(v.getContext(), TargetTenderListActivity.class);
				// Starts the tender list with request code 11001.
				startActivityForResult(intent, TargetTenderListActivity.REQUEST_CODE_TENDER_LIST);
			}
		}
	}
	
	/**
	 * 回款完按钮点击事件
	 */
	private class ReceivedCompleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#" + "回收完");
			if (AgentSharedPreferences.getUserInfo(TargetInvestmentStatisticsActivity.this) == null) {
				Intent intent = new Intent();
				intent.setClass(TargetInvestmentStatisticsActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				Intent intent = new Intent();
				intent.setClass(v.getContext(), TargetReceivedCompleteListActivity.class);
				// Starts the received list with request code 11003.
				startActivityForResult(intent, TargetReceivedCompleteListActivity.REQUEST_CODE_RECEIVED_COMPLETE);
			}
		}
	}
}
