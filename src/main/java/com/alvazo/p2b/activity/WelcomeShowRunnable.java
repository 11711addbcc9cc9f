/*
 * Runnable that makes WelcomeActivity's advertisementView visible; because it touches a view, it
 * must run on the UI thread.
 */
package com.alvazo.p2b.activity;

import android.view.View;

class WelcomeShowRunnable implements java.lang.Runnable{
	final WelcomeActivity owner;
	
	WelcomeShowRunnable(WelcomeActivity welcomeactivity){
		owner = welcomeactivity;
	}
	
	public void run(){
		owner.advertisementView.setVisibility(View.VISIBLE);
	}
}
