/*
 * Keeps RechargeMoneyFragment's amount field in a money format and enables its recharge button
 * only once the amount reaches the minimum from the fragment's rechargeInitInfo. All the work
 * happens in onTextChanged. It cuts extra decimals, puts a 0 before a lone dot and drops digits
 * after a leading 0. Only when no leading-zero cut was made does it compare the field's text with
 * the minimum.
 */
package com.alvazo.p2b.activity.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alvazo.p2b.utils.AgentUtils;

class AmountTextWatcher implements TextWatcher {
    final RechargeMoneyFragment rechargeFragment;

    AmountTextWatcher(RechargeMoneyFragment rechargeMoneyFragment) {
        rechargeFragment = rechargeMoneyFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no init info or no minimum the minimum is 0. A given minimum must be a whole-number
        // string, since Integer.valueOf throws otherwise.
        int recharge_min_amount = 0;
        if (rechargeFragment.rechargeInitInfo != null
                && !AgentUtils.isBlank(rechargeFragment.rechargeInitInfo.getRecharge_min_amount())) {
            recharge_min_amount = Integer.valueOf(rechargeFragment.rechargeInitInfo.getRecharge_min_amount());
        }
        double amount = 0.00;
        try {
            amount = Double.valueOf(rechargeFragment.amountInput.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (s.toString().contains(".")) {
            // More than two digits after the dot are cut. For "12.345" the dot is at 2 and 6 - 1 -
            // 2 = 3 > 2, so the text becomes "12.34" and the cursor moves to its end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                rechargeFragment.amountInput.setText(s);
                rechargeFragment.amountInput.setSelection(s.length());
            }
        }
        // A field holding only "." becomes "0.", with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            rechargeFragment.amountInput.setText(s);
            rechargeFragment.amountInput.setSelection(2);
        }

        // "05" is cut to "0" while "0.5" is kept. setText notifies the field's watchers again, so
        // when this watcher is on amountInput the button state is set in that nested call.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            rechargeFragment.amountInput.setText(s.subSequence(0, 1));
            rechargeFragment.amountInput.setSelection(1);
        } else {
            // An empty input always disables the button.
            if (TextUtils.isEmpty(rechargeFragment.amountInput.getText().toString())
                    || Double.parseDouble(rechargeFragment.amountInput.getText().toString()) < recharge_min_amount) {
                // With a minimum of 100, "99.5" disables the button and "100" enables it.
                rechargeFragment.rechargeButton.setEnabled(false);
            } else {
                rechargeFragment.rechargeButton.setEnabled(true);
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
