/*
 * Hosts four tab fragments in a horizontal pager bound to a tab menu, and opens on the tab named
 * by the "home_tab" extra, which defaults to 0. currentTab tracks the tab on screen. onNewIntent
 * switches to a newly requested tab. The login result for the account tab (request 10300) either
 * keeps tab 2 or falls back to the tab shown before. The back key asks for confirmation instead of
 * leaving at once.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.fragment.AccountCenterFragment;
import com.alvazo.p2b.activity.fragment.HomePageFragment;
import com.alvazo.p2b.activity.fragment.PersonalFragment;
import com.alvazo.p2b.activity.fragment.TargetInvestmentListFragment;
import com.alvazo.p2b.common.views.HorizontalViewPager;
import com.alvazo.p2b.common.views.ViewPagerMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面：首页、投资、账户、设置四个tab
 * 账户(tab 2)需要登录
 */
public class HomePageActivity extends BaseSecurityFragmentActivity {

	Context context;
	ViewPagerMenu tabMenu;
	HorizontalViewPager viewPager;
	// 当前tab
	int currentTab = 0;
	/**
	 * The fragments are kept in tab order, and refreshFragment casts index 2 to
	 * AccountCenterFragment, so reordering this list breaks that cast.
	 */
	List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page);
		context = this;

		initViews();
		initListeners();
		// 指定显示的tab
		currentTab = getIntent().getIntExtra("home_tab", 0);
		// The binding runs only after the adapter and tabs exist and currentTab has been read, so
		// the pager starts on the requested tab.
		tabMenu.bindViewPager(viewPager, currentTab);
	}

	private void initViews() {
		viewPager = (HorizontalViewPager) findViewById(R.id.id_viewPager);
		tabMenu = (ViewPagerMenu) findViewById(R.id.id_indicator);

		fragments = new ArrayList<Fragment>();
		fragments.add(new HomePageFragment());
		fragments.add(new TargetInvestmentListFragment());
		fragments.add(new AccountCenterFragment());
		fragments.add(new PersonalFragment());
		viewPager.setAdapter(new HomePagePagerAdapter(this, getSupportFragmentManager()));

		tabMenu.setTabs(Arrays.asList("首页", "投资", "账户", "设置"),
				Arrays.asList(R.drawable.btn_home_bg, R.drawable.btn_hotest_bg,
						R.drawable.btn_my_bg, R.drawable.btn_setting_bg));
	}

	private void initListeners() {
		tabMenu.setTabSelectListener(new HomePageMenuListener(this));
		tabMenu.setOnPageChangeListener(new HomePagePageChangeListener(this));
	}

	/**
	 * 已在栈中时（CLEAR_TOP|SINGLE_TOP）切换到指定tab
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Without the extra the current tab is kept, so a plain relaunch leaves the page where it
		// was.
		int tab = intent.getIntExtra("home_tab", currentTab);
		viewPager.setCurrentItem(tab);
		currentTab = tab;
	}

	/**
	 * 切换到该tab时刷新数据
	 */
	void refreshFragment(int position) {
		// 账户中心重新加载账户信息
		if (position == 2 && fragments.get(2).isAdded()) {
			((AccountCenterFragment) fragments.get(2)).refresh();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10300: // 账户tab的登录
			// Only an explicit "success" backValue moves to the account tab. A cancel, any other
			// value or a missing result returns to currentTab, which still holds the tab shown
			// before the login attempt.
			if (data != null && "success".equals(data.getStringExtra("backValue"))) {
				viewPager.setCurrentItem(2);
				currentTab = 2;
			} else {
				// 未登录，回到原来的tab
				viewPager.setCurrentItem(currentTab);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 物理back：确认退出
	 */
	@Override
	public void onBackPressed() {
		// Leaving is handed to HomePageExitClickListener through the confirm dialog;
		// super.onBackPressed is not called here.
		showConfirmWithCancel(R.string.common_exit_app_warn, new HomePageExitClickListener(this));
	}
}
