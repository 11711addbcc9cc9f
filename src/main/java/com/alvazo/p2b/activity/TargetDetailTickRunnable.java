/*
 * Runs one countdown tick for TargetDetailActivity on the UI thread, posted by
 * TargetDetailTimerTask. It first shows the owner's current days, hours, minutes and seconds, then
 * steps the stored values back by one second.
 */
package com.alvazo.p2b.activity;

import android.view.View;

class TargetDetailTickRunnable implements java.lang.Runnable{
	final TargetDetailTimerTask task;
	
	TargetDetailTickRunnable(TargetDetailTimerTask task) {
		this.task = task;
	}

	public void run() 
	{
		task.owner.dayView.setText((new StringBuilder()).append(task.owner.days) .toString());
		task.owner.hourView.setText((new StringBuilder()).append(task.owner.hours) .toString());
		task.owner.minuteView.setText((new StringBuilder()).append(task.owner.minutes) .toString());
		task.owner.secondView.setText((new StringBuilder()).append(task.owner.seconds) .toString());
		// Count down one second, borrowing from minutes, hours and days as needed
		if(task.owner.seconds <= 0)
		{
			// Example: 1 day 0:00:00 becomes 0 days 23:59:59 on this tick, but the views show it
			// only on the next run, because they are written before the update.
			if(task.owner.days > 0 || task.owner.hours > 0 || task.owner.minutes > 0)
			{
				task.owner.seconds = 59;
				task.owner.minutes--;
				if(task.owner.minutes < 0)
				{
					task.owner.minutes = 59;
					task.owner.hours--;
					if(task.owner.hours < 0)
					{
						task.owner.hours = 23;
						task.owner.days--;
					}
				}
			} else
			{
				// When every field is zero the timer stops and the hour, minute and second views
				// are hidden, while dayView stays visible.
				task.owner.timer.cancel();
				task.owner.hourView.setVisibility(View.GONE);
				task.owner.minuteView.setVisibility(View.GONE);
				task.owner.secondView.setVisibility(View.GONE);
			}
		} else
		{
			task.owner.seconds--;
		}
	}
}
