/*
 * FragmentPagerAdapter that serves HomePageActivity's fragments list directly: the page count is
 * the list size, and page n is the list's nth fragment.
 */
package com.alvazo.p2b.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HomePagePagerAdapter extends FragmentPagerAdapter
  {
	
	public int getCount() 
	{
		// Read on each call, so the count follows the list's current size.
		return owner.fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return owner.fragments.get(position);
	}
	
	final HomePageActivity owner;
   
	HomePagePagerAdapter(HomePageActivity homepageactivity, FragmentManager fragmentManager
     
	  )
	{
		super(fragmentManager);
       owner = homepageactivity;
	  }

   
  }
