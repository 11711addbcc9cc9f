// Plain stand-in for the Umeng push SDK's message handler: builds the notification for a message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.a.a_2;

public class UmengMessageHandler {

	/**
	 * 默认：标题和内容的普通通知，点击后自动消失
	 */
	public Notification getNotification(Context context, a_2 msg) {
		return new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.l)
				.setContentText(msg.m)
				.setAutoCancel(true)
				.build();
	}
}
