/*
 * Robolectric tests for the signed-in user's record screens: trade history, investments and their
 * statistics, repayments, cash coupons, broker commissions and notifications, plus push messages
 * and worker-thread toasts. Most tests sign in, start a screen, wait for the stub server's rows to
 * load, then read row views through rows, row and text. rows strips the adapter wrappers that add
 * the pull-to-refresh header, so its counts and positions refer to data rows only. Where a test
 * uses the raw ListView adapter instead, position 0 is the header and the first data row is at
 * position 1. drag and cashOut simulate the gestures and dialog input the screens respond to.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.BackPaymentListActivity;
import com.alvazo.p2b.activity.BrokerInfoActivity;
import com.alvazo.p2b.activity.CashCouponListActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.activity.NotificationActivity;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.activity.TargetInvestmentStatisticsActivity;
import com.alvazo.p2b.activity.TargetRecoveryCompleteListActivity;
import com.alvazo.p2b.activity.TradesDetailListActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshAdapterViewBase;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.common.views.pullview.PullToRefreshSwipeListView;
import com.alvazo.p2b.utils.PushUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Records: trade history, investments, repayments, coupons, broker, notifications. */
public class RecordsTest extends AppTestBase {

	/** The rows of a pull-to-refresh list (without its header row). */
	private static ListAdapter rows(Activity activity, int id) {
		// Unwraps every WrapperListAdapter layer, such as the one holding the header row, down to
		// the adapter that holds the data.
		ListAdapter rows = ((PullToRefreshAdapterViewBase<?>) activity.findViewById(id)).getRefreshableView().getAdapter();
		while (rows instanceof WrapperListAdapter) {
			rows = ((WrapperListAdapter) rows).getWrappedAdapter();
		}
		return rows;
	}

	private static View row(ListAdapter rows, int position) {
		// With no convertView and no parent, the adapter builds a fresh row view each time, so the
		// view can be read without the list being laid out.
		return rows.getView(position, null, null);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tradeHistoryShowsTheUsersOperationsPagesAndFilters() {
		signIn("13800000000");
		TradesDetailListActivity trades = start(TradesDetailListActivity.class);
		ListAdapter list = rows(trades, R.id.fragment_trades_list);
		int all = server.user("13800000000").trades.size();
		// The expected count comes from the stub server's trade list for this user, so the check
		// follows the seeded data.
		waitUntil("trade rows", () -> list.getCount() == all);
		// newest first: the pending withdrawal of yesterday
		View first = row(list, 0);
		assertEquals("提现", text(first, R.id.remark));
		assertEquals("-500.00", text(first, R.id.amount));
		// one page holds them all: pulling for more finds none
		PullToRefreshListView pull = trades.findViewById(R.id.fragment_trades_list);
		// Forcing the end mode makes setRefreshing ask for the next page instead of reloading the
		// first.
		pull.setCurrentMode(Mode.PULL_FROM_END);
		pull.setRefreshing();
		waitForToast(trades.getString(R.string.common_no_more_data));
		// The "no more data" answer must not change the rows already shown.
		assertEquals(all, list.getCount());

		click(trades, R.id.filter);
		// The filter opens a PopupWindow, which the application shadow reports as the latest
		// popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.getContentView().findViewById(R.id.recharge).performClick());
		// After filtering to recharges only, two rows remain, listed as +5000.00 then +30000.00.
		waitUntil("recharges only", () -> list.getCount() == 2);
		assertEquals("+5000.00", text(row(list, 0), R.id.amount));
		assertEquals("+30000.00", text(row(list, 1), R.id.amount));
	}

	@Test
	public void anExpiredSessionSendsTheRecordListsToLogin() {
		signIn("13800000000");
		// Resetting the stub server after sign-in makes the app's next request fail as an expired
		// session, and that request is the repayment list's first load.
		server.reset();
		BackPaymentListActivity repayments = start(BackPaymentListActivity.class);
		Intent next = nextStarted(repayments);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myInvestmentsShowEachStageWithItsTotal() {
		signIn("13800000000");
		MyInvestmentActivity investments = start(MyInvestmentActivity.class);
		TextView amount = investments.findViewById(R.id.amount);
		// 投资中: the tender on B1001 still open for bidding
		waitUntil("tendering total", () -> "5000.00".equals(amount.getText().toString()));
		ListAdapter list = rows(investments, R.id.fragment_broker_production_list);
		assertEquals(1, list.getCount());
		assertEquals("车贷宝1001期", text(row(list, 0), R.id.title));

		// 待收: principal and interest of B1006 (10000, 10%, 60 days) and B1007 (3000, 8.5%, 90 days)
		click(investments, R.id.tender_layout);
		// Principal plus interest over 365 days: 10000 × 10% × 60/365 ≈ 164.38 and 3000 × 8.5% ×
		// 90/365 ≈ 62.88, so 10164.38 + 3062.88 = 13227.26.
		waitUntil("awaiting total", () -> "13227.26".equals(amount.getText().toString()));
		assertEquals(2, rows(investments, R.id.fragment_broker_production_list).getCount());

		// 已收: B1008 (8000, 9%, 30 days), repaid
		click(investments, R.id.recover_layout);
		// 8000 × 9% × 30/365 ≈ 59.18, so the received total is 8059.18.
		waitUntil("received total", () -> "8059.18".equals(amount.getText().toString()));
		ListView received = ((PullToRefreshListView) investments.findViewById(R.id.fragment_broker_production_list)).getRefreshableView();
		// The raw adapter counts the header, so 2 means one data row, and the click at position 1
		// hits that row.
		waitUntil("received row", () -> received.getAdapter().getCount() == 2);
		received.performItemClick(received.getChildAt(1), 1, 0);
		Intent detail = nextStarted(investments);
		assertEquals(TargetDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("B1008", detail.getStringExtra("borrow_id"));
	}

	@Test
	public void myInvestmentsAreMadeAnewWithTheirStage() {
		signIn("13800000000");
		// setup() runs the activity through create, start and resume before visible() attaches its
		// window.
		ActivityController<MyInvestmentActivity> controller = Robolectric.buildActivity(MyInvestmentActivity.class).setup().visible();
		// the system makes the screen anew (e.g. on rotation), restoring its statistics fragment
		controller.recreate();
		// After recreate() the controller holds the new activity instance, so views must be looked
		// up on it again.
		TextView amount = controller.get().findViewById(R.id.amount);
		waitUntil("tendering total", () -> "5000.00".equals(amount.getText().toString()));
	}

	@Test
	public void investmentStatisticsSumUpAndOpenTheirLists() {
		signIn("13800000000");
		TargetInvestmentStatisticsActivity statistics = start(TargetInvestmentStatisticsActivity.class);
		TextView all = statistics.findViewById(R.id.activity_target_investment_statistics_all_amount);
		// The four tenders add up to 5000 + 10000 + 3000 + 8000 = 26000, shown with grouping as
		// "26,000.00", and the interest is the 59.18 received on B1008.
		waitUntil("statistics", () -> "26,000.00".equals(all.getText().toString()));
		assertEquals("59.18", ((TextView) statistics.findViewById(R.id.activity_target_investment_statistics_interest_amount)).getText().toString());

		click(statistics, R.id.target_investment_recovery_complete);
		Intent next = nextStarted(statistics);
		assertEquals(TargetRecoveryCompleteListActivity.class.getName(), next.getComponent().getClassName());
		TargetRecoveryCompleteListActivity recovering = start(TargetRecoveryCompleteListActivity.class, next);
		ListAdapter list = rows(recovering, R.id.target_recovery_complete_list);
		waitUntil("recovering rows", () -> list.getCount() == 2);
	}

	@Test
	public void repaymentsShowThePlanOfEachTenderBeingRepaid() {
		signIn("13800000000");
		BackPaymentListActivity repayments = start(BackPaymentListActivity.class);
		ListAdapter list = rows(repayments, R.id.back_payment_list);
		waitUntil("repayment rows", () -> list.getCount() == 2);
		// B1007: 3000 at 8.5% for 90 days from 15 days ago, due in 75 days
		View first = row(list, 0);
		assertEquals("消费贷1007期", text(first, R.id.list_item_back_payment_title));
		// The capital column shows principal plus interest: 3000 + 3000 × 8.5% × 90/365 ≈ 3000 +
		// 62.88 = 3,062.88, with 90 − 15 = 75 days to go.
		assertEquals("3,062.88", text(first, R.id.list_item_back_payment_capital));
		assertEquals("62.88", text(first, R.id.list_item_back_payment_interest));
		assertEquals("75天", text(first, R.id.list_item_back_payment_days));
		assertEquals("房贷通1006期", text(row(list, 1), R.id.list_item_back_payment_title));
	}

	@Test
	public void aCashableCouponIsCashedIntoTheBalance() {
		signIn("13800000000");
		Intent intent = new Intent().putExtra("beginFlag", "0");
		CashCouponListActivity coupons = start(CashCouponListActivity.class, intent);
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.cash_coupon_list)).getRefreshableView();
		// Two items in the raw adapter are the header row plus one coupon.
		waitUntil("coupon row", () -> list.getAdapter().getCount() == 2);
		BigDecimal before = server.user("13800000000").balance;

		cashOut(list, "654321");
		waitForToast("折现成功，25.00元已转入账户余额");
		// BigDecimal.equals also compares scale, so the server balance must keep two decimals for
		// this to pass, e.g. 100.00 + 25.00 = 125.00.
		assertEquals(before.add(new BigDecimal("25.00")), server.user("13800000000").balance);
	}

	/** Taps the first coupon and confirms the cash-out dialog with this trade password. */
	private static void cashOut(ListView list, String tradePassword) {
		// Position 1 is the first coupon because position 0 is the header; the view argument can
		// be null here.
		list.performItemClick(null, 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("可折现金额25.00", shadowOf(dialog).getTitle().toString());
		// The dialog's custom view is itself the password field.
		EditText password = (EditText) shadowOf(dialog).getView();
		// the trade password is typed masked
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		password.setText(tradePassword);
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}

	@Test
	public void couponListPagesAgainAfterAPullDown() {
		signIn("13800000000");
		CashCouponListActivity coupons = start(CashCouponListActivity.class, new Intent().putExtra("beginFlag", "0"));
		PullToRefreshListView pull = coupons.findViewById(R.id.cash_coupon_list);
		ListView list = pull.getRefreshableView();
		waitUntil("coupon row", () -> list.getAdapter().getCount() == 2);
		// pulling up finds no more, which stops pulling up until a pull-down brings coupons again
		ShadowToast.reset();
		drag(pull, -400);
		waitForToast(coupons.getString(R.string.common_no_more_data));
		// The header row, the list's first child, is a TextView that shows the pull-down state.
		TextView header = (TextView) list.getChildAt(0);
		drag(pull, 400);
		// The refreshing text is set as soon as the pull-down is released, before the server
		// answers.
		assertEquals("正在刷新…", header.getText().toString());
		waitUntil("pull-down answered", () -> header.getText().length() == 0);
		ShadowToast.reset();
		drag(pull, -400);
		// A second "no more data" toast shows that the pull-down made pulling up work again.
		waitForToast(coupons.getString(R.string.common_no_more_data));
	}

	/** Drags a view by dy pixels (up when negative) and lets go. */
	private static void drag(View view, float dy) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Offsets from the view's centre: for dy = -400 the finger goes 0, -40, -400 and lifts at
		// -400.
		float[] moved = { 0, dy / 10, dy, dy };
		for (int i = 0; i < actions.length; i++) {
			long now = SystemClock.uptimeMillis();
			// Each event uses the current uptime as both down time and event time, at the
			// horizontal centre shifted vertically by the offset.
			MotionEvent event = MotionEvent.obtain(now, now, actions[i], view.getWidth() / 2f, view.getHeight() / 2f + moved[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void brokerCodeCopiesAndCommissionsShowInTheirTabs() {
		signIn("13800000000");
		BrokerInfoActivity broker = start(BrokerInfoActivity.class);
		TextView code = broker.findViewById(R.id.activity_broker_info_borker_code);
		waitUntil("broker code", () -> "BK10001".equals(code.getText().toString()));
		click(broker, R.id.copy_button);
		ClipboardManager clipboard = (ClipboardManager) broker.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("BK10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		ListAdapter products = rows(broker, R.id.fragment_broker_production_list);
		waitUntil("product commissions", () -> products.getCount() == 2);
		assertEquals("房贷通1006期", text(row(products, 0), R.id.list_item_broker_prodction_name));
		// The month column is expected to read last month in YearMonth's "yyyy-MM" form, matching
		// the stub data.
		assertEquals(YearMonth.now().minusMonths(1).toString(), text(row(products, 0), R.id.list_item_broker_product_monthly));

		click(broker, R.id.linearLayout_broker_monthly);
		// Switching tabs swaps in the monthly fragment, so the idle lets its list exist before it
		// is looked up.
		idle(100);
		ListAdapter monthly = rows(broker, R.id.fragment_broker_monthly_list);
		waitUntil("monthly commissions", () -> monthly.getCount() == 2);
		assertEquals("96", text(row(monthly, 0), R.id.list_item_broker_income_total));
	}

	@Test
	public void notificationsListTheServersNotices() {
		signIn("13800000000");
		NotificationActivity notifications = start(NotificationActivity.class);
		ListAdapter list = rows(notifications, R.id.fragment_package_list);
		waitUntil("notifications", () -> list.getCount() == 3);
		// a row as the swipe list shows it, with its delete menu behind
		ListView swipe = ((PullToRefreshSwipeListView) notifications.findViewById(R.id.fragment_package_list)).getRefreshableView();
		// Reads position 1 from the swipe list's own adapter, past its header, with the list as
		// parent so the row is built with its swipe layout.
		assertEquals("回款提醒", text(swipe.getAdapter().getView(1, null, swipe), R.id.list_item_notification_title));
	}

	@Test
	public void aPushedMessageShowsAsANotificationAndItsCustomActionAsAToast() {
		Context app = RuntimeEnvironment.getApplication();
		a_2 msg = new a_2();
		msg.l = "回款提醒";
		msg.m = "您投资的项目已按时回款";
		// deliver returns the id under which the notification manager's shadow finds the
		// notification posted for this message.
		int id = PushAgent.getInstance(app).deliver(msg);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(id);
		assertEquals("回款提醒", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("您投资的项目已按时回款", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// the app's handler gives it the launcher icon as its large icon
		assertTrue(shown.getLargeIcon() != null);

		msg.s = "活动开始";
		// Setting one more field and clicking the same message must show that string as a toast.
		PushAgent.getInstance(app).click(msg);
		assertEquals("活动开始", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aToastShownFromAWorkerThreadLetsTheThreadEnd() {
		PushUtil.showToast("回款提醒", RuntimeEnvironment.getApplication());
		waitForToast("回款提醒");
		// Polls every live thread's stack until none is still running ToastRunnable, so a toast
		// thread that never ends keeps this wait from finishing.
		waitUntil("the toast's thread ended", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("ToastRunnable")));
	}
}
