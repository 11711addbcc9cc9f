package com.alvazo.p2b.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ExperienceDetailsAdClickListener
    implements android.content.DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int id)
    {
        if(owner.activity.details != null)
        {
            Intent intent = new Intent(owner.activity, com.alvazo.p2b.activity.WebAdpageActivity.class);
            intent.putExtra("ad_url", owner.activity.details.getRelease_rule());
            owner.activity.startActivity(intent);
        }
    }

    final ExperienceDetailsActivity.ExperienceBuyCallback owner;

    ExperienceDetailsAdClickListener(ExperienceDetailsActivity.ExperienceBuyCallback experiencebuycallback)
    {
        super();
        owner = experiencebuycallback;
    }
}
