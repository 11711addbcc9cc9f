package com.alvazo.p2b.activity;

class BaseSecurityFragmentActivityListener
    implements com.alvazo.p2b.receiver.StateReceiver.StateListener
  {

    public void onStateChanged(boolean isLock)
    {
    }

    final com.alvazo.p2b.activity.BaseSecurityFragmentActivity owner;

    BaseSecurityFragmentActivityListener(com.alvazo.p2b.activity.BaseSecurityFragmentActivity basesecurityfragmentactivity)
    {
        super();
        owner = basesecurityfragmentactivity;
    }
}
