/*
 * Handles the two buttons of the confirm dialog for removing a recharge bank card. Cancel only
 * closes the dialog. Any other button posts a delete request for the card and then closes the
 * dialog. The reply goes to the owning list view's removal handler, which is reached through the
 * parent swipe listener.
 */
package com.alvazo.p2b.views;

import android.content.DialogInterface;

import com.alvazo.app.http.ApiRequests;
import com.alvazo.p2b.form.BankRechargeForm;
import com.alvazo.p2b.model.BankCardRechargementModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

class BankCardDeleteListener implements DialogInterface.OnClickListener {

	final BankCardRemoveListener parent;
	private final BankCardRechargementModel bankCardModel;

	BankCardDeleteListener(BankCardRemoveListener parent, BankCardRechargementModel bankCardModel) {
		this.parent = parent;
		this.bankCardModel = bankCardModel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消按钮
		if (DialogInterface.BUTTON_NEGATIVE == which) {
			dialog.dismiss();
		} else {
			// 确认按钮

			String actionUrl = "https://api.p2b.example:9004/appServ/bankbinding/1.0/delRechargeBankCard";
			BankRechargeForm bankForm = new BankRechargeForm();
			// The stored user id and the card's seq together identify the card to delete. The
			// activity used to read the stored user info comes from the list view behind the
			// parent listener.
			bankForm.setUser_id(AgentSharedPreferences.getUserInfo(parent.listView.getActivity()).getUser_id());
			bankForm.setSeq(bankCardModel.getSeq());

			ApiRequests.postJson(actionUrl, bankForm, parent.listView.new RemoveBankCardResponseHandler(parent.listView.getActivity(), true));

			dialog.dismiss();
		}
	}
}
