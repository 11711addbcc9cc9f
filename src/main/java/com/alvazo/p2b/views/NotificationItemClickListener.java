/*
 * Swipe-menu item listener for the notification list. Its handler has an empty body, so tapping a
 * menu item has no effect.
 */
package com.alvazo.p2b.views;

import com.alvazo.p2b.common.views.swipemenu.SwipeMenu;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenuListView;

class NotificationItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	final NotificationListView listView;

	NotificationItemClickListener(NotificationListView listView) {
		this.listView = listView;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {

	}
}
