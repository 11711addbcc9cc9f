package com.alvazo.p2b.common.views.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one list row; the view type is the adapter's type of that row.
 */
public class SwipeMenu {

	private int viewType;
	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	SwipeMenu(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
