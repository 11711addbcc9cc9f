package com.alvazo.p2b.common.views.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 下拉刷新网页：下拉重新加载当前页，RefreshWebViewClient 在页面加载完时结束刷新
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(new ReloadListener());
	}

	@Override
	protected WebView createRefreshableView(Context context) {
		return new WebView(context);
	}

	private static class ReloadListener implements OnRefreshListener<WebView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
			refreshView.getRefreshableView().reload();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		}
	}
}
