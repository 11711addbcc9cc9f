/*
 * Draws the coupon picker. Each row's background and date colour show whether the coupon can be
 * used and whether it is the chosen one. Rows with a coupon id also show the amount and validity.
 * There are three states: usable and selected, usable and not selected, and unusable, each with
 * its own drawable and date colour. A null item returns the recycled row unchanged.
 */
package com.alvazo.p2b.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.CashCouponModel;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

/**
 * 现金券选择画面对应适配器<br>
 * 
 */
public class CashCouponSelectAdapter extends ItemListAdapter<CashCouponModel> {

    /**
     * 现金券选择画面对应Adapter的构造函数
     * 
     * @param listViewController 控制器
     * @param modelList 表现用Model对象一览
     */
    public CashCouponSelectAdapter(ListViewController listViewController, List<CashCouponModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public CashCouponModel getItem(int position) {
        return (CashCouponModel) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashCouponSelectViewHolder holder;
        // 判断是否已经存在对象
        if (convertView == null) {
            holder = new CashCouponSelectViewHolder();
            // ListView条目子项目
            convertView = inflater.inflate(R.layout.list_item_cash_coupon_select_new, null);
            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.list_item_cash_coupon_select_layout);
            holder.valueText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_select_value);
            holder.dateText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_select_date);
            holder.dateStrText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_select_date_str);
            holder.valueUnitText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_select_value_unit);
            holder.redText = (TextView) convertView.findViewById(R.id.tv_red);
            convertView.setTag(holder);
        } else {
            holder = (CashCouponSelectViewHolder) convertView.getTag();
        }
        CashCouponModel model = getItem(position);

        // With a null model no view is touched, so the row keeps whatever a previous bind left in
        // it.
        if (model != null) {
            // isIsused decides between the two clickable looks and the greyed unclickable look;
            // selection matters only when it is true.
            if (model.isIsused()) {
                if (model.isSelected()) {
                    holder.couponLayout.setBackgroundResource(R.drawable.icon_hava_click);
                    holder.dateText.setTextColor(Color.parseColor("#F98700"));
                } else {
                    holder.couponLayout.setBackgroundResource(R.drawable.icon_can_click);
                    holder.dateText.setTextColor(Color.parseColor("#2b2b2b"));
                }
            } else {
                holder.couponLayout.setBackgroundResource(R.drawable.icon_cannot_click);
                holder.dateText.setTextColor(Color.parseColor("#9fabb0"));
            }
            // The date and amount are filled in only when a coupon id is present; a row without an
            // id shows them empty, as the layout does.
            if (!(AgentUtils.isBlank(model.getVouchers_id()))) {
                // A date starting with "9999", the word "长期", or a source flag of "3" all show the
                // end_date_forever text and hide the label. The valid time and source flag must be
                // non-null here, since both are dereferenced.
                if (model.getVouchers_valid_time().startsWith("9999") || model.getVouchers_source_flg().equals("3")
                        || model.getVouchers_valid_time().equals("长期")) {
                    holder.dateStrText.setVisibility(View.GONE);
                    holder.dateText.setText(getActivity().getResources().getString(R.string.end_date_forever));
                } else {
                    holder.dateStrText.setVisibility(View.VISIBLE);
                    // Any other date is shown as the model's string, with the label visible in
                    // front of it.
                    holder.dateText.setText(model.getVouchers_valid_time());

                }

                // 现金券金额（元）
                String vouchersAmount = model.getVouchers_amount();
                // Made visible again because a recycled row may have hidden the amount in the
                // branch for rows without an id.
                holder.valueText.setVisibility(View.VISIBLE); // 显示
                // 格式化金额
                holder.valueText.setText(StringUtils.formateMoneyNoPoint(vouchersAmount));

            } else {
                holder.dateStrText.setVisibility(View.VISIBLE);
                holder.dateText.setText("");
                // INVISIBLE rather than GONE keeps the amount's space, so the row's layout does
                // not shift.
                holder.valueText.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Caches the six views of a picker row, found once when the row is first inflated.
     */
    class CashCouponSelectViewHolder {
        /**
         * 现金券界面
         */
        public LinearLayout couponLayout;

        /**
         * 现金券
         */
        public TextView valueText;

        /**
         * 有效日期
         */
        public TextView dateText;
        /**
         * 有效期
         */
        public TextView dateStrText;

        /**
         * 单位元
         */

        public TextView valueUnitText;
        /**
         * 红点
         */
        public TextView redText;
    }
}
