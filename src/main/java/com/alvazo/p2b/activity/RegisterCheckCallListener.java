/*
 * Dialog handler from RegisterCheckActivity.ServiceClickListener that works like the find-password
 * call dialog: the negative button dismisses, and any other button opens the dialer with the
 * number from personal_center_label_call_phone.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvazo.app.R;

class RegisterCheckCallListener
    implements android.content.DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int which)
    {
        if(which == DialogInterface.BUTTON_NEGATIVE) 
        {
            dialog.dismiss();
        } else
        {
            String phone = owner.activity.getString(R.string.personal_center_label_call_phone);
            Uri data = Uri.parse((new StringBuilder("tel:")).append(phone).toString());
            // The literal "android.intent.action.DIAL" is the value of Intent.ACTION_DIAL, so the
            // dialer opens prefilled but does not place the call.
            Intent it = new Intent("android.intent.action.DIAL", data);
            owner.activity.startActivity(it);
        }
    }

    final RegisterCheckActivity.ServiceClickListener owner;

    RegisterCheckCallListener(RegisterCheckActivity.ServiceClickListener serviceclicklistener)
    {
        super();
        owner = serviceclicklistener;
    }
}
