/*
 * Deprecated gesture-entry screen. It wires the back button and a GestureInputCompleteListener,
 * which is given this activity, to the gesture view, and loads the per-user trace setting. The
 * package-visible finishWithResult reports through REQUEST_CODE_GESTURE_INPUT. Pressing back
 * reports "cancel" with result code 200 instead, so callers tell the two apart by result code or
 * backValue.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.views.gesture.LocusPassWordView;

/**
 * 手势输入页面
 * 
 * @deprecated
 */
@Deprecated
public class GestureInputActivity extends BaseActivity {

	public static final int REQUEST_CODE_GESTURE_INPUT = 11808;

	LocusPassWordView gesturePasswordView;
	TextView hintText;

	private ImageButton backButton;

	String password;

	int mode = 0;

	UserModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_input);
		bindViews();
		setListeners();
		initData();
	}

	private void bindViews() {
		hintText = (TextView) findViewById(R.id.activity_gesture_input_hint);
		backButton = (ImageButton) findViewById(R.id.activity_gesture_input_btn_back);
		gesturePasswordView = (LocusPassWordView) findViewById(R.id.activity_gesture_input_password);

		// mode is still 0 here, so the second-entry hint is not applied and the layout's own hint
		// stays.
		if (1 == mode) {
			hintText.setText(getString(R.string.gesture_passwd_input_second_hint));
		}
	}

	private void setListeners() {
		setBackButton(backButton);
		gesturePasswordView.setOnCompleteListener(new GestureInputCompleteListener(this));
	}

	private void initData() {
		// Resets mode and password to their starting values each time the screen is created, after
		// the listener has been attached.
		mode = 0;
		password = "";
		user = AgentSharedPreferences.getUserInfo(this);
		gesturePasswordView.setTrace(AgentSharedPreferences.doLoadTraceEnabled(this,
				user.getUser_id()));
	}

	/**
	 * The result code is REQUEST_CODE_GESTURE_INPUT (11808), not RESULT_OK.
	 */
	void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		setResult(REQUEST_CODE_GESTURE_INPUT, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("backValue", "cancel");
		setResult(200, intent);
		finish();
	}
}
