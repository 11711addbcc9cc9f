/*
 * Binds experience-gold earnings records to rows of amount, end date and interest, and colours
 * each row by its status. getView inflates the row and caches its six text views in a
 * HistoryViewHolder tag on first use, then reuses them for recycled rows. Status "1" paints all
 * six views blue and labels the interest as already earned. Any other status, including null,
 * paints them orange and labels the interest as pending.
 */
package com.alvazo.p2b.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.ExperienceGoldListModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 体验金收益记录列表
 */
public class ExperienceGoldHistoryAdapter extends ItemListAdapter<ExperienceGoldListModel> {
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private int[] color = { R.color.p2b_font_blue, R.color.p2b_font_orange };

	public ExperienceGoldHistoryAdapter(ListViewController controller, List<ExperienceGoldListModel> data) {
		super(controller, data);
	}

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
		HistoryViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new HistoryViewHolder();

			convertView = inflater.inflate(R.layout.list_item_experierncegold_history, null);
			viewHolder.returnGoldTextView = (TextView) convertView.findViewById(R.id.history_text_return_gold);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.history_date);
			viewHolder.goldView = (AutoFitTextView) convertView.findViewById(R.id.history_gold);
			viewHolder.returnGoldView = (AutoFitTextView) convertView.findViewById(R.id.history_return_gold1);
			viewHolder.goldUnitView = (TextView) convertView.findViewById(R.id.target_investment_item_borrow_money_unit);
			viewHolder.returnGoldUnitView = (TextView) convertView.findViewById(R.id.target_investment_item_borrow_money_unit1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}

		ExperienceGoldListModel model = getItem(position);
		String status = model.getEx_status();
		// 1、已获得收益；其他、待收
		if ("1".equals(status)) {
			viewHolder.returnGoldTextView.setTextColor(Color.parseColor("#008fd5"));
			viewHolder.goldView.setTextColor(Color.parseColor("#008fd5"));
			viewHolder.dateView.setTextColor(Color.parseColor("#008fd5"));
			viewHolder.returnGoldView.setTextColor(Color.parseColor("#008fd5"));
			viewHolder.goldUnitView.setTextColor(Color.parseColor("#008fd5"));
			viewHolder.returnGoldUnitView.setTextColor(Color.parseColor("#008fd5"));
			viewHolder.returnGoldTextView.setText("已收益金额");
		} else {
			viewHolder.returnGoldTextView.setTextColor(Color.parseColor("#F98700"));
			viewHolder.goldView.setTextColor(Color.parseColor("#F98700"));
			viewHolder.dateView.setTextColor(Color.parseColor("#F98700"));
			viewHolder.returnGoldView.setTextColor(Color.parseColor("#F98700"));
			viewHolder.goldUnitView.setTextColor(Color.parseColor("#F98700"));
			viewHolder.returnGoldUnitView.setTextColor(Color.parseColor("#F98700"));
			viewHolder.returnGoldTextView.setText("待收益金额");
		}
		// Amount, end date and interest are shown as the model's raw strings, with no number
		// formatting.
		viewHolder.goldView.setText(model.getEx_amount());
		viewHolder.dateView.setText(model.getEx_enddate());
		viewHolder.returnGoldView.setText(model.getEx_interest_amount());
		return convertView;
	}

	/**
	 * Holds the views found once for each inflated row. The two unit views are only recoloured and
	 * never given text here.
	 */
	class HistoryViewHolder {
		public TextView returnGoldTextView;
		public TextView dateView;// 有效期
		public AutoFitTextView goldView;// 币个数
		public AutoFitTextView returnGoldView;// 体验收益金
		public TextView goldUnitView;
		public TextView returnGoldUnitView;
	}
}
