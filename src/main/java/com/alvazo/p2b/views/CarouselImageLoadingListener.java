package com.alvazo.p2b.views;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading callbacks of the carousel. The display options already show default_ad while
 * loading and on failure, and the loader sets the image, so the carousel needs nothing more.
 */
class CarouselImageLoadingListener implements ImageLoadingListener {

	final ImageCarouselView carouselView;

	CarouselImageLoadingListener(ImageCarouselView carouselView) {
		this.carouselView = carouselView;
	}

	/**
	 * All four callbacks are empty because the display options already handle loading and failure.
	 * Add work here only if the carousel itself must react to a load.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
