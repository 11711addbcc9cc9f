/*
 * Screen showing the logged-in user's broker code, with two tabs that swap production and monthly
 * fragments in one content container. onCreate inflates the layout, finds the views, wires the
 * tab, back and copy listeners, then calls loadBrokerInfo. loadBrokerInfo commits the production
 * tab, sets the title and posts the user id to the server. BrokerInfoCallback writes the returned
 * code into brokerCodeView and shows the copy button only when a code was read. When the result
 * field is not "1", it shows a fallback string instead.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.BrokerMonthlyFragment;
import com.alvazo.p2b.activity.fragment.BrokerProductionFragment;
import com.alvazo.p2b.form.TargetInvestForm;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerInfoActivity extends BaseFragmentActivity {
	private ImageButton backButton;
	private TextView titleView;
	private LinearLayout productionTabLayout, monthlyTabLayout;
	private BrokerProductionFragment productionFragment;
	private BrokerMonthlyFragment monthlyFragment;
	private ImageView productionTabIcon, monthlyTabIcon;
	TextView brokerCodeView;
	private Button copyButton;
	public static final int REQUEST_CODE = 12000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_info);
		initViews();
		// Listeners are wired after initViews because they need the views it finds.
		bindListeners();
		loadBrokerInfo();
	}

	private void initViews() {
		productionTabLayout = (LinearLayout) findViewById(R.id.linearLayout_borker_production);
		monthlyTabLayout = (LinearLayout) findViewById(R.id.linearLayout_broker_monthly);
		productionFragment = new BrokerProductionFragment();
		monthlyFragment = new BrokerMonthlyFragment();
		productionTabIcon = (ImageView) findViewById(R.id.imageView_broker_production);
		monthlyTabIcon = (ImageView) findViewById(R.id.imageView_broker_monthly);
		titleView = (TextView) findViewById(R.id.titleText);
		brokerCodeView = (TextView) findViewById(R.id.activity_broker_info_borker_code);
		backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
		copyButton = (Button) findViewById(R.id.copy_button);// 复制
	}

	private void bindListeners() {
		productionTabLayout.setOnClickListener(new ProductionTabClickListener());
		monthlyTabLayout.setOnClickListener(new MonthlyTabClickListener());
		setBackButton(backButton);
		// The copy listener receives this activity and runs only while copyButton is visible,
		// which depends on the callback.
		copyButton.setOnClickListener(new BrokerInfoCopyClickListener(this));
	}

	private void loadBrokerInfo() {
		android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The fresh instance replaces the one from initViews and is the one the production tab
		// shows later.
		productionFragment = new BrokerProductionFragment();
		fragmentTransaction.replace(R.id.framelayout_broker_content,
				productionFragment);
		fragmentTransaction.commit();
		productionTabIcon.setVisibility(View.VISIBLE);
		monthlyTabIcon.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.borker_info_title);

		TargetInvestForm targetInvestForm = new TargetInvestForm();
		// Precondition: user info must be saved, because the result is dereferenced without a null
		// check.
		targetInvestForm.setUser_id(AgentSharedPreferences.getUserInfo(
				BrokerInfoActivity.this).getUser_id());

		ApiRequests.postJson(
				"https://app.lending.example:9004/lendingAppServ/brokercode/1.0/getBrokerCodeInfo",
				targetInvestForm, new BrokerInfoCallback(this, true));

	}

	private class ProductionTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(
					self,
					self.getClass().getName() + "#经纪人产品");
			android.support.v4.app.FragmentTransaction t = getSupportFragmentManager()
					.beginTransaction();
			// replace drops the other tab's fragment, so isAdded is true only when this tab is
			// already showing and show just keeps it visible.
			if (productionFragment.isAdded()) {
				t.show(productionFragment);
			} else {
				t.replace(R.id.framelayout_broker_content,
						productionFragment);
			}
			t.commit();
			// The icons mark the selected tab; the monthly handler sets them the other way round.
			productionTabIcon.setVisibility(View.VISIBLE);
			monthlyTabIcon.setVisibility(View.INVISIBLE);

		}
	}

	private class MonthlyTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(
					self,
					self.getClass().getName() + "#经纪人月结");
			android.support.v4.app.FragmentTransaction t = getSupportFragmentManager()
					.beginTransaction();
			// As with the production tab, switching replaces the container content instead of
			// hiding the other fragment.
			if (monthlyFragment.isAdded()) {
				t.show(monthlyFragment);
			} else {
				t.replace(R.id.framelayout_broker_content, monthlyFragment);
			}
			t.commit();
			productionTabIcon.setVisibility(View.INVISIBLE);
			monthlyTabIcon.setVisibility(View.VISIBLE);
		}
	}

	private class BrokerInfoCallback extends LoadingJsonResponseHandler {

		public BrokerInfoCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);
			// Hidden first so that the copy button appears only on the path where a code is
			// actually set.
			copyButton.setVisibility(View.GONE);
			if ("200".equals(ApiRequests.getResultCode(json))) {
				if ("1".equals(ApiRequests.getStringField(json, "result"))) {
					try {
						// If the code field is missing, JSONException skips the next line, so the
						// button stays hidden.
						brokerCodeView.setText(json.getString("borker_code"));
						copyButton.setVisibility(View.VISIBLE);
					} catch (JSONException e) {
						// When the code field cannot be read, the server's general message is
						// shown.
						showShortToast(ApiRequests.getMessage(json));
					}
				} else {
					// When the result is not "1", the common_real_name string takes the code's
					// place and nothing can be copied.
					brokerCodeView.setText(getResources().getString(
							R.string.common_real_name));
				}
			} else if ("401".equals(ApiRequests.getResultCode(json))) {
				// A 401 code shows result_message; any other non-200 code shows getMessage.
				showShortToast(ApiRequests.getStringField(json,
						"result_message"));
			} else {
				showShortToast(ApiRequests.getMessage(json));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject json) {
			super.onJsonFailure(error, json);
			// Network or parse failures end in a network-unreachable toast; the copy button keeps
			// whatever state it had.
			showShortToast(R.string.common_network_unreachable);
		}

	}
}
