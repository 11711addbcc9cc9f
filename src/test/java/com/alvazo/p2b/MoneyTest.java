/*
 * Robolectric tests for the account centre on the home page (home_tab 2) and the money screens
 * reached from it. They cover recharge with its card pick and captcha, withdrawal with freezing
 * and cancelling, adding and swiping away recharge cards, binding a withdrawal card with bank,
 * province and city, and where a user without a real name or card is sent. Tests chain screens by
 * starting each next intent themselves and handing results back with returnTo. They then compare
 * view texts with the stub server's balance, frozen amount and cards for the user. Helpers read
 * nested texts, wait for list rows, press dialog buttons, pick popup entries and send raw touches.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.AreaSelectActivity;
import com.alvazo.p2b.activity.BackPaymentListActivity;
import com.alvazo.p2b.activity.BankCardEditActivity;
import com.alvazo.p2b.activity.BankCardListActivity;
import com.alvazo.p2b.activity.BankCardRechargementEditActivity;
import com.alvazo.p2b.activity.BankCardRechargementListActivity;
import com.alvazo.p2b.activity.BankListActivity;
import com.alvazo.p2b.activity.BexperienceGoldActivity;
import com.alvazo.p2b.activity.BrokerInfoActivity;
import com.alvazo.p2b.activity.CashCouponListActivity;
import com.alvazo.p2b.activity.CheChanActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.MoneyRechargeActivity;
import com.alvazo.p2b.activity.MyInvestmentActivity;
import com.alvazo.p2b.activity.NewBankCardEditActivity;
import com.alvazo.p2b.activity.NewBankCardEditActivity2;
import com.alvazo.p2b.activity.NewBankCardEditActivity3;
import com.alvazo.p2b.activity.PersonalInfoActivity;
import com.alvazo.p2b.activity.RealnameIdentificationActivity;
import com.alvazo.p2b.activity.RechargeMoneyCaptchaActivity;
import com.alvazo.p2b.activity.TradesDetailListActivity;
import com.alvazo.p2b.activity.WebAdpageActivity;
import com.alvazo.p2b.activity.WithdrawalActivity;
import com.alvazo.p2b.common.utils.UtilsFunction;
import com.alvazo.p2b.common.views.CustomDialog;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.model.RechargeInitInfoModel;
import com.alvazo.p2b.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.State;

/** The account centre and money: overview, recharge, withdraw, recharge cards, withdrawal card. */
public class MoneyTest extends AppTestBase {

	/**
	 * The seeded user; the overview test shows a frozen amount of 500.00, which the withdrawal
	 * tests start from.
	 */
	static final String PHONE = "13800000000";

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text shown under a view, joined. */
	private static String texts(View view) {
		// Each TextView's text is followed by |, so a row holding one text reads like 中国建设银行|;
		// views that are neither TextView nor ViewGroup add nothing.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				b.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return b.toString();
	}

	/**
	 * Uses the app's own money formatter, so expected and shown balances compare in the same form.
	 */
	private static String money(BigDecimal value) {
		return StringUtils.formateMoneyNo10K(value.toPlainString());
	}

	/** The list inside a pull-to-refresh view, once it shows rows. */
	@SuppressWarnings("unchecked")
	private static ListView rowsOf(Activity activity, int id) {
		// Waits first for the view and then for data rows beyond headers and footers plus a
		// laid-out child past the headers, so getChildAt(headers) is a data row.
		waitUntil("the list", () -> activity.findViewById(id) != null);
		ListView list = (ListView) ((PullToRefreshBase<ListView>) activity.findViewById(id)).getRefreshableView();
		waitUntil("rows of the list", () -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
				&& list.getChildCount() > list.getHeaderViewsCount());
		return list;
	}

	/** Presses the confirm button of the latest CustomDialog. */
	private static void confirm() {
		// Requires a showing CustomDialog, so a dialog of another class or one already dismissed
		// keeps the wait going.
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.view_custom_dialog_postive).performClick());
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	private static void returnTo(Activity caller, Intent started, Activity finished) {
		// Asserts that the screen finished, then delivers its result code and intent to the caller
		// as onActivityResult would get them.
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Picks an entry by its text from the popup list the view opens. */
	private static void pick(Activity activity, int id, String name) {
		click(activity, id);
		// The popup's list is taken from the latest popup window the application shadow recorded.
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fw_popup_window_list);
		for (int i = 0; i < list.getCount(); i++) {
			// Entries are matched by toString, and the first match is clicked with its position as
			// id; a name not found fails the test.
			if (name.equals(list.getItemAtPosition(i).toString())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not in the list");
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-pointer event at (x, y) with equal down and event times; recycle returns it to
		// the pool after dispatch.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private List<String> rechargeCards() {
		List<String> cards = new ArrayList<String>();
		for (State.RechargeCard card : server.user(PHONE).rechargeCards) {
			// Each card becomes "bank_code card phone", so the whole list can be compared as one
			// printed string.
			cards.add(card.bank_code + " " + card.card + " " + card.phone);
		}
		return cards;
	}

	private HomePageActivity accountTab() {
		// home_tab 2 opens the home page on the account centre.
		return start(HomePageActivity.class, new Intent().putExtra("home_tab", 2));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the amounts' size
	public void overviewShowsTheServersFigures() {
		signIn(PHONE);
		HomePageActivity home = accountTab();
		// 0.00 is the layout's text before the server's answer arrives.
		waitUntil("balance", () -> !"0.00".equals(text(home, R.id.activity_account_center_balance)));
		assertEquals(money(server.user(PHONE).balance), text(home, R.id.activity_account_center_balance));
		assertEquals("500.00", text(home, R.id.activity_account_center_frost));
		// an amount that fits keeps the layout's text size
		idle(100);
		// 14sp converted with the screen's metrics is the expected size when the balance fits; any
		// shrunk size falls outside the 0.01 tolerance.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, home.getResources().getDisplayMetrics()),
				((TextView) home.findViewById(R.id.activity_account_center_balance)).getTextSize(), 0.01f);
		// its entries
		int[] entries = {R.id.activity_account_center_investment, R.id.account_center_vouchers, R.id.activity_account_center_payment,
				R.id.account_center_broker, R.id.account_center_trades, R.id.account_center_experience_gold, R.id.tiyanjin_huodong};
		Class<?>[] screens = {MyInvestmentActivity.class, CashCouponListActivity.class, BackPaymentListActivity.class,
				BrokerInfoActivity.class, TradesDetailListActivity.class, BexperienceGoldActivity.class, WebAdpageActivity.class};
		// Each entry must start the screen at the same index in screens.
		for (int i = 0; i < entries.length; i++) {
			click(home, entries[i]);
			assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
		}
	}

	@Test
	public void rechargeChecksMinimumAndCodeThenCreditsTheBalance() {
		signIn(PHONE);
		BigDecimal before = server.user(PHONE).balance;
		HomePageActivity home = accountTab();
		click(home, R.id.activity_account_center_btn_recharge);
		MoneyRechargeActivity recharge = start(MoneyRechargeActivity.class, nextStarted(home));

		// pick the ICBC card from the card list
		click(recharge, R.id.framgent_linearlayout_bank);
		Intent pick = nextStarted(recharge);
		BankCardRechargementListActivity cards = start(BankCardRechargementListActivity.class, pick);
		ListView list = rowsOf(cards, R.id.fragment_bankcard_rechargement_list);
		// The first card row comes right after the header views.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(first), first, 0);
		returnTo(recharge, pick, cards);
		assertEquals("中国工商银行", text(recharge, R.id.tv_card_name));

		// below the minimum of 10 the button stays off
		type(recharge, R.id.fragment_recharge_orderAmount, "5");
		assertFalse(recharge.findViewById(R.id.fragment_recharge_btn_recharge).isEnabled());

		type(recharge, R.id.fragment_recharge_orderAmount, "200");
		click(recharge, R.id.fragment_recharge_btn_recharge);
		Intent toCaptcha = nextStarted(recharge);
		RechargeMoneyCaptchaActivity captcha = start(RechargeMoneyCaptchaActivity.class, toCaptcha);
		// Reads the code the server sent, then types a different one: 111111 if the real code is
		// 000000, otherwise 000000.
		String code = server.lastCode(PHONE);
		type(captcha, R.id.activity_recharge_captcha_edit_captcha, code.equals("000000") ? "111111" : "000000");
		click(captcha, R.id.activity_recharge_captcha_btn_ok);
		waitForToast("验证码错误");
		// A wrong code must not credit the balance.
		assertEquals(before, server.user(PHONE).balance);

		type(captcha, R.id.activity_recharge_captcha_edit_captcha, code);
		click(captcha, R.id.activity_recharge_captcha_btn_ok);
		assertEquals(TradesDetailListActivity.class.getName(), nextStarted(captcha).getComponent().getClassName());
		// Success credits exactly 200.00 and opens the trade details.
		assertEquals(before.add(new BigDecimal("200.00")), server.user(PHONE).balance);
		returnTo(recharge, toCaptcha, captcha);
		// Handing the captcha's result back makes the recharge screen finish too.
		assertTrue(recharge.isFinishing());

		// the new recharge heads the records
		MoneyRechargeActivity again = start(MoneyRechargeActivity.class, new Intent(recharge.getIntent()));
		click(again, R.id.linearLayout_charge_record);
		ListView records = rowsOf(again, R.id.fragment_charge_record_list);
		assertTrue(texts(records.getChildAt(records.getHeaderViewsCount())).contains("200.00"));
		assertEquals("35,200.00", text(again, R.id.activity_textview_charge_total));
		assertEquals(money(server.user(PHONE).balance), text(again, R.id.activity_textview_income_total));
	}

	@Test
	public void rechargeWithoutAMinimumTakesTheAmount() {
		signIn(PHONE);
		// opened without the init info, and with an answer that names no minimum
		for (Intent open : new Intent[] {new Intent(), new Intent().putExtra("packages", new RechargeInitInfoModel())}) {
			MoneyRechargeActivity recharge = start(MoneyRechargeActivity.class, open);
			type(recharge, R.id.fragment_recharge_orderAmount, "200");
			assertTrue(recharge.findViewById(R.id.fragment_recharge_btn_recharge).isEnabled());
			click(recharge, R.id.fragment_recharge_btn_recharge);
			waitForToast(recharge.getString(R.string.account_center_sel_bankcard));
		}
	}

	@Test
	public void withdrawChecksBalanceThenFreezesAndCancelRestores() {
		signIn(PHONE);
		BigDecimal before = server.user(PHONE).balance;
		HomePageActivity home = accountTab();
		click(home, R.id.activity_account_center_btn_withdrawal);
		Intent open = nextStarted(home);
		WithdrawalActivity withdrawal = start(WithdrawalActivity.class, open);
		waitUntil("balance", () -> money(before).equals(text(withdrawal, R.id.fragment_withdrawal_balance_amount_total)));

		// below the minimum of 100 the button stays off
		type(withdrawal, R.id.fragment_withdrawal_cash_amount, "99");
		assertFalse(withdrawal.findViewById(R.id.fragment_withdrawal_btn).isEnabled());
		// Balance + 1 passes the minimum but is more than the user has.
		type(withdrawal, R.id.fragment_withdrawal_cash_amount, before.add(BigDecimal.ONE).toPlainString());
		click(withdrawal, R.id.fragment_withdrawal_phone_code_btn);
		// The real code is typed so that only the amount can make this submit fail.
		type(withdrawal, R.id.fragment_withdrawal_phone_code, sentCode(PHONE));
		click(withdrawal, R.id.fragment_withdrawal_btn);
		waitForToast("提现金额超过可用余额");

		type(withdrawal, R.id.fragment_withdrawal_cash_amount, "200");
		click(withdrawal, R.id.fragment_withdrawal_btn);
		assertEquals(TradesDetailListActivity.class.getName(), nextStarted(withdrawal).getComponent().getClassName());
		// Withdrawing 200 moves it from balance to frozen, which goes from 500.00 to 700.00.
		assertEquals(before.subtract(new BigDecimal("200.00")), server.user(PHONE).balance);
		assertEquals(new BigDecimal("700.00"), server.user(PHONE).frozen);

		// the records show it first
		WithdrawalActivity again = start(WithdrawalActivity.class, open);
		click(again, R.id.linearLayout_withdrawal_record);
		ListView records = rowsOf(again, R.id.fragment_withdrawal_record_list);
		assertTrue(texts(records.getChildAt(records.getHeaderViewsCount())).contains("200.00"));

		// cancel it: the amount comes back
		click(again, R.id.rightText);
		CheChanActivity cancel = start(CheChanActivity.class, nextStarted(again));
		ListView rows = rowsOf(cancel, R.id.fragment_broker_production_list);
		// The first data row's cancel button asks for confirmation before anything is sent.
		assertTrue(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.tv_cancle).performClick());
		confirm();
		waitForToast("提现申请已撤销");
		// Cancelling returns the 200: the balance is back to before and frozen is back to 500.00.
		assertEquals(before, server.user(PHONE).balance);
		assertEquals(new BigDecimal("500.00"), server.user(PHONE).frozen);
	}

	@Test
	public void rechargeCardIsAddedInThreeStepsAndDeletedBySwiping() {
		signIn(PHONE);
		// the recharge screen had the ICBC card chosen: its row is highlighted
		String icbc = String.valueOf(server.user(PHONE).rechargeCards.get(0).seq);
		Intent open = new Intent().putExtra("preCardCode", icbc);
		BankCardRechargementListActivity cards = start(BankCardRechargementListActivity.class, open);
		rowsOf(cards, R.id.fragment_bankcard_rechargement_list);

		click(cards, R.id.activity_bundling_btn_ok);
		Intent toStep1 = nextStarted(cards);
		NewBankCardEditActivity step1 = start(NewBankCardEditActivity.class, toStep1);
		// Step 1 shows the user's masked real name.
		assertEquals("*三", text(step1, R.id.textview_account_name));
		type(step1, R.id.textview_account_num, "6228480012345678901");
		click(step1, R.id.activity_bankcard_btn_next);
		Intent toStep2 = nextStarted(step1);
		NewBankCardEditActivity2 step2 = start(NewBankCardEditActivity2.class, toStep2);
		// Step 2 shows the bank for the card number typed in step 1.
		assertEquals("中国农业银行", text(step2, R.id.textview_account_type));
		// This field takes the card's phone number here; step 3's code is then read from the
		// server for that phone.
		type(step2, R.id.editview_captcha, "13800000001");
		click(step2, R.id.activity_bankcard_btn_next);
		Intent toStep3 = nextStarted(step2);
		NewBankCardEditActivity3 step3 = start(NewBankCardEditActivity3.class, toStep3);
		type(step3, R.id.textview_captcha, server.lastCode("13800000001"));
		click(step3, R.id.activity_bankcard_btn_next);
		waitForToast("银行卡绑定成功");
		// Results are handed back from the innermost step outward, so each earlier step gets its
		// child's result in turn.
		returnTo(step2, toStep3, step3);
		returnTo(step1, toStep2, step2);
		returnTo(cards, toStep1, step1);
		// The new card comes after the existing one, with the phone typed in step 2.
		assertEquals("[ICBC 6222020200112233445 13800000000, ABC 6228480012345678901 13800000001]", rechargeCards().toString());
		ListView list = rowsOf(cards, R.id.fragment_bankcard_rechargement_list);
		waitUntil("two cards", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

		// swipe the ICBC row left: its delete button shows
		ViewGroup row = (ViewGroup) list.getChildAt(list.getHeaderViewsCount());
		// Touches go to the list at the row's vertical centre.
		float y = row.getTop() + row.getHeight() / 2f;
		// Down at x 600 and moves to 500 and 300 swipe 300 pixels left; a positive scrollX then
		// shows the row slid open.
		touch(list, MotionEvent.ACTION_DOWN, 600, y);
		touch(list, MotionEvent.ACTION_MOVE, 500, y);
		touch(list, MotionEvent.ACTION_MOVE, 300, y);
		touch(list, MotionEvent.ACTION_UP, 300, y);
		assertTrue(row.getScrollX() > 0);
		// The row's child 1 holds the buttons revealed by the swipe, and its first child is
		// delete.
		assertTrue(((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick());
		confirm();
		waitForToast("银行卡已删除");
		assertEquals("[ABC 6228480012345678901 13800000001]", rechargeCards().toString());
		waitUntil("one card", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		// the ABC card, not chosen, takes the ICBC row without its highlight
		View left = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.lay_conview);
		assertEquals("中国农业银行", ((TextView) left.findViewById(R.id.tv_card_name)).getText().toString());
		// A WHITE background shows that the removed row's highlight did not carry over to the card
		// that took its place.
		assertEquals(Color.WHITE, ((ColorDrawable) left.getBackground()).getColor());
	}

	@Test
	public void olderFormAddsARechargeCardWithTheBankPickedFromTheList() {
		signIn(PHONE);
		// realName and realId come from the caller, and the name is shown as given.
		BankCardRechargementEditActivity edit = start(BankCardRechargementEditActivity.class,
				new Intent().putExtra("realName", "*三").putExtra("realId", "1101********1234"));
		assertEquals("*三", text(edit, R.id.activity_recharge_card_account_name));
		click(edit, R.id.activity_recharge_card_linearlayout_bank_sel);
		Intent toBanks = nextStarted(edit);
		BankListActivity banks = start(BankListActivity.class, toBanks);
		ListView bankList = banks.findViewById(R.id.fragment_bank_list);
		waitUntil("banks", () -> bankList.getCount() > 2 && bankList.getChildCount() > 2);
		assertEquals("中国建设银行|", texts(bankList.getChildAt(1)));
		// Row 1 holds 中国建设银行; its position is also passed as the id.
		bankList.performItemClick(bankList.getChildAt(1), 1, 1);
		returnTo(edit, toBanks, banks);
		assertEquals("中国建设银行", text(edit, R.id.activity_recharge_card_bank_name));

		type(edit, R.id.activity_recharge_card_bank_card_id, "6217000012345678901");
		type(edit, R.id.activity_recharge_card_bank_card_id_again, "6217000012345678901");
		type(edit, R.id.activity_recharge_card_bankcard_phone, "13800000002");
		click(edit, R.id.activity_recharge_card_btn_next);
		Intent toCaptcha = nextStarted(edit);
		RechargeMoneyCaptchaActivity captcha = start(RechargeMoneyCaptchaActivity.class, toCaptcha);
		type(captcha, R.id.activity_recharge_captcha_edit_captcha, server.lastCode("13800000002"));
		click(captcha, R.id.activity_recharge_captcha_btn_ok);
		// The captcha screen finishes once binding succeeds.
		waitUntil("bound", captcha::isFinishing);
		assertEquals("[ICBC 6222020200112233445 13800000000, CCB 6217000012345678901 13800000002]", rechargeCards().toString());
		returnTo(edit, toCaptcha, captcha);
		// The edit screen answers its own caller with code 200 and backValue "success".
		assertEquals(200, shadowOf(edit).getResultCode());
		assertEquals("success", shadowOf(edit).getResultIntent().getStringExtra("backValue"));
	}

	@Test
	public void withdrawalCardIsBoundWithBankProvinceAndCity() {
		signIn(PHONE);
		// The user's withdrawal cards are removed, so the list starts empty and the new card is
		// the only one.
		server.user(PHONE).bankCards.clear();
		PersonalInfoActivity personal = start(PersonalInfoActivity.class);
		click(personal, R.id.activity_personal_info_llyt_credit_card);
		BankCardListActivity list = start(BankCardListActivity.class, nextStarted(personal));
		click(list, R.id.activity_bundling_btn_ok);
		Intent toEdit = nextStarted(list);
		BankCardEditActivity edit = start(BankCardEditActivity.class, toEdit);

		click(edit, R.id.activity_linearlayout_bank_sel);
		Intent toBanks = nextStarted(edit);
		BankListActivity banks = start(BankListActivity.class, toBanks);
		ListView bankList = banks.findViewById(R.id.fragment_bank_list);
		waitUntil("banks", () -> bankList.getCount() > 2 && bankList.getChildCount() > 2);
		// rows inflated without a parent keep their height
		assertTrue(bankList.getChildAt(2).getHeight() >= 48 * banks.getResources().getDisplayMetrics().density);
		bankList.performItemClick(bankList.getChildAt(2), 2, 2);
		returnTo(edit, toBanks, banks);
		assertEquals("中国农业银行", text(edit, R.id.activity_bank_name));

		click(edit, R.id.activity_linearlayout_area_sel);
		Intent toArea = nextStarted(edit);
		AreaSelectActivity area = start(AreaSelectActivity.class, toArea);
		// a city list closed without a pick does not stay for the next province
		pick(area, R.id.activity_spinner_province, "江苏省");
		click(area, R.id.activity_spinner_city);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		pick(area, R.id.activity_spinner_province, "浙江省");
		pick(area, R.id.activity_spinner_city, "宁波市");
		click(area, R.id.activity_area_btn_ok);
		returnTo(edit, toArea, area);
		// Province and city are joined with two spaces.
		assertEquals("浙江省  宁波市", text(edit, R.id.activity_province_city_name));

		type(edit, R.id.activity_textview_branck, "宁波江北支行");
		type(edit, R.id.activity_textview_bank_card_id, "6228480012345678901");
		type(edit, R.id.activity_textview_bank_card_id_again, "6228480012345678901");
		type(edit, R.id.activity_textview_bank_deal_pwd, "111111");
		click(edit, R.id.activity_bankcard_btn_ok);
		// A wrong trade password binds no card.
		waitForToast("交易密码错误");
		assertTrue(server.user(PHONE).bankCards.isEmpty());
		type(edit, R.id.activity_textview_bank_deal_pwd, "654321");
		click(edit, R.id.activity_bankcard_btn_ok);
		waitUntil("bound", edit::isFinishing);
		State.BankCard card = server.user(PHONE).bankCards.get(0);
		// The bound card carries the bank code, the number, the picked province and city codes and
		// the typed branch.
		assertEquals("ABC 6228480012345678901 330000 330200 宁波江北支行",
				card.bank_code + " " + card.card + " " + card.province_code + " " + card.city_code + " " + card.branch);

		// the card list shows the new card
		returnTo(list, toEdit, edit);
		waitUntil("the card", () -> text(list, R.id.textview_bank_name).equals("中国农业银行"));
		assertTrue(text(list, R.id.textview_bank_province_name).contains("宁波市"));
	}

	@Test
	public void pendingWithdrawalIsCancelledByLongPressInTheRecords() {
		signIn(PHONE);
		BigDecimal before = server.user(PHONE).balance;
		HomePageActivity home = accountTab();
		click(home, R.id.activity_account_center_btn_withdrawal);
		WithdrawalActivity withdrawal = start(WithdrawalActivity.class, nextStarted(home));
		click(withdrawal, R.id.linearLayout_withdrawal_record);
		ListView records = rowsOf(withdrawal, R.id.fragment_withdrawal_record_list);
		int first = records.getHeaderViewsCount();
		assertTrue(texts(records.getChildAt(first)).contains("500.00"));
		// The long-click listener is called directly with the first data row, as a long press
		// would call it.
		records.getOnItemLongClickListener().onItemLongClick(records, records.getChildAt(first), first, 0);
		confirm();
		waitForToast("提现申请已撤销");
		assertEquals(before.add(new BigDecimal("500.00")), server.user(PHONE).balance);
		// The pending 500.00 was the whole frozen amount, so frozen drops to 0.00 and the balance
		// gains 500.00.
		assertEquals(new BigDecimal("0.00"), server.user(PHONE).frozen);
	}

	@Test
	public void missingRealNameOrCardLeadsToThemFirst() {
		signIn("13900000000");
		HomePageActivity home = accountTab();
		click(home, R.id.activity_account_center_btn_recharge);
		// 13900000000 has no real name, so both recharge and withdrawal lead to the real-name
		// screen.
		assertEquals(RealnameIdentificationActivity.class.getName(), nextStarted(home).getComponent().getClassName());
		waitForToast("请先完成实名认证");
		click(home, R.id.activity_account_center_btn_withdrawal);
		assertEquals(RealnameIdentificationActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		// a real name but no withdrawal card: the card list, opened for the withdrawal
		signIn(PHONE);
		server.user(PHONE).bankCards.clear();
		HomePageActivity again = accountTab();
		click(again, R.id.activity_account_center_btn_withdrawal);
		Intent next = nextStarted(again);
		assertEquals(BankCardListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("withdrawal"));
		waitForToast("请先绑定提现银行卡");
	}

	@Test
	public void tenThousandFormatKeepsTwoDecimals() {
		// 5000 yuan is 0.5 ten-thousands, shown with two decimals.
		assertEquals("0.50", UtilsFunction.yuanFormatToTenThousand("5000"));
		// 123456.789 / 10000 = 12.3456789 shows as 12.34, so digits past the second are dropped
		// rather than rounded up to 12.35.
		assertEquals("12.34", UtilsFunction.yuanFormatToTenThousand("123456.789"));
	}
}
