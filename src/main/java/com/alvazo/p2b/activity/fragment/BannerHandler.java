/*
 * Moves the banner's ViewPager to the slideshow's currentIndex on the thread that built the
 * handler, whenever any message arrives.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final BannerSlideshowView slideshow;

    BannerHandler(BannerSlideshowView bannerSlideshowView) {
        slideshow = bannerSlideshowView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        slideshow.viewPager.setCurrentItem(slideshow.currentIndex);
    }
}
