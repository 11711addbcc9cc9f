/*
 * Shows the account settings screen and sends each row tap to the matching settings screen. The
 * name line is filled from the user record held in AgentSharedPreferences. Every row handler
 * re-reads that record first; when there is none it opens LoginActivity under request code 10300
 * instead. The bank card row first posts a list query, and BankCardListActivity is opened only
 * from BankCardListCallback once the server answers. Screens opened for a result report back
 * through a "backValue" extra, and onActivityResult reloads the user only when it equals
 * "success", whatever the result code.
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

import com.alvazo.app.R;
import com.alvazo.p2b.form.BankCardForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.BankCardModel;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.a.g;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 我的，个人信息页
 * 
 */
public class PersonalInfoActivity extends BaseActivity {

	private LinearLayout realNameLayout;
	private ImageView avatarImage;
	private TextView fullNameText;
	private LinearLayout mobileBindLayout;
	private LinearLayout creditCardLayout;
	private LinearLayout dealPasswordLayout;
	private LinearLayout loginPasswordLayout;
	private LinearLayout gesturePasswordLayout;
	private ImageButton backButton;

	@SuppressWarnings("unused")
	private DisplayImageOptions avatarOptions;

	/**
	 * Cached copy of the stored user, refreshed by loadUserInfo and by every tap handler; null
	 * means no user record is stored.
	 */
	UserModel currentUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal_info);

		// Order matters: setListeners and loadUserInfo both dereference the view fields, so they
		// would throw if run before bindViews.
		bindViews();
		setListeners();
		loadUserInfo();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_personal_info_btn_back);
		realNameLayout = (LinearLayout) findViewById(R.id.activity_personal_info_llyt_real_name);
		mobileBindLayout = (LinearLayout) findViewById(R.id.activity_personal_info_llyt_mobile_bind);
		creditCardLayout = (LinearLayout) findViewById(R.id.activity_personal_info_llyt_credit_card);
		dealPasswordLayout = (LinearLayout) findViewById(R.id.activity_personal_info_llyt_deal_psw);
		loginPasswordLayout = (LinearLayout) findViewById(R.id.activity_personal_info_llyt_login_psw);
		gesturePasswordLayout = (LinearLayout) findViewById(R.id.activity_personal_info_llyt_gesture_psw);

		fullNameText = (TextView) findViewById(R.id.activity_personal_info_txt_full_name);

		avatarImage = (ImageView) findViewById(R.id.activity_personal_info_img_avatar);
	}

	private void setListeners() {
		setBackButton(backButton);
		realNameLayout.setOnClickListener(new PersonalInfoClickListener());
		mobileBindLayout.setOnClickListener(new PersonalInfoClickListener());
		creditCardLayout.setOnClickListener(new PersonalInfoClickListener());
		dealPasswordLayout.setOnClickListener(new PersonalInfoClickListener());
		loginPasswordLayout.setOnClickListener(new PersonalInfoClickListener());
		gesturePasswordLayout.setOnClickListener(new PersonalInfoClickListener());
	}

	/**
	 * Writes the user_id into the name text. When there is no user or the id is blank, the text is
	 * left as it was, so a value from an earlier load stays on screen.
	 */
	private void loadUserInfo() {
		currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
		if (currentUser != null) {
			if (!AgentUtils.isBlank(currentUser.getUser_id())) {
				fullNameText.setText(currentUser.getUser_id());
			}
		}
	}

	/**
	 * 子页面返回后，成功时重新加载用户信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every case applies the same test. For example, RealnameIdentificationActivity finishes
		// with result code 200 and backValue "success"; that arrives here as 12601 and reloads the
		// user. Any other backValue, or a null Intent, leaves the page unchanged.
		switch (requestCode) {
		case 10300: // 登录结果
			if (data != null && "success".equals(data.getStringExtra("backValue"))) {
				loadUserInfo();
			}
			break;
		case MobileBindActivity.MOBILE_BIND_REQUEST_CODE: // 绑定手机结果
			if (data != null && "success".equals(data.getStringExtra("backValue"))) {
				loadUserInfo();
			}
			break;
		case RealnameIdentificationActivity.REQUEST_CODE: // 实名认证结果
			if (data != null && "success".equals(data.getStringExtra("backValue"))) {
				loadUserInfo();
			}
			break;
		// The request code used when opening BankCardListActivity from BankCardListCallback.
		case BankCardListActivity.REQUEST_CODE_BANK_CARD_LIST:
			if (data != null && "success".equals(data.getStringExtra("backValue"))) {
				loadUserInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A separate instance is attached to each row; onClick tells the rows apart by view id only.
	 */
	class PersonalInfoClickListener implements View.OnClickListener {
		final PersonalInfoActivity activity = PersonalInfoActivity.this;
		@Override
		public void onClick(View v) {
			// Used only by the branches that open a screen directly; the bank card branch leaves
			// it unused.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.activity_personal_info_llyt_real_name: // 实名认证
				g.b(self, self.getClass().getName() + "#实名");
				// Re-read at tap time so that a login or logout done elsewhere since the page
				// loaded is taken into account.
				currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
				if (currentUser == null) {
					intent.setClass(PersonalInfoActivity.this, LoginActivity.class);
					// With CLEAR_TOP and SINGLE_TOP together, an existing LoginActivity in the
					// task has the activities above it cleared and receives this Intent instead of
					// being recreated.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					intent.setClass(PersonalInfoActivity.this, RealnameIdentificationActivity.class);
					startActivityForResult(intent, RealnameIdentificationActivity.REQUEST_CODE);
				}
				break;
			case R.id.activity_personal_info_llyt_mobile_bind: // 绑定手机号
				g.b(self, self.getClass().getName() + "#手机");
				currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
				if (currentUser == null) {
					intent.setClass(PersonalInfoActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					intent.setClass(PersonalInfoActivity.this, MobileBindActivity.class);
					startActivityForResult(intent, MobileBindActivity.MOBILE_BIND_REQUEST_CODE);
				}
				break;
			case R.id.activity_personal_info_llyt_credit_card: // 绑定银行卡
				g.b(self, self.getClass().getName() + "#绑卡");
				currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
				if (currentUser == null) {
					intent.setClass(PersonalInfoActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					// The query carries only the user id; the reply is handled in
					// BankCardListCallback.
					BankCardForm form = new BankCardForm();
					form.setUser_id(currentUser.getUser_id());
					// Stops a second tap from starting another query while one is pending; both
					// callback methods turn clicks back on.
					creditCardLayout.setClickable(false);
					ApiRequests.postJson("https://app.lending.example:9004/appServ/bankinfo/1.0/getBankListInfo",
							form, new BankCardListCallback(PersonalInfoActivity.this, false));
				}
				break;
			case R.id.activity_personal_info_llyt_deal_psw: // 交易密码设置
				g.b(self, self.getClass().getName() + "#交易密码");
				currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
				if (currentUser == null) {
					intent.setClass(PersonalInfoActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					// A trade password change needs a phone number on file, so a blank one only
					// shows a toast and sends no request.
					if (AgentUtils.isBlank(currentUser.getPhone_number())) {
						showShortToast(R.string.change_deal_password_notset_mobile);
					} else {
						showConfirmWithCancel(R.string.personal_info_label_deal_psw_warn, new PersonalInfoSendCodeListener(this));
					}
				}
				break;
			case R.id.activity_personal_info_llyt_login_psw: // 登录密码
				g.b(self, self.getClass().getName() + "#登录密码");
				currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
				if (currentUser == null) {
					intent.setClass(PersonalInfoActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					intent.setClass(PersonalInfoActivity.this, ChangePasswordActivity.class);
					// Started without a result, so nothing returned from this screen reloads the
					// page; the same holds for the gesture screen below.
					startActivity(intent);
				}
				break;
			case R.id.activity_personal_info_llyt_gesture_psw: // 手势密码
				g.b(self, self.getClass().getName() + "#手势密码");
				currentUser = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
				if (currentUser == null) {
					intent.setClass(PersonalInfoActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
				} else {
					intent.setClass(PersonalInfoActivity.this, GestureSettingActivity.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * 查询银行卡列表回调
	 */
	private class BankCardListCallback extends LoadingJsonResponseHandler {
		/**
		 * isShow is passed straight to LoadingJsonResponseHandler; the click handler passes false.
		 */
		private BankCardListCallback(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			// Only result code "200" together with result "1" opens the list; every other reply
			// just toasts the server message.
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					Intent intent = new Intent();
					BankCardModel[] dataArray = ApiRequests.parseDataField(response, BankCardModel[].class, "bankList");
					ArrayList<BankCardModel> bankList = new ArrayList<BankCardModel>();
					// A missing or empty bankList leaves the empty list in place, so the list
					// screen always receives a list and never null.
					if (dataArray != null && dataArray.length > 0) {
						bankList = new ArrayList<BankCardModel>(Arrays.asList(dataArray));
					}
					// The holder's real name and identity number travel with the list under the
					// extras "real_name" and "card_id".
					String real_name = ApiRequests.getStringField(response, "real_name");
					String identity_no = ApiRequests.getStringField(response, "card_id");
					intent.putExtra("real_name", real_name);
					intent.putExtra("card_id", identity_no);
					// ArrayList is Serializable, so the whole list goes into the intent extras.
					intent.putExtra("resultList", bankList);
					intent.setClass(PersonalInfoActivity.this, BankCardListActivity.class);
					startActivityForResult(intent, BankCardListActivity.REQUEST_CODE_BANK_CARD_LIST);
				} else { // FALSE 错误提示
					showShortToast(ApiRequests.getMessage(response));
				}
			} else if ("4003".equals(ApiRequests.getResultCode(response))) {
				showShortToast(ApiRequests.getMessage(response));
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
			// Runs on every success path, to re-enable the row disabled in the click
			// handler.
			creditCardLayout.setClickable(true);
		}

		/**
		 * On a network failure the row is re-enabled as well, so the user can tap again.
		 */
		@Override
		public void onJsonFailure(Throwable e, JSONObject response) {
			super.onJsonFailure(e, response);
			showShortToast(R.string.common_network_unreachable);
			creditCardLayout.setClickable(true);
		}
	}
	
	/**
	 * 修改交易密码回调
	 */
	class ChangeDealPasswordCallback extends LoadingJsonResponseHandler {

		public ChangeDealPasswordCallback(Context context, boolean isShow) {
			super(context, isShow);
		}

		/**
		 * Handles a reply carrying code_id. The phone number returned by the server is written
		 * into the stored user before ChangeDealPasswordActivity opens, so the blank-phone check
		 * on the trade password row sees it on later taps.
		 */
		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) { // 返回码为 200
				if ("1".equals(ApiRequests.getStringField(response, "result"))) { // 获取code_id成功
					Intent intent = new Intent();
					intent.setClass(PersonalInfoActivity.this, ChangeDealPasswordActivity.class);

					intent.putExtra("code_id", ApiRequests.getStringField(response, "code_id"));
					String phone_number = ApiRequests.getStringField(response, "phone_number");

					// The stored user is re-read here rather than taken from currentUser, and
					// saved back after only phone_number is changed.
					UserModel user = AgentSharedPreferences.getUserInfo(PersonalInfoActivity.this);
					user.setPhone_number(phone_number);
					AgentSharedPreferences.saveUserInfo(PersonalInfoActivity.this, user);

					intent.putExtra("phone_number", phone_number);
					// This request code has no case in onActivityResult, so whatever that screen
					// returns does not reload this page.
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

}
