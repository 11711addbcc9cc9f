/*
 * Runs the splash screen: it shows a cached advertisement image if one was saved, asks the server
 * whether a newer version exists, and then routes to the guide, an automatic login or the home
 * page. onCreate posts delayed runnables and fires the version check. A failed check, a rejected
 * reply or a no-update reply calls scheduleEntry, whose delay is longer while an advertisement is
 * shown. route reads the saved user and the push device token, and LoginHandler stores the
 * refreshed session before opening the home page. loadNavigation refreshes the saved advertisement
 * URL so a later launch can show it.
 */
package com.alvazo.p2b.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.BaseForm;
import com.alvazo.p2b.form.LoginForm;
import com.alvazo.p2b.form.UpdateForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {

	ImageView advertisementView;// 广告图像

	/**
	 * Each static handler posts one delayed task, and each new onCreate or schedule call assigns a
	 * fresh handler in its place.
	 */
	private static Handler adHandler;
	private static Handler updateHandler;
	private static Handler introHandler;
	private static Handler entryHandler;
	private DisplayImageOptions imageOptions;
	/**
	 * scheduleEntry reads this to choose 3000 ms instead of 1500 ms; only onCreate assigns it, and
	 * always to true.
	 */
	private static boolean hasAdvertisement = false;
	/**
	 * route fills this and loginWithSavedUser and LoginHandler read it, so route must run before
	 * an automatic login.
	 */
	private String deviceToken;

	/**
	 * 显示缓存的广告图片，并检查版本更新
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 广告图片
		advertisementView = (ImageView) findViewById(R.id.welcome_advertisement);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory for the
		// full-screen image at the cost of alpha, and EXACTLY_STRETCHED scales the image to fill
		// the view.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// 检查是否直接显示单一广告图片
		String advertisement = AgentSharedPreferences
				.getAdvertisement(WelcomeActivity.this);
		// A blank saved URL means no advertisement has been stored, so the splash shows only its
		// layout and hasAdvertisement is not touched here.
		if (!AgentUtils.isBlank(advertisement)) {
			ImageLoader.getInstance().displayImage(advertisement, advertisementView,
					imageOptions); // 显示缓存的广告图片
			hasAdvertisement = true; //标识显示广告图片
			adHandler = new Handler();
			// WelcomeShowRunnable runs 1500 ms after the image request is issued.
			adHandler.postDelayed(new WelcomeShowRunnable(this), 1500);
		}

		updateHandler = new Handler();
		// The 20 ms start task is posted before the version request goes out; checkUpdate does not
		// wait for it.
		updateHandler.postDelayed(new WelcomeStartRunnable(this), 20);
		checkUpdate();
	}

	// 检查版本信息，执行版本检查，按照返回结果显示更新窗口
	private void checkUpdate() {
		// Sends the fixed channel and platform along with the installed version name and code. The
		// handler is built with displayProgress false, so the check runs without a progress
		// display.
		UpdateForm updateForm = new UpdateForm();
		updateForm.setChannel("360");
		updateForm.setPlatform("1");
		updateForm.setVersion(AgentUtils.getVersionName(this));
		updateForm.setVersion_i(String.valueOf(AgentUtils.getVersionCode(this)));

		Log.i("###版本标识", "渠道名称：" + updateForm.getChannel() + ",版本号："
				+ AgentUtils.getVersionCode(this) + ",版本名称："
				+ AgentUtils.getVersionName(this));

		ApiRequests.postJson("https://app-server.example:9004/appServ/version/checkversion", updateForm,
				new UpdateCheckHandler(self, false));
	}

	/**
	 * Maps the version-check reply to an update dialog or to scheduleEntry. For example, result
	 * "1" with isforce "0" shows a dialog with a cancel button, isforce "1" shows it without one,
	 * and isforce "2" proceeds. A non-200 code, any other result or a network failure also
	 * proceeds. An isforce value outside "0" to "2" neither shows a dialog nor schedules entry.
	 */
	private class UpdateCheckHandler extends LoadingJsonResponseHandler {

		public UpdateCheckHandler(Context context, boolean displayProgress) {
			super(context, displayProgress);
		}

		@Override
		public void onJsonSuccess(JSONObject content) {
			// 检测是否请求成功
			if (!"200".equals(ApiRequests.getResultCode(content))) {
				scheduleEntry();
				return;
			}

			// 判断是否需要升级,"0" update;"1" update with compulsion; "2" no update
			if ("1".equals(ApiRequests.getStringField(content, "result"))) {

				String isforce = ApiRequests.getStringField(content, "isforce");
				String msg = ApiRequests.getStringField(content, "update_log");
				String url = ApiRequests.getStringField(content, "download_url");

				// 有新版本更新，非强制更新
				if ("0".equals(isforce)) {
					showUpdateDialog(msg, url, true);
				} else if ("1".equals(isforce)) {
					showUpdateDialog(msg, url, false);
					// 有新版本更新，强制更新
				} else if ("2".equals(isforce)) {
					scheduleEntry();
					// 无新版本
				}

			} else {
				scheduleEntry();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable error) {
			scheduleEntry();
		}
	}

	/**
	 * Neither variant can be dismissed with the back key or an outside touch. cancelAble only
	 * decides whether the cancel button and its divider appear, so a forced update leaves the
	 * update button as the only action.
	 */
	private void showUpdateDialog(String msg, final String url, boolean cancelAble) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View content = LayoutInflater.from(this).inflate( // 提示窗口内容
				R.layout.dialog_update_msg, null, false);

		// 控件
		TextView msgView = (TextView) content.findViewById(R.id.msg);
		View divider = content.findViewById(R.id.divider);
		Button cancelBtn = (Button) content.findViewById(R.id.cancel);
		Button updateBtn = (Button) content.findViewById(R.id.update_now);

		// 设置动作
		cancelBtn.setOnClickListener(new WelcomeDismissClickListener(this, dialog));
		updateBtn.setOnClickListener(new WelcomeDialogClickListener(this, dialog, url));
		msgView.setText(msg);

		// 控制控件的显示
		if (!cancelAble) {
			cancelBtn.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		// Dialog 的配置
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Dialog 的窗体设置
		Window window = dialog.getWindow();
		// The custom view is set after show(), once the dialog window exists, and the width is
		// fixed at 250 dp converted to pixels.
		window.setContentView(content);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = AgentUtils.dip2px(this, 250);
		window.setAttributes(lp);
	}

	/**
	 * Opens a non-cancelable dialog and downloads the URL into update.apk in the external cache
	 * directory. WelcomeDownloadHandler receives this dialog's rate text and progress bar; no
	 * reference to the dialog itself is kept here.
	 */
	void showDownloadDialog(String url) {
		// 自定义内容
		View content = LayoutInflater.from(this).inflate(R.layout.dialog_update_download, null, false);
		
		TextView rateView = (TextView)content.findViewById(R.id.rate);
		ProgressBar progress = (ProgressBar)content.findViewById(R.id.progress);
		
		// 内容窗口的配置
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Dialog 的窗体设置
		Window window = dialog.getWindow();
		window.setContentView(content);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = AgentUtils.dip2px(this, 250);
		window.setAttributes(lp);
		
		// 下载文件
		File file = new File(getExternalCacheDir(), "update.apk");
		ApiRequests.getWithToken(url, new WelcomeDownloadHandler(this, file, rateView, progress));
	}

	/**
	 * Called when request code 0 returns; the 10 ms post defers WelcomeLoadRunnable to a later
	 * pass of the main message loop.
	 */
	final void scheduleStartup() {
		introHandler = new Handler();
		introHandler.postDelayed(new WelcomeLoadRunnable(this), 10);
	}

	/**
	 * The delay counts from when the version reply or failure arrives, not from onCreate.
	 */
	private void scheduleEntry() {
		entryHandler = new Handler();
		long ms = hasAdvertisement ? 3000 : 1500; //留出3秒供广告图片观看
		entryHandler.postDelayed(new WelcomeCheckRunnable(this), ms);
	}

	/**
	 * Posts an empty BaseForm; AdvertisementHandler saves the returned image URL for later
	 * launches.
	 */
	final void loadNavigation() {
		ApiRequests.postJson("https://app-server.example:9004/appServ/mypage/1.0/getNavigation", new BaseForm(),
				new AdvertisementHandler(self, false));
	}

	class AdvertisementHandler extends LoadingJsonResponseHandler {

		public AdvertisementHandler(Context context, boolean displayProgress) {
			super(context, displayProgress);
		}

		@Override
		public void onJsonSuccess(JSONObject content) {
			super.onJsonSuccess(content);

			// A non-200 reply, or a result other than "1", shows the server message as a toast and
			// leaves the saved URL unchanged.
			if (!"200".equals(ApiRequests.getResultCode(content))) {
				showShortToast(ApiRequests.getMessage(content));
				return;
			}

			if ("1".equals(ApiRequests.getStringField(content, "result"))) {

				String fileUrl = ApiRequests.getStringField(content, "file_url");
				String oldAdvertisement = AgentSharedPreferences
						.getAdvertisement(WelcomeActivity.this); // 旧的广告地址

				// 服务器有资源文件，存在新传的资源
				AgentSharedPreferences.setAdvertisement(WelcomeActivity.this,
						ApiRequests.getStringField(content, "file_url")); // 覆盖掉老的
				// On result "1" the saved URL is always overwritten, but the image is fetched only
				// when the URL differs from the previous one, so an unchanged URL causes no new
				// load.
				if (!oldAdvertisement.equals(fileUrl)) {
					ImageLoader.getInstance().loadImage(fileUrl,
							new AdvertisementImageListener(this)); // 加载新文件
				}

			} else {
				showShortToast(ApiRequests.getMessage(content));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}

	} // AdvertisementHandler

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyBackground(advertisementView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 is handled, and the result code and data are ignored, so any return
		// from that child schedules the startup task.
		switch (requestCode) {
		case 0:
			scheduleStartup();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An EXIT_APP intent delivered to the running instance finishes it. Other actions are
		// ignored, and getIntent still returns the original intent.
		if ("EXIT_APP".equals(intent.getAction())) {
			finish();
		}
	}

	/**
	 * 显示引导页，或自动登录，或正常加载主页面
	 */
	public void route() {
		UserModel localUserInfo = AgentSharedPreferences.getUserInfo(this);
		AgentSharedPreferences.getLastNotifyTime(this);
		deviceToken = UmengRegistrar.getRegistrationId(this);
		// If the package lookup fails, versionCode stays 0 and the guide shows only if the stored
		// value is negative. Example: installed code 5 with stored 4 opens GuideActivity; stored 5
		// moves on to login or the home page.
		int versionCode = 0;
		try {
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 如果当前版本号大于SP中记录的版本号，则进入到引导页面
		if (versionCode > AgentSharedPreferences.doLoadGuideHide(this)) {
			Intent intent = new Intent();
			intent.setClass(this, GuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空当前task中的其他Activity
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 已在栈顶时不再新建实例
			this.startActivity(intent);
		}

		// 指定路由
		else if (localUserInfo != null && localUserInfo.getUser_id() != null) {
			// 自动登录
			loginWithSavedUser(localUserInfo);
			// 取本地保存的用户名和密码自动登录，请求完成后跳转主页面
		} else {
			startHomePage();
		}
	}

	/**
	 * 使用本地保存的登陆信息进行用户的自动登陆
	 */
	private void loginWithSavedUser(UserModel user) {
		LoginForm loginForm = new LoginForm();

		// Users without an external account log in with their phone number and saved password;
		// otherwise external_account_no and external_kbn are sent in place of credentials.
		if (AgentUtils.isBlank(user.getExternal_account_no())) {
			loginForm.setPhone_number(user.getPhone_number());
			loginForm.setUser_pwd(user.getPassword());
		} else {
			loginForm.setExternal_account_no(user.getExternal_account_no());
			loginForm.setExternal_kbn(user.getExternal_kbn());
		}

		loginForm.setDevice_token(deviceToken);

		ApiRequests.postJson("https://app-server.example:9004/appServ/login/1.0/userLogin", loginForm, new LoginHandler(
				self, false, user));
	}

	/**
	 * Handles the automatic-login reply. Any failure clears the saved user and still opens the
	 * home page, so a rejected saved login does not stop startup.
	 */
	private class LoginHandler extends LoadingJsonResponseHandler {

		// 本地保存的User对象
		private UserModel savedUser;

		public LoginHandler(Context context, boolean displayProgress, UserModel user) {
			super(context, displayProgress);
			this.savedUser = user;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject content) {
			// Overrides onSuccess rather than onJsonSuccess because the access token is read from
			// the response headers, which onSuccess receives.
			super.onSuccess(statusCode, headers, content);
			if (!"200".equals(ApiRequests.getResultCode(content))) {
				AgentSharedPreferences.clearUserInfo(WelcomeActivity.this);
				startHomePage();
				return;
			}

			if ("1".equals(ApiRequests.getStringField(content, "result"))) {
				// Builds a fresh UserModel. The identity fields come from the reply, while the
				// password and external account fields are copied from savedUser so the next
				// automatic login can reuse them.
				UserModel user = new UserModel();
				user.setUser_id(ApiRequests.getStringField(content, "user_id"));
				user.setUser_broker_role(ApiRequests.getStringField(content, "user_broker_role"));
				user.setPhone_number(ApiRequests.getStringField(content, "phone_number"));
				user.setPassword(savedUser.getPassword());
				user.setExternal_account_no(savedUser.getExternal_account_no());
				user.setExternal_kbn(savedUser.getExternal_kbn());
				user.setDevice_token(deviceToken);

				// The header name match is exact and case-sensitive. With several accesstoken
				// headers the last one wins; with none, the token stays unset.
				for(Header header : headers) {
					if ("accesstoken".equals(header.getName())) {
						user.setAccess_token(header.getValue());
					}
				}
				// 记录本次登陆的时间
				long now = Calendar.getInstance().getTimeInMillis();
				// The same timestamp is stored as both the login time and the last notify time.
				user.setLoginTime(Long.toString(now));

				AgentSharedPreferences.saveUserInfo(WelcomeActivity.this, user);

				AgentSharedPreferences.setLastNotifyTime(WelcomeActivity.this, now);
				// The token goes into preferences and into the application object, and the user id
				// is marked current, all before the home page opens.
				AgentSharedPreferences.doSetAccessToken(WelcomeActivity.this, user.getAccess_token(), user.getUser_id());
				AgentApplication.get().setAccess_token(user.getAccess_token());
				// 为了保持当前用户的登陆状态，而将改用户的user_id保存在SharedPreferences中
				AgentSharedPreferences.setCurrentUser(WelcomeActivity.this, user.getUser_id());
				startHomePage();
			} else {
				AgentSharedPreferences.clearUserInfo(WelcomeActivity.this);
				startHomePage();
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			showShortToast(R.string.common_network_unreachable);
			AgentSharedPreferences.clearUserInfo(WelcomeActivity.this);
			startHomePage();
		}
	}
}
