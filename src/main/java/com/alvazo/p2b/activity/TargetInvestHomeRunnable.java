/*
 * Returns from TargetInvestActivity to HomePageActivity with the extra home_tab set to 1, then
 * finishes the investing activity.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;

class TargetInvestHomeRunnable implements java.lang.Runnable{
	final com.alvazo.p2b.activity.TargetInvestActivity.TenderResultCallback owner;
	
	TargetInvestHomeRunnable(
			com.alvazo.p2b.activity.TargetInvestActivity.TenderResultCallback callback) {
		owner = callback;
	}
	
	public void run() 
	{
        Intent intent = new Intent();
        intent.putExtra("home_tab", 1);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing HomePageActivity in the task,
        // drops the activities above it and delivers this intent to its onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(owner.activity, com.alvazo.p2b.activity.HomePageActivity.class);
        owner.activity.startActivity(intent);
        // finish() runs after startActivity so that the investing screen is not left on the back
        // stack.
        owner.activity.finish();
	}
}
