/*
 * Binds recharge orders to rows of order id, status, amount, money unit and time. getView inflates
 * list_item_recharge_order for a new row and caches its five views in a RechargeOrderViewHolder
 * tag. Recycled rows reuse that holder instead of searching the layout again, and every field is
 * rewritten on each bind.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.RechargeRecordModel;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

/**
 * @ClassName: RechargeOrderListAdapter
 * @Description: 充值订单列表适配器
 */
public class RechargeOrderListAdapter extends ItemListAdapter<RechargeRecordModel> {
	public RechargeOrderListAdapter(ListViewController controller, List<RechargeRecordModel> data) {
		super(controller, data);
	}

	@Override
	public RechargeRecordModel getItem(int position) {
		return (RechargeRecordModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeOrderViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RechargeOrderViewHolder();

			convertView = inflater.inflate(R.layout.list_item_recharge_order, null);
			viewHolder.orderIdView = (TextView) convertView.findViewById(R.id.list_item_order_id);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.list_item_order_status);
			viewHolder.valueView = (AutoFitTextView) convertView.findViewById(R.id.list_item_charge_value);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.list_item_charge_date);
			viewHolder.unitView = (TextView) convertView.findViewById(R.id.list_item_charge_value_unit);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RechargeOrderViewHolder) convertView.getTag();
		}

		RechargeRecordModel model = getItem(position);
		viewHolder.orderIdView.setText(model.getOrder_id());
		viewHolder.statusView.setText(model.getRecharge_status());

		// set recharge value
		String value = model.getRecharge_amount();
		// The raw amount string is passed to formateMoneyNo10K as it is, so how an empty or null
		// amount appears depends on that method.
		viewHolder.valueView.setText(StringUtils.formateMoneyNo10K(value));
		// The money unit comes from the common_money_unit resource, the same label used beside
		// amounts in the investment record list.
		viewHolder.unitView.setText(getActivity().getResources().getString(R.string.common_money_unit));

		// Order id, status and time are displayed as the model's raw strings.
		viewHolder.dateView.setText(model.getRecharge_time());

		return convertView;
	}

	/**
	 * Cached lookups for one inflated row. The value view is an AutoFitTextView, and the others
	 * are plain text views.
	 */
	class RechargeOrderViewHolder {
		public TextView orderIdView;
		public TextView statusView;
		public AutoFitTextView valueView;
		public TextView dateView;
		public TextView unitView;
	}
}
