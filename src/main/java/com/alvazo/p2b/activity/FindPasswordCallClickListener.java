/*
 * Dialog handler from FindPasswordActivity2.HelpClickListener: the negative button closes the
 * dialog, and any other button opens the dialer prefilled with the number from string resource
 * personal_center_label_call_phone.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvazo.app.R;

class FindPasswordCallClickListener
    implements DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int which)
    {
        if(which == DialogInterface.BUTTON_NEGATIVE) 
        {
            dialog.dismiss();
        } else
        {
            String phone = owner.activity.getString(R.string.personal_center_label_call_phone);
            Uri data = Uri.parse("tel:" + phone);
            // ACTION_DIAL only fills in the dialer and waits for the user to place the call, so no
            // CALL_PHONE permission is needed.
            Intent it = new Intent(Intent.ACTION_DIAL, data);
            owner.activity.startActivity(it);
        }
    }

    final FindPasswordActivity2.HelpClickListener owner;

    FindPasswordCallClickListener(FindPasswordActivity2.HelpClickListener listener)
    {
        owner = listener;
    }
}
