/*
 * Builds a sliding-tab screen of four titled tabs, each backed by its own new
 * NotificationListFragment. onCreateView inflates the layout and finds the tab view in bindViews.
 * Only then does initTabs, through loadTabs, style the view and add the tabs, because loadTabs
 * reads the slidingTabView field and would fail on null if run first. getSlidingTabView returns
 * that same view to callers.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.slidingtab.AbSlidingTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 * 
 */
public final class CommunityFragment extends BaseFragment {
    
	private AbSlidingTabView slidingTabView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_community, null);
		bindViews(v);
		initListeners();
		initTabs();
		return v;
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	private void bindViews(View v) {
		slidingTabView = (AbSlidingTabView)v.findViewById(R.id.fragment_community_slidingtabview);
	}

	private void initListeners() {
	}

	private void initTabs() {
        loadTabs();
	}
	
	/**
	 * Titles and fragments are paired by index, so the two lists must keep the same length and
	 * order. Here four titles match four separate fragment instances, and no fragment is shared
	 * between tabs.
	 */
	private void loadTabs(){
		final List<String> tabTitles =  new ArrayList<String>();
		final List<Fragment> tabFragments = new ArrayList<Fragment>();
		tabTitles.add("社区新闻");
		tabTitles.add("通知公告");
		tabTitles.add("社区活动");
		tabTitles.add("家政服务");
		
		tabFragments.add(new NotificationListFragment());
		tabFragments.add(new NotificationListFragment());
		tabFragments.add(new NotificationListFragment());
		tabFragments.add(new NotificationListFragment());
		
		// getResources needs the fragment to be attached, which holds while onCreateView is
		// running.
		slidingTabView.setTabTextColor(getResources().getColor(R.color.black));
		slidingTabView.setTabSelectColor(getResources().getColor(R.color.blue));
		slidingTabView.setTabBackgroundResource(R.drawable.tab_bg);
        slidingTabView.setTabLayoutBackgroundResource(R.color.white);
        
		slidingTabView.addTabs(tabTitles,tabFragments);
        
		slidingTabView.setTabPadding(20,8,20,8);
	}

	public AbSlidingTabView getSlidingTabView() {
		return slidingTabView;
	}

}
