/*
 * List adapter for completed recovery entries that fills the shared statistics row layout with
 * each model's title, start and end dates and receivable amount. getView reuses recycled rows
 * through a ViewHolder kept as the view tag, so the findViewById lookups run once per inflated
 * row; the item list and the inflater come from ItemListAdapter.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.TargetRecoveryCompleteListModel;

import java.util.List;

public class TargetRecoveryCompleteListAdapter extends
		ItemListAdapter<TargetRecoveryCompleteListModel> {

	public TargetRecoveryCompleteListAdapter(
			ListViewController listViewController,
			List<TargetRecoveryCompleteListModel> items) {
		super(listViewController, items);
	}

	@Override
	public TargetRecoveryCompleteListModel getItem(int position) {
		// The cast holds because every item comes from the typed list given to the constructor.
		return (TargetRecoveryCompleteListModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached in the holder; otherwise the holder set as the tag is read back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_statistics, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progressLayout = (LinearLayout) convertView
					.findViewById(R.id.progress_layout);
			holder.progress = (TextView) convertView.findViewById(R.id.progress);
			holder.dateTitle1 = (TextView) convertView
					.findViewById(R.id.date_title1);
			holder.date1 = (TextView) convertView.findViewById(R.id.date1);
			holder.dateTitle2 = (TextView) convertView
					.findViewById(R.id.date_title2);
			holder.date2 = (TextView) convertView.findViewById(R.id.date2);
			holder.moneyTitle = (TextView) convertView
					.findViewById(R.id.money_title);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TargetRecoveryCompleteListModel item = this.getItem(position);
		holder.title.setText(item.getBorrow_title());
		// Captions are written on every bind because TargetTenderListAdapter uses the same row
		// layout with different captions.
		holder.dateTitle1.setText("起息日期");
		holder.date1.setText(item.getRecover_begin_date());
		holder.dateTitle2.setText("收益日期");
		holder.date2.setText(item.getRecover_end_date());
		holder.moneyTitle.setText("应收本息");
		holder.money.setText(item.getRecover_account_wait());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		LinearLayout progressLayout;
		TextView progress;

		TextView dateTitle1;
		TextView date1;
		TextView dateTitle2;
		TextView date2;
		TextView moneyTitle;
		TextView money;

	}
}
