/*
 * List adapter for withdrawal records; each row shows the bank card id, the cash status, the cash
 * amount and the real cash amount, each with a currency unit, plus the withdrawal date. Both
 * amounts pass through StringUtils.formateMoneyNo10K, and the time passes through
 * DateUtils.interceptDateByYMD, before display. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.WithdrawalRecordModel;
import com.alvazo.p2b.utils.DateUtils;
import com.alvazo.p2b.utils.StringUtils;

import java.util.List;

public class WithdrawalRecordListAdapter extends ItemListAdapter<WithdrawalRecordModel> {

	public WithdrawalRecordListAdapter(ListViewController listViewController, List<WithdrawalRecordModel> items) {
		super(listViewController,items);
	}
	@Override
	public WithdrawalRecordModel getItem(int position) {
		// The cast holds because the items come from the typed list given to the constructor.
		return (WithdrawalRecordModel)super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row is inflated and all seven child views are cached once; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_withdrawal_record, null);
			holder = new ViewHolder();
			
			holder.bankCardId = (TextView) convertView.findViewById(R.id.list_item_withdrawal_id);
			holder.status = (TextView) convertView.findViewById(R.id.list_item_withdrawal_status);
			holder.value = (TextView) convertView.findViewById(R.id.list_item_withdrawal_value);
			holder.accountValue = (TextView) convertView.findViewById(R.id.list_item_account_value);
			holder.date = (TextView) convertView.findViewById(R.id.list_item_withdrawal_date);
			holder.valueUnit = (TextView) convertView.findViewById(R.id.list_item_withdrawal_value_unit);
			holder.accountValueUnit = (TextView) convertView.findViewById(R.id.list_item_account_value_unit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		WithdrawalRecordModel item = getItem(position);
		holder.bankCardId.setText(item.getBank_card_id());
		holder.status.setText(item.getCash_status());
		
		String cash = item.getCash_amount();
		// The model holds the amount as a raw string. The same formatting is applied to the real
		// cash amount below, so the two columns read alike.
		cash = StringUtils.formateMoneyNo10K(cash);
		holder.value.setText(cash);
		// The unit text is fetched from resources through the adapter's activity on every bind, so
		// both amount cells always carry the same unit label.
		holder.valueUnit.setText(getActivity().getResources().getString(R.string.common_money_unit));
		
		String realCash = item.getReal_cash_amount();
		realCash = StringUtils.formateMoneyNo10K(realCash);
		holder.accountValue.setText(realCash);
		holder.accountValueUnit.setText(getActivity().getResources().getString(R.string.common_money_unit));
		
		String cashTime = item.getCash_time();
		cashTime = DateUtils.interceptDateByYMD(cashTime);
		holder.date.setText(cashTime);
	
		return convertView;
	}

	class ViewHolder {
		public TextView bankCardId, status, value, accountValue, date, valueUnit, accountValueUnit;
	}
}
