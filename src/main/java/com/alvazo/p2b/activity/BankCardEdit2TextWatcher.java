package com.alvazo.p2b.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改监听事件
 */
class BankCardEdit2TextWatcher implements TextWatcher {
    final NewBankCardEditActivity2 activity;
    BankCardEdit2TextWatcher(final NewBankCardEditActivity2 activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * This reads phoneInput's full text instead of s, so the button follows that field whichever
     * field this watcher is attached to.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mobile = activity.phoneInput.getText().toString();
        // Only exactly 11 characters enables the button. Both 10 and 12 disable it.
        if(mobile.length() == 11){
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
