/*
 * Binds experience-gold records to a simple row of amount and end date. getView inflates
 * list_item_experierncegold_list only when it gets no recycled view, and caches both text views in
 * a ListViewHolder set as the view's tag. On reuse it reads that tag back, then writes the
 * record's strings into the views unchanged.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.ExperienceGoldListModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 体验金列表
 */
public class ExperienceGoldListAdapter extends ItemListAdapter<ExperienceGoldListModel> {
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public ExperienceGoldListAdapter(ListViewController controller, List<ExperienceGoldListModel> data) {
		super(controller, data);
	}

	/**
	 * Narrows the base adapter's item to ExperienceGoldListModel so getView can read its fields
	 * without a cast.
	 */
	@Override
	public ExperienceGoldListModel getItem(int position) {
		return (ExperienceGoldListModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ListViewHolder();

			convertView = inflater.inflate(R.layout.list_item_experierncegold_list, null);
			viewHolder.amountView = (TextView) convertView.findViewById(R.id.list_item_tender_amount);
			viewHolder.endDateView = (TextView) convertView.findViewById(R.id.experience_gold_lebel_end_date);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}

		ExperienceGoldListModel model = getItem(position);

		// Both fields are set on every call, so a recycled row never keeps the previous record's
		// text.
		viewHolder.amountView.setText(model.getEx_amount());
		viewHolder.endDateView.setText(model.getEx_enddate());

		return convertView;
	}

	class ListViewHolder {
		public TextView amountView;
		public TextView endDateView;// 限期
	}
}
