package com.alvazo.p2b.activity;

class WelcomeShowRunnable implements java.lang.Runnable{
	final WelcomeActivity owner;
	
	WelcomeShowRunnable(WelcomeActivity welcomeactivity){
		owner = welcomeactivity;
	}
	
	public void run(){
		owner.advertisementView.setVisibility(0);
	}
}
