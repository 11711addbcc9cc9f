/*
 * Abstract receiver base that only defines the callback reporting whether the device is locked.
 */
package com.alvazo.p2b.receiver;

import android.content.BroadcastReceiver;

/**
 * 监听设备锁屏状态的广播接收器
 */
public abstract class StateReceiver extends BroadcastReceiver {

	public interface StateListener {
		/**
		 * @param isLock true：锁屏（屏幕关闭或锁屏界面显示中）；false：用户已解锁
		 */
		void onStateChanged(boolean isLock);
	}
}
