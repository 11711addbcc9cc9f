package com.alvazo.p2b.activity.fragment;

import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.views.TargetTenderListView;

class TenderTotalListener implements TargetTenderListView.OnTotalAmountListener {
    final StatisticsFragment statisticsFragment;

    TenderTotalListener(StatisticsFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void totalAmount(String amount) {
        // An empty total is shown as "0.00"; null passes through unchanged. getActivity() must return a
        // MyInvestmentActivity, or the cast throws.
        if("".equals(amount))
        	amount = "0.00";
        // 片段已被换下（切换标签或页面重建）时，它的旧请求不再显示金额
        if(statisticsFragment.getActivity() == null)
        	return;
        ((MyInvestmentActivity)statisticsFragment.getActivity()).setAmount(amount);
    }
}
