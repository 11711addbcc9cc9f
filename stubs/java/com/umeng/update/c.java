// Plain stand-in for the Umeng update SDK's update agent: every check answers "no update".
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class c {

	private static final String TAG = "UmengUpdate";
	// 无更新
	private static final int STATUS_NO_UPDATE = 1;

	private static boolean autoPopup = true;
	private static k listener;

	/** 有更新时是否自动弹窗 */
	public static void d(boolean popup) {
		autoPopup = popup;
	}

	public static void a(k updateListener) {
		listener = updateListener;
	}

	/**
	 * 检查更新：直接回答无更新
	 */
	public static void b(Context context) {
		// Answers "no update" at once, while the Umeng SDK asks its servers asynchronously.
		if (listener != null) {
			listener.a(STATUS_NO_UPDATE, null);
		}
	}

	/** 显示更新窗口：没有更新内容，只记录 */
	public static void a(Context context, o response) {
		Log.d(TAG, "showUpdateDialog, autoPopup=" + autoPopup);
	}
}
