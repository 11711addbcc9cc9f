/*
 * Forwards item long clicks to the controller's OnItemLongClickListener and returns its result, so
 * the controller decides whether the long click is consumed.
 */
package com.alvazo.p2b.common.views;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
	final ListViewController controller;

	ItemLongClickForwarder(ListViewController ctrl) {
		controller = ctrl;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return controller.OnItemLongClickListener(parent, view, position, id);
	}

}
