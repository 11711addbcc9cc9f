// Plain stand-in for the Umeng analytics SDK (page and event statistics): it only logs.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Only logs: nothing is recorded or sent, unlike the Umeng analytics SDK.
 */
public class g {

	private static final String TAG = "UmengAnalytics";

	/** 页面开始 */
	public static void a(String page) {
		Log.d(TAG, "page start " + page);
	}

	/** 页面结束 */
	public static void b(String page) {
		Log.d(TAG, "page end " + page);
	}

	/** Activity 暂停 */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}

	/** Activity 恢复 */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	/** 统计事件 */
	public static void b(Context context, String event) {
		Log.d(TAG, "event " + event);
	}
}
