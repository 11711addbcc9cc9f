/*
 * A horizontal tab strip kept in step with a ViewPager. setTabs builds one equal-width tab per
 * title with its icon and gives each tab a click listener carrying its index. bindViewPager
 * installs a page listener that moves the highlight to the selected tab and passes events on to
 * the optional PageChangeListener. Tab clicks go to the TabSelectListener if one is set; otherwise
 * they switch the pager page, so setTabs and bindViewPager should both run before the user taps.
 */
package com.alvazo.p2b.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;

import java.util.List;

public class ViewPagerMenu extends LinearLayout {

	private static final int colorBlack = R.color.black;
	private static final int colorRed = R.color.red1;
	private List<String> tabTitles;
	private List<Integer> tabIcons;

	public ViewPager viewPager;
	private int visibleTabCount = 4; // 定义显示的tab个数
	PageChangeListener pageChangeListener;
	private TabSelectListener tabSelectListener;

	/**
	 * tab选中事件监听接口
	 */
	public interface TabSelectListener {
		void onTabSelected(int position);
	}

	/**
	 * tab页码改变监听接口
	 */
	public interface PageChangeListener {
		/**
		 * Mirrors ViewPager's three page callbacks; onPageSelected is forwarded after the tab
		 * highlight has moved.
		 */
		abstract void onPageScrollStateChanged(int state);

		abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		abstract void onPageSelected(int position);
	}

	private class TabClickListener implements OnClickListener {

		private int position = 0;

		public TabClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// A set TabSelectListener replaces the default action, so the pager is not moved here
			// and the listener must do it if wanted. Without one, viewPager must already be bound.
			if (tabSelectListener != null) {
				tabSelectListener.onTabSelected(position);
			} else {
				viewPager.setCurrentItem(position);
			}
		}
	}

	public ViewPagerMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPagerMenu(Context context) {
		this(context, null);
	}

	public ViewPagerMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 设置显示的tab个数
	 * 
	 * @param visibleTabCount
	 *            to set
	 */
	public void setVisibleTabCount(int visibleTabCount) {
		this.visibleTabCount = visibleTabCount;
	}

	/**
	 * 设置tab
	 * 
	 */
	public void setTabs(List<String> textTabs, List<Integer> imageTabs) {
		// Null or empty icons leave the current tabs as they are. Otherwise the title at index i
		// uses the icon at the same index, so imageTabs needs at least as many entries as
		// textTabs.
		if (imageTabs != null && imageTabs.size() > 0) {
			// Old tabs are removed first so that a repeat call does not append to them.
			this.removeAllViews();
			this.tabTitles = textTabs;
			this.tabIcons = imageTabs;
			for (int i = 0; i < tabTitles.size(); i++) {
				this.addView(createTabView(tabTitles.get(i),
						tabIcons.get(i)));
			}
			attachListeners();
		} else {
			return;
		}
	}

	/**
	 * 设置页码改变事件监听器
	 * 
	 * @param pageChangeListener
	 *            to set
	 */
	public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public void bindViewPager(ViewPager vPager, int initPosition) {
		viewPager = vPager;
		// Replaces any page listener the pager had. pageChangeListener is read on each event, so
		// it can be set before or after binding.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// All tabs are cleared before the new one is lit, so only one tab stays
				// highlighted.
				clearTabHighlights();
				highlightTab(position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}
		});
		// ViewPager does not report onPageSelected when the page does not change, for example
		// initPosition 0 on a new pager, so the tab is also highlighted directly.
		viewPager.setCurrentItem(initPosition);
		highlightTab(initPosition);
	}

	protected void highlightTab(int position) {
		View tabView = this.getChildAt(position);
		// An index past the last tab makes getChildAt return null, which fails the instanceof
		// check, so nothing happens.
		if (tabView instanceof LinearLayout) {
			TextView textView = (TextView)tabView.findViewById(R.id.view_menu_item_txt);
			CheckBox checkBox = (CheckBox)tabView.findViewById(R.id.view_menu_item_chx);
			textView.setTextColor(getResources().getColor(R.color.blue1));
			checkBox.setChecked(true);
		}
	}

	final void clearTabHighlights() {
		for (int i = 0; i < this.getChildCount(); i++) {
			View tabView = this.getChildAt(i);
			if (tabView instanceof LinearLayout) {
				TextView textView = (TextView)tabView.findViewById(R.id.view_menu_item_txt);
				CheckBox checkBox = (CheckBox)tabView.findViewById(R.id.view_menu_item_chx);
				textView.setTextColor(getResources().getColor(R.color.black));
				checkBox.setChecked(false);
			}
		}
	}

	public void attachListeners() {
		int tabCount = getChildCount();

		for (int i = 0; i < tabCount; i++) {
			View tabView = getChildAt(i);
			// The child index is used as the page index, so tab i opens page i.
			tabView.setOnClickListener(new TabClickListener(i));
		}
	}

	/**
	 * @return the tabSelectListener
	 */
	public TabSelectListener getTabSelectListener() {
		return tabSelectListener;
	}

	/**
	 * 设置tab选中监听器
	 * 
	 * @param tabSelectListener
	 *            the tabSelectListener to set
	 */
	public void setTabSelectListener(TabSelectListener tabSelectListener) {
		this.tabSelectListener = tabSelectListener;
	}

	private LinearLayout createTabView(final String text, final Integer image) {

		LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout llayout = (LinearLayout) inflater.inflate(R.layout.view_menu_item, null);

        TextView textView = (TextView)llayout.findViewById(R.id.view_menu_item_txt);
        CheckBox checkBox = (CheckBox)llayout.findViewById(R.id.view_menu_item_chx);
        textView.setText(text);
        checkBox.setBackgroundResource(image);

        // Zero width with weight 1 makes all tabs split the strip's width equally: four tabs in a
        // 1080 px strip get 270 px each.
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.width = 0;
		params.weight = 1;
		llayout.setLayoutParams(params);
		
        return llayout;
	}
}
