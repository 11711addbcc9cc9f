/*
 * Exit-confirmation dialog handler for HomePageActivity that behaves like the gesture login one.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;

import com.alvazo.p2b.utils.AgentApplication;

class HomePageExitClickListener
    implements android.content.DialogInterface.OnClickListener
  {

    public void onClick(DialogInterface dialog, int which)
    {
        com.umeng.a.g.b(owner.self, (new StringBuilder(String.valueOf(owner.self.getClass().getName()))).append("#\u9000\u51FA").toString());
        // Only BUTTON_POSITIVE calls forceExit(); negative or neutral buttons fall through with
        // nothing more done, while the com.umeng call above runs for every button.
        if(DialogInterface.BUTTON_POSITIVE == which)
            AgentApplication.get().forceExit();
    }

    final HomePageActivity owner;

    HomePageExitClickListener(HomePageActivity homepageactivity)
    {
        super();
        owner = homepageactivity;
    }
}
