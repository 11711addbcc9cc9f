/*
 * Sends the owning activity back to the home page with home_tab 1 and then finishes it.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;

class PayPasswordToHomeRunnable implements Runnable {
    final PayPasswordActivity.TenderResultHandler owner;
    PayPasswordToHomeRunnable(final PayPasswordActivity.TenderResultHandler owner) {
        this.owner = owner;
    }

    public void run() {
        Intent next = new Intent();
        next.putExtra("home_tab", 1);
        // CLEAR_TOP with SINGLE_TOP reuses a home page already in the task instead of stacking
        // another.
        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        next.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        next.setClass(owner.activity, HomePageActivity.class);
        owner.activity.startActivity(next);
        owner.activity.finish();
    }
}
