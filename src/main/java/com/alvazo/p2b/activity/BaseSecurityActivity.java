/*
 * Base activity that asks for a gesture check when the user comes back after the app left the
 * foreground. onStop checks isRunningForeground and, if the app is no longer in front, stores
 * false under foregroundKey. The next onResume reads that flag. If it is false, onResume calls
 * launchGestureLogin and then sets the flag back to true, so one trip to the background prompts at
 * most once. onResume, onPause and onStop each refresh the last-touch time. A SecurityReceiver is
 * created in onCreate and unregistered in onDestroy.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.receiver.SecurityReceiver;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;

public class BaseSecurityActivity extends BaseActivity {
	private SecurityReceiver securityReceiver;
	private boolean gestureEnabled = false;
	/**
	 * setLockEnabled(false) makes shouldVerifyGesture return false whatever the stored gesture
	 * setting is.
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
			// Resetting the flag stops later resumes from prompting again until another onStop
			// finds the app in the background.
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
		// When another activity of this app takes over, the app is still in the foreground, so
		// nothing is stored and no prompt follows.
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
		// This receiver is created in onCreate; a subclass that skips super.onCreate would hit
		// null here.
		securityReceiver.unregister();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		securityReceiver = new SecurityReceiver(this);
		securityReceiver.setListener(new BaseSecurityActivityListener(this));
		user = AgentSharedPreferences.getUserInfo(BaseSecurityActivity.this);
		if (user != null)
			gestureEnabled = AgentSharedPreferences.doLoadGestureEnabled(
					BaseSecurityActivity.this, user.getUser_id());
	}

	private void launchGestureLogin() {
		// All three guards must pass: the app is in the foreground, GestureLoginActivity's static
		// flag says it is not already shown, and verification is needed.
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
		// Cleared first so that, with no saved user, gestureEnabled stays false and no check is
		// requested.
		gestureEnabled = false;
		user = AgentSharedPreferences.getUserInfo(this);
		if (user != null)
			gestureEnabled = AgentSharedPreferences.doLoadGestureEnabled(this,
					user.getUser_id());
		// Example: lock enabled and gesture on, but isNeedVerify false, gives false.
		return lockEnabled && gestureEnabled
				&& AgentApplication.get().isNeedVerify();
	}

	public void setLockEnabled(boolean lockEnabled) {
		this.lockEnabled = lockEnabled;
	}
}
