/*
 * Handles clicks on push notifications for the app. A custom action shows the message's s field as
 * a long toast. The handleMessage, launchApp, openActivity and openUrl overrides pass straight
 * through to the base handler. The application reference is kept but not read here.
 */
package com.alvazo.p2b.utils;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a_2;

class NotificationClickHandler extends UmengNotificationClickHandler {
	final AgentApplication app;

	NotificationClickHandler(AgentApplication app) {
		super();
		this.app = app;
	}

	@Override
	public void dealWithCustomAction(Context context, a_2 msg) {
		Toast.makeText(context, msg.s, Toast.LENGTH_LONG).show();
	}

	@Override
	public void handleMessage(Context context, a_2 uMessage) {
		super.handleMessage(context, uMessage);
	}

	@Override
	public void launchApp(Context context, a_2 uMessage) {
		super.launchApp(context, uMessage);
	}

	@Override
	public void openActivity(Context context, a_2 uMessage) {
		super.openActivity(context, uMessage);
	}

	@Override
	public void openUrl(Context context, a_2 uMessage) {
		super.openUrl(context, uMessage);
	}
}
