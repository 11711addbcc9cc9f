package com.alvazo.p2b.common.views.pullview;

import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the pull refresh of an enclosing PullToRefreshWebView when a page has finished loading.
 * Links load in the same WebView (the default of WebViewClient).
 */
public class RefreshWebViewClient extends WebViewClient {

	public RefreshWebViewClient() {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
			if (parent instanceof PullToRefreshBase) {
				((PullToRefreshBase<?>) parent).onRefreshComplete();
				break;
			}
		}
	}
}
