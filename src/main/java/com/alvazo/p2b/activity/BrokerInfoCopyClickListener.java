/*
 * Click handler for BrokerInfoActivity that copies the text shown in brokerCodeView to the system
 * clipboard as a plain-text clip, then shows a short toast.
 */
package com.alvazo.p2b.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class BrokerInfoCopyClickListener
    implements View.OnClickListener
  {

    public void onClick(View v)
    {
        ClipboardManager clipboard = (ClipboardManager)owner.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the copied content is whatever brokerCodeView displays
        // at click time.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", owner.brokerCodeView.getText()));
        owner.showShortToast("\u5DF2\u590D\u5236\u5230\u526A\u8D34\u677F");
    }

    final BrokerInfoActivity owner;

    BrokerInfoCopyClickListener(BrokerInfoActivity activity)
    {
        owner = activity;
    }
}
