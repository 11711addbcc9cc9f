/*
 * Counterpart of WelcomeDialogClickListener: it dismisses the AlertDialog, then continues with
 * WelcomeActivity.route() instead of starting a download.
 */
package com.alvazo.p2b.activity;

import android.app.AlertDialog;
import android.view.View;

class WelcomeDismissClickListener
    implements android.view.View.OnClickListener
  {

    public void onClick(View v)
    {
        dialog.dismiss();
        owner.route();
    }

    final WelcomeActivity owner;
    private final AlertDialog dialog;

    WelcomeDismissClickListener(WelcomeActivity welcomeactivity, AlertDialog alertdialog)
    {
        super();
        owner = welcomeactivity;
        dialog = alertdialog;
    }
}
