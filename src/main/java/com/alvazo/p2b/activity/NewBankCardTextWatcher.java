/*
 * Enables NewBankCardEditActivity's next button only while the account number field holds 15 to 20
 * characters, rechecked on every text change.
 */
package com.alvazo.p2b.activity;

import android.text.Editable;

class NewBankCardTextWatcher
    implements android.text.TextWatcher
  {

    public void afterTextChanged(Editable s)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Reads the field itself rather than the callback arguments, so the full current text is
        // measured.
        int length = owner.accountNumEdit.getText().toString().length();
        // Both bounds are inclusive: 14 characters disable the button, 15 and 20 enable it, and 21
        // disables it again.
        if(length < 15 || length > 20)
            owner.nextButton.setEnabled(false);
        else
            owner.nextButton.setEnabled(true);
    }

    final NewBankCardEditActivity owner;

    NewBankCardTextWatcher(NewBankCardEditActivity newbankcardeditactivity)
    {
        super();
        owner = newbankcardeditactivity;
    }
}
