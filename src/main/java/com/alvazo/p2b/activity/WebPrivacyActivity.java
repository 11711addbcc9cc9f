/*
 * Displays the bundled privacy.html asset inside a pull-to-refresh wrapper, with a back button.
 * initViews must run before setupBackButton and setupWebView, since both read the fields it fills
 * from the inflated layout. The page is static: JavaScript is disabled and the content is scaled
 * to fit the screen width.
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

public class WebPrivacyActivity extends BaseActivity {
	public static final int PRIVACY_CODE = 10504;
	
	private ImageButton backButton;
	
	PullToRefreshWebView refreshWebView;
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_privacy);
		
		this.initViews();
		this.setupBackButton();
		this.setupWebView();
	}
	
	// 使用Refresh的WebView
	private void initViews() {
		this.backButton = (ImageButton) findViewById(R.id.activity_web_privacy_btn_back);
		this.refreshWebView = (PullToRefreshWebView) findViewById(R.id.activity_web_privacy_webview);
		// getRefreshableView returns the inner WebView, which is the one that receives the
		// settings and loads the page.
		this.webView = refreshWebView.getRefreshableView();
	}

	private void setupBackButton() {
		this.setBackButton(backButton);
	}

	private void setupWebView() {
		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	    settings.setAppCacheEnabled(true);
	    settings.setSupportZoom(true);
		// Text zoom 200 doubles the font size relative to the default of 100.
		settings.setTextZoom(200);
	    settings.setLoadsImagesAutomatically(true);
		
		this.webView.setWebViewClient(new RefreshWebViewClient());
		
		// 加载本地资源
		webView.loadUrl("file:///android_asset/" + "privacy.html");
	}
}
