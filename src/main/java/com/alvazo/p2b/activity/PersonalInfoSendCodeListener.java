/*
 * When the dialog's positive button is pressed, builds a verification-code form from the current
 * user's phone number and user id and posts it as JSON. The reply goes to a
 * ChangeDealPasswordCallback created on the owning activity.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;

import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.app.http.ApiRequests;

/**
 *  确认后向当前用户手机发送验证码
 */
class PersonalInfoSendCodeListener implements DialogInterface.OnClickListener {
    final PersonalInfoActivity.PersonalInfoClickListener owner;
    PersonalInfoSendCodeListener(final PersonalInfoActivity.PersonalInfoClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Any other button closes the dialog without sending a code.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            RegCaptchaForm regCaptchaForm = new RegCaptchaForm();
            // Both values come from currentUser, so it must be set before this dialog can be
            // confirmed.
            regCaptchaForm.setPhone_number(owner.activity.currentUser.getPhone_number());
            regCaptchaForm.setSms_type("3");
            regCaptchaForm.setUser_id(owner.activity.currentUser.getUser_id());
            ApiRequests.postJson("https://app.lending.example:9004/appServ/verifycode/1.0/getVerifyCode",
                    regCaptchaForm, owner.activity.new ChangeDealPasswordCallback(owner.activity.self, true));
        }
    }

}
