/*
 * Responds to page changes in HomePageActivity's pager. onPageSelected hides the soft keyboard,
 * then refreshes the selected page's fragment and stores its index in currentTab, unless page 2 is
 * reached with no saved user, in which case LoginActivity opens. The two scroll callbacks do
 * nothing.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.alvazo.p2b.utils.AgentSharedPreferences;

class HomePagePageChangeListener
    implements com.alvazo.p2b.common.views.ViewPagerMenu.PageChangeListener
  {

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        ((InputMethodManager)owner.context.getSystemService("input_method")).hideSoftInputFromWindow(owner.tabMenu.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Applies the same guard that HomePageMenuListener uses for taps; here the pager is not
        // moved back, only LoginActivity is opened, and currentTab keeps its previous value.
        if(AgentSharedPreferences.getUserInfo(owner) == null && position == 2)
        {
            Intent intent = new Intent();
            intent.setClass(owner, com.alvazo.p2b.activity.LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            owner.startActivityForResult(intent, 10300);
        } else
        {
            // refreshFragment runs only for pages the user may see, before currentTab is updated.
            owner.refreshFragment(position);
            owner.currentTab = position;
        }
    }

    final HomePageActivity owner;

    HomePagePageChangeListener(HomePageActivity homepageactivity)
    {
        super();
        owner = homepageactivity;
    }
}
