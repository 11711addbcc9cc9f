/*
 * Binds notification records to rows of title, content and time. Each new row inflates
 * list_item_notification and keeps its three text views in a NotificationViewHolder attached as
 * the view's tag. Recycled rows reuse that holder, so findViewById runs only once for each
 * inflated view. All three texts are rewritten on every call, which keeps a reused row from
 * showing an earlier notification.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.NotificationModel;

import java.util.List;

/**
 * @ClassName: NotificationListAdapter
 * @Description: 通知列表适配器
 */
public final class NotificationListAdapter extends ItemListAdapter<NotificationModel> {
	public NotificationListAdapter(ListViewController controller, List<NotificationModel> data) {
		super(controller, data);
	}

	/**
	 * Casts the base adapter's item to NotificationModel so getView can read the notification
	 * fields directly.
	 */
	@Override
	public NotificationModel getItem(int position) {
		return (NotificationModel) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotificationViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new NotificationViewHolder();

			convertView = inflater.inflate(R.layout.list_item_notification, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.list_item_notification_title);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.list_item_notification_content);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.list_item_notification_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NotificationViewHolder) convertView.getTag();
		}

		NotificationModel model = getItem(position);
		viewHolder.titleView.setText(model.getNotifyTitle());
		viewHolder.contentView.setText(model.getNotifyContent());
		viewHolder.timeView.setText(model.getNotifyTime());

		return convertView;
	}

	class NotificationViewHolder {
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
	}
}
