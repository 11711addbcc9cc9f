/*
 * Builds the notification shown for an incoming push message. A compat builder uses msg.l as the
 * title, msg.m as the text and the launcher icon as the large icon. Auto-cancel is set, so tapping
 * the notification removes it. The icon bitmap is decoded from resources on each call.
 */
package com.alvazo.p2b.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.alvazo.app.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.a.a_2;

class NotificationMessageHandler extends UmengMessageHandler {
	final AgentApplication app;

	NotificationMessageHandler(AgentApplication app) {
		super();
		this.app = app;
	}

	@Override
	public Notification getNotification(Context context, a_2 msg) {
		Bitmap picture = BitmapFactory.decodeResource(app.getResources(),
				R.drawable.ic_launcher);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context).setContentTitle(msg.l).setContentText(
				msg.m);
		builder.setLargeIcon(picture);
		builder.setAutoCancel(true);
		return builder.build();
	}
}
