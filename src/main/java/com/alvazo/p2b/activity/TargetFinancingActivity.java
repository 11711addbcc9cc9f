/*
 * Sets up the target-financing screen's layout and, when Back is pressed, asks the user to confirm
 * instead of leaving at once.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.PersonalFragment;

import java.util.ArrayList;

public class TargetFinancingActivity extends BaseFragmentActivity {
	
	private DrawerLayout drawerLayout;

	private PersonalFragment personalFragment;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_financing);

        initDrawer();
        initData();
        initFragments();
	}
	
	private void initLists() {
		new ArrayList<>();
		new ArrayList<>();
	}
	
	private void initData() {
	}
	private void initDrawer() {
	}
	private void initFragments() {
	}
	/**
	 * Back never finishes this screen directly: it opens a confirm/cancel dialog with the exit
	 * warning text, and what happens next is left to the listener built around this activity.
	 */
	@Override
	public void onBackPressed() {
		showConfirmWithCancel(R.string.common_exit_app_warn, new TargetFinancingDialogListener(this));
	}
}
