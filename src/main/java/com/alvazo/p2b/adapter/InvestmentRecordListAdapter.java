/*
 * Binds investment (tender) records to rows showing the investor id, the tender time and the
 * amount in money units. getView follows the holder pattern: it inflates a new row and caches four
 * views, or reads the InvestmentRecordViewHolder tag from a recycled one. The amount shown is the
 * real tender amount plus any voucher amount, added as BigDecimal and then formatted by
 * StringUtils.formateMoneyNo10K.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.TargetTenderListModel;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * @ClassName: InvestmentRecordListAdapter
 * @Description: 投资记录明细适配器
 */
public class InvestmentRecordListAdapter extends ItemListAdapter<TargetTenderListModel> {
	public InvestmentRecordListAdapter(ListViewController controller, List<TargetTenderListModel> data) {
		super(controller, data);
	}

	@Override
	public TargetTenderListModel getItem(int position) {
		return (TargetTenderListModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvestmentRecordViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new InvestmentRecordViewHolder();

			convertView = inflater.inflate(R.layout.fragment_investment_record_item, null);
			viewHolder.userIdView = (TextView) convertView
					.findViewById(R.id.fragment_investment_record_item_tender_user_id);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.fragment_investment_record_item_tender_time);
			viewHolder.amountView = (AutoFitTextView) convertView
					.findViewById(R.id.fragment_investment_record_item_tender_real_amount);
			viewHolder.unitView = (TextView) convertView
					.findViewById(R.id.fragment_investment_record_item_tender_real_amount_unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InvestmentRecordViewHolder) convertView.getTag();
		}

		TargetTenderListModel model = getItem(position);
		viewHolder.userIdView.setText(model.getTender_user_id());
		viewHolder.timeView.setText(model.getTender_time());

		String amountValue = model.getTender_real_amount();
		String voucherValue = model.getVouchers_amount();
		// Commas are stripped before parsing, so grouped text such as "1,000.50" becomes 1000.50.
		// When AgentUtils.isBlank accepts a string, that value counts as zero, so a record with no
		// voucher shows just its real amount. Any other text that is not a decimal number makes
		// the BigDecimal constructor throw NumberFormatException.
		BigDecimal amount = AgentUtils.isBlank(amountValue) ? BigDecimal.ZERO : new BigDecimal(amountValue.replace(",", ""));
		BigDecimal voucher = AgentUtils.isBlank(voucherValue) ? BigDecimal.ZERO : new BigDecimal(voucherValue.replace(",", ""));
		// Example: "100.00" real plus "5" voucher gives "105.00", which is then formatted as money.
		// Summed as decimals, so cents and large sums stay exact.
		String amountText = voucher.add(amount).toPlainString();
		viewHolder.amountView.setText(StringUtils.formateMoneyNo10K(amountText));
		// The unit label is read from the common_money_unit string resource through the activity
		// on every bind.
		viewHolder.unitView.setText(getActivity().getResources().getString(R.string.common_money_unit));

		return convertView;
	}

	class InvestmentRecordViewHolder {
		public TextView userIdView;
		public TextView timeView;
		public AutoFitTextView amountView;
		public TextView unitView;
	}
}
