/*
 * Checks the phone number typed on the register screen and, if it passes, has RegisterActivity
 * request a verification code for it.
 */
package com.alvazo.p2b.activity;

import android.view.View;

import com.alvazo.app.R;
import com.alvazo.p2b.utils.AgentUtils;

// 校验手机号后提交
class RegisterUsernameClickListener implements View.OnClickListener {
    final RegisterActivity owner;
    RegisterUsernameClickListener(final RegisterActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // The number is stored on the activity before any check, so it holds the last entry even
        // when validation fails.
        owner.phoneNumber = owner.usernameEdit.getText().toString();
        if (AgentUtils.isBlank(owner.phoneNumber)) {
            owner.showShortToast(R.string.register_hint_username);
            return;
        }
        // Blank input is tested first, so the format hint only appears for non-blank text.
        if (!AgentUtils.isMobile(owner.phoneNumber)) {
            owner.showShortToast(R.string.register_hint_username_format);
            return;
        }
        owner.requestVerifyCode(owner.phoneNumber);
    }
}
