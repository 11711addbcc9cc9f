/*
 * Draws each cash coupon in the coupon list. A row shows the amount with a unit that notes whether
 * it can be cashed, the validity date, the source with remaining balance, the status text, and a
 * background chosen by status. Status and liquidity flags are compared as strings. A status other
 * than "0", "1" or "2" leaves the background untouched. The liquidity flag is also stored as the
 * coupon layout's tag, so code holding the layout can read it.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.CashCouponModel;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

/**
 * 现金券一览画面对应适配器<br>
 * 
 */
public class CashCouponListAdapter extends ItemListAdapter<CashCouponModel> {

    /**
     * 现金券一览Adapter的构造函数
     * 
     * @param listViewController 控制器
     * @param modelList 表现用Model对象一览
     */
    public CashCouponListAdapter(ListViewController listViewController, List<CashCouponModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public CashCouponModel getItem(int position) {
        return (CashCouponModel) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashCouponViewHolder holder;
        // 判断是否已经创建
        if (convertView == null) {
            holder = new CashCouponViewHolder();
            // ListView条目子项目
            convertView = inflater.inflate(R.layout.list_item_cash_coupon, null);
            holder.couponLayout = (RelativeLayout) convertView.findViewById(R.id.list_item_cash_coupon_layout);
            holder.valueText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_value);
            holder.dateText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_date);
            holder.notesText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_notes);
            holder.statusText = (TextView) convertView.findViewById(R.id.list_item_coupon_status);
            holder.validDateText = (TextView) convertView.findViewById(R.id.list_item_valid_date_str);
            holder.valueUnitText = (TextView) convertView.findViewById(R.id.list_item_cash_coupon_value_unit);
            convertView.setTag(holder);
        } else {
            holder = (CashCouponViewHolder) convertView.getTag();
        }
        CashCouponModel model = getItem(position);
        // 现金券金额（元）
        String vouchersAmount = model.getVouchers_amount();
        holder.valueText.setText(StringUtils.formateMoneyNoPoint(vouchersAmount));
        // A liquidity flag of "1" turns the unit into, for example, 元[可折现]; null or any other
        // value shows the plain unit. Calling equals on the literal keeps a null flag from
        // throwing.
        if ("1".equals(model.getLiquidity_flg())) {
            holder.valueUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit) + "[可折现]");
        } else {
            holder.valueUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit));
        }
        // Resets these views on every bind so a recycled row that had the validity label hidden
        // shows it again before the check below.
        holder.validDateText.setVisibility(View.VISIBLE);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        // The flag is kept on the layout as its tag, paired with the coupon now shown in this row.
        holder.couponLayout.setTag(model.getLiquidity_flg());
        holder.dateText.setText(model.getVouchers_valid_time());
        // A coupon valid "长期" hides the validity label, and the date view shows only that word.
        if ("长期".equals(model.getVouchers_valid_time())) {
            holder.validDateText.setVisibility(View.GONE);
        } else {
            holder.validDateText.setVisibility(View.VISIBLE);

        }
        String notesStr = model.getVouchers_source();
        // 格式化金额
        String overplusAmountStr = StringUtils.formateMoneyNo10K(model.getOverplus_amount());
        // 加上单位（元）
        overplusAmountStr = overplusAmountStr + getActivity().getResources().getString(R.string.common_money_unit);
        // The note is the source, then "（余额", the formatted balance with its unit, and a closing
        // bracket.
        overplusAmountStr = notesStr + "（余额" + overplusAmountStr + ")";
        holder.notesText.setText(overplusAmountStr);
        // 按现金券状态切换背景
        if ("1".equals(model.getVouchers_status())) {
            // Status "1", "0" and "2" each pick their own coupon background drawable.
            holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg1);
        } else if ("0".equals(model.getVouchers_status())) {
            holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg2);
        } else if ("2".equals(model.getVouchers_status())) {
            holder.couponLayout.setBackgroundResource(R.drawable.coupon_bg3);
        }
        // The status text is the model's remark string, shown regardless of which background
        // branch ran.
        holder.statusText.setText(model.getVouchers_status_remark());

        return convertView;

    }

    /**
     * Caches the seven views of a coupon row, including the layout whose background and tag change
     * per coupon.
     */
    class CashCouponViewHolder {
        /**
         * 现金券界面
         */
        public RelativeLayout couponLayout;
        /**
         * 现金券金额
         */
        public TextView valueText;

        /**
         * 有效日期
         */
        public TextView dateText;

        /**
         * 现金券来源（余额）
         */
        public TextView notesText;
        /**
         * 现金券状态
         */
        public TextView statusText;
        /**
         * 有效期
         */
        public TextView validDateText;

        /**
         * 现金券单位（元）
         */
        public TextView valueUnitText;
    }

}
