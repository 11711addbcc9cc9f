/*
 * Turns screen and unlock broadcasts into one locked or unlocked signal for a single listener. The
 * constructor registers with the given context at once, so each instance must later call
 * unregister on that same context. Screen off and user present map directly to locked and
 * unlocked. Screen on asks the keyguard whether the lock screen is still showing.
 */
package com.alvazo.p2b.receiver;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 创建时即注册屏幕关闭、屏幕点亮和用户解锁广播，unregister() 注销
 */
public class SecurityReceiver extends StateReceiver {

	private final Context context;
	private StateListener listener;

	public SecurityReceiver(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(this, filter);
	}

	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before a listener is set are dropped, not queued.
		if (listener == null) {
			return;
		}
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			listener.onStateChanged(true);
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			listener.onStateChanged(false);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// 屏幕点亮时锁屏界面可能仍在显示
			KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			listener.onStateChanged(keyguard.inKeyguardRestrictedInputMode());
		}
	}
}
