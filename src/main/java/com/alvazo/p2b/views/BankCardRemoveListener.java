/*
 * Handles a tap on a swipe-menu item in the bank card list. It looks up the card at the tapped row
 * in the list view's collection and fills the card id into the confirmation text in place of "%".
 * It then shows a confirm/cancel dialog whose buttons go to a BankCardDeleteListener for that
 * card.
 */
package com.alvazo.p2b.views;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenu;
import com.alvazo.p2b.common.views.swipemenu.SwipeMenuListView;
import com.alvazo.p2b.model.BankCardRechargementModel;

class BankCardRemoveListener implements SwipeMenuListView.OnMenuItemClickListener {

	final BankCardRechargementListView listView;

	BankCardRemoveListener(BankCardRechargementListView listView) {
		this.listView = listView;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The tapped position is used directly as the collection index. The menu item index is not
		// checked, so any item in the menu leads to the same confirmation.
		BankCardRechargementModel bankCard = listView.collection.get(position);

		String message = listView.getActivity().getResources().getString(R.string.recharge_bank_card_remove)
				.replace("%", bankCard.getBank_card_id());

		((BaseActivity) listView.getActivity())
				.showConfirmWithCancel(message, new BankCardDeleteListener(this, bankCard));
	}
}
