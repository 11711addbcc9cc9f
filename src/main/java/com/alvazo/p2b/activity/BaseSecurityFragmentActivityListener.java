/*
 * Holds its BaseSecurityFragmentActivity owner and takes no action on any lock-state change it
 * receives.
 */
package com.alvazo.p2b.activity;

class BaseSecurityFragmentActivityListener
    implements com.alvazo.p2b.receiver.StateReceiver.StateListener
  {

    public void onStateChanged(boolean isLock)
    {
    }

    final BaseSecurityFragmentActivity owner;

    BaseSecurityFragmentActivityListener(BaseSecurityFragmentActivity activity)
    {
        owner = activity;
    }
}
