/*
 * Robolectric tests drive the personal-centre tab of the home screen and the screens it opens:
 * sign-out, settings rows, feedback, about and the web pages. Each test opens the tab through
 * personalTab, taps views through the base class's helpers, and checks what the app shows, the
 * intents it starts and what the stub server records. confirm presses the positive button of
 * whichever custom dialog was shown last, so call it only after a tap that opens one. Two tests
 * call the HTTP client and the JavaScript bridge directly to check caching, the loading dialog and
 * threading.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.AppHttpClient;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.app.http.SimpleJsonResponseHandler;
import com.alvazo.p2b.activity.AboutActivity;
import com.alvazo.p2b.activity.ExperienceDetailsActivity;
import com.alvazo.p2b.activity.FeedbackActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.WebAboutActivity;
import com.alvazo.p2b.activity.WebAdpageActivity;
import com.alvazo.p2b.activity.WebLicenseActivity;
import com.alvazo.p2b.activity.WebPrivacyActivity;
import com.alvazo.p2b.activity.WebRechargeActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshWebView;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.ServerConstants;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.umeng.message.PushAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.State;

/** 个人中心、意见反馈、关于和网页。 */
public class PersonalCentreTest extends AppTestBase {

	/**
	 * Starts the home screen with "home_tab" set to 3, then idles 100 ms so the tab's views are in
	 * place before the caller looks them up.
	 */
	static HomePageActivity personalTab() {
		Intent intent = new Intent();
		intent.putExtra("home_tab", 3);
		HomePageActivity home = start(HomePageActivity.class, intent);
		idle(100);
		return home;
	}

	static void confirm() {
		// performClick returns true only when a click listener ran, so the assert fails if the
		// latest dialog's positive button has no listener.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_dialog_postive).performClick());
	}

	@Test
	public void personalCentreShowsTheUserAndLogsOut() {
		signIn("13800000000");
		HomePageActivity home = personalTab();
		TextView name = home.findViewById(R.id.fragment_personal_txt_full_name);
		assertEquals("demo_zhang", name.getText().toString());
		assertTrue(server.signedIn("demo_zhang"));

		// Sign-out is two steps: the logout tap opens a dialog, and only confirm() carries it out.
		click(home, R.id.fragment_login_btn_logout);
		confirm();
		assertNull(AgentSharedPreferences.getUserInfo(home));
		assertEquals("未登录", name.getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_login_btn_login).getVisibility());
		// The local checks above hold at once, but the server's sign-out is polled because it
		// finishes later.
		waitUntil("server signed out", () -> !server.signedIn("demo_zhang"));

		click(home, R.id.fragment_login_btn_login);
		Intent login = nextStarted(home);
		// After sign-out the login button must open a login screen flagged to return here rather
		// than go anywhere else.
		assertTrue(login.getBooleanExtra("isBackOnly", false));
	}

	@Test
	public void settingsPushUpdateCacheDialAndAbout() {
		HomePageActivity home = personalTab();
		home.findViewById(R.id.fragment_personal_llyt_check_push).performClick();
		// A single tap on the push row is expected to turn push off both in the push library and
		// in the stored preference.
		assertFalse(PushAgent.getInstance(home).isEnabled());
		assertFalse(AgentSharedPreferences.doLoadPushEnabled(home));

		click(home, R.id.fragment_personal_llyt_check_update);
		waitForToast("已经是最新版本");

		click(home, R.id.fragment_personal_llyt_clear_cache);
		confirm();
		waitForToast("缓存已清除");

		click(home, R.id.fragment_personal_llyt_call_center);
		Intent dial = nextStarted(home);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		click(home, R.id.fragment_personal_llyt_about);
		AboutActivity about = start(AboutActivity.class, nextStarted(home));
		assertEquals(AgentUtils.getVersionName(about), ((TextView) about.findViewById(R.id.version)).getText().toString());
		click(about, R.id.rate_layout);
		assertEquals("market://details?id=com.alvazo.p2b", nextStarted(about).getDataString());
	}

	@Test
	public void cachedGetsAreFetchedOnceAndKeptApartByTheirQuery() {
		HomePageActivity home = personalTab();
		AppHttpClient client = (AppHttpClient) AgentApplication.get().getHttpClient();
		List<String> answers = new ArrayList<String>();
		// The repeated "1" must be answered from the cache while "2", with a different query, must
		// not reuse the entry for "1".
		for (String page : new String[]{"1", "2", "1"}) {
			client.sendGet(home, ServerConstants.TARGET_LIST, new RequestParams("page_index", page), true,
					new SimpleJsonResponseHandler<JsonObject>(JsonObject.class) {
						@Override
						public void onParsedSuccess(JsonObject response) {
							// Each callback appends its source and page, so a failure or a wrong
							// source shows up as a different final list.
							answers.add("cache " + page);
						}

						@Override
						public void onSuccessResult(JsonObject response) {
							answers.add("server " + page);
						}

						@Override
						public void onFailureStatus(int statusCode) {
							answers.add("failed " + page);
						}
					});
			// Snapshotting the size before waiting makes each request wait for its own answer, so
			// the three answers arrive in request order.
			int count = answers.size();
			waitUntil("answer for page " + page, () -> answers.size() > count);
		}
		// the first call for a query goes to the server, a repeat is served from the cache
		assertEquals("[server 1, server 2, cache 1]", answers.toString());
	}

	@Test
	public void loadingDialogClosesWhenTheAnswerIsNotAJsonObject() {
		HomePageActivity home = personalTab();
		// Remembering the current latest dialog lets the first wait tell a newly shown loading
		// dialog from an older one.
		Dialog before = ShadowDialog.getLatestDialog();
		// a page, not JSON
		ApiRequests.getWithToken("https://app.lending.example:9004/appServ/static/about.html", new LoadingJsonResponseHandler(home, true));
		waitUntil("loading shown", () -> ShadowDialog.getLatestDialog() != before);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The handler gets a page that is not a JSON object, and the test still expects the
		// loading dialog to close.
		waitUntil("loading closed", () -> !loading.isShowing());
	}

	@Test
	public void feedbackIsKeptByTheServer() {
		HomePageActivity home = personalTab();
		click(home, R.id.fragment_personal_llyt_feedback);
		FeedbackActivity feedback = start(FeedbackActivity.class, nextStarted(home));
		type(feedback, R.id.activity_feedback_edit_content, "页面加载有点慢");
		// Pressing the type button is what makes the kept feedback_kbn equal "1" in the assert
		// below.
		feedback.findViewById(R.id.activity_feedback_btn_type).performClick();
		click(feedback, R.id.activity_feedback_btn_ok);
		waitUntil("feedback sent", feedback::isFinishing);
		State.Feedback kept = server.feedback().get(0);
		assertEquals("页面加载有点慢", kept.content);
		assertEquals("1", kept.feedback_kbn);
		// No user signs in during this test, so the server keeps the feedback with an empty user
		// id.
		assertEquals("", kept.user_id);
	}

	static WebView webView(Activity activity, int id) {
		// The screens wrap their WebView in a pull-to-refresh view, so the inner refreshable view
		// is what the shadow inspects.
		return ((PullToRefreshWebView) activity.findViewById(id)).getRefreshableView();
	}

	@Test
	public void webPagesLoadTheirPagesAndAdLinksOpenScreens() throws Exception {
		WebLicenseActivity license = start(WebLicenseActivity.class);
		assertEquals("file:///android_asset/license.html",
				shadowOf(webView(license, R.id.activity_web_license_webview)).getLastLoadedUrl());
		WebPrivacyActivity privacy = start(WebPrivacyActivity.class);
		assertEquals("file:///android_asset/privacy.html",
				shadowOf(webView(privacy, R.id.activity_web_privacy_webview)).getLastLoadedUrl());

		Intent aboutIntent = new Intent().putExtra("about_url", "https://app.lending.example:9004/appServ/static/about.html");
		WebAboutActivity about = start(WebAboutActivity.class, aboutIntent);
		assertEquals(aboutIntent.getStringExtra("about_url"),
				shadowOf(webView(about, R.id.activity_web_about_webview)).getLastLoadedUrl());
		// the page's script sets the title through the bridge, which the web view calls on its own thread
		TextView title = about.findViewById(R.id.activity_web_about_txt_title);
		String before = title.getText().toString();
		// Fetches the object the about page registered under "NativePage" and calls setPageTitle
		// by reflection, as page script would.
		Object bridge = shadowOf(webView(about, R.id.activity_web_about_webview)).getJavascriptInterface("NativePage");
		Method setPageTitle = bridge.getClass().getMethod("setPageTitle", String.class);
		// Lets invoke reach the method even when the bridge's class is not public.
		setPageTitle.setAccessible(true);
		// Runs the call on a fresh thread, standing in for the web view's own thread; get() waits
		// for it and rethrows any failure wrapped in an ExecutionException.
		FutureTask<Object> script = new FutureTask<Object>(() -> setPageTitle.invoke(bridge, "公司简介"));
		new Thread(script).start();
		script.get();
		// the title changes on the UI thread only
		assertEquals(before, title.getText().toString());
		idle(0);
		assertEquals("公司简介", title.getText().toString());

		WebRechargeActivity recharge = start(WebRechargeActivity.class, new Intent().putExtra("HTML_CONTENT", "<p>充值</p>"));
		// The recharge screen uses a plain WebView, not the pull-to-refresh wrapper, and loads the
		// HTML extra as data rather than as a URL.
		WebView rechargeView = recharge.findViewById(R.id.activity_web_recharge_webview);
		assertEquals("<p>充值</p>", shadowOf(rechargeView).getLastLoadDataWithBaseURL().data);

		WebAdpageActivity ad = start(WebAdpageActivity.class,
				new Intent().putExtra("ad_url", "https://app.lending.example:9004/appServ/static/experience.html"));
		WebView adView = webView(ad, R.id.activity_web_adpage_webview);
		assertTrue(adView.getWebViewClient().shouldOverrideUrlLoading(adView, "app://experience/0"));
		assertNull(shadowOf(ad).getNextStartedActivity());
		// Id -1 opens the home screen on tab 1, while any other id, such as E1, opens the details
		// screen with that id as borrow_id.
		adView.getWebViewClient().shouldOverrideUrlLoading(adView, "app://experience/-1");
		Intent home = nextStarted(ad);
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("home_tab", 0));
		adView.getWebViewClient().shouldOverrideUrlLoading(adView, "app://experience/E1");
		Intent experience = nextStarted(ad);
		assertEquals(ExperienceDetailsActivity.class.getName(), experience.getComponent().getClassName());
		assertEquals("E1", experience.getStringExtra("borrow_id"));
	}
}
