/*
 * Click handler for the register screen's show-password button. All of its state lives on
 * RegisterActivity, so the activity and this listener share passwordVisible, the password field
 * and the button.
 */
package com.alvazo.p2b.activity;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.alvazo.app.R;

// 显示或隐藏密码
class RegisterPasswordToggleListener implements View.OnClickListener {
    final RegisterActivity owner;
    RegisterPasswordToggleListener(final RegisterActivity owner) {
        this.owner = owner;
    }

    /**
     * passwordVisible true means the password is currently visible. Each click flips the flag, the
     * transformation and the icon together.
     */
    public void onClick(View v) {
        if (owner.passwordVisible) {
            // PasswordTransformationMethod masks each character, while
            // HideReturnsTransformationMethod shows the text as typed.
            owner.passwordEdit
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            owner.lookPwdButton.setImageResource(R.drawable.ic_show_pwd_off);
            owner.passwordVisible = false;
        } else {
            owner.passwordEdit
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            owner.passwordVisible = true;
            owner.lookPwdButton.setImageResource(R.drawable.ic_show_pwd_on);
        }
        // Changing the transformation method can move the cursor to the start, so the selection is
        // put back at the end and typing resumes after the last character.
        CharSequence text = owner.passwordEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
