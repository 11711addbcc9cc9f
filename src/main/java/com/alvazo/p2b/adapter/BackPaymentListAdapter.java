/*
 * Fills each row of the repayment plan list from a BackPaymentModel. A row shows the title,
 * principal and interest with a money unit, the period as current/total, the repayment date and
 * the days left. The model list, inflater and activity come from the ItemListAdapter base; this
 * class casts items and builds rows. Views are found once for each newly inflated row and cached
 * in a BackPaymentViewHolder kept as the row's tag.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.model.BackPaymentModel;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

/**
 * 回款计划一览画面对应适配器<br>
 * 
 */

public class BackPaymentListAdapter extends ItemListAdapter<BackPaymentModel> {

    /**
     * 回款计划一览Adapter的构造函数
     * 
     * @param listViewController 控制器
     * @param modelList 表现用Model对象一览
     */

    public BackPaymentListAdapter(ListViewController listViewController, List<BackPaymentModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public BackPaymentModel getItem(int position) {
        // Narrows the base item to BackPaymentModel so getView can call its getters directly.
        return (BackPaymentModel) super.getItem(position);
    }

    @Override
    public int getCount() {
        // Only delegates to the base count, so the row count is whatever ItemListAdapter reports
        // for the model list.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackPaymentViewHolder holder;
        // 判断是否已经创建
        if (convertView == null) {
            holder = new BackPaymentViewHolder();
            // ListView条目子项目
            convertView = inflater.inflate(R.layout.list_item_back_payment, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.list_item_back_payment_title);
            holder.capitalText = (AutoFitTextView) convertView.findViewById(R.id.list_item_back_payment_capital);
            holder.interestText = (AutoFitTextView) convertView.findViewById(R.id.list_item_back_payment_interest);
            holder.periodText = (TextView) convertView.findViewById(R.id.list_item_back_payment_period);
            holder.dateText = (TextView) convertView.findViewById(R.id.list_item_back_payment_date);
            holder.daysText = (TextView) convertView.findViewById(R.id.list_item_back_payment_days);
            holder.interestUnitText = (TextView) convertView.findViewById(R.id.list_item_back_payment_interest_unit);
            holder.capitalUnitText = (TextView) convertView.findViewById(R.id.list_item_back_payment_capital_unit);
            convertView.setTag(holder);
        } else {
            holder = (BackPaymentViewHolder) convertView.getTag();
        }
        BackPaymentModel model = getItem(position);
        holder.titleText.setText(model.getBorrow_title());
        String capitalString = model.getRecover_account_all();
        // The formatted number and its unit go to separate views. The unit text is read from
        // resources on every bind.
        holder.capitalText.setText(StringUtils.formateMoneyNo10K(capitalString));
        holder.capitalUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit));

        String interestString = model.getRecover_account_interest();
        holder.interestText.setText(StringUtils.formateMoneyNo10K(interestString));
        holder.interestUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit));
        // Joins the two counts with a slash; for example, recover times 3 and borrow times 12 show
        // "3/12".
        holder.periodText.setText(new StringBuilder(String.valueOf(model.getRecover_times())).append("/").append(
                model.getBorrow_times()).toString());
        holder.dateText.setText(model.getRecover_date());
        String daysString = model.getRecover_days();
        // The model's day count gets the day unit appended, so "5" is shown as "5天".
        daysString = daysString + "天";
        holder.daysText.setText(daysString);
        return convertView;
    }

    /**
     * One field per view in the row, filled once when the row is inflated and reused while the row
     * is recycled.
     */
    class BackPaymentViewHolder {
        /**
         * 标题
         */
        public TextView titleText;

        /**
         * 回款本金
         */
        public AutoFitTextView capitalText;

        /**
         * 回款利息
         */
        public AutoFitTextView interestText;

        /**
         * 当前期数/总期数
         */
        public TextView periodText;

        /**
         * 回款日期
         */
        public TextView dateText;

        /**
         * 距离回款时间
         */
        public TextView daysText;
        /**
         * 回款利息单位(元)
         */

        public TextView interestUnitText;
        /**
         * 回款本金单位(元)
         */

        public TextView capitalUnitText;
    }
}
