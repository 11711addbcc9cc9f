/*
 * Listens to the withdrawal-cancel confirm dialog. Only the positive button asks the owning list
 * view to cancel the given record. Any other button does nothing in this listener.
 */
package com.alvazo.p2b.views;

import android.content.DialogInterface;

import com.alvazo.p2b.model.WithdrawalRecordModel;

class CheChanCancelConfirmListener implements DialogInterface.OnClickListener {

	final CheChanCancelListener parent;
	private final WithdrawalRecordModel model;

	CheChanCancelConfirmListener(CheChanCancelListener parent, WithdrawalRecordModel model) {
		this.parent = parent;
		this.model = model;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			parent.listView.removeWithdrawal(model);
		}
	}
}
