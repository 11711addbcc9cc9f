package com.alvazo.p2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshWebView;

public class WebAdpageActivity extends BaseActivity {
	/** 广告页界面请求 */
	public final static int REQUEST_CODE_AD_PAGE =	12500;
	private ImageButton backButton;
	PullToRefreshWebView refreshWebView;
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_adpage);
		initViews();
		initBackButton();
		// initViews must come first, because initWebView configures the webView it finds.
		initWebView();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_web_adpage_btn_back);
		refreshWebView = (PullToRefreshWebView) findViewById(R.id.activity_web_adpage_webview);
		webView = refreshWebView.getRefreshableView();
	}
	
	/**
	 * 返回按钮设置
	 */
	private void initBackButton() {
		setBackButton(backButton);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdPageWebViewClient());
		String url = getIntent().getStringExtra("ad_url");
		// An empty or missing ad_url loads nothing, so the WebView stays blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}
	
	class AdPageWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书无效时不继续加载
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean isDealed = false;
			if (url.startsWith("app://experience/")) {
				String id = url.replace("app://experience/", "");
				if (id.equals("0")) {
					// don't do anything
				} else if (id.equals("-1")) {
					// 返回首页
					Intent intent = new Intent();
					// CLEAR_TOP with SINGLE_TOP goes back to an existing HomePageActivity in the
					// task and closes this screen along with everything else above it; home_tab 1
					// is passed along with the request.
					intent.putExtra("home_tab", 1);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setClass(WebAdpageActivity.this, HomePageActivity.class);
					startActivity(intent);
				} else {
					// 体验标
					Intent intent = new Intent(WebAdpageActivity.this, ExperienceDetailsActivity.class);
					// The id is passed on as a string under borrow_id, without being parsed or
					// checked.
					intent.putExtra("borrow_id", id);
					startActivity(intent);
				}
				isDealed = true;
			} else {
				// For other links the default WebViewClient returns false, so the WebView loads
				// them itself.
				isDealed = super.shouldOverrideUrlLoading(view, url);
			}
			return isDealed;
		}
	};
	
	
}
