/*
 * Dialog handler created by TargetInvestActivity.BrokerCheckCallback: on the positive button it
 * opens PayPasswordActivity for a result and passes the activity's investForm as a Serializable
 * under the key targetInvestForm.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class TargetInvestPayClickListener
    implements android.content.DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int which)
    {
        // Negative and neutral buttons do nothing, so no payment screen is opened.
        if(DialogInterface.BUTTON_POSITIVE == which)
        {
            Intent intent = new Intent(owner.activity, com.alvazo.p2b.activity.PayPasswordActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("targetInvestForm", owner.activity.investForm);
            intent.putExtras(args);
            // The result comes back to TargetInvestActivity's onActivityResult under
            // PayPasswordActivity.REQUEST_CODE_PAY_PASSWORD.
            owner.activity.startActivityForResult(intent, PayPasswordActivity.REQUEST_CODE_PAY_PASSWORD);
        }
    }

    final TargetInvestActivity.BrokerCheckCallback owner;

    TargetInvestPayClickListener(TargetInvestActivity.BrokerCheckCallback brokercheckcallback)
    {
        super();
        owner = brokercheckcallback;
    }
}
