/*
 * Listener for StateReceiver lock-state changes, tied to a BaseSecurityActivity; its
 * onStateChanged takes no action for either lock state.
 */
package com.alvazo.p2b.activity;

class BaseSecurityActivityListener
    implements com.alvazo.p2b.receiver.StateReceiver.StateListener
  {

    public void onStateChanged(boolean isLock)
    {
    }

    final BaseSecurityActivity owner;

    BaseSecurityActivityListener(BaseSecurityActivity activity)
    {
        owner = activity;
    }
}
