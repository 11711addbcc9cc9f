package stub.server;

// Stand-in for the lending company's app server: the money endpoints (account overview, recharge
// with its bank SMS step, recharge cards, withdrawals, withdrawal card, cash coupons). The bank
// and payment gateway is a plain stand-in: its SMS code is written to the server log.

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.server.LendingServer.Auth;
import stub.server.LendingServer.Call;
import stub.server.LendingServer.Fail;
import stub.server.State.BankCard;
import stub.server.State.Coupon;
import stub.server.State.Order;
import stub.server.State.Recharge;
import stub.server.State.RechargeCard;
import stub.server.State.Tender;
import stub.server.State.User;
import stub.server.State.Withdrawal;

import static stub.server.LendingServer.row;
import static stub.server.State.m;

/**
 * 资金相关接口
 */
class MoneyHandlers {

	static void register(LendingServer server) {
		server.on("accountinfo/1.2/getUserAccountInfo", Auth.USER, MoneyHandlers::accountInfo);
		server.on("recharge/1.2.2/getRechargeInitInfo", Auth.USER, MoneyHandlers::rechargeInit);
		server.on("recharge/1.0/makeRechargeInfo", Auth.USER, MoneyHandlers::makeRecharge);
		server.on("recharge/1.0/updRechargeInfo", Auth.USER, MoneyHandlers::confirmRecharge);
		server.on("rechargelist/1.0/getRechargeListInfo", Auth.USER, MoneyHandlers::rechargeList);
		server.on("recharge/1.0/getRechargeBankList", Auth.USER, MoneyHandlers::rechargeBanks);
		server.on("bankbinding/1.0/getRechargeBankCardList", Auth.USER, MoneyHandlers::rechargeCards);
		server.on("bankbinding/1.0/delRechargeBankCard", Auth.USER, MoneyHandlers::deleteRechargeCard);
		server.on("bankbinding/1.2.2/queryBankCardInfo", Auth.USER, MoneyHandlers::queryBankCard);
		server.on("bankbinding/1.0/getBankCardIndAuth", Auth.USER, MoneyHandlers::bankCardAuth);
		server.on("bankbinding/1.0/editRechargeBankCard", Auth.USER, MoneyHandlers::bindRechargeCard);
		server.on("cashinfo/1.0/getCashInfo", Auth.USER, MoneyHandlers::cashInfo);
		server.on("cashinfo/1.0/makeCashInfo", Auth.USER, MoneyHandlers::makeCash);
		server.on("cashlist/1.2.2/getCashListInfo", Auth.USER, MoneyHandlers::cashList);
		server.on("cashlist/1.0/canelCashInfo", Auth.USER, MoneyHandlers::cancelCash);
		server.on("bankinfo/1.0/getBankListInfo", Auth.USER, MoneyHandlers::withdrawalCard);
		server.on("bankedit/1.0/getBankInfo", Auth.USER, MoneyHandlers::banks);
		server.on("bankedit/1.0/makeBankInfo", Auth.USER, MoneyHandlers::bindWithdrawalCard);
		server.on("vouchers/1.0/getVouchersListInfo", Auth.USER, MoneyHandlers::coupons);
		server.on("voucherscash/1.0/makeVouchersCash", Auth.USER, MoneyHandlers::cashCoupon);
	}

	/** 账户总览（由余额、冻结资金和各笔投资算出） */
	static void accountInfo(Call c) {
		User u = c.user;
		BigDecimal tendering = State.ZERO;
		BigDecimal await = State.ZERO;
		BigDecimal estimate = State.ZERO;
		BigDecimal income = State.ZERO;
		for (Tender tender : u.tenders) {
			if (tender.target.status <= 3) {
				await = await.add(tender.principal()).add(tender.interest());
				estimate = estimate.add(tender.interest());
				tendering = tender.target.status <= 2 ? tendering.add(tender.principal()) : tendering;
			} else {
				income = income.add(tender.interest()).add(tender.award());
			}
		}
		BigDecimal brokerIncome = State.ZERO;
		for (State.Row r : u.brokerMonthly) {
			brokerIncome = brokerIncome.add(new BigDecimal(r.fields.get("yields_amount")));
		}
		c.put("user_id", u.user_id);
		c.put("tender_amount", m(tendering));
		c.put("capital_total", m(u.balance.add(u.frozen).add(await)));
		c.put("balance", m(u.balance));
		c.put("frost", m(u.frozen));
		c.put("await", m(await));
		c.put("total_income", m(income));
		c.put("broker_income", m(brokerIncome));
		c.put("estimate_income", m(estimate));
		c.put("activity_flag", c.st.activeExpTarget() == null ? "0" : "1");
		c.put("exp_balance", c.st.expBalance(u).signum() > 0 ? "1" : "0");
		c.put("h5_url", LendingServer.STATIC_URL + c.st.seed.get("experience_page").getAsString());
	}

	private static void needRealName(Call c) {
		if (!c.user.hasRealName()) {
			throw new Fail("请先完成实名认证");
		}
	}

	static void rechargeInit(Call c) {
		c.put("real_status", c.user.hasRealName() ? "1" : "0");
		needRealName(c);
		String min = c.st.seed.get("recharge_min_amount").getAsString();
		c.put("recharge_min_amount", min);
		c.put("recharge_min_amount_remark", "单笔充值金额不低于" + min + "元");
	}

	/** 充值下单：核对卡和签名（MD5），向银行预留手机号发验证码 */
	static void makeRecharge(Call c) {
		User u = c.user;
		needRealName(c);
		RechargeCard card = rechargeCard(u, c.s("seq"));
		if (!State.md5(c.s("seq")).equalsIgnoreCase(c.s("seq_sign"))
				|| !State.md5(c.s("recharge_amount")).equalsIgnoreCase(c.s("recharge_amount_sign"))) {
			throw new Fail("签名错误");
		}
		BigDecimal amount = State.amount(c.s("recharge_amount"));
		if (amount == null) {
			throw new Fail("请输入正确的充值金额");
		}
		String min = c.st.seed.get("recharge_min_amount").getAsString();
		if (amount.compareTo(new BigDecimal(min)) < 0) {
			throw new Fail("充值金额不能低于" + min + "元");
		}
		Order o = order(c, "R", card.phone);
		o.amount = amount;
		o.cardSeq = c.s("seq");
		c.put("token", o.token).put("recharge_order_id", o.order_id);
		c.message("验证码已发送至手机尾号" + card.phone.substring(card.phone.length() - 4));
	}

	/** 新订单：token 和短信验证码 */
	private static Order order(Call c, String prefix, String phone) {
		Order o = new Order();
		o.order_id = c.st.newOrderId(prefix, LocalDateTime.now());
		o.token = UUID.randomUUID().toString().replace("-", "");
		o.user_id = c.user.user_id;
		o.phone = phone;
		o.code = c.st.sendCode(phone, "订单 " + o.order_id);
		c.st.orders.put(o.order_id, o);
		return o;
	}

	/** 取未完成的订单并核对 token 和验证码 */
	private static Order checkOrder(Call c, boolean recharge) {
		Order o = c.st.orders.get(c.s("recharge_order_id"));
		if (o == null || o.done || !o.user_id.equals(c.user.user_id) || (o.amount != null) != recharge) {
			throw new Fail("订单不存在或已完成");
		}
		if (!o.token.equals(c.s("token"))) {
			throw new Fail("订单信息不符");
		}
		if (!o.code.equals(c.s("phone_code"))) {
			throw new Fail("验证码错误");
		}
		o.done = true;
		return o;
	}

	static void confirmRecharge(Call c) {
		Order o = checkOrder(c, true);
		c.st.recharge(c.user, o.order_id, o.amount, LocalDateTime.now());
		c.message("充值成功");
	}

	static void rechargeList(Call c) {
		User u = c.user;
		BigDecimal total = State.ZERO;
		for (Recharge r : u.recharges) {
			total = total.add(r.amount);
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Recharge r : c.page(u.recharges)) {
			rows.add(row("order_id", r.order_id, "recharge_amount", m(r.amount), "recharge_status", "充值成功",
					"recharge_time", State.time(r.time)));
		}
		c.put("user_id", u.user_id).put("rechargeList", rows);
		c.put("recharge_amount_total", m(total)).put("balance_amount_total", m(u.balance)).put("fee_amount_total", "0.00");
	}

	static void rechargeBanks(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (State.Bank bank : c.st.banks.values()) {
			rows.add(row("config", bank.code, "name", bank.name));
		}
		c.put("banklist", rows);
	}

	private static RechargeCard rechargeCard(User u, String seq) {
		for (RechargeCard card : u.rechargeCards) {
			if (String.valueOf(card.seq).equals(seq)) {
				return card;
			}
		}
		throw new Fail("请选择充值银行卡");
	}

	static void rechargeCards(Call c) {
		User u = c.user;
		needRealName(c);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (RechargeCard card : u.rechargeCards) {
			State.Bank bank = c.st.banks.get(card.bank_code);
			rows.add(row("seq", String.valueOf(card.seq), "bank_card_id", State.mask(card.card, 4, 4), "bank_code", bank.code,
					"bank_name", bank.name, "bank_phone_number", State.mask(card.phone, 3, 4), "bank_quota_limit_msg", bank.limit,
					"bank_pic_url", LendingServer.STATIC_URL + "bank.png"));
		}
		c.put("bankList", rows).put("real_name", u.real_name).put("card_id", State.mask(u.card_id, 6, 4));
	}

	static void deleteRechargeCard(Call c) {
		c.user.rechargeCards.remove(rechargeCard(c.user, c.s("seq")));
		c.message("银行卡已删除");
	}

	/** 按卡号前 6 位（卡 BIN）识别银行 */
	private static State.Bank bankOf(Call c, String card) {
		if (!card.matches("\\d{15,20}")) {
			throw new Fail("请输入正确的银行卡号");
		}
		State.Bank bank = c.st.bankByCard(card);
		if (bank == null) {
			throw new Fail("暂不支持该银行的银行卡");
		}
		for (RechargeCard each : c.user.rechargeCards) {
			if (each.card.equals(card)) {
				throw new Fail("该银行卡已绑定");
			}
		}
		return bank;
	}

	static void queryBankCard(Call c) {
		State.Bank bank = bankOf(c, c.s("bank_card_id").replace(" ", ""));
		c.put("bank_name", bank.name).put("bank_account_msg", bank.limit).put("bank_id", bank.code);
	}

	/** 绑卡鉴权：向银行预留手机号发验证码 */
	static void bankCardAuth(Call c) {
		needRealName(c);
		String card = c.s("bank_card_id").replace(" ", "");
		if (!card.equals(c.s("bank_again_card_id").replace(" ", ""))) {
			throw new Fail("两次输入的银行卡号不一致");
		}
		State.Bank bank = bankOf(c, card);
		if (!c.s("bank_code").isEmpty() && !c.s("bank_code").equals(bank.code)) {
			throw new Fail("银行卡与所选银行不符");
		}
		String phone = c.s("bank_phone_number");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的银行预留手机号");
		}
		Order o = order(c, "B", phone);
		o.bank_code = bank.code;
		o.card = card;
		c.put("token", o.token).put("recharge_order_id", o.order_id).put("code_id", o.order_id);
		c.put("storable_pan", card.substring(0, 6) + card.substring(card.length() - 4));
		c.message("验证码已发送至" + State.mask(phone, 3, 4));
	}

	static void bindRechargeCard(Call c) {
		Order o = checkOrder(c, false);
		bankOf(c, o.card);
		RechargeCard card = new RechargeCard();
		card.seq = c.st.nextSeq();
		card.bank_code = o.bank_code;
		card.card = o.card;
		card.phone = o.phone;
		c.user.rechargeCards.add(card);
		c.message("银行卡绑定成功");
	}

	/** 提现初始信息；is_withdraw 总在（"1" = 有可撤销的提现申请） */
	static void cashInfo(Call c) {
		User u = c.user;
		String min = c.st.seed.get("cash_min_amount").getAsString();
		c.put("is_withdraw", c.st.pendingWithdrawals(u).signum() > 0 ? "1" : "0");
		c.put("real_name", u.real_name).put("card_id", u.hasRealName() ? State.mask(u.card_id, 6, 4) : "");
		c.put("phone_number", u.phone_number).put("balance_amount_total", m(u.balance)).put("cash_amount", min);
		c.put("cash_message", "可提现金额" + m(u.balance) + "元，单笔不低于" + min + "元");
		c.put("bank_card_id", "").put("bank_name", "");
		needRealName(c);
		if (u.bankCards.isEmpty()) {
			throw new Fail("请先绑定提现银行卡");
		}
		BankCard card = u.bankCards.get(0);
		c.put("bank_card_id", State.mask(card.card, 4, 4)).put("bank_name", c.st.banks.get(card.bank_code).name);
	}

	/** 提现申请：核对短信验证码，资金转入冻结 */
	static void makeCash(Call c) {
		User u = c.user;
		needRealName(c);
		if (u.bankCards.isEmpty()) {
			throw new Fail("请先绑定提现银行卡");
		}
		BigDecimal amount = State.amount(c.s("cash_amount"));
		if (amount == null) {
			throw new Fail("请输入正确的提现金额");
		}
		String min = c.st.seed.get("cash_min_amount").getAsString();
		if (amount.compareTo(new BigDecimal(min)) < 0) {
			throw new Fail("单笔提现金额不能低于" + min + "元");
		}
		if (amount.compareTo(u.balance) > 0) {
			throw new Fail("提现金额超过可用余额");
		}
		c.st.checkCode(c.s("code_id"), u.phone_number, c.s("phone_code"));
		c.st.withdraw(u, amount, LocalDateTime.now());
		c.message("提现申请已提交，预计1-2个工作日到账");
	}

	/** 提现记录；一条都没有时 result_code "10" */
	static void cashList(Call c) {
		User u = c.user;
		if (u.withdrawals.isEmpty()) {
			throw new Fail("10", "暂无提现记录");
		}
		BigDecimal total = State.ZERO;
		BigDecimal real = State.ZERO;
		for (Withdrawal w : u.withdrawals) {
			total = "2".equals(w.status) ? total : total.add(w.amount);
			real = "1".equals(w.status) ? real.add(w.amount) : real;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Withdrawal w : c.page(u.withdrawals)) {
			rows.add(row("cash_seq", w.cash_seq, "bank_card_id", State.mask(w.card, 4, 4), "cash_amount", m(w.amount),
					"real_cash_amount", m(w.amount), "cash_time", State.time(w.time), "ins_date", State.time(w.time),
					"cash_status_code", w.status, "cash_status", new String[] {"处理中", "提现成功", "已撤销"}[Integer.parseInt(w.status)]));
		}
		c.put("cashList", rows).put("cash_amount_total", m(total)).put("real_cash_amount_total", m(real));
	}

	static void cancelCash(Call c) {
		User u = c.user;
		for (Withdrawal w : u.withdrawals) {
			if (w.cash_seq.equals(c.s("cash_seq"))) {
				if (!"0".equals(w.status)) {
					throw new Fail("该提现申请已处理，无法撤销");
				}
				w.status = "2";
				c.st.trade(u, "提现撤销", 3, w.amount, State.ZERO, LocalDateTime.now());
				u.frozen = c.st.pendingWithdrawals(u);
				c.message("提现申请已撤销");
				return;
			}
		}
		throw new Fail("提现记录不存在");
	}

	/** 提现银行卡（每个用户一张）；未实名时 result_code "4003" */
	static void withdrawalCard(Call c) {
		User u = c.user;
		if (!u.hasRealName()) {
			throw new Fail("4003", "请先完成实名认证");
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (BankCard card : u.bankCards) {
			rows.add(row("bank_card_id", State.mask(card.card, 4, 4), "bank_name", c.st.banks.get(card.bank_code).name,
					"bank_branck_name", card.branch, "bank_province", area(c, card.province_code) + " " + area(c, card.city_code)));
		}
		c.put("bankList", rows).put("real_name", u.real_name).put("card_id", State.mask(u.card_id, 6, 4));
	}

	private static String area(Call c, String code) {
		String name = c.st.areas.get(code);
		return name == null ? code : name;
	}

	/** 可绑定提现卡的银行列表（已绑卡时不能再绑） */
	static void banks(Call c) {
		needRealName(c);
		if (!c.user.bankCards.isEmpty()) {
			throw new Fail("您已绑定提现银行卡");
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (State.Bank bank : c.st.banks.values()) {
			rows.add(row("bank_code", bank.code, "bank_name", bank.name));
		}
		c.put("bankList", rows);
	}

	static void bindWithdrawalCard(Call c) {
		User u = c.user;
		banks(c);
		c.out.remove("bankList");
		checkTradePassword(u, c.s("trade_pwd"));
		String card = c.s("bank_card_id").replace(" ", "");
		if (!card.matches("\\d{15,20}")) {
			throw new Fail("请输入正确的银行卡号");
		}
		if (!card.equals(c.s("bank_again_card_id").replace(" ", ""))) {
			throw new Fail("两次输入的银行卡号不一致");
		}
		if (!c.st.banks.containsKey(c.s("bank_code"))) {
			throw new Fail("请选择开户银行");
		}
		if (c.s("province_code").isEmpty() || c.s("city_code").isEmpty()) {
			throw new Fail("请选择开户行所在地区");
		}
		if (c.s("branck").isEmpty()) {
			throw new Fail("请输入开户支行");
		}
		BankCard bankCard = new BankCard();
		bankCard.bank_code = c.s("bank_code");
		bankCard.card = card;
		bankCard.branch = c.s("branck");
		bankCard.province_code = c.s("province_code");
		bankCard.city_code = c.s("city_code");
		u.bankCards.add(bankCard);
		c.message("银行卡绑定成功");
	}

	static void checkTradePassword(User u, String tradePwd) {
		if (u.trade_password.isEmpty()) {
			throw new Fail("请先设置交易密码");
		}
		if (!u.trade_password.equalsIgnoreCase(tradePwd)) {
			throw new Fail("交易密码错误");
		}
	}

	/** 代金券的一行（CashCouponModel） */
	static Map<String, String> couponRow(State st, Coupon coupon) {
		String status = coupon.status(st.today);
		boolean unused = "0".equals(status);
		return row("vouchers_id", coupon.vouchers_id, "vouchers_amount", m(coupon.amount),
				"overplus_amount", unused ? m(coupon.amount) : "0.00", "liquidity_flg", unused ? coupon.liquidity_flg : "0",
				"liquidity_amount", m(coupon.liquidityAmount),
				"vouchers_valid_time", coupon.valid == null ? "长期" : State.day(coupon.valid),
				"vouchers_source", coupon.source, "vouchers_source_flg", coupon.source_flg, "vouchers_status", status,
				"vouchers_status_remark", new String[] {"未使用", "已使用", "已过期"}[Integer.parseInt(status)],
				"ins_date", State.time(coupon.time));
	}

	static void coupons(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Coupon coupon : c.page(c.user.coupons)) {
			rows.add(couponRow(c.st, coupon));
		}
		c.put("vouchersList", rows);
	}

	/** 代金券折现（每张一次）：折现金额转入余额 */
	static void cashCoupon(Call c) {
		User u = c.user;
		checkTradePassword(u, c.s("trade_pwd"));
		for (Coupon coupon : u.coupons) {
			if (coupon.vouchers_id.equals(c.s("vouchers_no"))) {
				if (!"0".equals(coupon.status(c.st.today))) {
					throw new Fail("该代金券已使用或已过期");
				}
				if (!"1".equals(coupon.liquidity_flg)) {
					throw new Fail("该代金券不可折现");
				}
				coupon.status = "1";
				c.st.trade(u, "代金券折现", 0, coupon.liquidityAmount, State.ZERO, LocalDateTime.now());
				c.message("折现成功，" + m(coupon.liquidityAmount) + "元已转入账户余额");
				return;
			}
		}
		throw new Fail("代金券不存在");
	}
}
