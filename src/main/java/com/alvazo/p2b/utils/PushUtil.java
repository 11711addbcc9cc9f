/*
 * Helpers for push messaging: blank-string and tag/alias checks, package-manager lookups of the
 * push app key and version name, a toast launcher, and alias registration. setAlias reads the
 * stored alias and user record, validates the phone number, then posts a message to one static
 * handler that is made on first use and shared for the life of the process.
 */
package com.alvazo.p2b.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;

import com.alvazo.p2b.model.UserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description 消息推送工具
 */
public class PushUtil {
	/**
	 * Meta-data name that getAppKey reads from the application manifest.
	 */
	public static final String KEY_APP_KEY = "JPUSH_APPKEY";
	private static String TAG = "JPush";

	/**
	 * True for null, empty or whitespace-only input, since trim drops leading and trailing
	 * characters up to the space character.
	 */
	public static boolean isEmpty(String s) {
		if (null == s)
			return true;
		if (s.length() == 0)
			return true;
		if (s.trim().length() == 0)
			return true;
		return false;
	}

	public static final String PREFS_NAME = "JPUSH_EXAMPLE";
	public static final String PREFS_DAYS = "JPUSH_EXAMPLE_DAYS";
	public static final String PREFS_START_TIME = "PREFS_START_TIME";
	public static final String PREFS_END_TIME = "PREFS_END_TIME";
	private static final int MSG_SET_ALIAS = 1001;

	// 校验tag或alias：只允许中文、数字、字母、下划线和横线
	public static boolean isValidTagAndAlias(String s) {
		// The {0,} quantifier lets the empty string pass as valid.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	// 取得AppKey
	public static String getAppKey(Context context) {
		Bundle metaData = null;
		String appKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				appKey = metaData.getString(KEY_APP_KEY);
				// 合法的AppKey长度为24位
				if ((null == appKey) || appKey.length() != 24) {
					// A missing key or any length other than 24 yields null, and so does a package
					// that cannot be found.
					appKey = null;
				}
			}
		} catch (NameNotFoundException e) {

		}
		return appKey;
	}

	// 取得版本号
	public static String GetVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (NameNotFoundException e) {
			return "Unknown";
		}
	}

	// 显示消息
	public static void showToast(final String toast, final Context context) {
		new Thread(new ToastRunnable(context, toast)).start();
	}

	// 设置别名alias
	private static String alias = null;

	/**
	 * 尚未设置别名时，以已登录用户的手机号作为别名
	 * @param context
	 */
	public static void setAlias(final Context context) {
		// Runs only when no alias is stored yet; a stored alias skips everything below.
		if (AgentUtils.isBlank(AgentSharedPreferences.getAlias(context))){
			UserModel userModel = AgentSharedPreferences.getUserInfo(context);
			if (userModel != null) {
				alias = userModel.getPhone_number();
				if (!AgentUtils.isBlank(alias) && isValidTagAndAlias(alias)) {
					if (null == mHandler) {
						// Created once and bound to the looper of the calling thread and to this
						// first context.
						mHandler = new AliasHandler(context);
					}
					mHandler.sendEmptyMessage(MSG_SET_ALIAS);
				}
			}
		}
	}

	private static AliasHandler mHandler;
	private static class AliasHandler extends Handler {
		AliasHandler(Context context) {
			this.context = context;
		}
		private Context context;
	}

}
