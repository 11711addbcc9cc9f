package stub.server;

// Stand-in for the lending company's app server: the target and investment endpoints (home page,
// borrow list and detail, tender, interest calculator, experience gold).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.LendingServer.Auth;
import stub.server.LendingServer.Call;
import stub.server.LendingServer.Fail;
import stub.server.State.Coupon;
import stub.server.State.ExpGold;
import stub.server.State.ExpRecord;
import stub.server.State.Target;
import stub.server.State.Tender;
import stub.server.State.User;

import static stub.server.LendingServer.row;
import static stub.server.State.m;

/**
 * 标的与投资接口
 */
class InvestHandlers {

	static void register(LendingServer server) {
		server.on("mypage/1.2.2/getMyPageInfo", Auth.NONE, InvestHandlers::homePage);
		server.on("borrowlist/1.2.2/getBorrowList", Auth.NONE, InvestHandlers::borrowList);
		server.on("borrowinfo/1.2.2/getBorrowInfo", Auth.OPTIONAL, InvestHandlers::borrowInfo);
		server.on("borrowtender/1.2.2/getTenderInfo", Auth.USER, InvestHandlers::tenderInfo);
		server.on("borrowtender/1.2.2/checkBrokerAndActiveCode", Auth.USER, c -> invest(c, false));
		server.on("borrowtender/1.0/makeTenderInfo", Auth.USER, c -> invest(c, true));
		server.on("tools/1.0/getInterestTools", Auth.OPTIONAL, InvestHandlers::interestTools);
		server.on("explist/1.2/getExpList", Auth.OPTIONAL, InvestHandlers::expList);
		server.on("expborrowinfo/1.2/getBorrowInfo", Auth.OPTIONAL, InvestHandlers::expInfo);
		server.on("exptender/1.2/expTender", Auth.USER, InvestHandlers::expTender);
	}

	/** 列表里的一行标的（首页推荐和标的列表共用） */
	static Map<String, String> listRow(Target t) {
		return row("borrow_id", t.borrow_id, "borrow_title", t.title, "contract_borrow_id", "HT" + t.borrow_id,
				"borrow_style", "1", "borrow_style_remark", "到期还本付息", "borrow_scale", t.scale(),
				"borrow_base_rate", t.baseRate.toPlainString(), "borrow_activity_rate", t.activityRate.toPlainString(),
				"borrow_rate", t.rate().toPlainString(), "borrow_period", String.valueOf(t.period), "period_type", t.periodType,
				"borrow_account", m(t.account), "borrow_status", String.valueOf(t.status), "borrow_status_remark", t.statusRemark(),
				"borrow_award", t.t("borrow_award"), "borrow_award_unit", t.t("borrow_award_unit"),
				"borrow_award_flg", t.flag("borrow_award_flg"), "is_activity_code", t.flag("is_activity_code"),
				"ins_date", State.time(t.begin), "join_num", String.valueOf(t.joinNum + t.tenders.size()),
				"exp_flag", t.exp ? "1" : "0");
	}

	/** 首页：投标中的推荐标的（最多 3 个）和广告 */
	static void homePage(Call c) {
		List<Map<String, String>> borrows = new ArrayList<Map<String, String>>();
		for (int i = c.st.targets.size() - 1; i >= 0 && borrows.size() < 3; i--) {
			Target t = c.st.targets.get(i);
			if (!t.exp && t.status == 1) {
				borrows.add(listRow(t));
			}
		}
		List<Map<String, String>> adverts = new ArrayList<Map<String, String>>();
		for (JsonElement e : c.st.seed.getAsJsonArray("adverts")) {
			JsonObject o = e.getAsJsonObject();
			adverts.add(row("file_url", LendingServer.STATIC_URL + o.get("image").getAsString(), "link_url", LendingServer.STATIC_URL + o.get("link_url").getAsString()));
		}
		c.put("borrowList", borrows).put("advertisingList", adverts);
	}

	/** condition：1 全部，2 投标中（含已满标），3 还款中，4 已还款 */
	static void borrowList(Call c) {
		String condition = c.s("condition");
		List<Target> matching = new ArrayList<Target>();
		for (Target t : c.st.targets) {
			if ("2".equals(condition) ? t.status <= 2 : "3".equals(condition) ? t.status == 3
					: "4".equals(condition) ? t.status == 4 : true) {
				matching.add(t);
			}
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Target t : c.page(matching)) {
			rows.add(listRow(t));
		}
		c.put("borrowList", rows);
	}

	static Target target(Call c, String borrowId, boolean exp) {
		Target t = c.st.target(borrowId);
		if (t == null || t.exp != exp) {
			throw new Fail("项目不存在");
		}
		return t;
	}

	static void borrowInfo(Call c) {
		Target t = target(c, c.s("borrow_id"), false);
		Map<String, String> info = listRow(t);
		info.put("borrow_repay_value", t.rate().toPlainString());
		info.put("borrow_style_value", "到期还本付息");
		info.put("borrow_begin_date", State.time(t.begin));
		info.put("borrow_end_date", State.time(t.end));
		info.put("tender_account_min", m(t.min));
		info.put("tender_account_max", m(t.max.signum() > 0 ? t.max : t.account));
		info.put("tender_cnt", String.valueOf(t.tenders.size()));
		info.put("is_tender", open(t) ? "1" : "0");
		info.put("borrow_user_id", "jk" + t.borrow_id);
		for (String key : new String[] {"borrow_remark", "borrow_assets", "borrow_risk_control", "borrow_repay_security"}) {
			info.put(key, t.t(key));
		}
		c.out.putAll(info);
		List<Tender> newestFirst = new ArrayList<Tender>(t.tenders);
		newestFirst.sort((a, b) -> b.time.compareTo(a.time));
		List<Map<String, String>> tenders = new ArrayList<Map<String, String>>();
		for (Tender tender : newestFirst) {
			tenders.add(row("tender_user_id", State.mask(tender.user_id, 2, 1), "tender_real_amount", m(tender.amount),
					"vouchers_amount", m(tender.coupon), "tender_time", State.time(tender.time)));
		}
		c.put("tenderList", tenders);
	}

	/** 投标中且未过截止时间 */
	private static boolean open(Target t) {
		return t.status == 1 && t.end.isAfter(LocalDateTime.now());
	}

	/** 投资页初始信息：余额、限额、可用代金券和代金券使用档位 */
	static void tenderInfo(Call c) {
		Target t = target(c, c.s("borrow_id"), false);
		if (!open(t)) {
			throw new Fail("该项目已停止投资");
		}
		User u = c.user;
		c.put("user_id", u.user_id).put("borrow_id", t.borrow_id).put("borrow_title", t.title);
		c.put("balance_account", m(u.balance));
		c.put("min_tender_amount_value", m(t.min));
		c.put("max_tender_amount_value", m(t.max));
		c.put("min_tender_amount", "最低投资" + t.min.stripTrailingZeros().toPlainString() + "元");
		c.put("max_tender_amount", t.max.signum() > 0 ? "单人最高投资" + t.max.stripTrailingZeros().toPlainString() + "元" : "");
		c.put("borrow_rate", t.rate().toPlainString());
		c.put("borrow_days", String.valueOf(t.days()));
		c.put("borrow_account_wait", m(t.waiting()));
		c.put("borrow_award_flg", t.flag("borrow_award_flg"));
		c.put("borrow_award", t.t("borrow_award"));
		c.put("borrow_award_unit", t.t("borrow_award_unit"));
		c.put("borrow_award_scale", t.awardScale().toPlainString());
		c.put("is_broker", t.flag("is_broker"));
		c.put("is_activity", t.flag("is_activity"));
		c.put("is_directional", t.flag("is_directional"));
		c.put("is_vouchers", t.text.containsKey("is_vouchers") ? t.t("is_vouchers") : "1");
		c.put("User_broker_role", u.user_broker_role);
		c.put("is_same_pwd", u.trade_password.isEmpty() ? "1" : "0");
		List<Map<String, String>> coupons = new ArrayList<Map<String, String>>();
		for (Coupon coupon : u.coupons) {
			if ("0".equals(coupon.status(c.st.today))) {
				coupons.add(MoneyHandlers.couponRow(c.st, coupon));
			}
		}
		c.put("vouchersList", coupons);
		c.put("vouchersRankList", c.st.seed.getAsJsonArray("vouchers_rank"));
	}

	/**
	 * 投资校验（pay 为 false）和投资（pay 为 true，另核对交易密码，扣款并记录投资、代金券使用和交易记录）
	 */
	static void invest(Call c, boolean pay) {
		User u = c.user;
		Target t = target(c, c.s("borrow_id"), false);
		if (!open(t)) {
			throw new Fail("该项目已停止投资");
		}
		if (pay) {
			if (u.trade_password.isEmpty()) {
				throw new Fail("请先设置交易密码");
			}
			if (!u.trade_password.equalsIgnoreCase(c.s("trade_pwd"))) {
				throw new Fail("交易密码错误");
			}
		}
		if (!u.hasRealName()) {
			throw new Fail("请先完成实名认证");
		}
		BigDecimal amount = State.amount(c.s("tender_account"));
		if (amount == null) {
			throw new Fail("请输入正确的投资金额");
		}
		Coupon coupon = null;
		if (!c.s("vouchers_no").isEmpty()) {
			for (Coupon each : u.coupons) {
				if (each.vouchers_id.equals(c.s("vouchers_no")) && "0".equals(each.status(c.st.today))) {
					coupon = each;
				}
			}
			if (coupon == null) {
				throw new Fail("该代金券不可用");
			}
			if (!"3".equals(coupon.source_flg) && !couponFits(c, amount, coupon.amount)) {
				throw new Fail("投资金额不满足该代金券的使用条件");
			}
		}
		BigDecimal principal = coupon == null ? amount : amount.add(coupon.amount);
		BigDecimal waiting = t.waiting();
		if (amount.compareTo(t.min) < 0 && principal.compareTo(waiting) != 0) {
			throw new Fail("最小投资额不能低于" + m(t.min) + "元");
		}
		if (principal.compareTo(waiting) > 0) {
			throw new Fail("投资金额超过剩余可投金额" + m(waiting) + "元");
		}
		if (t.max.signum() > 0) {
			BigDecimal mine = principal;
			for (Tender tender : u.tenders) {
				mine = tender.target == t ? mine.add(tender.principal()) : mine;
			}
			if (mine.compareTo(t.max) > 0) {
				throw new Fail("超过单人投资上限" + m(t.max) + "元");
			}
		}
		if (amount.compareTo(u.balance) > 0) {
			throw new Fail("账户余额不足，请先充值");
		}
		if ("1".equals(t.flag("is_directional")) && !t.t("directional_pwd").equals(c.s("directional_pwd"))) {
			throw new Fail("定向密码错误");
		}
		if ("1".equals(t.flag("is_activity")) && !t.t("activity_code").equals(c.s("activity_code"))) {
			throw new Fail("活动码错误");
		}
		if ("1".equals(t.flag("is_broker")) && !c.s("broker_code").isEmpty()) {
			User broker = null;
			for (User each : c.st.users) {
				broker = each.broker_code.equals(c.s("broker_code")) && each != u ? each : broker;
			}
			if (broker == null) {
				throw new Fail("经纪人编码不存在");
			}
		}
		if (!pay) {
			boolean noBroker = "1".equals(t.flag("is_broker")) && c.s("broker_code").isEmpty();
			c.put("check_result", noBroker ? "0" : "1");
			c.put("check_message", noBroker ? "您没有填写经纪人编码，是否继续投资？" : "");
			return;
		}
		LocalDateTime now = LocalDateTime.now();
		Tender tender = c.st.tender(t, u.user_id, amount, now);
		if (coupon != null) {
			tender.coupon = coupon.amount;
			tender.vouchers_id = coupon.vouchers_id;
			coupon.status = "1";
		}
		u.tenders.add(tender);
		c.st.trade(u, "投资", 2, State.ZERO, amount, now);
		if (t.waiting().signum() == 0) {
			t.status = 2;
		}
		c.put("check_result", "1");
		c.message("投资成功");
	}

	/** 代金券档位：投资额在 (amount_start, amount_end] 内且券面额不超过该档上限 */
	private static boolean couponFits(Call c, BigDecimal amount, BigDecimal couponAmount) {
		for (JsonElement e : c.st.seed.getAsJsonArray("vouchers_rank")) {
			JsonObject rank = e.getAsJsonObject();
			if (amount.compareTo(new BigDecimal(rank.get("amount_start").getAsString())) > 0
					&& amount.compareTo(new BigDecimal(rank.get("amount_end").getAsString())) <= 0
					&& couponAmount.compareTo(new BigDecimal(rank.get("used_max_amount").getAsString())) <= 0) {
				return true;
			}
		}
		return false;
	}

	/** 收益计算器 */
	static void interestTools(Call c) {
		Target t = target(c, c.s("borrow_id"), false);
		BigDecimal amount = State.amount(c.s("tender_account"));
		if (amount == null) {
			throw new Fail("请输入正确的投资金额");
		}
		c.put("principal_amount", m(amount));
		c.put("interest_amount", m(State.interest(amount, t.rate(), t.days())));
		c.put("reward_amount", m(amount.multiply(t.awardScale())));
	}

	/** 体验金：ex_flag "0" 可用的体验金，"1" 体验收益记录 */
	static void expList(Call c) {
		User u = c.user;
		Target exp = c.st.activeExpTarget();
		c.put("charge_balance", u == null ? "0.00" : m(c.st.expBalance(u)));
		c.put("exp_flag", exp == null ? "0" : "1");
		c.put("borrow_exp_id", exp == null ? "" : exp.borrow_id);
		c.put("introduce_url", LendingServer.STATIC_URL + c.st.seed.get("experience_page").getAsString());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if ("1".equals(c.s("ex_flag"))) {
			for (ExpRecord r : c.page(u == null ? new ArrayList<ExpRecord>() : u.expRecords)) {
				boolean received = !r.end.isAfter(c.st.today);
				rows.add(row("ex_id", "X" + r.seq, "ex_title", r.target.title, "ex_amount", m(r.amount),
						"ex_interest_amount", m(r.interest), "ex_startdate", State.day(r.start), "ex_enddate", State.day(r.end),
						"ex_status", received ? "1" : "0", "ex_status_remark", received ? "已收益" : "待收益"));
			}
		} else {
			List<ExpGold> usable = new ArrayList<ExpGold>();
			for (ExpGold g : u == null ? new ArrayList<ExpGold>() : u.expGold) {
				if (!g.used && !g.valid.isBefore(c.st.today)) {
					usable.add(g);
				}
			}
			for (ExpGold g : c.page(usable)) {
				rows.add(row("ex_id", "G" + g.seq, "ex_title", "体验金", "ex_amount", m(g.amount), "ex_interest_amount", "0.00",
						"ex_startdate", State.day(g.start), "ex_enddate", State.day(g.valid), "ex_status", "0", "ex_status_remark", "未使用"));
			}
		}
		c.put("exList", rows);
	}

	static void expInfo(Call c) {
		Target t = target(c, c.s("borrow_id"), true);
		User u = c.user;
		BigDecimal invest = u == null ? State.money(c.st.seed.get("exp_default_amount").getAsString()) : c.st.expBalance(u);
		c.put("exp_status", open(t) ? "1" : "0");
		c.put("exp_balance", u != null && c.st.expBalance(u).signum() > 0 ? "1" : "0");
		c.put("borrow_exp_id", t.borrow_id).put("borrow_exp_title", t.title);
		c.put("borrow_begin_date", State.time(t.begin)).put("borrow_end_date", State.time(t.end));
		c.put("borrow_period", String.valueOf(t.period)).put("period_type", t.periodType);
		c.put("tender_num", String.valueOf(t.joinNum + t.tenders.size()));
		c.put("borrow_year_rate", t.rate().toPlainString() + "%");
		c.put("expect_invest", m(invest));
		c.put("expect_income", m(State.interest(invest, t.rate(), t.days())));
		c.put("exp_remark", t.t("borrow_remark"));
		c.put("release_rule", LendingServer.STATIC_URL + c.st.seed.get("experience_page").getAsString());
		c.put("retrun_interest_remark", t.t("retrun_interest_remark"));
	}

	/** 体验标投资：用掉全部可用体验金；失败时 page_code 4003 未实名，4004 无体验金，4005 活动结束或已参加 */
	static void expTender(Call c) {
		User u = c.user;
		Target t = c.st.target(c.s("borrow_exp_id"));
		if (t == null || !t.exp || !open(t)) {
			c.put("page_code", "4005");
			throw new Fail("该体验活动已结束");
		}
		if (!u.hasRealName()) {
			c.put("page_code", "4003");
			throw new Fail("请先完成实名认证");
		}
		for (ExpRecord r : u.expRecords) {
			if (r.target == t) {
				c.put("page_code", "4005");
				throw new Fail("您已参加过该体验活动");
			}
		}
		BigDecimal gold = c.st.expBalance(u);
		if (gold.signum() == 0) {
			c.put("page_code", "4004");
			throw new Fail("您暂无可用的体验金，去看看如何获得体验金吧");
		}
		for (ExpGold g : u.expGold) {
			if (!g.valid.isBefore(c.st.today)) {
				g.used = true;
			}
		}
		ExpRecord r = new ExpRecord();
		r.seq = c.st.nextSeq();
		r.target = t;
		r.amount = gold;
		r.interest = State.interest(gold, t.rate(), t.days());
		r.start = c.st.today;
		r.end = c.st.today.plusDays(t.days());
		u.expRecords.add(r);
		c.st.tender(t, u.user_id, gold, LocalDateTime.now());
		c.message("体验成功，到期收益将转入您的账户");
	}
}
