/*
 * Listens to an image load and only logs its outcome: an info line with the image URI when loading
 * completes, or a warning that carries the failure cause when loading fails.
 */
package com.alvazo.p2b.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 预加载新的广告图片：地址已保存，加载后图片留在 UIL 缓存中，下次启动直接显示
 */
class AdvertisementImageListener extends SimpleImageLoadingListener {
	/**
	 * The advertisement handler this listener was created for.
	 */
	final WelcomeActivity.AdvertisementHandler owner;

	AdvertisementImageListener(WelcomeActivity.AdvertisementHandler handler) {
		this.owner = handler;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Log.i("Advertisement", "loaded " + imageUri);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Log.w("Advertisement", "load failed " + imageUri, failReason.getCause());
	}
}
