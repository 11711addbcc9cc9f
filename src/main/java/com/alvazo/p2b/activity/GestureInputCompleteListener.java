/*
 * Two-step gesture setup on GestureInputActivity: mode 0 keeps the first pattern, and mode 1
 * compares the repeat and, on a match, stores its MD5 hash for the current user and finishes with
 * "success". An empty pattern finishes with "cancel".
 */
package com.alvazo.p2b.activity;

import com.alvazo.app.R;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;
import com.alvazo.p2b.views.gesture.StringUtil;

class GestureInputCompleteListener implements
		com.alvazo.p2b.views.gesture.LocusPassWordView.OnCompleteListener {

	@Override
	public void onComplete(String input) {
		if (StringUtil.isEmpty(input)) {
			owner.gesturePasswordView.clearPassword();
			owner.finishWithResult("cancel");
			return;
		}
		if (owner.mode == 0) {
			owner.password = input; //保存初次输入的密码
			owner.gesturePasswordView.clearPassword(1000L);
			owner.hintText.setText(owner.getString(R.string.gesture_passwd_input_second_hint));
			owner.mode = 1;
		} else if (owner.mode == 1) {
			if (owner.password.equals(input)) {
				owner.showLongToast("密码设置成功,请记住密码。");
				AgentSharedPreferences.doSetGesturePassword(owner, MD5.encryptToMD5(input), AgentSharedPreferences.getCurrentUser(owner));
				owner.finishWithResult("success");
			} else {
				
				owner.showShortToast("两次密码不一致，请重新输入");
				owner.gesturePasswordView.clearPassword();
				owner.hintText.setText(owner.getString(R.string.gesture_passwd_input_hint));
				// Back to mode 0, so both drawings start over. Example: a first pattern 1-2-3-4
				// followed by 1-2-3-5 is discarded, and the next drawing becomes the new first
				// pattern.
				owner.mode = 0;
			}
		}
	}

	@Override
	public void onPasswordTooMin(int nMinPasswdLen) {
		owner.gesturePasswordView.error();
		owner.gesturePasswordView.clearPassword(1000L);
		owner.showShortToast("密码太短,请重新输入!");
	}

	final GestureInputActivity owner;

	GestureInputCompleteListener(GestureInputActivity activity) {
		owner = activity;
	}

}
