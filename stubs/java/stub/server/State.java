package stub.server;

// Stand-in for the lending company's app server: its in-memory data (users, targets, tenders,
// money records, verify codes, sessions), loaded from the seed file /server/seed.json.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 服务器的内存数据。种子文件里的日期是相对加载当天的天数（"day": -3 即三天前）；密码是明文，
 * 加载时转成 MD5（32 位小写十六进制，与客户端 MD5.encryptToMD5 相同）。
 */
public class State {

	static final BigDecimal ZERO = new BigDecimal("0.00");
	static final BigDecimal HUNDRED = new BigDecimal("100");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** 记录的顺序号：列表按它从新到旧排列，翻页游标 ask_timestamp 就是上一页最后一条的顺序号 */
	public static class Rec {
		public long seq;
	}

	public static class User {
		public String user_id;
		public String phone_number = "";
		/** 登录密码、交易密码的 MD5（没设交易密码时为 ""） */
		public String password = "";
		public String trade_password = "";
		public String real_name = "";
		public String card_id = "";
		public String user_broker_role = "0";
		public String broker_code = "";
		public String external_kbn = "";
		public String external_account_no = "";
		public String device_token = "";
		public BigDecimal balance = ZERO;
		/** 冻结资金（处理中的提现） */
		public BigDecimal frozen = ZERO;
		public final List<Tender> tenders = new ArrayList<Tender>();
		public final List<Coupon> coupons = new ArrayList<Coupon>();
		public final List<Trade> trades = new ArrayList<Trade>();
		public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
		public final List<Recharge> recharges = new ArrayList<Recharge>();
		public final List<RechargeCard> rechargeCards = new ArrayList<RechargeCard>();
		public final List<BankCard> bankCards = new ArrayList<BankCard>();
		public final List<ExpGold> expGold = new ArrayList<ExpGold>();
		public final List<ExpRecord> expRecords = new ArrayList<ExpRecord>();
		final List<Row> brokerProducts = new ArrayList<Row>();
		final List<Row> brokerMonthly = new ArrayList<Row>();

		public boolean hasRealName() {
			return !real_name.isEmpty();
		}
	}

	/** 标的（借款项目）；exp 为体验标 */
	public static class Target extends Rec {
		public String borrow_id;
		public String title;
		public boolean exp;
		/** 1 投标中，2 已满标，3 还款中，4 已还款 */
		public int status;
		public BigDecimal account;
		public BigDecimal baseRate;
		public BigDecimal activityRate;
		public int period;
		public String periodType;
		public BigDecimal min;
		/** 单人投资上限，0 为不限 */
		public BigDecimal max;
		public LocalDateTime begin;
		public LocalDateTime end;
		public LocalDate valueDate;
		public LocalDate repayDate;
		public int joinNum;
		public final List<Tender> tenders = new ArrayList<Tender>();
		final Map<String, String> text = new HashMap<String, String>();

		/** 种子里的其余字段（is_broker、directional_pwd、borrow_award 等），没有时 "" 或 "0" */
		String t(String key) {
			String v = text.get(key);
			return v == null ? "" : v;
		}

		String flag(String key) {
			String v = text.get(key);
			return v == null || v.isEmpty() ? "0" : v;
		}

		/** 借款天数（月按 30 天） */
		public int days() {
			return "个月".equals(periodType) ? period * 30 : period;
		}

		public BigDecimal rate() {
			return baseRate.add(activityRate);
		}

		public BigDecimal tendered() {
			BigDecimal sum = ZERO;
			for (Tender tender : tenders) {
				sum = sum.add(tender.principal());
			}
			return sum;
		}

		/** 待投金额 */
		public BigDecimal waiting() {
			return status >= 2 ? ZERO : account.subtract(tendered()).max(ZERO);
		}

		public String scale() {
			if (status >= 2 || account.signum() == 0) {
				return status >= 2 ? "100" : "0";
			}
			return tendered().multiply(HUNDRED).divide(account, 0, RoundingMode.DOWN).toPlainString();
		}

		public String statusRemark() {
			return exp ? "进行中" : new String[] {"", "投标中", "已满标", "还款中", "已还款"}[status];
		}

		/** 奖励比例（投资额的倍数），单位为 % 时 = borrow_award / 100 */
		BigDecimal awardScale() {
			if (!"1".equals(flag("borrow_award_flg")) || !"%".equals(t("borrow_award_unit"))) {
				return BigDecimal.ZERO;
			}
			return new BigDecimal(t("borrow_award")).divide(HUNDRED);
		}

		/** 到期日：起息日加借款天数 */
		LocalDate dueDate() {
			return valueDate == null ? null : valueDate.plusDays(days());
		}
	}

	public static class Tender extends Rec {
		public Target target;
		public String user_id;
		/** 现金部分和代金券部分 */
		public BigDecimal amount;
		public BigDecimal coupon = ZERO;
		public String vouchers_id = "";
		public LocalDateTime time;

		public BigDecimal principal() {
			return amount.add(coupon);
		}

		public BigDecimal interest() {
			return State.interest(principal(), target.rate(), target.days());
		}

		public BigDecimal award() {
			return principal().multiply(target.awardScale()).setScale(2, RoundingMode.HALF_UP);
		}
	}

	public static class Coupon extends Rec {
		public String vouchers_id;
		public BigDecimal amount;
		/** "1" 可折现 */
		public String liquidity_flg;
		public BigDecimal liquidityAmount;
		/** 有效期至；null 为长期 */
		public LocalDate valid;
		public String source;
		public String source_flg;
		/** 0 未使用，1 已使用，2 已过期（取 status() 得当前状态） */
		public String status = "0";
		public LocalDateTime time;

		public String status(LocalDate today) {
			return "0".equals(status) && valid != null && valid.isBefore(today) ? "2" : status;
		}
	}

	public static class Trade extends Rec {
		public String type;
		/** 1 充值，2 投资，3 提现，4 回款，0 其他 */
		public int condition;
		public BigDecimal income;
		public BigDecimal expend;
		public BigDecimal balance;
		public LocalDateTime time;
	}

	public static class Withdrawal extends Rec {
		public String cash_seq;
		public BigDecimal amount;
		public String card;
		/** 0 处理中（可撤销），1 提现成功，2 已撤销 */
		public String status;
		public LocalDateTime time;
	}

	public static class Recharge extends Rec {
		public String order_id;
		public BigDecimal amount;
		public LocalDateTime time;
	}

	public static class RechargeCard extends Rec {
		public String bank_code;
		public String card;
		public String phone;
	}

	public static class BankCard {
		public String bank_code;
		public String card;
		public String branch;
		public String province_code;
		public String city_code;
	}

	public static class ExpGold extends Rec {
		public BigDecimal amount;
		public LocalDate start;
		public LocalDate valid;
		public boolean used;
	}

	public static class ExpRecord extends Rec {
		public Target target;
		public BigDecimal amount;
		public BigDecimal interest;
		public LocalDate start;
		public LocalDate end;
	}

	public static class Feedback {
		public String user_id;
		public String content;
		public String feedback_kbn;
		public String device_kbn;
		public LocalDateTime time;
	}

	/** 种子里原样给出的行（经纪人产品、月结、通知） */
	static class Row extends Rec {
		final Map<String, String> fields = new LinkedHashMap<String, String>();
	}

	static class Bank {
		String code;
		String name;
		String bin;
		String limit;
	}

	/** 发出的短信验证码 */
	static class Code {
		String phone;
		String code;
		boolean used;
	}

	/** 充值订单和绑卡订单：短信验证码跟着订单走 */
	static class Order {
		String order_id;
		String token;
		String user_id;
		String phone;
		String code;
		BigDecimal amount;
		String cardSeq;
		String bank_code;
		String card;
		boolean done;
	}

	JsonObject seed;
	LocalDate today;
	public final List<User> users = new ArrayList<User>();
	public final List<Target> targets = new ArrayList<Target>();
	public final List<Feedback> feedback = new ArrayList<Feedback>();
	final List<Row> notifications = new ArrayList<Row>();
	final Map<String, Bank> banks = new LinkedHashMap<String, Bank>();
	final Map<String, String> areas = new HashMap<String, String>();
	final Map<String, Code> codes = new HashMap<String, Code>();
	final Map<String, String> lastCodes = new HashMap<String, String>();
	final Map<String, Order> orders = new HashMap<String, Order>();
	final Map<String, String> tokens = new HashMap<String, String>();
	private final Random random = new Random();
	private long seq;

	long nextSeq() {
		return ++seq;
	}

	void load() {
		JsonObject s;
		try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
			s = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read /server/seed.json", e);
		}
		seed = s;
		today = LocalDate.now();
		seq = 0;
		users.clear();
		targets.clear();
		feedback.clear();
		notifications.clear();
		banks.clear();
		areas.clear();
		codes.clear();
		lastCodes.clear();
		orders.clear();
		tokens.clear();
		for (JsonElement e : s.getAsJsonArray("banks")) {
			JsonObject o = e.getAsJsonObject();
			Bank bank = new Bank();
			bank.code = str(o, "bank_code");
			bank.name = str(o, "bank_name");
			bank.bin = str(o, "bin");
			bank.limit = str(o, "limit");
			banks.put(bank.code, bank);
		}
		for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("areas").entrySet()) {
			areas.put(e.getKey(), e.getValue().getAsString());
		}
		// 资金变动按时间先后重放，交易记录的余额才对得上
		List<Object[]> events = new ArrayList<Object[]>();
		for (JsonElement e : s.getAsJsonArray("users")) {
			loadUser(e.getAsJsonObject(), events);
		}
		for (JsonElement e : s.getAsJsonArray("targets")) {
			loadTarget(e.getAsJsonObject(), s.getAsJsonObject("target_texts"), events);
		}
		Collections.sort(events, Comparator.comparing(ev -> (LocalDateTime) ev[0]));
		for (Object[] ev : events) {
			((Runnable) ev[1]).run();
		}
		for (JsonElement e : s.getAsJsonArray("notifications")) {
			Row row = row(e.getAsJsonObject());
			row.fields.put("notifyTime", row.fields.remove("ins_date"));
			notifications.add(row);
		}
	}

	private void loadUser(JsonObject o, List<Object[]> events) {
		User u = new User();
		u.user_id = str(o, "user_id");
		u.phone_number = str(o, "phone_number");
		u.password = md5(str(o, "password"));
		u.trade_password = str(o, "trade_password").isEmpty() ? "" : md5(str(o, "trade_password"));
		u.real_name = str(o, "real_name");
		u.card_id = str(o, "card_id");
		u.user_broker_role = o.has("user_broker_role") ? str(o, "user_broker_role") : "0";
		u.broker_code = str(o, "broker_code");
		u.external_kbn = str(o, "external_kbn");
		u.external_account_no = str(o, "external_account_no");
		u.balance = o.has("opening_balance") ? money(str(o, "opening_balance")) : ZERO;
		users.add(u);
		for (JsonElement e : array(o, "coupons")) {
			JsonObject c = e.getAsJsonObject();
			Coupon coupon = new Coupon();
			coupon.seq = nextSeq();
			coupon.vouchers_id = str(c, "vouchers_id");
			coupon.amount = money(str(c, "vouchers_amount"));
			coupon.liquidity_flg = str(c, "liquidity_flg");
			coupon.liquidityAmount = money(str(c, "liquidity_amount"));
			coupon.valid = c.has("valid_day") ? today.plusDays(c.get("valid_day").getAsInt()) : null;
			coupon.source = str(c, "vouchers_source");
			coupon.source_flg = str(c, "vouchers_source_flg");
			coupon.time = today.minusDays(10).atTime(9, 0);
			u.coupons.add(coupon);
		}
		for (JsonElement e : array(o, "recharge_cards")) {
			JsonObject c = e.getAsJsonObject();
			RechargeCard card = new RechargeCard();
			card.seq = nextSeq();
			card.bank_code = str(c, "bank_code");
			card.card = str(c, "bank_card_id");
			card.phone = str(c, "bank_phone_number");
			u.rechargeCards.add(card);
		}
		for (JsonElement e : array(o, "bank_cards")) {
			JsonObject c = e.getAsJsonObject();
			BankCard card = new BankCard();
			card.bank_code = str(c, "bank_code");
			card.card = str(c, "bank_card_id");
			card.branch = str(c, "branck");
			card.province_code = str(c, "province_code");
			card.city_code = str(c, "city_code");
			u.bankCards.add(card);
		}
		for (JsonElement e : array(o, "exp_gold")) {
			JsonObject g = e.getAsJsonObject();
			ExpGold gold = new ExpGold();
			gold.seq = nextSeq();
			gold.amount = money(str(g, "ex_amount"));
			gold.start = today.plusDays(g.get("day").getAsInt());
			gold.valid = today.plusDays(g.get("valid_day").getAsInt());
			u.expGold.add(gold);
		}
		for (JsonElement e : array(o, "broker_products")) {
			u.brokerProducts.add(row(e.getAsJsonObject()));
		}
		for (JsonElement e : array(o, "broker_monthly")) {
			u.brokerMonthly.add(row(e.getAsJsonObject()));
		}
		for (JsonElement e : array(o, "recharges")) {
			JsonObject r = e.getAsJsonObject();
			LocalDateTime time = at(r);
			BigDecimal amount = money(str(r, "amount"));
			events.add(new Object[] {time, (Runnable) () -> recharge(u, newOrderId("R", time), amount, time)});
		}
		for (JsonElement e : array(o, "withdrawals")) {
			JsonObject w = e.getAsJsonObject();
			LocalDateTime time = at(w);
			BigDecimal amount = money(str(w, "amount"));
			String status = str(w, "status");
			events.add(new Object[] {time, (Runnable) () -> {
				withdraw(u, amount, time).status = status;
				u.frozen = pendingWithdrawals(u);
			}});
		}
	}

	private void loadTarget(JsonObject o, JsonObject texts, List<Object[]> events) {
		Target t = new Target();
		t.seq = nextSeq();
		for (Map.Entry<String, JsonElement> e : texts.entrySet()) {
			t.text.put(e.getKey(), e.getValue().getAsString());
		}
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getValue().isJsonPrimitive()) {
				t.text.put(e.getKey(), e.getValue().getAsString());
			}
		}
		t.borrow_id = str(o, "borrow_id");
		t.title = str(o, "borrow_title");
		t.exp = "1".equals(str(o, "exp_flag"));
		t.status = Integer.parseInt(str(o, "borrow_status"));
		t.account = money(o.has("borrow_account") ? str(o, "borrow_account") : "0");
		t.baseRate = new BigDecimal(str(o, "borrow_base_rate"));
		t.activityRate = new BigDecimal(o.has("borrow_activity_rate") ? str(o, "borrow_activity_rate") : "0");
		t.period = Integer.parseInt(str(o, "borrow_period"));
		t.periodType = str(o, "period_type");
		t.min = money(o.has("tender_account_min") ? str(o, "tender_account_min") : "100");
		t.max = money(o.has("tender_account_max") ? str(o, "tender_account_max") : "0");
		t.begin = today.plusDays(o.get("publish_day").getAsInt()).atTime(10, 0);
		t.end = today.plusDays(o.get("end_day").getAsInt()).atTime(20, 0);
		t.valueDate = o.has("value_day") ? today.plusDays(o.get("value_day").getAsInt()) : null;
		t.repayDate = o.has("repay_day") ? today.plusDays(o.get("repay_day").getAsInt()) : null;
		t.joinNum = o.has("join_num") ? o.get("join_num").getAsInt() : 0;
		targets.add(t);
		for (JsonElement e : array(o, "tenders")) {
			JsonObject r = e.getAsJsonObject();
			LocalDateTime time = at(r);
			BigDecimal amount = money(str(r, "amount"));
			User u = userById(str(r, "user_id"));
			if (u == null) {
				tender(t, str(r, "user_id"), amount, time);
				continue;
			}
			events.add(new Object[] {time, (Runnable) () -> {
				Tender tender = tender(t, u.user_id, amount, time);
				u.tenders.add(tender);
				trade(u, "投资", 2, ZERO, amount, time);
			}});
			if (t.status == 4) {
				LocalDateTime repaid = t.repayDate.atTime(9, 30);
				events.add(new Object[] {repaid, (Runnable) () -> {
					BigDecimal back = amount.add(interest(amount, t.rate(), t.days()));
					trade(u, "回款", 4, back, ZERO, repaid);
				}});
			}
		}
	}

	// ---- 业务操作（种子加载和接口共用） ----

	Tender tender(Target t, String userId, BigDecimal amount, LocalDateTime time) {
		Tender tender = new Tender();
		tender.seq = nextSeq();
		tender.target = t;
		tender.user_id = userId;
		tender.amount = amount;
		tender.time = time;
		t.tenders.add(tender);
		return tender;
	}

	/** 记一笔资金变动（余额随之增减） */
	Trade trade(User u, String type, int condition, BigDecimal income, BigDecimal expend, LocalDateTime time) {
		u.balance = u.balance.add(income).subtract(expend);
		Trade trade = new Trade();
		trade.seq = nextSeq();
		trade.type = type;
		trade.condition = condition;
		trade.income = income;
		trade.expend = expend;
		trade.balance = u.balance;
		trade.time = time;
		u.trades.add(trade);
		return trade;
	}

	Recharge recharge(User u, String orderId, BigDecimal amount, LocalDateTime time) {
		Recharge recharge = new Recharge();
		recharge.seq = nextSeq();
		recharge.order_id = orderId;
		recharge.amount = amount;
		recharge.time = time;
		u.recharges.add(recharge);
		trade(u, "充值", 1, amount, ZERO, time);
		return recharge;
	}

	/** 提现申请：资金从余额转入冻结 */
	Withdrawal withdraw(User u, BigDecimal amount, LocalDateTime time) {
		Withdrawal w = new Withdrawal();
		w.seq = nextSeq();
		w.cash_seq = "W" + w.seq;
		w.amount = amount;
		w.card = u.bankCards.isEmpty() ? "" : u.bankCards.get(0).card;
		w.status = "0";
		w.time = time;
		u.withdrawals.add(w);
		trade(u, "提现", 3, ZERO, amount, time);
		u.frozen = pendingWithdrawals(u);
		return w;
	}

	BigDecimal pendingWithdrawals(User u) {
		BigDecimal sum = ZERO;
		for (Withdrawal w : u.withdrawals) {
			if ("0".equals(w.status)) {
				sum = sum.add(w.amount);
			}
		}
		return sum;
	}

	/** 生成并"发送"短信验证码：写进服务器日志，测试用 lastCode(phone) 读取 */
	String sendCode(String phone, String what) {
		// No text message is sent here; a real server sends the code to the phone. This one only
		// prints it to the log and keeps it in lastCodes.
		String code = String.format("%06d", random.nextInt(1000000));
		lastCodes.put(phone, code);
		System.out.println("[LendingServer] 短信 " + phone + " " + what + " 验证码: " + code);
		return code;
	}

	/** 发验证码并登记，返回 code_id */
	String newCode(String phone, String smsType) {
		Code c = new Code();
		c.phone = phone;
		c.code = sendCode(phone, "sms_type " + smsType);
		String codeId = "C" + nextSeq();
		codes.put(codeId, c);
		System.out.println("[LendingServer] code_id " + codeId);
		return codeId;
	}

	/** 核对验证码（一次有效） */
	void checkCode(String codeId, String phone, String phoneCode) {
		Code c = codes.get(codeId);
		if (c == null || c.used || !c.phone.equals(phone) || !c.code.equals(phoneCode)) {
			throw new LendingServer.Fail("验证码错误");
		}
		c.used = true;
	}

	String newToken(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, u.user_id);
		return token;
	}

	String newOrderId(String prefix, LocalDateTime time) {
		return prefix + time.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", nextSeq());
	}

	// ---- 查找 ----

	User userByToken(String token) {
		return token == null ? null : userById(tokens.get(token));
	}

	User userById(String userId) {
		for (User u : users) {
			if (u.user_id.equals(userId)) {
				return u;
			}
		}
		return null;
	}

	User userByPhone(String phone) {
		for (User u : users) {
			if (!phone.isEmpty() && u.phone_number.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	Target target(String borrowId) {
		for (Target t : targets) {
			if (t.borrow_id.equals(borrowId)) {
				return t;
			}
		}
		return null;
	}

	/** 进行中的体验标 */
	Target activeExpTarget() {
		for (Target t : targets) {
			if (t.exp && t.status == 1) {
				return t;
			}
		}
		return null;
	}

	BigDecimal expBalance(User u) {
		BigDecimal sum = ZERO;
		for (ExpGold g : u.expGold) {
			if (!g.used && !g.valid.isBefore(today)) {
				sum = sum.add(g.amount);
			}
		}
		return sum;
	}

	Bank bankByCard(String card) {
		for (Bank bank : banks.values()) {
			if (card.startsWith(bank.bin)) {
				return bank;
			}
		}
		return null;
	}

	// ---- 工具 ----

	/** 利息 = 本金 × 年利率 / 100 × 天数 / 365 */
	static BigDecimal interest(BigDecimal principal, BigDecimal rate, int days) {
		return principal.multiply(rate).multiply(new BigDecimal(days))
				.divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
	}

	static String m(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static BigDecimal money(String text) {
		return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
	}

	/** 解析金额；不是正数时返回 null */
	static BigDecimal amount(String text) {
		try {
			BigDecimal value = money(text.replace(",", ""));
			return value.signum() > 0 ? value : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	static String day(LocalDate date) {
		return date == null ? "" : date.format(DAY);
	}

	static String time(LocalDateTime time) {
		return time.format(TIME);
	}

	/** 卡号、证件号只露头尾 */
	static String mask(String text, int head, int tail) {
		if (text.length() <= head + tail) {
			return text;
		}
		StringBuilder b = new StringBuilder(text.substring(0, head));
		for (int i = head; i < text.length() - tail; i++) {
			b.append('*');
		}
		return b.append(text.substring(text.length() - tail)).toString();
	}

	/** 明文密码转 MD5；已经是 32 位十六进制的原样保留 */
	static String md5(String plain) {
		if (plain.matches("[0-9a-fA-F]{32}")) {
			return plain.toLowerCase();
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private LocalDateTime at(JsonObject o) {
		return today.plusDays(o.get("day").getAsInt()).atTime(10, 0);
	}

	private Row row(JsonObject o) {
		Row row = new Row();
		row.seq = nextSeq();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if ("day".equals(e.getKey())) {
				row.fields.put("ins_date", time(at(o)));
			} else if ("month".equals(e.getKey())) {
				row.fields.put("monthly", today.plusMonths(e.getValue().getAsInt()).format(DateTimeFormatter.ofPattern("yyyy-MM")));
			} else {
				row.fields.put(e.getKey(), e.getValue().getAsString());
			}
		}
		return row;
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}
}
