/*
 * Shows one of three record lists in a shared pull-to-refresh layout, picked by an integer type
 * passed through newInstance. onCreate reads the type from the arguments. onCreateView then builds
 * only the matching list view, attaches a total-amount listener bound to this fragment and
 * refreshes it.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.TargetReceivedCompleteListView;
import com.alvazo.p2b.views.TargetRecoveryCompleteListView;
import com.alvazo.p2b.views.TargetTenderListView;

public class StatisticsFragment extends BaseFragment {

	/**
	 * 投标
	 */
	private TargetTenderListView tenderListView;
	/**
	 * 回款
	 */
	private TargetRecoveryCompleteListView recoveryListView;
	/**
	 * 已收
	 */
	private TargetReceivedCompleteListView receivedListView;

	private PullToRefreshListView listView;

	/**
	 * The default of 1 is replaced in onCreate; getInt yields 0 when the bundle lacks the key, and
	 * a type outside 1 to 3 leaves the list without any list view.
	 */
	private int type = 1;

	public static StatisticsFragment newInstance(int type){
		Bundle args = new Bundle();
		args.putInt("type", type);
		StatisticsFragment fragment = new StatisticsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	// The system recreates a fragment through its public no-arg constructor.
	public StatisticsFragment(){

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments, so the fragment must be made through newInstance; created only with the
		// no-arg constructor, getArguments returns null here.
		this.type = getArguments().getInt("type");
	}

 	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View resultView = inflater.inflate(R.layout.fragment_broker_production_record, null);

		listView = (PullToRefreshListView) resultView.findViewById(R.id.fragment_broker_production_list);

		if(type == 1){

			// Only the field for the chosen type is set; the other two stay null.
			tenderListView = new TargetTenderListView(getActivity(), listView);
			tenderListView.setOnTotalAmountListener(new TenderTotalListener(this));

			tenderListView.refresh(true);

		}else if(type == 2){

			recoveryListView = new TargetRecoveryCompleteListView(getActivity(), listView);
			recoveryListView.setOnTotalAmountListener(new RecoveryTotalListener(this));

			recoveryListView.refresh(true);

		}else if(type == 3){

			receivedListView = new TargetReceivedCompleteListView(getActivity(), listView);
			receivedListView.setOnTotalAmountListener(new ReceivedTotalListener(this));

			receivedListView.refresh(true);

		}
		return resultView;
	}
}
