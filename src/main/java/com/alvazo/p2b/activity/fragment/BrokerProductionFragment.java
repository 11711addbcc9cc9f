/*
 * Builds a broker production record screen from a pull-to-refresh list, wrapped in a
 * BrokerProdctionRecordListView that is told to refresh as soon as the view is built. onCreateView
 * inflates the layout and runs bindViews, which does all the real work. It then runs the empty
 * initListeners and initData hooks and returns the inflated view.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.BrokerProdctionRecordListView;

public final class BrokerProductionFragment extends BaseFragment {

	private PullToRefreshListView listView;
	private BrokerProdctionRecordListView recordListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_broker_production_record, null);
		bindViews(v);
		initListeners();
		initData();

		return v;
	}

	
	private void bindViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.fragment_broker_production_list);
		// The helper wraps the pull-to-refresh list found just above, so bindViews must run before
		// anything that uses recordListView.
		recordListView = new BrokerProdctionRecordListView(getActivity(), listView);
		// The refresh starts inside bindViews, so it runs again each time onCreateView rebuilds
		// the fragment's view.
		recordListView.refresh(true);
	}

	private void initListeners() {

	}

	private void initData() {

	}
}
