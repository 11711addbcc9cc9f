/*
 * Renders an HTML string from the caller's HTML_CONTENT extra in a plain WebView, with JavaScript
 * enabled and a single-column layout. Unlike the license and privacy screens, the WebView is
 * looked up directly rather than taken from a pull-to-refresh wrapper. onCreate must call
 * initViews before the setup steps that use its fields.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshWebView;
import com.alvazo.p2b.common.views.pullview.RefreshWebViewClient;

public class WebRechargeActivity extends BaseActivity {

	private ImageButton backButton;

	PullToRefreshWebView refreshWebView;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_recharge);
		this.initViews();
		this.setupBackButton();
		this.setupWebView();
	}

	private void initViews() {
		this.backButton = (ImageButton) findViewById(R.id.activity_web_recharge_btn_back);
		// The layout id must point at a WebView itself here, since the result is cast straight to
		// WebView.
		this.webView = (WebView) findViewById(R.id.activity_web_recharge_webview);

	}

	private void setupBackButton() {
		this.setBackButton(backButton);
	}

	private void setupWebView() {
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setSupportZoom(true);
		settings.setLoadsImagesAutomatically(true); // 是不是自動加載圖片
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.webView.setWebViewClient(new RefreshWebViewClient());

		Bundle extras = getIntent().getExtras();
		// With no extras at all, nothing is loaded and the view stays blank.
		if (extras != null) {
			String html = extras.getString("HTML_CONTENT");
			// With a null base URL the page gets about:blank as its origin, so relative links and
			// resources in the HTML do not resolve to any server path.
			this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}
}
