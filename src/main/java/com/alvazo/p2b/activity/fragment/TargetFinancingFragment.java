/*
 * Inflates the financing details layout and returns it; the init, load and resume hooks,
 * bindDrawer and the inner click listener have empty bodies, so the screen adds no behaviour
 * beyond BaseFragment.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;

public class TargetFinancingFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View resultView = inflater.inflate(R.layout.fragment_financin_details, null);
		initViews(resultView);
		initListeners();
		loadData();
		return resultView;
	}

	private void initViews(View root) {
	}

	private void initListeners() {
	}

	/**
	 * Both arguments are ignored and no drawer is bound.
	 */
	public void bindDrawer(int drawerListViewId, DrawerLayout drawerLayout) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadData() {
	}

	private class EmptyClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

		}
	}

}
