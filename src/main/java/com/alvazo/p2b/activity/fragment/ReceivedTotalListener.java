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
        // 片段已被换下（切换标签或页面重建）时，它的旧请求不再显示金额
        if(statisticsFragment.getActivity() == null)
        	return;
        ((MyInvestmentActivity)statisticsFragment.getActivity()).setAmount(amount);
    }
}
