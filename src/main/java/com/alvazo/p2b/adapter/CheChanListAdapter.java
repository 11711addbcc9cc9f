/*
 * Binds a list of withdrawal records to rows showing date, time, amount, status and a cancel
 * control. getView inflates chechan_item once for each new row, caches its text views in a
 * CheChanViewHolder stored as the view's tag, and rebinds recycled rows from that tag. The cancel
 * view gets an ItemClickListener built with this adapter and the row's model. doClick forwards a
 * model to the listener registered through setOnClickListener, so that listener has to be set
 * before doClick runs.
 */
package com.alvazo.p2b.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.WithdrawalRecordModel;
import com.alvazo.p2b.utils.DateUtils;
import com.alvazo.p2b.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName: CheChanListAdapter
 * @Description: 提现记录列表适配器
 */
public class CheChanListAdapter extends ItemListAdapter<WithdrawalRecordModel> {
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private CanCleClickListener listener;

	public CheChanListAdapter(ListViewController controller, List<WithdrawalRecordModel> data) {
		super(controller, data);
	}

	@Override
	public WithdrawalRecordModel getItem(int position) {
		return (WithdrawalRecordModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheChanViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CheChanViewHolder();

			convertView = inflater.inflate(R.layout.chechan_item, null);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			viewHolder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancle);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CheChanViewHolder) convertView.getTag();
		}

		WithdrawalRecordModel model = getItem(position);
		// The date and time columns come from the same cash_time string, which DateUtils splits
		// into its year-month-day part and its hour-minute-second part.
		viewHolder.dateView.setText(DateUtils.interceptDateByYMD(model.getCash_time()));
		viewHolder.timeView.setText(DateUtils.interceptDateByHMS(model.getCash_time()));

		// set withdrawal amount
		String value = model.getCash_amount();
		// An empty or null amount sets "" instead of skipping the call, so a recycled row does not
		// keep the previous record's amount.
		if (!TextUtils.isEmpty(value))
			viewHolder.amountView.setText(StringUtils.formateMoneyNo10K(value));
		else
			viewHolder.amountView.setText("");
		viewHolder.typeView.setText(model.getCash_status());
		// A new listener is attached on every bind and replaces the one from the row's previous
		// record, so a click acts on the model now shown.
		viewHolder.cancelView.setOnClickListener(new ItemClickListener(this, model));

		return convertView;
	}

	class CheChanViewHolder {
		public TextView dateView;
		public TextView timeView;
		public TextView amountView;
		public TextView typeView;
		public TextView cancelView;
	}

	public void setOnClickListener(CanCleClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback that receives the record whose cancel control was clicked.
	 */
	public interface CanCleClickListener {
		public void onClick(WithdrawalRecordModel model);
	}

	public void doClick(WithdrawalRecordModel model) {
		listener.onClick(model);
	}
}
