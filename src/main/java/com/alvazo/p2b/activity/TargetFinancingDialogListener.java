/*
 * Dialog click listener bound to TargetFinancingActivity; its onClick takes no action for any
 * button.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;

class TargetFinancingDialogListener
    implements android.content.DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int which)
    {
    }

    final TargetFinancingActivity owner;

    TargetFinancingDialogListener(TargetFinancingActivity targetfinancingactivity)
    {
        super();
        owner = targetfinancingactivity;
    }
}
