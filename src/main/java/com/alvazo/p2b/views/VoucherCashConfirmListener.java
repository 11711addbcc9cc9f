/*
 * Handles any button of the trade-password dialog by posting a voucher cash-out request. The typed
 * password is hashed with MD5 and sent with the stored user id and the list view's current voucher
 * id. The reply goes to the list view's ActionResponseHandler without a progress dialog. An empty
 * password sends nothing and shows a hint toast instead.
 */
package com.alvazo.p2b.views;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.p2b.form.VouchersCashForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;

class VoucherCashConfirmListener implements DialogInterface.OnClickListener {

	final CashCouponListView listView;
	private final EditText editText;

	VoucherCashConfirmListener(CashCouponListView listView, EditText editText) {
		this.listView = listView;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The button index is not checked, so every button of the dialog leads to the same
		// submission.
		VouchersCashForm form = new VouchersCashForm();
		UserModel userModel = AgentSharedPreferences.getUserInfo(listView.getActivity());
		String tradePassword = editText.getText().toString();
		if (tradePassword != null && !"".equals(tradePassword)) {
			// 生成 md5加密后字符串
			form.setTrade_pwd(MD5.encryptToMD5(tradePassword));
			form.setUser_id(userModel.getUser_id());
			// listView.model must hold the chosen voucher when a button is pressed, because its
			// voucher id is read here.
			form.setVouchers_no(listView.model.getVouchers_id());
			String actionUrl = "https://api.p2b.example:9004/appServ/voucherscash/1.0/makeVouchersCash";

			ApiRequests.postJson(actionUrl, form, listView.new ActionResponseHandler(listView.getActivity(), false));
		} else {
			listView.showToast(R.string.bankcard_deal_password_hint);
		}
	}
}
