/*
 * Click handler that asks TradesDetailListActivity to show its filter popup; the clicked view is
 * not used.
 */
package com.alvazo.p2b.activity;

import android.view.View;

class TradesDetailListClickListener implements android.view.View.OnClickListener
  {

    public void onClick(View v)
    {
        owner.showFilterPopup();
    }

    final TradesDetailListActivity owner;

    TradesDetailListClickListener(TradesDetailListActivity tradesdetaillistactivity)
    {
        super();
        owner = tradesdetaillistactivity;
    }
}
