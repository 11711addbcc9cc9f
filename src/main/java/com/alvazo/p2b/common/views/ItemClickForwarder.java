/*
 * Forwards each item click on the managed list to the controller's abstract onItemClickListener,
 * passing parent, view, position and id unchanged.
 */
package com.alvazo.p2b.common.views;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {

	final ListViewController controller;

	ItemClickForwarder(ListViewController ctrl) {
		controller = ctrl;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		controller.onItemClickListener(parent, view, position, id);

	}
}
