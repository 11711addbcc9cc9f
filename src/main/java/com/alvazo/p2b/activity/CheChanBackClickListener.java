/*
 * Back-button handler for CheChanActivity that finishes with result code 200 and a backValue
 * chosen from chechanListView's length.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.view.View;

class CheChanBackClickListener
    implements View.OnClickListener
  {

    public void onClick(View v)
    {
        com.umeng.a.g.b(owner.self, owner.self.getClass().getName() + "#BackButton");
        Intent it = new Intent();
        // Any length above zero reports "success", so a length of 2 gives "success" and a length
        // of 0 gives "cancel".
        if(owner.chechanListView.getLength() > 0)
            it.putExtra("backValue", "success");
        else
            it.putExtra("backValue", "cancel");
        owner.setResult(200, it);
        owner.finish();
    }

    final CheChanActivity owner;

    CheChanBackClickListener(CheChanActivity activity)
    {
        owner = activity;
    }
}
