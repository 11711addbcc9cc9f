/*
 * Gesture-unlock screen for a user whose details are already stored. onCreate binds the views,
 * attaches the listeners and then reads the "isLogin" extra. That extra makes the screen either a
 * gate ("login" or "check": no back button, manage and other-login links shown, Back asks to exit)
 * or a verification step that returns to its caller. login posts the stored credentials, and
 * LoginResponseHandler either saves the refreshed user, token and login time or clears the stored
 * user, then opens the home page in every outcome. The two links open GestureSettingActivity or
 * LoginActivity for a result, and onActivityResult maps their "backValue" extra to going home or
 * finishing with a result.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.LoginForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.views.gesture.LocusPassWordView;
import com.umeng.message.UmengRegistrar;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/*********************
 * 手势登录
 *
 *********************/
@Deprecated
public class GestureLoginActivity extends BaseActivity{

	private ImageButton backButton;			//返回按钮
	/**
	 * Request code that other screens use to start this one for a result; GestureSettingActivity
	 * matches it in its own onActivityResult to read the "backValue" this screen returns.
	 */
	public static final int gestureRequestCode = 10302;
	LocusPassWordView passwordView;			//手势区域
	private TextView manageText;			//手势管理 hide
	private TextView otherText;				//其它方式登录

	UserModel user;							//已经登录用户
	/**
	 * Holds the "isLogin" extra. "login" and "check" make this screen a blocking gate; any other
	 * value, including null or an empty string, makes it a step the caller can get back from.
	 */
	String loginFlag;						//调用标志
	/**重试次数*/
	int retryCount = 3;
	public static boolean gestureLoginShown = false;//手势登录是否已经显示

	private String deviceToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_login);
		// The order matters: initListeners and initData both use the views found here, so running
		// either one first would hit null fields.
		initViews();
		initListeners();
		//数据初始化
		initData();
	}
	/**
	 * 绑定组件
	 */
	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.activity_gesture_login_btn_back);
		passwordView = (LocusPassWordView) findViewById(R.id.activity_gesture_login_password);
		manageText = (TextView) findViewById(R.id.activity_gesture_manage);
		otherText = (TextView) findViewById(R.id.activity_gesture_other);

		//不要在initViews中进行其它的处理
	}
	/**
	 * 绑定事件
	 */
	private void initListeners() {
		setBackButton(backButton);
		passwordView.setOnCompleteListener(new GestureLoginCompleteListener(this));
		manageText.setOnClickListener(new ManageOrOtherClickListener());
		otherText.setOnClickListener(new ManageOrOtherClickListener());
	}
	/**
	 * 数据初始化
	 */
	private void initData() {
		retryCount = 3;

		// May be null when no user is saved; the trace setting is read only when a user exists,
		// otherwise the pattern view keeps its own default.
		user = AgentSharedPreferences.getUserInfo(this);
		if(user != null) {
			//加载是否显示轨迹
			boolean trace = AgentSharedPreferences.doLoadTraceEnabled(this, user.getUser_id());
			//是否显示轨迹
			passwordView.setTrace(trace);
		}

		loginFlag = getIntent().getStringExtra("isLogin");
		if("login".equals(loginFlag)
		|| "check".equals(loginFlag) ){
			backButton.setVisibility(View.GONE);
			manageText.setVisibility(View.VISIBLE);
			otherText.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			manageText.setVisibility(View.GONE);
			otherText.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the credentials from the user. When the external account number is blank, phone
	 * number and password are sent; otherwise the external account number and external_kbn are
	 * sent instead. The device token is kept in a field so the success handler can copy it into
	 * the saved user.
	 */
	void login(UserModel user){
		deviceToken = UmengRegistrar.getRegistrationId(this);

		LoginForm loginForm = new LoginForm();
		if(AgentUtils.isBlank(user.getExternal_account_no())){
			loginForm.setPhone_number(user.getPhone_number());
			loginForm.setUser_pwd(user.getPassword());
		} else {
			loginForm.setExternal_account_no(user.getExternal_account_no());
			loginForm.setExternal_kbn(user.getExternal_kbn());
		}
		loginForm.setDevice_token(deviceToken);
		// The handler receives the same user so that the password and external account fields are
		// copied from it, not from the response, into the user that gets saved.
		ApiRequests.postJson("https://app.example:9004/appServ/login/1.0/userLogin", loginForm,
				new LoginResponseHandler(self, false, user));
	}

	/**
	 * Every path ends in startHomePage. Success stores the new session, while any other result
	 * code, result value or failure clears the stored user first.
	 */
	private class LoginResponseHandler extends LoadingJsonResponseHandler{
		private UserModel user;
		public LoginResponseHandler(Context context, boolean triggerMessage, UserModel user){
			super(context, triggerMessage);
			this.user = user;
		}
        @Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			String resultCode = ApiRequests.getResultCode(response);
			// Two checks must both pass: the result code must be "200" and the "result" field must
			// be "1". For example, code "200" with result "0" still clears the user.
			if("200".equals(resultCode)){
				String result = ApiRequests.getStringField(response, "result");

				if("1".equals(result)){
					UserModel userNew = new UserModel();
					userNew.setUser_id(ApiRequests.getStringField(response, "user_id"));
					userNew.setUser_broker_role(ApiRequests.getStringField(response,
							"user_broker_role"));
					userNew.setPhone_number(ApiRequests.getStringField(response, "phone_number"));
					userNew.setPassword(user.getPassword());
					userNew.setExternal_account_no(user.getExternal_account_no());
					userNew.setExternal_kbn(user.getExternal_kbn());
					userNew.setDevice_token(deviceToken);
					
					//access-token
					for(Header header : headers){
						// The header name must equal "accesstoken" exactly, since equals is
						// case-sensitive. If several headers match, the last one wins; if none
						// match, the access token is left unset.
						if("accesstoken".equals(header.getName())){
							userNew.setAccess_token(header.getValue());
						}
					}
					
					// One timestamp is saved both as the login time (as a decimal string) and as
					// the last notify time, so the two start out equal.
					long loginTime = Calendar.getInstance().getTimeInMillis();
					userNew.setLoginTime(Long.toString(loginTime));
					
					AgentSharedPreferences.saveUserInfo(GestureLoginActivity.this, userNew);
					AgentSharedPreferences.setLastNotifyTime(GestureLoginActivity.this, loginTime);
					
					// The token is stored under the user id and also set on the AgentApplication
					// instance, so both copies hold the same value after login.
					AgentSharedPreferences.doSetAccessToken(GestureLoginActivity.this,
							userNew.getAccess_token(),userNew.getUser_id());
					AgentApplication.get().setAccess_token(userNew.getAccess_token());
					AgentSharedPreferences.setCurrentUser(GestureLoginActivity.this,
							userNew.getUser_id());
					//显示主界面
                    startHomePage();
				}else{
					AgentSharedPreferences.clearUserInfo(GestureLoginActivity.this);
                    startHomePage();
				}
			}else{
				AgentSharedPreferences.clearUserInfo(GestureLoginActivity.this);
                startHomePage();
			}
		}
		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			// A network or JSON failure shows a toast and then, like a rejected login, drops the
			// stored user before going home.
			showShortToast(R.string.common_network_unreachable);
			AgentSharedPreferences.clearUserInfo(GestureLoginActivity.this);
            startHomePage();
		}
	}
	/**
	 * 手势管理，其它方式登录click
	 */
    private class ManageOrOtherClickListener implements View.OnClickListener{
		@Override
        public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.activity_gesture_manage://手势管理
					com.umeng.a.g.b(self, self.getClass().getName()+"#手势管理");
					intent = new Intent();
					intent.setClass(GestureLoginActivity.this, GestureSettingActivity.class);
					// "call" set to "login" makes GestureSettingActivity also show its
					// forget-gesture row.
					intent.putExtra("call", "login");
					startActivityForResult(intent, GestureSettingActivity.gestureCheckRequestCode);
					break;
				case R.id.activity_gesture_other://其它方式登录
					com.umeng.a.g.b(self, self.getClass().getName()+"#其他方式");
					intent = new Intent();
					// The stored user is cleared before LoginActivity opens, so even a cancelled
					// login leaves no saved user behind.
					AgentSharedPreferences.clearUserInfo(GestureLoginActivity.this);
					intent.setClass(GestureLoginActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// 10300 is the request code that onActivityResult treats as the other-login
					// result.
					startActivityForResult(intent, 10300);
					break;
				default:
					break;
			}
        }
    }
	/**
	 * 处理各种返回中传递的值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10300://其它方式登录
				// A null Intent, for example when the child finished without calling setResult, is
				// ignored and this screen stays open.
				if(data == null){
					break;
				}
				String backflag = data.getStringExtra("backValue");
				// A cancel goes home only when retryCount is 0; otherwise the gesture screen stays
				// open for another try.
				if("cancel".equals(backflag)){
					//重试次数已用完时进入主界面
					if(retryCount == 0){
                        startHomePage();
					}
				}
				if("success".equals(backflag)){//登录成功
					// In "login" mode a successful login goes home. In "check" mode or any other
					// mode the screen finishes with "success" for its caller.
					if("login".equals(loginFlag)){//重新登录，进入主界面
                        startHomePage();
					}else{//其它界面跳转，返回
						finishWithResult("success");
					}
				}
				break;
			case GestureSettingActivity.gestureCheckRequestCode://手势管理
				if(data == null){
					break;
				}
				backflag = data.getStringExtra("backValue");
				// The choice depends on the stored gesture switch for the user loaded in initData,
				// not on the returned backValue. If gesture login is still on, the screen stays;
				// if it was turned off, the gate is no longer needed.
				boolean gestureStatus = AgentSharedPreferences.doLoadGestureEnabled(this, user.getUser_id());
				if(gestureStatus){//手势管理
					//什么都不做，可以忽略
				}else{//手势关闭
					if("login".equals(loginFlag)){//重新登录，进入主界面
                        startHomePage();
					}else{//其它界面跳转，返回
						finishWithResult("success");
					}
				}
				break;
			default:
				break;
		}
    }
	/**
	 * 返回值
	 */
	void finishWithResult(String result){
		// The result code is the literal 200, not RESULT_OK. Callers in this code read only the
		// "backValue" extra and ignore resultCode.
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		this.setResult(200, intent);
        finish();
	}
	/**
	 * 物理back
	 */
	@Override
	public void onBackPressed() {
		// Gate modes ask to confirm with the exit-app warning instead of closing. Other modes
		// return "cancel", which GestureSettingActivity answers by turning its gesture switch back
		// on.
		if("login".equals(loginFlag)
		|| "check".equals(loginFlag) ){
			showConfirmWithCancel(R.string.common_exit_app_warn,
					new GestureLoginExitClickListener(this));
		}else{
			Intent intent = new Intent();
			intent.putExtra("backValue", "cancel");
			this.setResult(200, intent);
			finish();
		}
	}

}
