package com.alvazo.p2b.activity.fragment;

import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.views.TargetReceivedCompleteListView;

class ReceivedTotalListener implements TargetReceivedCompleteListView.OnTotalAmountListener {
    final StatisticsFragment statisticsFragment;

    ReceivedTotalListener(StatisticsFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void totalAmount(String amount) {
        // Turns an empty total into "0.00"; null is passed unchanged. getActivity() must be a
        // MyInvestmentActivity for the cast to succeed.
        if("".equals(amount))
        	amount = "0.00";
        ((MyInvestmentActivity)statisticsFragment.getActivity()).setAmount(amount);
    }
}
