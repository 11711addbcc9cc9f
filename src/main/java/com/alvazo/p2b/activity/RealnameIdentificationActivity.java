/*
 * Lets the user view or submit real-name verification. On every resume it posts a status query for
 * the stored user and switches between the input form and the result panel according to
 * real_status. Submit requires both fields to be non-blank, posts the name and card id, and on
 * success finishes with backValue "success" so the caller reloads its user. A 401 result code from
 * either request opens LoginActivity under request code 10300.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.form.RealnameBindForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.umeng.a.g;

import org.json.JSONObject;

/**
 * 实名认证页
 * 
 */
public class RealnameIdentificationActivity extends BaseActivity {

	/**
	 * PersonalInfoActivity starts this screen with this code and matches it in its
	 * onActivityResult.
	 */
	public final static int REQUEST_CODE = 12601;

	private ImageButton backButton;
	private Button submitButton;

	private EditText nameEdit;
	private EditText cardNoEdit;

	private LinearLayout inputLayout;
	private LinearLayout resultLayout;
	private TextView remarkText;
	private TextView nameText;
	private TextView cardNoText;

	/**
	 * The last values entered for submission, set only by the submit handler.
	 */
	private String realName = null;
	private String cardNo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_realname_identification);

		bindViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();

		loadRealnameInfo();
	}

	private void bindViews() {
		inputLayout = (LinearLayout) findViewById(R.id.activity_real_identification_llyt_input);
		resultLayout = (LinearLayout) findViewById(R.id.activity_real_identification_llyt_result);

		backButton = (ImageButton) findViewById(R.id.activity_real_identification_btn_back);
		submitButton = (Button) findViewById(R.id.activity_real_identification_btn_ok);

		nameEdit = (EditText) findViewById(R.id.activity_real_identification_edit_username);
		cardNoEdit = (EditText) findViewById(R.id.activity_real_identification_edit_no);

		nameText = (TextView) findViewById(R.id.activity_real_identification_txt_username);
		cardNoText = (TextView) findViewById(R.id.activity_real_identification_txt_no);

		remarkText = (TextView) findViewById(R.id.activity_real_identification_txt_remark);
	}

	private void setListeners() {
		setBackButton(backButton);

		submitButton.setOnClickListener(new SubmitClickListener());
	}

	private void loadRealnameInfo() {
		UserModel user = AgentSharedPreferences.getUserInfo(RealnameIdentificationActivity.this);

		// The query sends only the stored user's id.
		RealnameBindForm form = new RealnameBindForm();
		form.setUser_id(user.getUser_id());
		ApiRequests.postJson("https://app.lending.example:9004/appServ/realname/1.0/getRealNameInfo",
				form, new RealnameQueryCallback(self, true));
	}

	private class SubmitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#实名验证");
			// The name is checked before the card number; the first blank field shows its hint and
			// stops, so at most one toast appears per tap.
			realName = nameEdit.getText().toString();
			if (AgentUtils.isBlank(realName)) {
				showShortToast(R.string.register_hint_real_name);
				return;
			}

			cardNo = cardNoEdit.getText().toString();
			if (AgentUtils.isBlank(cardNo)) {
				showShortToast(R.string.bankcard_prompt_card_id);
				return;
			}

			UserModel user = AgentSharedPreferences.getUserInfo(RealnameIdentificationActivity.this);
			RealnameBindForm form = new RealnameBindForm();
			form.setUser_id(user.getUser_id());
			form.setReal_name(realName);
			form.setCard_id(cardNo);
			ApiRequests.postJson("https://app.lending.example:9004/appServ/realname/1.0/makeRealNameInfo",
					form, new RealnameSubmitCallback(self, true));
		}
	}

	/**
	 * The result code is 200 rather than RESULT_OK; PersonalInfoActivity looks only at the
	 * backValue extra, so this code has no effect there.
	 */
	private void finishWithResult(String backValue) {
		Intent intent = new Intent();
		intent.putExtra("backValue", backValue);

		setResult(200, intent);
		finish();
	}

	private class RealnameQueryCallback extends LoadingJsonResponseHandler {
		public RealnameQueryCallback(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			if ("200".equals(ApiRequests.getResultCode(response))) { // 200
				// Only "1" shows the result panel; any other value, including a missing field,
				// shows the form with the remark in red.
				if ("1".equals(ApiRequests.getStringField(response, "real_status"))) { // 认证成功
					inputLayout.setVisibility(View.GONE);
					submitButton.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);

					nameText.setText(ApiRequests.getStringField(response, "real_name"));
					cardNoText.setText(ApiRequests.getStringField(response, "card_id"));
					remarkText.setVisibility(View.VISIBLE);
					remarkText.setText(ApiRequests.getStringField(response, "real_status_remark"));
				} else { // 未认证或者认证失败
					inputLayout.setVisibility(View.VISIBLE);
					submitButton.setVisibility(View.VISIBLE);
					resultLayout.setVisibility(View.GONE);
					remarkText.setVisibility(View.VISIBLE);
					remarkText.setText(ApiRequests.getStringField(response, "real_status_remark"));
					remarkText.setTextColor(Color.RED);
				}
			} else {
				// A 401 means the login must be renewed: the server message is shown and
				// LoginActivity opened with the same flags the personal info page uses.
				if ("401".equals(ApiRequests.getResultCode(response))) { // 需重新登录
					showShortToast(ApiRequests.getStringField(response, "result_message"));

					Intent intent = new Intent();
					intent.setClass(RealnameIdentificationActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					// Any other code falls back to the input form and toasts the server message.
					remarkText.setVisibility(View.VISIBLE);
					inputLayout.setVisibility(View.VISIBLE);
					submitButton.setVisibility(View.VISIBLE);
					resultLayout.setVisibility(View.GONE);
					showShortToast(ApiRequests.getMessage(response));
				}
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);

			showShortToast(R.string.common_network_unreachable);
		}
	}

	private class RealnameSubmitCallback extends LoadingJsonResponseHandler {
		public RealnameSubmitCallback(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			if ("200".equals(ApiRequests.getResultCode(response))) { // 200
				// The submit reply is judged by "result", while the status query uses
				// "real_status".
				if ("1".equals(ApiRequests.getStringField(response, "result"))) { // 认证成功
					inputLayout.setVisibility(View.GONE);
					submitButton.setVisibility(View.GONE);
					resultLayout.setVisibility(View.VISIBLE);

					nameText.setText(ApiRequests.getStringField(response, "real_name"));
					cardNoText.setText(ApiRequests.getStringField(response, "card_id"));
					remarkText.setText(ApiRequests.getStringField(response, "real_status_remark"));
					showShortToast(ApiRequests.getMessage(response));
					// Finishing right after the views are filled hands "success" back to the
					// caller, which then reloads its stored user.
					finishWithResult("success");
				} else {
					// On rejection the form stays editable, so the user can correct the name or
					// card number and submit again.
					inputLayout.setVisibility(View.VISIBLE);
					submitButton.setVisibility(View.VISIBLE);
					resultLayout.setVisibility(View.GONE);
					remarkText.setText(ApiRequests.getStringField(response, "real_status_remark"));

					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				if ("401".equals(ApiRequests.getResultCode(response))) { // 需重新登录
					showShortToast(ApiRequests.getStringField(response, "result_message"));

					Intent intent = new Intent();
					intent.setClass(RealnameIdentificationActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else if ("3000".equals(ApiRequests.getResultCode(response))) {
					showShortToast(ApiRequests.getMessage(response));
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);

			showShortToast(R.string.common_network_unreachable);
		}
	}

}
