/*
 * Handles tab taps in HomePageActivity's ViewPagerMenu. It hides the soft keyboard, then moves the
 * ViewPager to the tapped tab and records it in currentTab, except that tab 2 with no saved user
 * opens LoginActivity instead.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.alvazo.p2b.utils.AgentSharedPreferences;

class HomePageMenuListener
    implements com.alvazo.p2b.common.views.ViewPagerMenu.TabSelectListener
  {

    public void onTabSelected(int tab)
    {
        ((InputMethodManager)owner.context.getSystemService("input_method")).hideSoftInputFromWindow(owner.tabMenu.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Tab index 2 requires saved user info; in this branch currentTab keeps its old value and
        // the pager is not moved.
        if(AgentSharedPreferences.getUserInfo(owner) == null && tab == 2)
        {
            Intent intent = new Intent();
            intent.setClass(owner, com.alvazo.p2b.activity.LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 10300 is the same one the gesture login screens use when they open
            // LoginActivity.
            owner.startActivityForResult(intent, 10300);
        } else
        {
            owner.viewPager.setCurrentItem(tab);
            owner.currentTab = tab;
        }
    }

    final HomePageActivity owner;

    HomePageMenuListener(HomePageActivity homepageactivity)
    {
        super();
        owner = homepageactivity;
    }
}
