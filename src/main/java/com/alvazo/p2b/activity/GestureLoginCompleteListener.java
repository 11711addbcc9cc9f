/*
 * Verifies a drawn gesture on GestureLoginActivity against the stored MD5 hash for the current
 * user. On a match it either logs in with the saved UserModel (when loginFlag is "login") or
 * finishes with "success", and then records the touch time. A wrong or too-short pattern
 * decrements owner.retryCount. Once the count reaches zero, the saved user info is cleared and
 * LoginActivity is opened with request code 10300.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;

import com.alvazo.app.R;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;

class GestureLoginCompleteListener implements
		com.alvazo.p2b.views.gesture.LocusPassWordView.OnCompleteListener {
	final GestureLoginActivity owner;

	GestureLoginCompleteListener(GestureLoginActivity activity) {
		owner = activity;
	}

	public void onComplete(String password) {
		owner.passwordView.clearPassword(1000L);
		String savedPassword = AgentSharedPreferences.doLoadGesturePassword(owner,
				AgentSharedPreferences.getCurrentUser(owner));
		if (savedPassword.equals(MD5.encryptToMD5(password))) {
			// "login".equals(...) keeps a null loginFlag on the finish branch.
			if ("login".equals(owner.loginFlag)) {
				UserModel userModel = AgentSharedPreferences
						.getUserInfo(owner);
				owner.login(userModel);
			} else {

				owner.finishWithResult("success");
			}
			// Runs after both success branches, whether a login was started or the screen just
			// finished.
			AgentApplication.get().setLastTouchTime();
		} else {
			// Decrement first, then test. Example: with retryCount 3, two misses show the hint
			// with 2 and then 1 in place of %, and the third miss reaches 0 and forces a fresh
			// login.
			owner.retryCount--;
			if (owner.retryCount > 0)
				owner.showShortToast(owner
						.getResources()
						.getString(R.string.gesture_passwd_error_count_hint)
						.replace("%", String.valueOf(owner.retryCount)));
			else {
				// Saved user info is cleared before LoginActivity opens, so the user must sign in
				// again.
				AgentSharedPreferences.clearUserInfo(owner);
				Intent intent = new Intent();
				intent.setClass(owner, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				owner.startActivityForResult(intent, 10300);
			}
		}
	}

	public void onPasswordTooMin(int nMinPasswdLen) {
		owner.passwordView.clearPassword(1000L);
		// A too-short pattern costs a retry just as a wrong one does.
		owner.retryCount--;
		if (owner.retryCount > 0)
			owner.showShortToast(owner
					.getResources()
					.getString(R.string.gesture_passwd_error_count_hint)
					.replace(
							"%",
							String.valueOf(owner.retryCount)));
		else {
			AgentSharedPreferences.clearUserInfo(owner);
			Intent intent = new Intent();
			intent.setClass(owner, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			owner.startActivityForResult(intent, 10300);
		}
	}
}
