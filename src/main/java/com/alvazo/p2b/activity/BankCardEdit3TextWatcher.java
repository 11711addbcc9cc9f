/*
 * Enables the step's next button only while the captcha field holds at least one character,
 * re-checking on every text change.
 */
package com.alvazo.p2b.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改监听事件
 */
class BankCardEdit3TextWatcher implements TextWatcher {
    final NewBankCardEditActivity3 activity;
    BankCardEdit3TextWatcher(final NewBankCardEditActivity3 activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads captchaInput rather than s, so the button follows that field wherever the watcher
        // is attached; clearing it disables the button.
        String captcha = activity.captchaInput.getText().toString();
        if(captcha.length() > 0){
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
