/*
 * Deprecated gesture-check screen. It sets a hint, wires the back button, and attaches a
 * GestureCheckCompleteListener that is given this activity. It also turns the gesture trace on or
 * off from a stored setting for the current user. The package-visible finishWithResult reports the
 * outcome in backValue, with REQUEST_CODE_GESTURE_CHECK as the result code.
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
 * 手势验证页面
 * 
 * @deprecated
 */
@Deprecated
public class GestureCheckActivity extends BaseActivity {

	/**
	 * Also used as the result code in finishWithResult, so callers receive 11807 as resultCode.
	 */
	public static final int REQUEST_CODE_GESTURE_CHECK = 11807;

	LocusPassWordView gesturePasswordView;
	TextView hintText;

	private ImageButton backButton;

	String password;

	/**
	 * Still 0 when bindViews runs from onCreate, so the default check hint is shown unless
	 * something sets it earlier.
	 */
	int mode = 0;

	UserModel user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_check);
		bindViews();
		setListeners();
		initData();
	}

	private void bindViews() {
		hintText = (TextView) findViewById(R.id.activity_gesture_check_hint);
		backButton = (ImageButton) findViewById(R.id.activity_gesture_check_btn_back);
		gesturePasswordView = (LocusPassWordView) findViewById(R.id.activity_gesture_check_password);

		switch (mode) {
		case 1:
			hintText.setText(getString(R.string.gesture_passwd_input_hint));
			break;
		case 2:
			hintText.setText(getString(R.string.gesture_passwd_input_second_hint));
			break;
		default:
			hintText.setText(getString(R.string.gesture_passwd_check_hint));
			break;
		}
	}

	private void setListeners() {
		setBackButton(backButton);
		gesturePasswordView.setOnCompleteListener(new GestureCheckCompleteListener(this));
	}

	private void initData() {
		// The user id from the stored user info chooses which per-user trace setting is loaded.
		user = AgentSharedPreferences.getUserInfo(this);
		gesturePasswordView.setTrace(AgentSharedPreferences.doLoadTraceEnabled(this,
				user.getUser_id()));
	}

	void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		setResult(REQUEST_CODE_GESTURE_CHECK, intent);
		finish();
	}
}
