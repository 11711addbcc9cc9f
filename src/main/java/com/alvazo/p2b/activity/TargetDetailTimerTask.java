/*
 * TimerTask for TargetDetailActivity's countdown; run() executes on the Timer's thread, so it
 * hands each tick to the UI thread through runOnUiThread.
 */
package com.alvazo.p2b.activity;

import java.util.TimerTask;

class TargetDetailTimerTask extends TimerTask
  {

    public void run()
    {
        owner.runOnUiThread(new TargetDetailTickRunnable(this));
    }

    final TargetDetailActivity owner;

    TargetDetailTimerTask(TargetDetailActivity targetdetailactivity)
    {
        super();
        owner = targetdetailactivity;
    }
}
