/*
 * Runnable that calls WelcomeActivity.scheduleStartup() on whatever thread runs it.
 */
package com.alvazo.p2b.activity;

class WelcomeStartRunnable implements java.lang.Runnable{
	final WelcomeActivity owner;
	
	WelcomeStartRunnable(com.alvazo.p2b.activity.WelcomeActivity welcomeactivity){
		owner = welcomeactivity;
	}
	
	public void run(){
		owner.scheduleStartup();
	}
}
