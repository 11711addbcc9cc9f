/*
 * Shows a pull-to-refresh list of experience gold history records. It reuses the broker production
 * record layout and list id, and wraps that list in an ExperienceGoldHistoryView. bindViews asks
 * the wrapper to refresh at once, so loading starts while onCreateView runs.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.ExperienceGoldHistoryView;

/**
 * 体验金历史记录
 */
public final class ExperienceGoldHistoryFragment extends BaseFragment {

	private PullToRefreshListView listView;
	private ExperienceGoldHistoryView historyListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_broker_production_record, null);
		bindViews(v);

		return v;
	}

	
	private void bindViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.fragment_broker_production_list);
		// A new wrapper is made on every call, so each rebuild of the view starts a fresh refresh
		// on the newly inflated list.
		historyListView = new ExperienceGoldHistoryView(getActivity(), listView);
		historyListView.refresh(true);
	}

}
