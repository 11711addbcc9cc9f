/*
 * Settings screen for gesture login: a master switch, a trace-display switch, and rows to modify
 * or forget the gesture. initData loads the stored user and gesture state and sets which rows are
 * visible. A single GestureCheckedChangeListener saves each switch change under the current user
 * and shows or hides the matching rows. A click on the master switch then opens a follow-up
 * screen: GestureInputActivity to draw a new gesture when it was just turned on, or
 * GestureLoginActivity to verify the old one when it was just turned off. onActivityResult turns
 * the switch back when that step is cancelled, and because setChecked fires the change listener,
 * each reversal also rewrites the stored flag.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

/**
 * 手势登录设置
 *
 */
@Deprecated
public class GestureSettingActivity extends BaseActivity{

	private ImageButton backButton;			//返回
	private CheckBox gestureCheckBox;		//手势登录开关
	private LinearLayout traceLayout;		//轨迹显示
	private CheckBox traceCheckBox;			//轨迹显示开关
	private LinearLayout modifyLayout;		//修改手势
	private LinearLayout forgetLayout;		//忘记手势
	UserModel user;							//已经登录用户
	/**
	 * Holds the "call" extra. "login", sent by GestureLoginActivity's manage link, additionally
	 * shows the forget row.
	 */
	String callType;						//login/other
	/**
	 * Request code that GestureLoginActivity uses when it opens this screen; it is matched there,
	 * not here.
	 */
	public final static int gestureCheckRequestCode = 11806;//手势修改
	private final String logTag = "GestureSettingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_setting);
		initViews();
		initListeners();
		initData();
	}

	/**
	 * 绑定组件
	 */
	private void initViews() {

		backButton = (ImageButton) this.findViewById(R.id.activity_gesture_setting_btn_back);
		gestureCheckBox = (CheckBox) this.findViewById(R.id.activity_gesture_setting_check_gesture);
		traceCheckBox = (CheckBox) this.findViewById(R.id.activity_gesture_setting_check_trace);
		modifyLayout = (LinearLayout) this.findViewById(R.id.activity_gesture_setting_llyt_modify);
		forgetLayout = (LinearLayout) this.findViewById(R.id.activity_gesture_setting_llyt_forget);
		traceLayout = (LinearLayout)this.findViewById(R.id.activity_gesture_setting_llyt_trace);
		//不要在initViews中进行其它的处理
	}
	/**
	 * 绑定事件
	 */
	private void initListeners() {
		//返回
		setBackButton(backButton);
		//手势登录开关
		gestureCheckBox.setOnCheckedChangeListener(new GestureCheckedChangeListener());
		// A CheckBox toggles its state before its click listener runs. So by the time
		// GestureToggleClickListener reads isChecked, the change listener has already saved the
		// new value.
		gestureCheckBox.setOnClickListener(new GestureToggleClickListener());
		//轨迹显示
		traceCheckBox.setOnCheckedChangeListener(new GestureCheckedChangeListener());
		//修改手势，忘记手势
		modifyLayout.setOnClickListener(new ModifyOrForgetClickListener());
		// The modify and forget rows share one listener that branches on the view id.
		forgetLayout.setOnClickListener(new ModifyOrForgetClickListener());
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		//加载当前用户
		user = AgentSharedPreferences.getUserInfo(this);
		//获取用户手势登录是否开通
		boolean gestureStatus = AgentSharedPreferences.doLoadGestureEnabled(this, user.getUser_id());
		// setChecked can fire GestureCheckedChangeListener, which reads callType before it is
		// assigned on the next line. The visibility set by the branch below is therefore what
		// finally holds.
		gestureCheckBox.setChecked(gestureStatus);
		callType = this.getIntent().getStringExtra("call");
		if(gestureStatus){//手势登录开通
			traceLayout.setVisibility(View.VISIBLE);
			traceCheckBox.setChecked(AgentSharedPreferences.doLoadTraceEnabled(this,
					user.getUser_id()));


			// The forget row appears only in "login" mode; the modify row appears whenever gesture
			// login is on.
			if("login".equals(callType)){//来自手势登录
				//设置忘记手势、修改手势选项
				forgetLayout.setVisibility(View.VISIBLE);
				modifyLayout.setVisibility(View.VISIBLE);
			}else{
				//设置忘记手势、修改手势选项
				forgetLayout.setVisibility(View.GONE);
				modifyLayout.setVisibility(View.VISIBLE);
			}
		}else{//手势登录未开通
			traceLayout.setVisibility(View.GONE);
			modifyLayout.setVisibility(View.GONE);
			forgetLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 修改手势，忘记手势
	 */
	private class ModifyOrForgetClickListener implements View.OnClickListener{
		@Override
        public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.activity_gesture_setting_llyt_modify://修改手势
					com.umeng.a.g.b(self, self.getClass().getName()+"#修改手势");
					intent = new Intent();
					intent.setClass(GestureSettingActivity.this, GestureCheckActivity.class);
					// Modifying goes through GestureCheckActivity. Its result causes no change
					// here.
					startActivityForResult(intent, GestureCheckActivity.REQUEST_CODE_GESTURE_CHECK);
					break;
				case R.id.activity_gesture_setting_llyt_forget://忘记手势
					com.umeng.a.g.b(self, self.getClass().getName()+"#忘记手势");
					intent = new Intent();
					// Forgetting the gesture requires a full login with request 10300. When that
					// login succeeds, onActivityResult turns gesture login off and goes home.
					intent.setClass(GestureSettingActivity.this, LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, 10300);
					break;
				default:
					break;
			}

        }
    }
	/**
	 * 手势登录开关切换listener
	 */
    private class GestureCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

		/**
		 * Handles both switches by view id. It runs for user taps and for programmatic setChecked
		 * calls, so every reversal in onActivityResult is also saved here.
		 */
		@Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	       switch (buttonView.getId()) {
			   case R.id.activity_gesture_setting_check_trace://显示轨迹
					// Both branches make the same call with isChecked; the trace flag is stored
					// under the id returned by getCurrentUser.
					if(isChecked){//轨迹显示开
						AgentSharedPreferences.doSetTraceEnabled(GestureSettingActivity.this,
								isChecked, AgentSharedPreferences.getCurrentUser(GestureSettingActivity.this));
					}else{//轨迹显示关
						AgentSharedPreferences.doSetTraceEnabled(GestureSettingActivity.this,
								isChecked, AgentSharedPreferences.getCurrentUser(GestureSettingActivity.this));
					}
					break;
			   case R.id.activity_gesture_setting_check_gesture://手势登录开关
					if(isChecked){//手势登录开通
						AgentSharedPreferences.doSetGestureEnabled(GestureSettingActivity.this,
								isChecked, AgentSharedPreferences.getCurrentUser(GestureSettingActivity.this));
						//轨迹显示状态
						traceLayout.setVisibility(View.VISIBLE);
						// Turning gesture login on restores the trace switch from storage instead
						// of resetting it.
						traceCheckBox.setChecked(AgentSharedPreferences.doLoadTraceEnabled(
								GestureSettingActivity.this, user.getUser_id()));

						//设置忘记手势、修改手势选项
						if("login".equals(callType)){//来自手势登录
							forgetLayout.setVisibility(View.VISIBLE);
							modifyLayout.setVisibility(View.VISIBLE);
						}else{
							forgetLayout.setVisibility(View.GONE);
							modifyLayout.setVisibility(View.VISIBLE);
						}
					}else{//手势登录关闭
						// Turning gesture login off hides every dependent row; the stored trace
						// value is left as it was.
						AgentSharedPreferences.doSetGestureEnabled(GestureSettingActivity.this,
								false, AgentSharedPreferences.getCurrentUser(GestureSettingActivity.this));
						//设置页面
						traceLayout.setVisibility(View.GONE);
						modifyLayout.setVisibility(View.GONE);
						forgetLayout.setVisibility(View.GONE);
					}
					break;
			default:
				break;
	       }
        }
    }
	/**
	 * 手势登录启用点击
	 */
	private class GestureToggleClickListener implements View.OnClickListener{
		/**
		 * Runs after the toggle, so isChecked is the new state. Checked means the user just turned
		 * gesture login on and must draw a gesture. Unchecked means they turned it off and must
		 * pass GestureLoginActivity with an empty "isLogin", which shows its back button and hides
		 * its links.
		 */
		@Override
        public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				case R.id.activity_gesture_setting_check_gesture://手势登录
					user = AgentSharedPreferences.getUserInfo(GestureSettingActivity.this);
					// With no saved user, the user logs in first under request 10300, and the
					// switch is not acted on further here.
					if(user == null){//未登录
						intent=new Intent();
						intent.setClass(GestureSettingActivity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivityForResult(intent, 10300);
					}else{
						//手势登录开通状态
						boolean gestureStatus = AgentSharedPreferences.doLoadGestureEnabled(GestureSettingActivity.this,
								user.getUser_id());
						if(gestureCheckBox.isChecked()){//手势登录未开通
							intent = new Intent();
							intent.setClass(GestureSettingActivity.this, GestureInputActivity.class);
							startActivityForResult(intent, GestureInputActivity.REQUEST_CODE_GESTURE_INPUT);
						}else{//手势登录已开通
							intent = new Intent();
							intent.setClass(GestureSettingActivity.this, GestureLoginActivity.class);
							intent.putExtra("isLogin", "");
							startActivityForResult(intent, GestureLoginActivity.gestureRequestCode);
						}
					}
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
		String backflag = null;
		switch (requestCode) {
			case 10300://登录
				if(data == null){
					break;
				}
				backflag = data.getStringExtra("backValue");
				if("cancel".equals(backflag)){
					//什么都不做
				}
				// After a successful login from this screen, gesture login ends up off: once
				// through the change listener fired by setChecked and once by the explicit write.
				// The app then goes home.
				if("success".equals(backflag)){
					//登录成功后关闭手势登录
					gestureCheckBox.setChecked(false);
					AgentSharedPreferences.doSetGestureEnabled(GestureSettingActivity.this,
							false, AgentSharedPreferences.getCurrentUser(GestureSettingActivity.this));
					startHomePage();
				}
				break;
			case GestureInputActivity.REQUEST_CODE_GESTURE_INPUT://设置手势
				// A missing result from gesture input is treated like a cancel. The switch goes
				// off (saved by the listener) and the dependent rows are hidden.
				if(data == null){
					gestureCheckBox.setChecked(false);
					traceLayout.setVisibility(View.GONE);
					modifyLayout.setVisibility(View.GONE);
					forgetLayout.setVisibility(View.GONE);
					break;
				}
				backflag = data.getStringExtra("backValue");
				if("cancel".equals(backflag)){
					gestureCheckBox.setChecked(false);
					traceLayout.setVisibility(View.GONE);
					modifyLayout.setVisibility(View.GONE);
					forgetLayout.setVisibility(View.GONE);
				}
				if("success".equals(backflag)){
					//什么都不做，保持在当前界面
				}
				break;
			// If verification is not completed (null data or "cancel"), the switch goes back on,
			// which through the listener turns the stored flag back on and shows the rows again.
			// "success" leaves gesture login off.
			case GestureLoginActivity.gestureRequestCode:
				if(data == null){
					gestureCheckBox.setChecked(true);
					break;
				}
				backflag = data.getStringExtra("backValue");

				if("success".equals(backflag)){
					//什么都不做，保持在当前界面
				}
				if("cancel".equals(backflag)){
					gestureCheckBox.setChecked(true);
				}
				break;
			// The result of modifying the gesture has no effect on this screen.
			case GestureCheckActivity.REQUEST_CODE_GESTURE_CHECK://修改手势
				if(data == null){
					break;
				}
				backflag = data.getStringExtra("backValue");
				if("cancel".equals(backflag)){
					//什么都不做，保持在当前界面
				}
				break;
			default:
				break;
		}
    }
	/**
	 * 结束并返回
	 */
	private void finishWithResult(String result){
		// Same contract as GestureLoginActivity.finishWithResult: a "backValue" extra with result
		// code 200.
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		this.setResult(200, intent);
        this.finish();
	}
}
