package com.alvazo.p2b.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages the home page's recommended targets, one view each, like the guide's pages.
 */
public class RecommendViewPagerAdapter extends GuideViewPagerAdapter {

	/**
	 * Same paging as GuideViewPagerAdapter: the list order is the page order.
	 */
	public RecommendViewPagerAdapter(List<View> views) {
		super(views);
	}
}
