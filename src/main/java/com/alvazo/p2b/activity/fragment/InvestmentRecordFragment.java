/*
 * Lists tender records supplied from outside, not fetched here. A caller stores the list with
 * setRecords. onCreateView then wraps the pull-to-refresh list in an InvestmentRecordListView and
 * passes the stored list to its refresh. The records must be set before the view is created,
 * because a later setRecords call only changes the field and does not reach the list until the
 * view is rebuilt.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.common.views.slidingtab.AbSlidingTabView;
import com.alvazo.p2b.model.TargetTenderListModel;
import com.alvazo.p2b.views.InvestmentRecordListView;

import java.util.List;

public class InvestmentRecordFragment extends BaseFragment {

    private AbSlidingTabView tabView;
    private PullToRefreshListView recordListView;
    private InvestmentRecordListView listView;
    private List<TargetTenderListModel> records;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_investment_record_list, null);
		bindViews(v);
        initListeners();
        loadRecords();
        
		return v;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	private void bindViews(View v) {

		recordListView = (PullToRefreshListView)v.findViewById(R.id.investment_record_list);
        // The wrapper must exist before loadRecords runs, which is why onCreateView calls
        // bindViews first.
        listView = new InvestmentRecordListView(getActivity(), recordListView);
	}

    private void initListeners() {
	}

    public void setRecords(List<TargetTenderListModel> tenderList){
        this.records = tenderList;
    }

    private void loadRecords(){
        // If setRecords was never called, records is still null and refresh receives null.
        listView.refresh(records);
    }

	public AbSlidingTabView getSlidingTabView() {
		return tabView;
	}

}
