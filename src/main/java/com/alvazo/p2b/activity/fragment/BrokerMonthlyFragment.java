/*
 * Shows a pull-to-refresh list of monthly broker records and leaves their loading to
 * BrokerMonthlyRecordListView. onCreateView inflates the layout, wraps the list in that helper and
 * starts a refresh at once, while the header and listener setup steps are empty.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.BrokerMonthlyRecordListView;

/**
 * 经纪人月度明细
 */
public final class BrokerMonthlyFragment extends BaseFragment {
    /** 列表 */
    private PullToRefreshListView listView;
    private BrokerMonthlyRecordListView recordListView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_broker_monthly_record, null);

        bindViews(containerView);
        setupHeader();
        setupListeners();

        return containerView;
    }

    private void bindViews(View containerView) {
        // 列表
        listView = (PullToRefreshListView) containerView.findViewById(R.id.fragment_broker_monthly_list);
        // The helper holds the list view and handles its data, and no other list handling is done
        // in this fragment.
        recordListView = new BrokerMonthlyRecordListView(getActivity(), listView);
        // true is passed on the first refresh, which starts while the view is still being created,
        // before onCreateView returns.
        recordListView.refresh(true);
    }

    private void setupHeader() {
    }

    private void setupListeners() {
    }


}
