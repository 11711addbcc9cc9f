/*
 * Back-button handler for TradesDetailListActivity that always ends the screen through
 * finishWithResult("success"), so leaving the list is reported as success rather than cancel.
 */
package com.alvazo.p2b.activity;

import android.view.View;

class TradesDetailBackClickListener
    implements android.view.View.OnClickListener
  {

    public void onClick(View v)
    {
        com.umeng.a.g.b(owner.self, (new StringBuilder(String.valueOf(owner.self.getClass().getName()))).append("#BackButton").toString());
        owner.finishWithResult("success");
    }

    final TradesDetailListActivity owner;

    TradesDetailBackClickListener(TradesDetailListActivity tradesdetaillistactivity)
    {
        super();
        owner = tradesdetaillistactivity;
    }
}
