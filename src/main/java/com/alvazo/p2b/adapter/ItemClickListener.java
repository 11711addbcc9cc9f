/*
 * Click listener bound to one withdrawal record; a tap on the view hands that record to the
 * adapter's doClick.
 */
package com.alvazo.p2b.adapter;

import android.view.View;

import com.alvazo.p2b.model.WithdrawalRecordModel;

class ItemClickListener implements View.OnClickListener {
	
	private final WithdrawalRecordModel model;
	
	final CheChanListAdapter adapter;
	
	ItemClickListener(CheChanListAdapter adapter, WithdrawalRecordModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		adapter.doClick(model);
	}

}
