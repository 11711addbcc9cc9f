package com.alvazo.p2b.activity.fragment;

import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.views.TargetRecoveryCompleteListView;

class RecoveryTotalListener implements TargetRecoveryCompleteListView.OnTotalAmountListener {
    final StatisticsFragment statisticsFragment;

    RecoveryTotalListener(StatisticsFragment statisticsFragment) {
        this.statisticsFragment = statisticsFragment;
    }

    @Override
    public void totalAmount(String amount) {
        // Shows an empty total as "0.00" and leaves null unchanged. The cast requires getActivity() to be a
        // MyInvestmentActivity.
        if("".equals(amount))
        	amount = "0.00";
        // 片段已被换下（切换标签或页面重建）时，它的旧请求不再显示金额
        if(statisticsFragment.getActivity() == null)
        	return;
        ((MyInvestmentActivity)statisticsFragment.getActivity()).setAmount(amount);
    }
}
