/*
 * Dialog button listener that hides the soft keyboard for the given EditText, whichever button is
 * pressed. It gets the input method service from the context of the list view's dialog builder.
 */
package com.alvazo.p2b.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardHideListener implements DialogInterface.OnClickListener {

	final CashCouponListView listView;

	private final EditText editText;

	KeyboardHideListener(CashCouponListView listView, EditText editText) {
		this.listView = listView;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) listView.builder.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly. The EditText's
		// window token names the window the keyboard belongs to.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
