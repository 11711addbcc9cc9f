package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.BankCardRechargementListActivity;
import com.alvazo.p2b.activity.CheChanActivity;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.MoneyRechargeActivity;
import com.alvazo.p2b.activity.RechargeMoneyCaptchaActivity;
import com.alvazo.p2b.activity.TradesDetailListActivity;
import com.alvazo.p2b.activity.WithdrawalActivity;
import com.alvazo.p2b.common.views.CustomDialog;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase;
import com.alvazo.p2b.utils.StringUtils;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The account centre and money: overview, recharge, withdraw, recharge cards, withdrawal card. */
public class MoneyTest extends AppTestBase {

	static final String PHONE = "13800000000";

	/** Signs in through the login screen. */
	private void signIn(String phone) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.activity_login_edit_username, phone);
		type(login, R.id.activity_login_edit_password, "123456");
		click(login, R.id.activity_login_btn_login);
		waitUntil("signed in", login::isFinishing);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text shown under a view, joined. */
	private static String texts(View view) {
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

	private static String money(BigDecimal value) {
		return StringUtils.formateMoneyNo10K(value.toPlainString());
	}

	/** The list inside a pull-to-refresh view, once it shows rows. */
	@SuppressWarnings("unchecked")
	private static ListView rowsOf(Activity activity, int id) {
		waitUntil("the list", () -> activity.findViewById(id) != null);
		ListView list = (ListView) ((PullToRefreshBase<ListView>) activity.findViewById(id)).getRefreshableView();
		waitUntil("rows of the list", () -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
				&& list.getChildCount() > list.getHeaderViewsCount());
		return list;
	}

	/** Presses the confirm button of the latest CustomDialog. */
	private static void confirm() {
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.view_custom_dialog_postive).performClick());
	}

	private HomePageActivity accountTab() {
		return start(HomePageActivity.class, new Intent().putExtra("home_tab", 2));
	}

	@Test
	public void overviewShowsTheServersFigures() {
		signIn(PHONE);
		HomePageActivity home = accountTab();
		waitUntil("balance", () -> !"0.00".equals(text(home, R.id.activity_account_center_balance)));
		assertEquals(money(server.user(PHONE).balance), text(home, R.id.activity_account_center_balance));
		assertEquals("500.00", text(home, R.id.activity_account_center_frost));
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
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(first), first, 0);
		assertTrue(cards.isFinishing());
		shadowOf(recharge).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
		assertEquals("中国工商银行", text(recharge, R.id.tv_card_name));

		type(recharge, R.id.fragment_recharge_orderAmount, "5");
		click(recharge, R.id.fragment_recharge_btn_recharge);
		waitForToast("金额不能小于10元，请重新输入充值金额。");

		type(recharge, R.id.fragment_recharge_orderAmount, "200");
		click(recharge, R.id.fragment_recharge_btn_recharge);
		RechargeMoneyCaptchaActivity captcha = start(RechargeMoneyCaptchaActivity.class, nextStarted(recharge));
		String code = server.lastCode(PHONE);
		type(captcha, R.id.activity_recharge_captcha_edit_captcha, code.equals("000000") ? "111111" : "000000");
		click(captcha, R.id.activity_recharge_captcha_btn_ok);
		waitForToast("验证码错误");
		assertEquals(before, server.user(PHONE).balance);

		// the wrong code closed the order: a new code is asked for
		click(captcha, R.id.activity_recharge_captcha_btn_get_capcha);
		waitUntil("a new code", () -> !code.equals(server.lastCode(PHONE)));
		type(captcha, R.id.activity_recharge_captcha_edit_captcha, server.lastCode(PHONE));
		click(captcha, R.id.activity_recharge_captcha_btn_ok);
		assertEquals(TradesDetailListActivity.class.getName(), nextStarted(captcha).getComponent().getClassName());
		assertEquals(before.add(new BigDecimal("200.00")), server.user(PHONE).balance);

		// the new recharge heads the records
		MoneyRechargeActivity again = start(MoneyRechargeActivity.class, new Intent(recharge.getIntent()));
		click(again, R.id.linearLayout_charge_record);
		ListView records = rowsOf(again, R.id.fragment_charge_record_list);
		assertTrue(texts(records.getChildAt(records.getHeaderViewsCount())).contains("200.00"));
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

		type(withdrawal, R.id.fragment_withdrawal_cash_amount, before.add(BigDecimal.ONE).toPlainString());
		click(withdrawal, R.id.fragment_withdrawal_phone_code_btn);
		waitUntil("the code", () -> server.lastCode(PHONE) != null);
		type(withdrawal, R.id.fragment_withdrawal_phone_code, server.lastCode(PHONE));
		click(withdrawal, R.id.fragment_withdrawal_btn);
		waitForToast("提现金额超过可用余额");

		type(withdrawal, R.id.fragment_withdrawal_cash_amount, "200");
		click(withdrawal, R.id.fragment_withdrawal_btn);
		assertEquals(TradesDetailListActivity.class.getName(), nextStarted(withdrawal).getComponent().getClassName());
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
		assertTrue(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.tv_cancle).performClick());
		confirm();
		waitForToast("提现申请已撤销");
		assertEquals(before, server.user(PHONE).balance);
		assertEquals(new BigDecimal("500.00"), server.user(PHONE).frozen);
	}
}
