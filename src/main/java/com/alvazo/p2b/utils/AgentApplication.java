/*
 * Process-wide object, stored in onCreate and reached through get(). It keeps the activity list
 * that forceExit finishes, and it counts started activities to tell foreground from background. It
 * holds the access token and one shared HTTP client, and it sets up the image loader with an
 * unlimited disk cache. onCreate also prepares a one-shot PendingIntent to the welcome screen,
 * installs CrashRestartHandler as the default uncaught-exception handler, and starts a daemon
 * timer with a handler for gesture verification.
 */
package com.alvazo.p2b.utils;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.AppHttpClient;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.WelcomeActivity;
import com.alvazo.p2b.form.UserForm;
import com.alvazo.p2b.model.UserModel;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.io.FileUtils;

/**
 * 应用对象：Activity 栈、访问令牌、共用的 HTTP 客户端和图片缓存、手势锁计时、崩溃重启
 */
public class AgentApplication extends Application {

	private static final String TAG = "AgentApplication";
	// 离开超过 1 分钟后回到前台需验证手势密码
	private static final long VERIFY_TIMEOUT = 60 * 1000;
	// 验证计时器的周期
	private static final long VERIFY_PERIOD = 10 * 1000;

	/**
	 * Set in onCreate, so get() returns null before that; each new Application object replaces it.
	 */
	private static AgentApplication instance;

	// Activity 栈
	private final List<Activity> activityStack = new LinkedList<Activity>();
	// 已启动（可见）的 Activity 数
	private int startedCount = 0;
	/**
	 * Held only in memory; logout resets it to null.
	 */
	private String access_token;
	private AsyncHttpClient httpClient;
	/**
	 * Measured in elapsed-realtime milliseconds, which ignore wall-clock changes and keep counting
	 * in deep sleep.
	 */
	private long lastTouchTime;
	private final Map<String, String> crashInfo = new LinkedHashMap<String, String>();

	/**
	 * Package-private and created in onCreate; FLAG_ONE_SHOT lets it be sent at most once.
	 */
	PendingIntent restartIntent;
	Handler verifyHandler;

	public static AgentApplication get() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else, so get() and the static add and remove work for code
		// started below.
		instance = this;
		lastTouchTime = SystemClock.elapsedRealtime();
		// Registered before any activity starts, so startedCount counts from zero.
		registerActivityLifecycleCallbacks(new ForegroundCounter());

		httpClient = new AppHttpClient();

		// 崩溃时记录日志，并由闹钟重新打开欢迎页
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Uses request code 0; FLAG_IMMUTABLE stops senders from filling in or changing the
		// intent.
		restartIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(this));

		// 手势验证计时
		verifyHandler = new AgentMessageHandler(this);
		// Daemon timer, so it never keeps the process alive; it first runs after 10 s, then every
		// 10 s.
		new Timer(true).schedule(new VerifyTimerTask(this), VERIFY_PERIOD, VERIFY_PERIOD);

		// 推送消息和通知点击
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.setMessageHandler(new NotificationMessageHandler(this));
		pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));

		initImageLoader();
	}

	private void initImageLoader() {
		// 默认缓存到内存和磁盘，loadImage 预加载的图片下次可直接显示
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Passes the default HTTP connect timeout and 30000 ms to the downloader; the disk cache
		// has no size limit.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new AuthImageDownloader(this, BaseImageDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT, 30000))
				.diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this)))
				.defaultDisplayImageOptions(options).build();
		// A new Application object (each Robolectric test has one) replaces the old configuration.
		if (ImageLoader.getInstance().isInited()) {
			// ImageLoader.init ignores a second configuration while initialized, so destroy must
			// come first.
			ImageLoader.getInstance().destroy();
		}
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 加入 Activity 栈
	 */
	public static void add(Activity activity) {
		get().activityStack.add(activity);
	}

	/**
	 * 移出 Activity 栈
	 */
	public static void remove(Activity activity) {
		get().activityStack.remove(activity);
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Reads the image loader's cache, so this is valid only after initImageLoader has run.
	 */
	public DiskCache getDiskCache() {
		return ImageLoader.getInstance().getDiskCache();
	}

	/**
	 * 应用是否在前台：还有已启动（可见）的 Activity
	 */
	public boolean isRunningForeground(Context context) {
		// Answers from startedCount alone: after the last visible activity's onStop the count is
		// 0, so this returns false.
		return startedCount > 0;
	}

	public void setLastTouchTime() {
		lastTouchTime = SystemClock.elapsedRealtime();
	}

	/**
	 * 距上次记录（离开前台、暂停或恢复）超过 VERIFY_TIMEOUT 时需验证手势密码
	 */
	public boolean isNeedVerify() {
		// Example: a last touch at 100000 ms and now 160001 ms gives 60001 > 60000, so
		// verification is needed; a gap of exactly 60000 ms is not.
		return SystemClock.elapsedRealtime() - lastTouchTime > VERIFY_TIMEOUT;
	}

	/**
	 * 结束栈中所有 Activity
	 */
	public void forceExit() {
		// finish 会经 onDestroy 移出栈，先复制
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 注销：通知服务器（带当前令牌），再清除本地用户信息和令牌
	 */
	public void logout(Context context) {
		UserForm form = new UserForm();
		UserModel user = AgentSharedPreferences.getUserInfo(context);
		// With no saved user the logout request is still sent, only without a user id.
		if (user != null) {
			form.setUser_id(user.getUser_id());
		}
		// The post is asynchronous, so the local clearing below runs without waiting for the
		// server's reply.
		ApiRequests.postJson(ServerConstants.LOGOUT, form, new LoadingJsonResponseHandler(context, false));
		AgentSharedPreferences.clearUserInfo(context);
		setAccess_token(null);
	}

	/**
	 * 收集版本和设备信息，写入崩溃日志
	 */
	void collectCrashDeviceInfo() {
		crashInfo.clear();
		crashInfo.put("versionName", AgentUtils.getVersionName(this));
		crashInfo.put("versionCode", String.valueOf(AgentUtils.getVersionCode(this)));
		crashInfo.put("model", Build.MODEL);
		crashInfo.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
	}

	/**
	 * 崩溃日志写入 files/crash-时间.log
	 */
	void saveErrorLog(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		ex.printStackTrace(printer);
		printer.close();
		// Map toString gives {versionName=..., versionCode=..., model=..., sdk=...} in insertion
		// order, then the trace on a new line.
		String log = crashInfo + "\n" + writer;
		Log.e(TAG, log);
		try {
			// The millisecond timestamp gives each crash its own file, and nothing here deletes
			// old ones.
			FileUtils.writeStringToFile(new File(getFilesDir(), "crash-" + System.currentTimeMillis() + ".log"), log, "UTF-8");
		} catch (IOException e) {
			Log.e(TAG, "save crash log failed", e);
		}
	}

	/**
	 * 崩溃后退出：结束所有 Activity 并结束进程（重启由 restartIntent 完成）
	 */
	void errorExit() {
		forceExit();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

	/**
	 * 统计已启动的 Activity：应用内切换时新 Activity 先 onStart，旧的后 onStop，计数不为 0
	 */
	private class ForegroundCounter implements ActivityLifecycleCallbacks {

		@Override
		public void onActivityStarted(Activity activity) {
			// Incremented on each start and decremented on the matching stop; the count is never
			// reset.
			startedCount++;
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedCount--;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
