package com.alvazo.p2b.common.views.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of title tabs over a ViewPager of fragments. The fragments are paged through the host
 * FragmentActivity's fragment manager, so the view must sit in a FragmentActivity.
 */
public class AbSlidingTabView extends LinearLayout {

	private LinearLayout tabLayout;
	private ViewPager viewPager;
	private List<TextView> tabViews = new ArrayList<TextView>();
	private int tabTextColor = Color.BLACK;
	private int tabSelectColor = Color.BLACK;
	private int tabBackgroundResource = 0;

	public AbSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		viewPager = new ViewPager(context);
		// The fragment manager finds the pages' container by this id.
		viewPager.setId(View.generateViewId());
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void setTabTextColor(int color) {
		tabTextColor = color;
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabSelectColor(int color) {
		tabSelectColor = color;
		selectTab(viewPager.getCurrentItem());
	}

	/**
	 * 每个tab的背景，选中的tab处于selected状态
	 */
	public void setTabBackgroundResource(int resid) {
		tabBackgroundResource = resid;
		for (TextView tab : tabViews) {
			tab.setBackgroundResource(resid);
		}
	}

	/**
	 * tab栏的背景
	 */
	public void setTabLayoutBackgroundResource(int resid) {
		tabLayout.setBackgroundResource(resid);
	}

	/**
	 * Adds one tab per title; titles and fragments are paired by index.
	 */
	public void addTabs(List<String> tabTexts, List<Fragment> fragments) {
		for (int i = 0; i < tabTexts.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			if (tabBackgroundResource != 0) {
				tab.setBackgroundResource(tabBackgroundResource);
			}
			tab.setOnClickListener(new TabClickListener(tabViews.size()));
			tabViews.add(tab);
			tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
		viewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments));
		selectTab(viewPager.getCurrentItem());
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		for (TextView tab : tabViews) {
			tab.setPadding(left, top, right, bottom);
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabViews.size(); i++) {
			TextView tab = tabViews.get(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? tabSelectColor : tabTextColor);
		}
	}

	private class TabClickListener implements OnClickListener {

		private int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}
	}

	private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
	}

	private static class TabPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;

		TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
