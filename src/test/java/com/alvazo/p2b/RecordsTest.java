package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.activity.TargetInvestmentStatisticsActivity;
import com.alvazo.p2b.activity.TargetRecoveryCompleteListActivity;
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

	@Test
	public void myInvestmentsShowEachStageWithItsTotal() {
		login();
		MyInvestmentActivity investments = start(MyInvestmentActivity.class);
		TextView amount = investments.findViewById(R.id.amount);
		// 投资中: the tender on B1001 still open for bidding
		waitUntil("tendering total", () -> "5000.00".equals(amount.getText().toString()));
		ListAdapter list = rows(investments, R.id.fragment_broker_production_list);
		assertEquals(1, list.getCount());
		assertEquals("车贷宝1001期", text(row(list, 0), R.id.title));

		// 待收: principal and interest of B1006 (10000, 10%, 60 days) and B1007 (3000, 8.5%, 90 days)
		click(investments, R.id.tender_layout);
		waitUntil("awaiting total", () -> "13227.26".equals(amount.getText().toString()));
		assertEquals(2, rows(investments, R.id.fragment_broker_production_list).getCount());

		// 已收: B1008 (8000, 9%, 30 days), repaid
		click(investments, R.id.recover_layout);
		waitUntil("received total", () -> "8059.18".equals(amount.getText().toString()));
		ListView received = ((PullToRefreshListView) investments.findViewById(R.id.fragment_broker_production_list)).getRefreshableView();
		waitUntil("received row", () -> received.getAdapter().getCount() == 2);
		received.performItemClick(received.getChildAt(1), 1, 0);
		Intent detail = nextStarted(investments);
		assertEquals(TargetDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("B1008", detail.getStringExtra("borrow_id"));
	}

	@Test
	public void investmentStatisticsSumUpAndOpenTheirLists() {
		login();
		TargetInvestmentStatisticsActivity statistics = start(TargetInvestmentStatisticsActivity.class);
		TextView all = statistics.findViewById(R.id.activity_target_investment_statistics_all_amount);
		waitUntil("statistics", () -> "26,000.00".equals(all.getText().toString()));
		assertEquals("59.18", ((TextView) statistics.findViewById(R.id.activity_target_investment_statistics_interest_amount)).getText().toString());

		click(statistics, R.id.target_investment_recovery_complete);
		Intent next = nextStarted(statistics);
		assertEquals(TargetRecoveryCompleteListActivity.class.getName(), next.getComponent().getClassName());
		TargetRecoveryCompleteListActivity recovering = start(TargetRecoveryCompleteListActivity.class, next);
		ListAdapter list = rows(recovering, R.id.target_recovery_complete_list);
		waitUntil("recovering rows", () -> list.getCount() == 2);
	}
}
