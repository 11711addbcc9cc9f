package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.TradesDetailListActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Records: trade history, investments, repayments, coupons, broker, notifications. */
public class RecordsTest extends AppTestBase {

	/** Signs the seeded user in through the login screen. */
	private void login() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.activity_login_edit_username, "13800000000");
		type(login, R.id.activity_login_edit_password, "123456");
		click(login, R.id.activity_login_btn_login);
		waitUntil("login", login::isFinishing);
	}

	/** The rows of a pull-to-refresh list (without its header row). */
	private static ListAdapter rows(Activity activity, int id) {
		ListView list = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(ListAdapter rows, int position) {
		return rows.getView(position, null, null);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tradeHistoryShowsTheUsersOperationsAndFilters() {
		login();
		TradesDetailListActivity trades = start(TradesDetailListActivity.class);
		ListAdapter list = rows(trades, R.id.fragment_trades_list);
		int all = server.user("13800000000").trades.size();
		waitUntil("trade rows", () -> list.getCount() == all);
		// newest first: the pending withdrawal of yesterday
		View first = row(list, 0);
		assertEquals("提现", text(first, R.id.remark));
		assertEquals("-500.00", text(first, R.id.amount));

		click(trades, R.id.filter);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.getContentView().findViewById(R.id.recharge).performClick());
		waitUntil("recharges only", () -> list.getCount() == 2);
		assertEquals("+5000.00", text(row(list, 0), R.id.amount));
		assertEquals("+30000.00", text(row(list, 1), R.id.amount));
	}
}
