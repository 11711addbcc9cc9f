/*
 * Handles a tap in the area popup's list. It closes the popup, shows the chosen area's name on the
 * anchor text view, stores its idx and position in the popup, then notifies the popup's listener.
 */
package com.alvazo.p2b.common.views;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

	final AreaPopupWindow owner;

	AreaItemClickListener(AreaPopupWindow popup) {
		this.owner = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.popupWindow.dismiss();
		owner.anchorView.setText(owner.areas.get(position).getName());
		owner.selectedIdx = owner.areas.get(position).getIdx();
		owner.selectedPosition = position;
		owner.listener.onAreaSelected(owner.selectedIdx, owner.selectedPosition);
	}
}
