/*
 * Screen showing the user's experience-gold balance, with two tabs that swap a list fragment and a
 * history fragment in one container, plus an action button. onCreate builds the views, commits the
 * list tab and posts a balance request. If the intent's "type" extra is 1, it then taps the
 * investment tab to open history. ExperienceGoldCallback fills in the balance and sets the
 * button's label, visibility and either borrowId or adUrl. onClick later reads the label to decide
 * where the button leads.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.ExperienceGoldHistoryFragment;
import com.alvazo.p2b.activity.fragment.ExperienceGoldListFragment;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.form.ExperiencelistForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BexperienceGoldActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageButton backButton;
	private AutoFitTextView tenderAmountView;
	private TextView gotoButton;
	private ImageView financingImage, investmentImage;
	private LinearLayout financingButton, investmentButton;
	private ExperienceGoldListFragment listFragment;
	private ExperienceGoldHistoryFragment historyFragment;
	/**
	 * Sent as ask_timestamp; this class never changes it from "0".
	 */
	private String askTimestamp = "0";
	private String borrowId;
	private String adUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_gold_info);
		initViews();
		bindClickListeners();
		loadExperienceGold();
		int type = getIntent().getIntExtra("type", 0);
		// Runs after the list transaction is committed, so the history fragment replaces it and
		// the history tab ends up selected.
		if (type == 1) {
			investmentButton.performClick();
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_financing_btn_back);
		tenderAmountView = (AutoFitTextView) findViewById(R.id.activity_experience_gold_tender_amount);
		this.gotoButton = (TextView) findViewById(R.id.experience_gold_goto);
		financingButton = (LinearLayout) findViewById(R.id.activity_financing_btn);
		investmentButton = (LinearLayout) findViewById(R.id.activity_investment_btn);
		financingImage = (ImageView) findViewById(R.id.activity_financing_img);
		investmentImage = (ImageView) findViewById(R.id.activity_investment_img);
		listFragment = new ExperienceGoldListFragment();
		historyFragment = new ExperienceGoldHistoryFragment();
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		this.gotoButton.setOnClickListener(this);
		financingButton.setOnClickListener(this);
		investmentButton.setOnClickListener(this);
	}

	private void loadExperienceGold() {
		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The fresh instance replaces the one from initViews and is the one the financing tab
		// later shows.
		listFragment = new ExperienceGoldListFragment();
		fragmentTransaction.replace(R.id.framelayout_withdrawal_content,
				listFragment);
		fragmentTransaction.commit();
		financingImage.setVisibility(View.VISIBLE);
		investmentImage.setVisibility(View.INVISIBLE);

		UserModel user = AgentSharedPreferences
				.getUserInfo(BexperienceGoldActivity.this);
		ExperiencelistForm form = new ExperiencelistForm();
		// Asks for the first page of up to 10 entries.
		form.setEx_flag("0");
		form.setAsk_timestamp(askTimestamp);
		form.setPage_size("10");
		// With no saved user, an empty user id is sent.
		form.setUser_id(user == null ? "" : user.getUser_id());
		ApiRequests
				.postJson(
						"https://app.lending.example:9004/lendingAppServ/explist/1.2/getExpList",
						form, new ExperienceGoldCallback(this, true));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_financing_btn_back:
			com.umeng.a.g.b(
					self,
					self.getClass().getName() + "#BackButton");
			finish();
			break;
		case R.id.activity_financing_btn:
			com.umeng.a.g.b(
					self,
					self.getClass().getName() + "#体验金列表");
			android.support.v4.app.FragmentTransaction listTransaction = getSupportFragmentManager()
					.beginTransaction();
			// replace removes whichever fragment the container held, so only the current tab's
			// fragment stays added. Tapping the active tab just shows it again, while switching
			// tabs replaces the content.
			if (this.listFragment.isAdded()) {
				listTransaction.show(this.listFragment);
			} else {
				listTransaction.replace(R.id.framelayout_withdrawal_content,
						listFragment);
			}
			listTransaction.commit();
			// The two images mark which tab is selected; exactly one is visible.
			financingImage.setVisibility(View.VISIBLE);
			investmentImage.setVisibility(View.INVISIBLE);
			break;
		case R.id.activity_investment_btn:
			com.umeng.a.g.b(
					self,
					self.getClass().getName() + "#收益记录");
			android.support.v4.app.FragmentTransaction historyTransaction = getSupportFragmentManager()
					.beginTransaction();
			if (this.historyFragment.isAdded()) {
				historyTransaction.show(historyFragment);
			} else {
				historyTransaction.replace(R.id.framelayout_withdrawal_content,
						historyFragment);
			}
			historyTransaction.commit();
			financingImage.setVisibility(View.INVISIBLE);
			investmentImage.setVisibility(View.VISIBLE);
			break;
		case R.id.experience_gold_goto:
			com.umeng.a.g.b(
					self,
					self.getClass().getName() + "#去了解使用");
			// The action depends on the label the callback set. "去了解" opens the ad page only when
			// adUrl is not blank. "去使用" opens details for borrowId. Any other label, such as
			// before a response arrives, does nothing.
			if (this.gotoButton.getText().toString().equals("去了解")) {
				if (!AgentUtils.isBlank(adUrl)) {
					Intent intent = new Intent();
					intent.setClass(this, WebAdpageActivity.class);
					intent.putExtra("ad_url", adUrl);
					startActivity(intent);
				}

			} else if (this.gotoButton.getText().toString().equals("去使用")) {
				Intent intent = new Intent();
				intent.setClass(v.getContext(),
						ExperienceDetailsActivity.class);
				intent.putExtra("borrow_id", borrowId);
				startActivity(intent);
			}
			break;
		}
	}

	private class ExperienceGoldCallback extends LoadingJsonResponseHandler {

		public ExperienceGoldCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			// The balance is read only when the code is "200" and the result field is "1".
			if ("200".equals(ApiRequests.getResultCode(json))) {
				if ("1".equals(ApiRequests.getStringField(json, "result"))) {
					try {
						String balance = json.getString("charge_balance");
						tenderAmountView.setText(balance);
						String expflag = json.getString("exp_flag");
						// The balance is compared as text. For example, exp_flag "1" with "12.50"
						// shows "去使用" and stores borrow_exp_id. With exactly "0.00" it shows "去了解"
						// and stores introduce_url. Any other exp_flag hides the button.
						if (expflag.equals("1") && !balance.equals("0.00")) {
							gotoButton.setVisibility(View.VISIBLE);
							gotoButton.setText("去使用");
							borrowId = json.getString("borrow_exp_id");
						} else if (expflag.equals("1") && balance.equals("0.00")) {
							gotoButton.setVisibility(View.VISIBLE);
							gotoButton.setText("去了解");
							adUrl = json.getString("introduce_url");
						} else if (!expflag.equals("1")) {
							gotoButton.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
					}
				} else {
					// Any result other than "1" shows a zero balance and hides the button.
					tenderAmountView.setText("0.00");
					gotoButton.setVisibility(View.GONE);
				}
			} else if ("401".equals(ApiRequests.getResultCode(json))) {
				// A 401 code shows the server's result_message; other codes show
				// ApiRequests.getMessage.
				showShortToast(ApiRequests.getStringField(json,
						"result_message"));
			} else {
				showShortToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			// Transport failures show a generic network-unreachable toast.
			showShortToast(R.string.common_network_unreachable);
		}

	}
}
