/*
 * Renders a broker's monthly sales performance rows, one BrokerMonthlyRecordModel per row. A row
 * shows the settlement month, commission ratio, total earnings, settlement status, reward type and
 * the month's lent amount. Data, inflater and activity come from ItemListAdapter; this class casts
 * items and fills a cached BrokerMonthlyViewHolder per row. Earnings and the lent amount are
 * formatted by different StringUtils helpers, and each is followed by its own unit view.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.model.BrokerMonthlyRecordModel;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

/**
 * 经纪人销售业绩月份统计明细一览画面对应适配器<br>
 * 
 */

public class BrokerMonthlyRecordListAdapter extends ItemListAdapter<BrokerMonthlyRecordModel> {

    private int listSize;

    /**
     * 经纪人销售业绩月份统计明细一览Adapter的构造函数
     * 
     * @param listViewController 控制器
     * @param modelList 表现用Model对象一览
     */

    public BrokerMonthlyRecordListAdapter(ListViewController listViewController, List<BrokerMonthlyRecordModel> modelList) {
        super(listViewController, modelList);
        listSize = modelList.size();
    }

    @Override
    public BrokerMonthlyRecordModel getItem(int position) {
        return (BrokerMonthlyRecordModel) super.getItem(position);
    }

    @Override
    public int getCount() {
        // Only delegates to the base count, so the number of rows comes from ItemListAdapter.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrokerMonthlyViewHolder holder;
        // 判断是否已经创建
        if (convertView == null) {
            holder = new BrokerMonthlyViewHolder();
            // ListView条目子项目
            convertView = inflater.inflate(R.layout.list_item_broker_monthly, null);
            holder.incomeTotalText = (AutoFitTextView) convertView.findViewById(R.id.list_item_broker_income_total);
            holder.incomeTotalUnitText = (TextView) convertView.findViewById(R.id.list_item_broker_income_total_unit);
            holder.clearStatusText = (TextView) convertView.findViewById(R.id.list_item_broker_clear_status);
            holder.incomeModeText = (TextView) convertView.findViewById(R.id.list_item_broker_income_mode);
            holder.monthlyRadioText = (TextView) convertView.findViewById(R.id.list_item_broker_monthly_radio);
            holder.clearMonthText = (TextView) convertView.findViewById(R.id.list_item_broker_clear_month);
            holder.tenderAmountText = (TextView) convertView.findViewById(R.id.list_item_broker_tender_amount);
            holder.tenderAmountUnitText = (TextView) convertView.findViewById(R.id.list_item_broker_tender_amount_unit);
            convertView.setTag(holder);
        } else {
            holder = (BrokerMonthlyViewHolder) convertView.getTag();
        }
        BrokerMonthlyRecordModel model = getItem(position);
        holder.clearMonthText.setText(model.getMonthly());
        // The month and the ratio are shown exactly as the model holds them, with no formatting.
        holder.monthlyRadioText.setText(model.getMonthly_radio());
        String incomeTotalString = model.getYields_amount();
        // Earnings use formateMoneyNoPoint, while the lent amount below uses formateMoneyNo10K.
        // The two money fields in a row therefore follow different formatting rules.
        holder.incomeTotalText.setText(StringUtils.formateMoneyNoPoint(incomeTotalString));
        // The unit is a separate view filled from a resource string, not appended to the number.
        holder.incomeTotalUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit));
        holder.clearStatusText.setText(model.getClearing_remark());
        holder.incomeModeText.setText(model.getReward_kbn());
        String tenderAmountString = model.getTender_amount();
        // The lent amount goes through formateMoneyNo10K, and its unit is set in the next view.
        holder.tenderAmountText.setText(StringUtils.formateMoneyNo10K(tenderAmountString));
        holder.tenderAmountUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit));
        return convertView;
    }

    /**
     * Caches the eight views of a monthly row, found once when the row is first inflated.
     */
    class BrokerMonthlyViewHolder {
        /**
         * 收益总额
         */
        public AutoFitTextView incomeTotalText;
        /**
         * 收益总额单位
         */

        public TextView incomeTotalUnitText;
        /**
         * 结算状态
         */
        public TextView clearStatusText;
        /**
         * 投资方式
         */
        public TextView incomeModeText;

        /**
         * 提成比例
         */
        public TextView monthlyRadioText;
        /**
         * 结算月份
         */
        public TextView clearMonthText;
        /**
         * 月出借额
         */
        public TextView tenderAmountText;
        /**
         * 月出借额单位
         */
        public TextView tenderAmountUnitText;
    }
}
