/*
 * View click handler for a WelcomeActivity dialog: it dismisses the given AlertDialog, then asks
 * the activity to show its download dialog for the stored url.
 */
package com.alvazo.p2b.activity;

import android.app.AlertDialog;
import android.view.View;

class WelcomeDialogClickListener
    implements android.view.View.OnClickListener
  {

    public void onClick(View v)
    {
        // Dismissing first means the two dialogs are never on screen together.
        dialog.dismiss();
        owner.showDownloadDialog(url);
    }

    final WelcomeActivity owner;
    private final AlertDialog dialog;
    private final String url;

    WelcomeDialogClickListener(WelcomeActivity welcomeactivity, AlertDialog alertdialog, String url)
    {
        super();
        owner = welcomeactivity;
        dialog = alertdialog;
        this.url = url;
    }
}
