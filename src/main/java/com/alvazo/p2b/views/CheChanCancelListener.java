/*
 * Handles the cancel tap on a withdrawal row. For a non-null record whose cash status code is "0",
 * it shows a confirm/cancel dialog asking whether to withdraw the application, and
 * CheChanCancelConfirmListener handles the answer. Null records and other status codes are
 * ignored.
 */
package com.alvazo.p2b.views;

import android.app.Activity;

import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.adapter.CheChanListAdapter;
import com.alvazo.p2b.model.WithdrawalRecordModel;

class CheChanCancelListener implements CheChanListAdapter.CanCleClickListener {

	final CheChanListView listView;
	private final Activity activity;

	CheChanCancelListener(CheChanListView listView, Activity activity) {
		this.listView = listView;
		this.activity = activity;
	}

	@Override
	public void onClick(final WithdrawalRecordModel withdrawalRecordModel) {
		if (withdrawalRecordModel != null) {
			// Only status "0" records can be withdrawn. The held activity is cast to BaseActivity
			// to show the dialog, so it must be one.
			if ("0".equals(withdrawalRecordModel.getCash_status_code())) {
				((BaseActivity) activity).showConfirmWithCancel(
						"是否撤回提现申请？", new CheChanCancelConfirmListener(this, withdrawalRecordModel));
			}
		}
	}
}
