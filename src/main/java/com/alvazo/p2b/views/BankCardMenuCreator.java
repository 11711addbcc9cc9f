/*
 * Builds the swipe menu for rows of the bank card recharge list. A row of view type 0 gets one
 * delete item with a red background, a delete icon and a width of 80 passed through dip2px. Any
 * other view type adds nothing.
 */
package com.alvazo.p2b.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenu;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenuCreator;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenuItem;
import com.alvazo.p2b.utils.AgentUtils;

class BankCardMenuCreator implements SwipeMenuCreator {

	final BankCardRechargementListView listView;

	BankCardMenuCreator(BankCardRechargementListView listView) {
		this.listView = listView;
	}

	@Override
	public void create(SwipeMenu menu) {
		switch (menu.getViewType()) {
			case 0:
				buildDeleteItem(menu);
				break;
			default:
		}
	}


	private void buildDeleteItem(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(listView.getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(AgentUtils.dip2px(listView.getActivity(), 80));
		deleteItem.setIcon(R.drawable.icon_delete);
		menu.addMenuItem(deleteItem);
	}
}
