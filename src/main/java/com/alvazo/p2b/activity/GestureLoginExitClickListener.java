/*
 * Exit-confirmation dialog handler for GestureLoginActivity: the positive button force-exits the
 * application through AgentApplication, and any other button takes no further action.
 */
package com.alvazo.p2b.activity;

import android.content.DialogInterface;

import com.alvazo.p2b.utils.AgentApplication;

class GestureLoginExitClickListener implements
		DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.umeng.a.g.b(owner.self, owner.self.getClass().getName() + "#\u9000\u51FA");
		// The com.umeng call above runs for every button; only BUTTON_POSITIVE leads to the exit.
		if (DialogInterface.BUTTON_POSITIVE == which) 
			AgentApplication.get().forceExit();
	}

	final GestureLoginActivity owner;

	GestureLoginExitClickListener(GestureLoginActivity activity) {
		owner = activity;
	}
}
