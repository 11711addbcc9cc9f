/*
 * Static helpers for blank-text and phone checks, package version lookup and dp-to-pixel
 * conversion; the class cannot be instantiated.
 */
package com.alvazo.p2b.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具方法
 */
public final class AgentUtils {

	private AgentUtils() {
	}

	/**
	 * null、空串或只有空白时为 true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isMobile(String mobile) {
		// The whole string must match, so "12345678901" passes while "+8612345678901" or a
		// 10-digit number fails.
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/**
	 * 版本名称（versionName）
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package yields an empty name rather than null.
			return "";
		}
	}

	/**
	 * 版本号（versionCode）
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * dp 转 px，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
		// density 1.5 gives 15 + 0.5 = 15.5, which truncates to 15.
		return (int) (dpValue * scale + 0.5f);
	}
}
