/*
 * Fragment-activity base that prompts for a gesture login after the app returns from the
 * background. When onStop finds the app out of the foreground, it stores false under
 * foregroundKey. onResume reads that preference, calls launchGestureLogin if it is false, then
 * writes true so the prompt fires once per return. shouldVerifyGesture reloads the saved user and
 * gesture setting on every call and combines them with lockEnabled and the application's
 * isNeedVerify. The SecurityReceiver lives from onCreate to onDestroy.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.receiver.SecurityReceiver;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;

public class BaseSecurityFragmentActivity extends BaseFragmentActivity {
	private SecurityReceiver securityReceiver;
	private boolean gestureEnabled = false;
	/**
	 * Cleared through setLockEnabled to turn off gesture checks for a screen.
	 */
	private boolean lockEnabled = true;
	private UserModel user;
	// Preference key that records whether the app was still in the foreground
	String foregroundKey = "ISFOREGROUND_KEY";
	boolean foreground = true;

	@Override
	protected void onResume() {
		super.onResume();
		foreground = AgentSharedPreferences.getBoolean(this, foregroundKey);
		if (!foreground) {
			launchGestureLogin();
		}
		if (!foreground) {
			// Resetting to true keeps ordinary resumes from prompting again.
			AgentSharedPreferences.saveBoolean(this, foregroundKey, true);
		}
		AgentApplication.get().setLastTouchTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AgentApplication.get().setLastTouchTime();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is written only when the whole app has left the foreground, not when it moves
		// between its own screens.
		foreground = AgentApplication.get().isRunningForeground(this);
		if (!foreground) {
			AgentSharedPreferences.saveBoolean(this, foregroundKey, foreground);
		}
		AgentApplication.get().setLastTouchTime();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having built the receiver.
		securityReceiver.unregister();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		securityReceiver = new SecurityReceiver(this);
		securityReceiver
				.setListener(new BaseSecurityFragmentActivityListener(this));
		user = AgentSharedPreferences
				.getUserInfo(BaseSecurityFragmentActivity.this);
		if (user != null)
			gestureEnabled = AgentSharedPreferences.doLoadGestureEnabled(
					BaseSecurityFragmentActivity.this, user.getUser_id());
	}

	public void launchGestureLogin() {
		// The static gestureLoginShown flag stops a second gesture screen from stacking on one
		// that is already open.
		if (AgentApplication.get().isRunningForeground(getApplicationContext())
				&& !GestureLoginActivity.gestureLoginShown
				&& shouldVerifyGesture()) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					GestureLoginActivity.class);
			intent.putExtra("isLogin", "check");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivityForResult(intent, GestureLoginActivity.gestureRequestCode);
		}
	}

	private void updateLastTouchTime() {
		AgentApplication.get().setLastTouchTime();
	}

	public boolean shouldVerifyGesture() {
		// With no saved user, this reset leaves verification off.
		gestureEnabled = false;
		user = AgentSharedPreferences.getUserInfo(this);
		if (user != null)
			gestureEnabled = AgentSharedPreferences.doLoadGestureEnabled(this,
					user.getUser_id());
		// All three conditions must hold, e.g. lockEnabled true, gesture enabled for the user and
		// isNeedVerify true.
		return lockEnabled && gestureEnabled
				&& AgentApplication.get().isNeedVerify();
	}

	public void setLockEnabled(boolean lockEnabled) {
		this.lockEnabled = lockEnabled;
	}
}
