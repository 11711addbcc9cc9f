/*
 * Binds completed-repayment statistics to rows of loan title, two dates and the total received.
 * getView inflates listitem_statistics for new rows, stores nine view references in a
 * ReceivedCompleteViewHolder tag, and reuses that holder for recycled rows. The layout's title
 * views are generic, so this adapter writes fixed Chinese labels into them on every bind: the
 * interest start date, the repayment date, and the principal plus interest received.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.TargetReceivedCompleteListModel;

import java.util.List;

/**
 * @ClassName: TargetReceivedCompleteListAdapter
 * @Description: 已收款统计列表适配器
 */
public class TargetReceivedCompleteListAdapter extends ItemListAdapter<TargetReceivedCompleteListModel> {
	public TargetReceivedCompleteListAdapter(ListViewController controller, List<TargetReceivedCompleteListModel> data) {
		super(controller, data);
	}

	@Override
	public TargetReceivedCompleteListModel getItem(int position) {
		return (TargetReceivedCompleteListModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceivedCompleteViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ReceivedCompleteViewHolder();

			convertView = inflater.inflate(R.layout.listitem_statistics, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
			viewHolder.progressView = (TextView) convertView.findViewById(R.id.progress);
			viewHolder.dateTitleView1 = (TextView) convertView.findViewById(R.id.date_title1);
			viewHolder.dateView1 = (TextView) convertView.findViewById(R.id.date1);
			viewHolder.dateTitleView2 = (TextView) convertView.findViewById(R.id.date_title2);
			viewHolder.dateView2 = (TextView) convertView.findViewById(R.id.date2);
			viewHolder.moneyTitleView = (TextView) convertView.findViewById(R.id.money_title);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.money);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReceivedCompleteViewHolder) convertView.getTag();
		}

		TargetReceivedCompleteListModel model = getItem(position);
		viewHolder.titleView.setText(model.getBorrow_title());
		// Each date title is paired with its value: recover_begin_date sits under the interest
		// start label, and recover_date sits under the repayment date label.
		viewHolder.dateTitleView1.setText("起息日期");
		viewHolder.dateView1.setText(model.getRecover_begin_date());
		viewHolder.dateTitleView2.setText("还款日期");
		viewHolder.dateView2.setText(model.getRecover_date());
		viewHolder.moneyTitleView.setText("已收本息");
		// The principal and interest received comes from recover_end_account and is shown as the
		// raw string.
		viewHolder.moneyView.setText(model.getRecover_end_account());

		return convertView;
	}

	/**
	 * Package-private fields that getView reads and writes directly, one holder for each inflated
	 * row.
	 */
	class ReceivedCompleteViewHolder {
		TextView titleView;
		TextView progressView;
		LinearLayout progressLayout;
		TextView dateTitleView1;
		TextView dateView1;
		TextView moneyTitleView;
		TextView moneyView;
		TextView dateTitleView2;
		TextView dateView2;
	}
}
