// Plain stand-in for the Umeng push SDK's notification click handler.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.a.a_2;

public class UmengNotificationClickHandler {

	private static final String TAG = "UmengPush";

	/**
	 * 有自定义内容时交给 dealWithCustomAction，否则打开应用
	 */
	public void handleMessage(Context context, a_2 msg) {
		// This chooses by custom content alone; the Umeng SDK dispatches on the message's
		// after_open action instead.
		if (!TextUtils.isEmpty(msg.s)) {
			dealWithCustomAction(context, msg);
		} else {
			launchApp(context, msg);
		}
	}

	public void dealWithCustomAction(Context context, a_2 msg) {
	}

	/**
	 * 启动应用的启动 Activity
	 */
	public void launchApp(Context context, a_2 msg) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public void openActivity(Context context, a_2 msg) {
		launchApp(context, msg);
	}

	public void openUrl(Context context, a_2 msg) {
		Log.d(TAG, "openUrl: the message carries no url");
	}
}
