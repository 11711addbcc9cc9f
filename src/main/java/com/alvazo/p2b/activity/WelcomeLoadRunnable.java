/*
 * Runnable that invokes WelcomeActivity.loadNavigation() on whatever thread or handler runs it.
 */
package com.alvazo.p2b.activity;

class WelcomeLoadRunnable
    implements java.lang.Runnable
  {

    public void run()
    {
        owner.loadNavigation();
    }

    final WelcomeActivity owner;

    WelcomeLoadRunnable(WelcomeActivity welcomeactivity)
    {
        super();
        owner = welcomeactivity;
    }
}
