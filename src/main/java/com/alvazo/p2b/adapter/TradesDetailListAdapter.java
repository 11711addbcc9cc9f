/*
 * List adapter for account trade records; each row shows the operation date, a signed and colored
 * amount, the trade type and the balance. getView parses the trade's color code, picks income or
 * expense as the amount to show, and then applies color and sign from that code. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.alvazo.p2b.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.TradesDetailModel;

import java.util.List;

public class TradesDetailListAdapter extends
		ItemListAdapter<TradesDetailModel> {

	public TradesDetailListAdapter(ListViewController listViewController,
			List<TradesDetailModel> items) {
		super(listViewController, items);
	}

	@Override
	public TradesDetailModel getItem(int position) {
		return (TradesDetailModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.listitem_trade_list, null);
			holder = new ViewHolder();

			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.balanceAmount = (TextView) convertView.findViewById(R.id.balance_amount);
			

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TradesDetailModel item = getItem(position);
		String date = item.getOpt_date();
		// The space between the date part and the time part becomes a line break, so the two parts
		// stack in the date cell.
		if(date.contains(" ")){
			date = date.replace(" ", "\n");
		}
		holder.date.setText(date);
		
		// trade type color code: 0 blue, 1 red with a minus sign, 2 green with a plus sign
		String typeColor = item.getTrade_type_color();
		int colorType = 0;
		// A missing or non-numeric code makes the parse throw. The error is printed and colorType
		// stays 0, so the amount shows blue with no sign.
		try {
			colorType = Integer.valueOf(typeColor).intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String amount = item.getIncome_amount();
		String expend_amount = item.getExpend_amount();
		// When income is "0" and expense is not, the expense is shown. For example, income "0",
		// expense "50" and code 1 give a red "-50".
		if("0".equals(amount)) {
			if(!"0".equals(expend_amount)) {
				amount = expend_amount;
			}else{
				amount="0";
			}
		}
		// Codes other than 0, 1 and 2 set no color and add no sign.
		switch (colorType) {
		case 0:
			holder.amount.setTextColor(Color.parseColor("#2CB2E5"));
			break;
		case 1:
			holder.amount.setTextColor(Color.parseColor("#FB6267"));
			amount = "-" + amount;
			break;
		case 2:
			amount = "+" + amount;
			holder.amount.setTextColor(Color.parseColor("#03FCBA"));
			break;
		}
		holder.amount.setText(amount);
		holder.remark.setText(item.getTrade_type());
		holder.balanceAmount.setText(item.getBalance_amount());
		 
		return convertView;
	}	

	class ViewHolder {
		private TextView date;
		private TextView amount;
		private TextView remark;
		private TextView balanceAmount;
		
	}
}
