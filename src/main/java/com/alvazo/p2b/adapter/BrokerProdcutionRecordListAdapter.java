/*
 * Fills the product-level sales performance rows, one BrokerProdcutionRecordModel per row. A row
 * shows the product title, settlement status, lent amount with unit, product commission ratio and
 * settlement month. Views are found once for each newly inflated row and reused through the
 * BrokerProductionViewHolder tag. Items, inflater and activity come from the ItemListAdapter base.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.BrokerProdcutionRecordModel;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

/**
 * 销售业绩产品明细一览画面对应适配器<br>
 * 
 */

public class BrokerProdcutionRecordListAdapter extends ItemListAdapter<BrokerProdcutionRecordModel> {

    /**
     * 销售业绩产品明细一览Adapter的构造函数
     * 
     * @param listViewController 控制器
     * @param modelList 表现用Model对象一览
     */

    public BrokerProdcutionRecordListAdapter(ListViewController listViewController, List<BrokerProdcutionRecordModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public BrokerProdcutionRecordModel getItem(int position) {
        // Narrows the base item to BrokerProdcutionRecordModel so the row can call its getters.
        return (BrokerProdcutionRecordModel) super.getItem(position);
    }

    @Override
    public int getCount() {
        // Only delegates to the base count, so there is one row per model in the base list.
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrokerProductionViewHolder holder;
        // 判断是否已经创建
        if (convertView == null) {
            holder = new BrokerProductionViewHolder();
            // ListView条目子项目
            convertView = inflater.inflate(R.layout.list_item_broker_production, null);
            holder.productionNameText = (TextView) convertView.findViewById(R.id.list_item_broker_prodction_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.list_item_broker_status);
            holder.tenderAmountText = (TextView) convertView.findViewById(R.id.list_item_tender_amount);
            holder.tenderAmountUnitText = (TextView) convertView.findViewById(R.id.list_item_tender_amount_unit);
            holder.productRatioText = (TextView) convertView.findViewById(R.id.list_item_product_ratio);
            holder.monthlyText = (TextView) convertView.findViewById(R.id.list_item_broker_product_monthly);

            convertView.setTag(holder);
        } else {
            holder = (BrokerProductionViewHolder) convertView.getTag();
        }
        BrokerProdcutionRecordModel model = getItem(position);
        holder.productionNameText.setText(model.getBorrow_title());
        String tenderAmountString = model.getTender_amount();
        // The lent amount is formatted by formateMoneyNo10K, and the money unit is placed in its
        // own view on the next line.
        holder.tenderAmountText.setText(StringUtils.formateMoneyNo10K(tenderAmountString));
        holder.tenderAmountUnitText.setText(getActivity().getResources().getString(R.string.common_money_unit));
        // The ratio, month and settlement remark are shown as the model's strings without
        // formatting.
        holder.productRatioText.setText(model.getProduct_ratio());
        holder.monthlyText.setText(model.getMonthly());
        holder.statusText.setText(model.getClearing_remark());
        return convertView;
    }

    /**
     * Caches the six views of a product row, found once at inflation and reused while the row is
     * recycled.
     */
    class BrokerProductionViewHolder {
        /**
         * 结算产品
         */
        public TextView productionNameText;
        /**
         * 结算状态
         */
        public TextView statusText;
        /**
         * 出借额
         */
        public TextView tenderAmountText;
        /**
         * 出借额单位
         */
        public TextView tenderAmountUnitText;
        /**
         * 产品提成比例
         */
        public TextView productRatioText;
        /**
         * 结算月度
         */
        public TextView monthlyText;
    }
}
