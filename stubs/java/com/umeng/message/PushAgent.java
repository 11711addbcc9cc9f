// Plain stand-in for the Umeng push SDK's PushAgent: keeps the enabled state, holds the handlers
// the app sets, and lets a caller (a test) deliver a message and click its notification.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.message.a.a_2;

public class PushAgent {

	static final String PREFS = "umeng_push";
	private static final String TAG = "UmengPush";

	private static PushAgent instance;

	private final Context context;
	private UmengMessageHandler messageHandler = new UmengMessageHandler();
	private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
	private int notificationId = 0;

	private PushAgent(Context context) {
		this.context = context;
	}

	/**
	 * 每个 Application 一个实例
	 */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PushAgent(app);
		}
		return instance;
	}

	/**
	 * This only logs here, while in the Umeng SDK onAppStart is the call its push backend needs
	 * for counting daily active users.
	 */
	public void onAppStart() {
		Log.d(TAG, "app start, enabled=" + isEnabled());
	}

	public void enable() {
		setEnabled(true);
	}

	public void disable() {
		setEnabled(false);
	}

	public boolean isEnabled() {
		return prefs().getBoolean("enabled", true);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	/**
	 * 投递一条消息：推送开启时由消息处理器生成通知并显示。返回通知 id，未显示时返回 -1
	 */
	public int deliver(a_2 msg) {
		if (!isEnabled()) {
			return -1;
		}
		Notification notification = messageHandler.getNotification(context, msg);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = ++notificationId;
		manager.notify(id, notification);
		return id;
	}

	/**
	 * 点击一条消息的通知：交给通知点击处理器
	 */
	public void click(a_2 msg) {
		clickHandler.handleMessage(context, msg);
	}

	private void setEnabled(boolean enabled) {
		prefs().edit().putBoolean("enabled", enabled).commit();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
