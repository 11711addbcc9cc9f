package com.alvazo.p2b.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: touches reach the pager with x and y swapped, and each page
 * is moved from its horizontal slot to the matching vertical one.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/**
	 * Maps a vertical move to a horizontal one of the same share of the page, and back again.
	 */
	private void swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Before layout the size is 0, so the event is left unchanged rather than divided by zero.
		if (width > 0 && height > 0) {
			// On a 1080x1920 view, (0, 480) becomes (270, 0). A second call turns it back into (0,
			// 480).
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		swapXY(ev);
		boolean intercepted = super.onInterceptTouchEvent(ev);
		// The swap is undone so the caller and the children see the original coordinates.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swapXY(ev);
		boolean handled = super.onTouchEvent(ev);
		swapXY(ev);
		return handled;
	}

	private static class VerticalPageTransformer implements ViewPager.PageTransformer {

		/**
		 * position is the page's offset in pages from the current one.
		 */
		@Override
		public void transformPage(View page, float position) {
			// This cancels the pager's own horizontal offset and moves the page the same number of
			// pages down. At position 1 the page shifts one width left and one height down.
			page.setTranslationX(page.getWidth() * -position);
			page.setTranslationY(page.getHeight() * position);
		}
	}
}
