/*
 * Drives a three-step gesture change on GestureCheckActivity, with owner.mode as the shared state.
 * Mode 0 checks the drawn pattern against the stored MD5 hash for the current user, mode 1 records
 * a new pattern, and mode 2 asks for it again before saving its hash and finishing with "success".
 * An empty pattern finishes with "cancel" at any step. onPasswordTooMin marks the view as an
 * error, clears it and shows a toast that depends on the mode.
 */
package com.alvazo.p2b.activity;

import com.alvazo.app.R;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;
import com.alvazo.p2b.views.gesture.StringUtil;

class GestureCheckCompleteListener
    implements com.alvazo.p2b.views.gesture.LocusPassWordView.OnCompleteListener
  {

    public void onComplete(String passwd)
    {
        // clearPassword() with no argument resets the view at once, before the activity finishes.
        if(StringUtil.isEmpty(passwd))
        {
            owner.gesturePasswordView.clearPassword();
            owner.finishWithResult("cancel");
            return;
        }
        // mode only moves 0 → 1 → 2; a failed check keeps it at 0, and a failed confirmation drops
        // 2 back to 1.
        if(owner.mode == 0)
        {
            String savedPassword = AgentSharedPreferences.doLoadGesturePassword(owner, AgentSharedPreferences.getCurrentUser(owner));
            owner.gesturePasswordView.clearPassword(1000L);
            // Only the MD5 hash is stored, so the drawn pattern is hashed before the comparison;
            // on a match the hint changes and the flow moves on to entering the new pattern.
            if(savedPassword.equals(MD5.encryptToMD5(passwd)))
            {
                owner.hintText.setText(owner.getString(R.string.gesture_passwd_input_hint));
                owner.mode = 1;
            } else
            {
                owner.showShortToast("\u624B\u52BF\u5BC6\u7801\u4E0D\u6B63\u786E\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165");
            }
        } else
        if(owner.mode == 1)
        {
            // The new pattern stays in owner.password only until the mode 2 comparison;
            // preferences receive only its hash.
            owner.password = passwd; 
            owner.gesturePasswordView.clearPassword(1000L);
            owner.hintText.setText(owner.getString(R.string.gesture_passwd_input_second_hint));
            owner.mode = 2;
        } else
        if(owner.mode == 2)
        {
            // On a mismatch the flow returns to mode 1, not 0, so the current pattern need not be
            // verified again.
            if(owner.password.equals(passwd))
            {
                owner.showLongToast("\u5BC6\u7801\u8BBE\u7F6E\u6210\u529F,\u8BF7\u8BB0\u4F4F\u5BC6\u7801\u3002");
                AgentSharedPreferences.doSetGesturePassword(owner, MD5.encryptToMD5(passwd), AgentSharedPreferences.getCurrentUser(owner));
                owner.finishWithResult("success");
            } else
            {
                owner.showShortToast("\u4E24\u6B21\u5BC6\u7801\u4E0D\u4E00\u81F4\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165");
                owner.gesturePasswordView.clearPassword();
                owner.hintText.setText(owner.getString(R.string.gesture_passwd_input_hint));
                owner.mode = 1;
            }
        }
        owner.gesturePasswordView.clearPassword(1000L);
    }

    public void onPasswordTooMin(int nMinPasswdLen)
    {
        owner.gesturePasswordView.error();
        owner.gesturePasswordView.clearPassword(1000L);
        String error;
        // Modes 1 and 2 use one toast text; mode 0 uses the same text as the wrong-pattern branch
        // above, so a short pattern there is reported like a wrong one.
        if(owner.mode == 1 || owner.mode == 2)
            error = "\u5BC6\u7801\u592A\u77ED,\u8BF7\u91CD\u65B0\u8F93\u5165!";
        else
            error = "\u624B\u52BF\u5BC6\u7801\u4E0D\u6B63\u786E\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165";
        owner.showShortToast(error);
    }

    final GestureCheckActivity owner;

    GestureCheckCompleteListener(GestureCheckActivity activity)
    {
        owner = activity;
    }
}
