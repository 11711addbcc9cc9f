/*
 * Runnable wrapper around WelcomeActivity.route(), the same step that the dismiss and
 * download-failure handlers call.
 */
package com.alvazo.p2b.activity;

class WelcomeCheckRunnable
    implements java.lang.Runnable
  {

    public void run()
    {
        owner.route();
    }

    final WelcomeActivity owner;

    WelcomeCheckRunnable(WelcomeActivity welcomeactivity)
    {
        super();
        owner = welcomeactivity;
    }
}
