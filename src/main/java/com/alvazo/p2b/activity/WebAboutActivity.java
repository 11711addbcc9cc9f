/*
 * Shows a web page whose URL comes from the about_url extra, in a JavaScript-enabled WebView
 * inside a pull-to-refresh wrapper. The title bar is set from the URL when each page starts
 * loading. Script in the page can replace that title through a bridge registered as NativePage.
 * The client sends market: links to an app-store intent and falls back to a web store page, and
 * passes all other links to the refresh client.
 */
package com.alvazo.p2b.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshWebView;
import com.alvazo.p2b.common.views.pullview.RefreshWebViewClient;

public class WebAboutActivity extends BaseActivity {
	private ImageButton backButton;
	PullToRefreshWebView refreshWebView;
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_about);
		// initViews must come before initWebView, because the webView and titleView it sets are
		// used by the client and the bridge as soon as loading starts.
		initViews();
		initBackButton();
		initWebView();
	}

	/** 初始化视图 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_web_about_btn_back);
		titleView = (TextView) findViewById(R.id.activity_web_about_txt_title);
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.activity_web_about_webview);
		// The settings and clients below are applied to the WebView inside the pull-to-refresh
		// wrapper.
		webView = refreshWebView.getRefreshableView();
	}
	
	/** 返回按钮设置 */
	private void initBackButton() {
		setBackButton(backButton);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// With a wide viewport and overview mode, pages are laid out at their own width and then
		// zoomed out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadsImagesAutomatically(true);
		webView.setWebViewClient(new AboutWebViewClient());
		// Page script reaches the bridge as window.NativePage; on API 17 and above only methods
		// marked @JavascriptInterface can be called from the page.
		webView.addJavascriptInterface(new JavascriptTitleBridge(this), "NativePage");
		// Whatever URL the caller put in about_url is loaded as is.
		String url = getIntent().getStringExtra("about_url");
		webView.loadUrl(url);
	}

	/**
	 * Written by initViews and then by both the bridge and the page client, so every title change
	 * goes through this one view.
	 */
	private TextView titleView;
	class JavascriptTitleBridge {
		private Context context;
		
		public JavascriptTitleBridge(Context context) {
			this.context = context;
		}
		
		/**
		 * web里的JavaScript通过js脚本方式调用（在WebView的线程上，标题到UI线程上设置）
		 */
		@JavascriptInterface
		public void setPageTitle(final String title) {
			// Bridge calls arrive on a WebView background thread, and changing a view there would
			// throw, so the text is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					titleView.setText(title);
				}
			});
		}
	}

	private class AboutWebViewClient extends RefreshWebViewClient {
		@Override  
		public void onPageStarted(WebView view, String url, Bitmap bitmap) {
			// A URL containing "weibo" gets the title 关注我们 ("follow us") and any other URL gets
			// 关于我们 ("about us"). A later setPageTitle call from the page replaces either one.
			if (url.contains("weibo")) {
				titleView.setText("关注我们");
			} else {
				titleView.setText("关于我们");
			}
			super.onPageStarted(view, url, bitmap);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isDealed = false;
			// The intent always opens the same store details URI, whatever link was clicked, and
			// is started from the WebView's context cast to an Activity.
			if (Uri.parse(url).getScheme().equals("market")) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.acmelend.app"));
					Activity host = (Activity)view.getContext();
					host.startActivity(intent);
					isDealed = true;
				} catch (ActivityNotFoundException e) {
					Uri uri = Uri.parse(url);
					view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
					isDealed = true;
				}
			} else {
				// Links with any other scheme are left to RefreshWebViewClient to decide.
				isDealed = super.shouldOverrideUrlLoading(view, url);
			}
			return isDealed;
		}
	};
	
	
}
