/*
 * Keeps WithdrawalFragment's cash amount field in a money format and enables its withdraw button
 * only once the amount reaches the minimum from the activity intent's "cash_amount" extra. The
 * button check runs before the corrections, on the text as it stood when onTextChanged was called.
 * Each setText below notifies the field's watchers again, so the button is checked again on the
 * corrected text.
 */
package com.alvazo.p2b.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvazo.p2b.utils.AgentUtils;

class WithdrawalAmountWatcher implements TextWatcher {
    final WithdrawalFragment withdrawalFragment;

    WithdrawalAmountWatcher(WithdrawalFragment withdrawalFragment) {
        this.withdrawalFragment = withdrawalFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String minText = withdrawalFragment.getActivity().getIntent().getStringExtra("cash_amount");
        // "cash_amount" must hold numeric text: Double.valueOf throws on null or non-numeric text,
        // and it runs on every keystroke.
        double min = Double.valueOf(minText);
        double amount = 0.00;
        try {
            // Unparsable text leaves amount at 0.00, which disables the button for any positive
            // minimum.
            amount = Double.valueOf(withdrawalFragment.cashAmountInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button is enabled once the amount reaches the minimum. With a minimum of 50, "49.99"
        // disables it and "50" enables it.
        if(AgentUtils.isBlank(withdrawalFragment.cashAmountInput.getText().toString()) || amount< (min)){
            withdrawalFragment.withdrawButton.setEnabled(false);
        }else{

            withdrawalFragment.withdrawButton.setEnabled(true);
        }
        if (s.toString().contains(".")) {
            // More than two decimals are cut, so "3.141" becomes "3.14" with the cursor at the
            // end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                withdrawalFragment.cashAmountInput.setText(s);
                withdrawalFragment.cashAmountInput.setSelection(s.length());
            }
        }
        // A field holding only "." becomes "0.", with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            withdrawalFragment.cashAmountInput.setText(s);
            withdrawalFragment.cashAmountInput.setSelection(2);
        }

        // A leading zero followed by a digit is cut, so "07" becomes "0" while "0.7" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                withdrawalFragment.cashAmountInput.setText(s.subSequence(0, 1));
                withdrawalFragment.cashAmountInput.setSelection(1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
