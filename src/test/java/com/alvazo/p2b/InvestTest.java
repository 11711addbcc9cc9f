/*
 * Robolectric tests that walk the investing screens against the stub server's State: the target
 * list, a target's detail and tender records, the invest form with its limits, coupons, broker and
 * directional checks, the trade-password step, the return calculator and experience gold. Each
 * test starts activities itself with the extras the previous screen would send. It then reads the
 * intent that screen started next and asserts on view texts or on server records such as a user's
 * balance or coupons. Server data is changed before a screen opens when a case needs it, and waits
 * poll until the loaded text appears.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.BexperienceGoldActivity;
import com.alvazo.p2b.activity.CalculatorActivity;
import com.alvazo.p2b.activity.CashCouponSelectActivity;
import com.alvazo.p2b.activity.ExperienceDetailsActivity;
import com.alvazo.p2b.activity.FinancingDetailsAndInvestmentRecordActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.PayPasswordActivity;
import com.alvazo.p2b.activity.RealnameIdentificationActivity;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.activity.TargetInvestActivity;
import com.alvazo.p2b.common.views.ConfirmDialog;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.db.AppDatabaseHelper;
import com.alvazo.p2b.db.PropertyCopier;
import com.alvazo.p2b.form.TargetInvestForm;
import com.alvazo.p2b.model.CashCouponModel;
import com.alvazo.p2b.model.TargteTenderRankModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

/** Investing: target list, target detail and records, invest, calculator, experience gold. */
public class InvestTest extends AppTestBase {

	/**
	 * The signed-in user for most tests; the same number reads that user's balance, coupons and
	 * experience records back through server.user.
	 */
	private static final String PHONE = "13800000000";

	/**
	 * Unwraps the ListView inside the pull-to-refresh view under root; the cast fails with
	 * ClassCastException if id names another kind of view.
	 */
	private static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** Rows of a pull list (its first row is the pull header). */
	private static int rows(ListView list) {
		// Subtracting one drops the pull header, so an adapter holding 11 items counts as 10 rows.
		// No adapter yet counts as 0, which lets waits poll before data arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The invest screen with the extras the detail screen gives (B1002's rate and period feed the calculator). */
	private static TargetInvestActivity startInvest(String borrowId) {
		// Rate 10.5 plus rate_append 0.5 gives the 11% used in the expected-income and calculator
		// checks, and period 3 with its month unit gives the 90 days there.
		TargetInvestActivity invest = start(TargetInvestActivity.class, new Intent().putExtra("borrowId", borrowId)
				.putExtra("rate", "10.5").putExtra("rate_append", "0.5").putExtra("period", "3").putExtra("period_unit", "个月"));
		// the seeded user has money: the balance shown replaces the layout's 0.00
		waitUntil("tender info", () -> !"0.00".equals(text(invest, R.id.textview_target_invest_tedner_account)));
		return invest;
	}

	/**
	 * Asserts that the last intent from the given screen targets the class type, then starts that
	 * same intent so its extras arrive as the app sent them.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	@Test
	public void targetListFiltersPagesDownAndOpensATarget() {
		// home_tab 1 opens the home page on the target list.
		HomePageActivity home = start(HomePageActivity.class, new Intent().putExtra("home_tab", 1));
		PullToRefreshListView ptr = home.findViewById(R.id.target_investment_list);
		ListView list = ptr.getRefreshableView();
		// Ten rows is the whole seeded list, which is why the pull-up below finds no further page.
		waitUntil("all targets", () -> rows(list) == 10);
		// newest first: the experience target, then B1001
		assertEquals("新手体验标", text(list.getChildAt(1), R.id.experience_gold_item_title));
		assertEquals("车贷宝1001期", text(list.getChildAt(2), R.id.target_investment_item_title));

		// pulling up asks for the page after the last row: there is none
		ShadowToast.reset();
		// Switching to PULL_FROM_END before setRefreshing makes the refresh ask for the next page
		// instead of reloading the first.
		ptr.setCurrentMode(Mode.PULL_FROM_END);
		ptr.setRefreshing();
		waitForToast(home.getString(R.string.common_no_more_data));
		// The no-more-data answer must leave the rows as they were.
		assertEquals(10, rows(list));

		// filter: repaying targets only
		click(home, R.id.target_investment_search_condition);
		// The condition button shows a popup window, and the application shadow records it as the
		// latest one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// performClick returns true only if the status option has a click listener, so this also
		// checks that the option is wired.
		assertTrue(popup.getContentView().findViewById(R.id.target_investment_status_is_repayment).performClick());
		waitUntil("repaying targets", () -> rows(list) == 2);
		assertEquals("房贷通1006期", text(list.getChildAt(1), R.id.target_investment_item_title));
		assertEquals("消费贷1007期", text(list.getChildAt(2), R.id.target_investment_item_title));

		// Position 2 is the second data row because row 0 is the pull header; the detail intent
		// must carry that row's borrow_id, B1007.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent detail = nextStarted(home);
		assertEquals(TargetDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("B1007", detail.getStringExtra("borrow_id"));
	}

	@Test
	public void targetDetailShowsTheTargetAndItsRecordsAndAsksForLogin() {
		// the newest tender has cents and a coupon: its record shows them to the cent
		State.Tender newest = Collections.max(server.target("B1001").tenders, Comparator.comparing(t -> t.time));
		newest.amount = new BigDecimal("16345.81");
		newest.coupon = new BigDecimal("50");
		// opened from the home tab's recommended targets
		HomePageActivity home = start(HomePageActivity.class);
		ViewPager recommend = home.findViewById(R.id.home_page_recommend_area);
		// The pager is ready once its adapter holds the three recommended targets; only the B1001
		// page is tapped.
		waitUntil("recommended targets", () -> recommend.getAdapter() != null && recommend.getAdapter().getCount() == 3);
		for (int i = 0; i < recommend.getChildCount(); i++) {
			View title = recommend.getChildAt(i).findViewById(R.id.fragment_home_page_target_title);
			if ("车贷宝1001期".equals(((TextView) title).getText().toString())) {
				// the page's row takes the tap
				View row = title;
				// Climbs from the title view to the first ancestor that has a click listener,
				// which is the row that opens the detail.
				while (!row.hasOnClickListeners()) {
					row = (View) row.getParent();
				}
				assertTrue(row.performClick());
			}
		}
		TargetDetailActivity detail = follow(home, TargetDetailActivity.class);
		waitUntil("target details", () -> "车贷宝1001期".equals(text(detail, R.id.target_detail_title)));
		assertEquals("9.0", text(detail, R.id.target_detail_interest_rate));
		assertEquals("1.0", text(detail, R.id.target_detail_borrow_activity_rate));
		assertEquals("2", text(detail, R.id.targte_detail_people_num));
		assertEquals("100,000.00", text(detail, R.id.target_detail_all_money));
		// the countdown to the end of the tendering
		String days = String.valueOf(Duration.between(LocalDateTime.now(), server.target("B1001").end).toDays());
		waitUntil("countdown", () -> days.equals(text(detail, R.id.target_detail_time_day)));

		click(detail, R.id.target_detail_investment_record);
		FinancingDetailsAndInvestmentRecordActivity records = follow(detail, FinancingDetailsAndInvestmentRecordActivity.class);
		ListView list = list(records.getWindow().getDecorView(), R.id.investment_record_list);
		waitUntil("tender records", () -> rows(list) == 2);
		// Row 1 is the newest tender, with its coupon added to the amount; row 2 is the older
		// 5,000.00 one.
		assertEquals("16,395.81", text(list.getChildAt(1), R.id.fragment_investment_record_item_tender_real_amount));
		assertEquals("5,000.00", text(list.getChildAt(2), R.id.fragment_investment_record_item_tender_real_amount));

		// not signed in: investing asks for login first
		click(detail, R.id.target_detail_Investment_detail);
		// No user is stored in this test, so the invest button starts the login screen instead of
		// the invest screen.
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	@Test
	public void investWithACouponAndTheTradePassword() {
		signIn(PHONE);
		State.User user = server.user(PHONE);
		// Kept to check that a wrong password leaves the balance untouched and that a good one
		// takes exactly the 5000 principal, with the coupon not charged.
		BigDecimal balance = user.balance;
		TargetDetailActivity detail = start(TargetDetailActivity.class, new Intent().putExtra("borrow_id", "B1002"));
		waitUntil("target details", () -> "房贷通1002期".equals(text(detail, R.id.target_detail_title)));
		click(detail, R.id.target_detail_Investment_detail);
		TargetInvestActivity invest = follow(detail, TargetInvestActivity.class);
		waitUntil("tender info", () -> !"0.00".equals(text(invest, R.id.textview_target_invest_tedner_account)));

		// above the target's limit per investor (50000)
		type(invest, R.id.target_invest_tedner_account, "60000");
		click(invest, R.id.activity_target_invest_submit);
		waitForToast("最大投资额不能高于50000.00元");
		// more than the balance
		type(invest, R.id.target_invest_tedner_account, "40000");
		click(invest, R.id.activity_target_invest_submit);
		waitForToast("账户余额不足，请先充值");

		// 5000 with the 50 coupon
		type(invest, R.id.target_invest_tedner_account, "5000");
		click(invest, R.id.activity_target_invest_vouchers_list);
		// The coupon picker is started for a result; the same intent is handed back with that
		// result below.
		Intent pick = nextStarted(invest);
		CashCouponSelectActivity coupons = start(CashCouponSelectActivity.class, pick);
		ListView couponList = list(coupons.getWindow().getDecorView(), R.id.cash_coupon_select_list);
		assertEquals(1, rows(couponList));
		// Position 1 is the only coupon, just below the pull header.
		couponList.performItemClick(couponList.getChildAt(1), 1, 0);
		click(coupons, R.id.layout_header_backonly_btn_back);
		// Back in the picker sets its result, and receiveResult delivers it to the invest screen
		// as onActivityResult would.
		shadowOf(invest).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("50.00元代金券", text(invest, R.id.activity_target_invest_vouchers_amount));
		// expected income: 11% on 5050 for 90 days, and the 1% award on 5050
		assertEquals("187.47", text(invest, R.id.tv_expect2));

		click(invest, R.id.activity_target_invest_submit);
		Intent payIntent = nextStarted(invest);
		assertEquals(PayPasswordActivity.class.getName(), payIntent.getComponent().getClassName());

		// a wrong trade password
		PayPasswordActivity pay = start(PayPasswordActivity.class, payIntent);
		type(pay, R.id.ed_message, "111111");
		click(pay, R.id.view_custom_dialog_postive);
		waitForToast("交易密码错误");
		assertTrue(pay.isFinishing());
		// A rejected password must leave the balance exactly as before.
		assertEquals(balance, user.balance);

		PayPasswordActivity pay2 = start(PayPasswordActivity.class, payIntent);
		type(pay2, R.id.ed_message, "654321");
		click(pay2, R.id.view_custom_dialog_postive);
		waitForToast("投资成功");
		// After success the app returns to the home page with home_tab 1, the target list.
		Intent home = nextStarted(pay2);
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(1, home.getIntExtra("home_tab", 0));

		assertEquals(balance.subtract(new BigDecimal("5000")), user.balance);
		// Status "1" on the user's first coupon marks it as spent by this tender.
		assertEquals("1", user.coupons.get(0).status);
		// the tender is the newest of the target's records: 5000 + the 50 coupon
		TargetDetailActivity again = start(TargetDetailActivity.class, new Intent().putExtra("borrow_id", "B1002"));
		waitUntil("target details", () -> "2".equals(text(again, R.id.targte_detail_people_num)));
		click(again, R.id.target_detail_investment_record);
		FinancingDetailsAndInvestmentRecordActivity records = follow(again, FinancingDetailsAndInvestmentRecordActivity.class);
		ListView recordList = list(records.getWindow().getDecorView(), R.id.investment_record_list);
		waitUntil("tender records", () -> rows(recordList) == 2);
		// Row 1 is the newest record: the 5,000 paid plus the 50 coupon.
		assertEquals("5,050.00", text(recordList.getChildAt(1), R.id.fragment_investment_record_item_tender_real_amount));
	}

	@Test
	public void investRulesCouponBandsFullAmountBrokerConfirmationAndDirectionalPassword() {
		signIn(PHONE);
		TargetInvestActivity invest = startInvest("B1002");
		// the 50 coupon needs an amount in (1000, 5000]
		type(invest, R.id.target_invest_tedner_account, "1000");
		// 1000 is the band's open lower end, so no coupon applies there; 1001 falls inside the
		// band and the pick prompt shows instead.
		assertEquals("无可使用的代金券", text(invest, R.id.activity_target_invest_vouchers_amount));
		type(invest, R.id.target_invest_tedner_account, "1001");
		assertEquals("请点击选择代金券", text(invest, R.id.activity_target_invest_vouchers_amount));
		// all in: the balance's whole yuan (below the 50000 cap and the amount still open)
		click(invest, R.id.tv_alluse);
		// The field gets the balance's integer part, so 34567.89 would become 34567; the check
		// holds only while that stays below the 50000 cap and the amount still open.
		assertEquals(String.valueOf(server.user(PHONE).balance.intValue()), text(invest, R.id.target_invest_tedner_account));

		// B1003 asks to confirm investing without a broker code
		TargetInvestActivity broker = startInvest("B1003");
		// B1003 shows the broker code area; it is left empty so that the confirmation appears.
		assertEquals(View.VISIBLE, broker.findViewById(R.id.target_invest_broker_code_area).getVisibility());
		type(broker, R.id.target_invest_tedner_account, "1000");
		click(broker, R.id.activity_target_invest_submit);
		// Waiting for a showing ConfirmDialog avoids reading an older dialog raised before the
		// submit.
		waitUntil("confirmation", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您没有填写经纪人编码，是否继续投资？", ((TextView) confirm.findViewById(R.id.view_custom_dialog_title)).getText().toString());
		// Agreeing to go on without a code moves straight to the trade-password screen.
		assertTrue(confirm.findViewById(R.id.view_custom_dialog_postive).performClick());
		assertEquals(PayPasswordActivity.class.getName(), nextStarted(broker).getComponent().getClassName());

		// B1004 takes its directional password
		TargetInvestActivity directional = startInvest("B1004");
		assertEquals(View.VISIBLE, directional.findViewById(R.id.target_invest_is_directional_area).getVisibility());
		type(directional, R.id.target_invest_tedner_account, "10000");
		type(directional, R.id.target_invest_is_directional, "123456");
		click(directional, R.id.activity_target_invest_submit);
		// A wrong directional password keeps the user on the invest screen with a toast; the right
		// one, 888888, passes on to payment.
		waitForToast("定向密码错误");
		type(directional, R.id.target_invest_is_directional, "888888");
		click(directional, R.id.activity_target_invest_submit);
		Intent pay = nextStarted(directional);
		// The entered directional password travels to the pay screen inside the serialized
		// TargetInvestForm extra.
		assertEquals("888888", ((TargetInvestForm) pay.getSerializableExtra("targetInvestForm")).getDirectional_pwd());
	}

	@Test
	public void investPageWithoutUserOrTenderInfoNeitherCrashesNorSubmits() {
		// no stored user: the login screen first; left without signing in, the page closes
		TargetInvestActivity guest = start(TargetInvestActivity.class, new Intent().putExtra("borrowId", "B1002"));
		Intent toLogin = nextStarted(guest);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = start(LoginActivity.class, toLogin);
		click(login, R.id.activity_register_btn_back);
		// Login leaves a result without a signed-in user; delivering it makes the invest screen
		// finish.
		shadowOf(guest).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(guest.isFinishing());

		// a target that no longer takes tenders sends no tender info: an amount enables nothing
		signIn(PHONE);
		TargetInvestActivity invest = start(TargetInvestActivity.class, new Intent().putExtra("borrowId", "B1005"));
		waitForToast("该项目已停止投资");
		type(invest, R.id.target_invest_tedner_account, "1000");
		// Without tender info, both submit and all-in stay disabled even with an amount typed.
		assertFalse(invest.findViewById(R.id.activity_target_invest_submit).isEnabled());
		assertFalse(invest.findViewById(R.id.tv_alluse).isEnabled());
	}

	@Test
	public void brokerCouponIsUnusableOnceTheAmountLeavesItsBand() {
		// The broker role is set on the server before signIn so that the signed-in session is a
		// broker's.
		server.user(PHONE).user_broker_role = "1";
		signIn(PHONE);
		TargetInvestActivity invest = startInvest("B1002");
		// the 50 coupon fits 3000 (band (1000, 5000]), not 500 (band (0, 1000], at most 10)
		type(invest, R.id.target_invest_tedner_account, "3000");
		// The coupon is made usable at 3000 first; the 500 typed next must take that state away
		// again.
		type(invest, R.id.target_invest_tedner_account, "500");
		click(invest, R.id.activity_target_invest_vouchers_list);
		CashCouponSelectActivity coupons = start(CashCouponSelectActivity.class, nextStarted(invest));
		ListView couponList = list(coupons.getWindow().getDecorView(), R.id.cash_coupon_select_list);
		// Position 1 is the coupon under the pull header; isIsused must read false once the amount
		// is 500.
		assertFalse(((CashCouponModel) couponList.getItemAtPosition(1)).isIsused());
	}

	@Test
	public void calculatorComputesInterestAndRewardOfTheTarget() {
		signIn(PHONE);
		TargetInvestActivity invest = startInvest("B1002");
		click(invest, R.id.activity_target_invest_calculator);
		CalculatorActivity calculator = follow(invest, CalculatorActivity.class);
		// The calculator shows the rate, rate_append and period unit that the invest screen got
		// from its own extras.
		assertEquals("10.5", text(calculator, R.id.activity_calculator_txt_rate));
		assertEquals("0.5", text(calculator, R.id.activity_calculator_txt_append));
		assertEquals("个月", text(calculator, R.id.activity_calculator_txt_period_unit));
		type(calculator, R.id.activity_calculator_edit_amount, "10000");
		click(calculator, R.id.activity_calculator_btn_ok);
		// 10000 × 11% × 90 / 365, and the 1% award
		waitUntil("interest", () -> "271.23".equals(text(calculator, R.id.activity_calculator_txt_interest)));
		assertEquals("10,000.00", text(calculator, R.id.activity_calculator_txt_principal));
		assertEquals("100.00", text(calculator, R.id.activity_calculator_txt_reward));
	}

	@Test
	public void experienceGoldIsUsedOnceOnTheExperienceTarget() {
		signIn(PHONE);
		BexperienceGoldActivity gold = start(BexperienceGoldActivity.class);
		// The button reads 去使用 while unused gold remains and 去了解 once none is left.
		waitUntil("experience gold", () -> "去使用".equals(text(gold, R.id.experience_gold_goto)));
		assertEquals("5000.00", text(gold, R.id.activity_experience_gold_tender_amount));
		ListView usable = list(gold.getWindow().getDecorView(), R.id.fragment_broker_production_list);
		// One usable 5000.00 gold row sits under the pull header.
		waitUntil("usable gold", () -> rows(usable) == 1);
		assertEquals("5000.00", text(usable.getChildAt(1), R.id.list_item_tender_amount));
		click(gold, R.id.experience_gold_goto);
		ExperienceDetailsActivity details = follow(gold, ExperienceDetailsActivity.class);
		waitUntil("experience target", () -> "新手体验标".equals(text(details, R.id.title)));
		assertEquals("5000.00", text(details, R.id.text));
		click(details, R.id.button);
		waitForToast("体验成功，到期收益将转入您的账户");
		// After use the app opens the gold screen again with type 1, which shows the records
		// below.
		Intent history = nextStarted(details);
		assertEquals(1, history.getIntExtra("type", 0));
		// Exactly one experience record is stored for the user.
		assertEquals(1, server.user(PHONE).expRecords.size());

		BexperienceGoldActivity after = start(BexperienceGoldActivity.class, history);
		// With the gold spent, the button text changes.
		waitUntil("no gold left", () -> "去了解".equals(text(after, R.id.experience_gold_goto)));
		ListView records = list(after.getWindow().getDecorView(), R.id.fragment_broker_production_list);
		waitUntil("experience record", () -> rows(records) == 1);
		assertEquals("5000.00", text(records.getChildAt(1), R.id.history_gold));
	}

	@Test
	public void experienceTargetAsksForLoginAndARealName() {
		// No user is signed in here, so the experience button leads to login.
		ExperienceDetailsActivity guest = start(ExperienceDetailsActivity.class, new Intent().putExtra("borrow_id", "E1001"));
		waitUntil("experience target", () -> "新手体验标".equals(text(guest, R.id.title)));
		click(guest, R.id.button);
		assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

		// a user without a real name (page_code 4003)
		signIn("13900000000");
		ExperienceDetailsActivity details = start(ExperienceDetailsActivity.class, new Intent().putExtra("borrow_id", "E1001"));
		waitUntil("experience target", () -> "新手体验标".equals(text(details, R.id.title)));
		click(details, R.id.button);
		waitForToast("请先完成实名认证");
		// The toast comes together with the real-name screen, and no experience record is created.
		assertEquals(RealnameIdentificationActivity.class.getName(), nextStarted(details).getComponent().getClassName());
		assertTrue(server.user("13900000000").expRecords.isEmpty());
	}

	@Test
	public void propertyCopierCopiesACouponBandIntoASubclass() throws Exception {
		// A band from 1000 to 5000 allowing at most 50. The empty anonymous subclass checks that
		// properties declared on the superclass are still copied.
		TargteTenderRankModel band = new TargteTenderRankModel();
		band.setAmount_start("1000");
		band.setAmount_end("5000");
		band.setUsed_max_amount("50");
		TargteTenderRankModel copy = new TargteTenderRankModel() {
		};
		new PropertyCopier(new AppDatabaseHelper(RuntimeEnvironment.getApplication())).copyProperties(band, copy);
		// Joining the three copied values into one string checks all of them in a single
		// assertion.
		assertEquals("1000-5000:50", copy.getAmount_start() + "-" + copy.getAmount_end() + ":" + copy.getUsed_max_amount());
	}
}
