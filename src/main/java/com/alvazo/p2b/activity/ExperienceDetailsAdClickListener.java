/*
 * Dialog button handler created by ExperienceDetailsActivity.ExperienceBuyCallback; it opens
 * WebAdpageActivity with the details' release rule as the ad_url extra.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ExperienceDetailsAdClickListener
    implements DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int id)
    {
        // Every button of the dialog reaches this check; while details is null the click does
        // nothing.
        if(owner.activity.details != null)
        {
            Intent intent = new Intent(owner.activity, WebAdpageActivity.class);
            intent.putExtra("ad_url", owner.activity.details.getRelease_rule());
            owner.activity.startActivity(intent);
        }
    }

    final ExperienceDetailsActivity.ExperienceBuyCallback owner;

    ExperienceDetailsAdClickListener(ExperienceDetailsActivity.ExperienceBuyCallback callback)
    {
        owner = callback;
    }
}
