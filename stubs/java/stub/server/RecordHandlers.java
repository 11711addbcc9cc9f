package stub.server;

// Stand-in for the lending company's app server: the record endpoints (trade records, my
// investments and repayments, investment statistics, broker code and commissions).

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.LendingServer.Auth;
import stub.server.LendingServer.Call;
import stub.server.LendingServer.Fail;
import stub.server.State.Target;
import stub.server.State.Tender;
import stub.server.State.Trade;

import static stub.server.LendingServer.row;
import static stub.server.State.day;
import static stub.server.State.m;

/**
 * 记录查询接口
 */
class RecordHandlers {

	static void register(LendingServer server) {
		server.on("traderecord/1.2.2/getTradeRecordInfo", Auth.USER, RecordHandlers::trades);
		server.on("tenderlist/1.2.2/getTenderListInfo", Auth.USER, RecordHandlers::tendering);
		server.on("recovering/1.2.2/getRecoverListInfo", Auth.USER, RecordHandlers::recovering);
		server.on("recoverend/1.2.2/getRecoverEndListInfo", Auth.USER, RecordHandlers::recovered);
		server.on("tendercnt/1.0/getTenderCountInfo", Auth.USER, RecordHandlers::statistics);
		server.on("recoverlist/1.0/getRecoverManageListInfo", Auth.USER, RecordHandlers::repayments);
		server.on("brokercode/1.0/getBrokerCodeInfo", Auth.USER, RecordHandlers::brokerCode);
		server.on("brokerproduct/1.0/getBrokerProductListInfo", Auth.USER, c -> brokerRows(c, c.user.brokerProducts, "productList"));
		server.on("brokermonthly/1.0/getBrokerMonthlyListInfo", Auth.USER, c -> brokerRows(c, c.user.brokerMonthly, "monthlyList"));
	}

	/** 资金明细；trade_condition 0 全部，1 充值，2 投资，3 提现，4 回款 */
	static void trades(Call c) {
		String condition = c.s("trade_condition");
		List<Trade> matching = new ArrayList<Trade>();
		for (Trade t : c.user.trades) {
			if (condition.isEmpty() || "0".equals(condition) || condition.equals(String.valueOf(t.condition))) {
				matching.add(t);
			}
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Trade t : c.page(matching)) {
			boolean income = t.income.signum() > 0;
			boolean expend = t.expend.signum() > 0;
			rows.add(row("trade_type", t.type, "trade_type_color", income ? "2" : expend ? "1" : "0",
					"income_amount", income ? m(t.income) : "0", "expend_amount", expend ? m(t.expend) : "0",
					"balance_amount", m(t.balance), "remark", "", "opt_date", State.time(t.time), "ins_date", State.time(t.time)));
		}
		c.put("recordList", rows);
	}

	/** 用户在某些状态的标的上的投资 */
	private static List<Tender> tenders(Call c, int fromStatus, int toStatus) {
		List<Tender> list = new ArrayList<Tender>();
		for (Tender t : c.user.tenders) {
			if (t.target.status >= fromStatus && t.target.status <= toStatus) {
				list.add(t);
			}
		}
		return list;
	}

	private static Map<String, String> tenderRow(Tender tender) {
		Target t = tender.target;
		Map<String, String> row = InvestHandlers.listRow(t);
		row.put("tender_amount", m(tender.principal()));
		row.put("tender_date", day(tender.time.toLocalDate()));
		row.put("borrow_end_date", day(t.end.toLocalDate()));
		row.put("recover_interest", m(tender.interest()));
		row.put("recover_begin_date", day(t.valueDate));
		row.put("recover_end_date", day(t.dueDate()));
		return row;
	}

	/** 投资中（投标中、已满标） */
	static void tendering(Call c) {
		BigDecimal total = State.ZERO;
		for (Tender t : tenders(c, 1, 2)) {
			total = total.add(t.principal());
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Tender t : c.page(tenders(c, 1, 2))) {
			rows.add(tenderRow(t));
		}
		c.put("tender_amount", m(total)).put("tenderList", rows);
	}

	/** 回款中（还款中的标的，到期一次还本付息） */
	static void recovering(Call c) {
		BigDecimal total = State.ZERO;
		for (Tender t : tenders(c, 3, 3)) {
			total = total.add(t.principal()).add(t.interest());
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Tender t : c.page(tenders(c, 3, 3))) {
			Map<String, String> row = tenderRow(t);
			row.put("recover_account_wait", m(t.principal().add(t.interest())));
			row.put("recover_date", day(t.target.dueDate()));
			rows.add(row);
		}
		c.put("await_amount", m(total)).put("tenderList", rows);
	}

	/** 已回款 */
	static void recovered(Call c) {
		BigDecimal total = State.ZERO;
		for (Tender t : tenders(c, 4, 4)) {
			total = total.add(t.principal()).add(t.interest());
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Tender t : c.page(tenders(c, 4, 4))) {
			Map<String, String> row = tenderRow(t);
			row.put("recover_end_account", m(t.principal().add(t.interest())));
			row.put("recover_date", day(t.target.repayDate));
			rows.add(row);
		}
		c.put("recover_amount", m(total)).put("tenderList", rows);
	}

	/** 投资统计 */
	static void statistics(Call c) {
		BigDecimal tendering = State.ZERO;
		BigDecimal waitPrincipal = State.ZERO;
		BigDecimal waitInterest = State.ZERO;
		BigDecimal endPrincipal = State.ZERO;
		BigDecimal endInterest = State.ZERO;
		BigDecimal reward = State.ZERO;
		BigDecimal weightedRate = BigDecimal.ZERO;
		for (Tender t : c.user.tenders) {
			int status = t.target.status;
			tendering = status <= 2 ? tendering.add(t.principal()) : tendering;
			waitPrincipal = status == 3 ? waitPrincipal.add(t.principal()) : waitPrincipal;
			waitInterest = status == 3 ? waitInterest.add(t.interest()) : waitInterest;
			endPrincipal = status == 4 ? endPrincipal.add(t.principal()) : endPrincipal;
			endInterest = status == 4 ? endInterest.add(t.interest()) : endInterest;
			reward = reward.add(t.award());
			weightedRate = weightedRate.add(t.principal().multiply(t.target.rate()));
		}
		BigDecimal all = tendering.add(waitPrincipal).add(endPrincipal);
		c.put("user_id", c.user.user_id);
		c.put("tender_amount", m(tendering));
		c.put("recover_amount", m(waitPrincipal.add(waitInterest)));
		c.put("recover_wait_principal", m(waitPrincipal));
		c.put("recover_end_amount", m(endPrincipal.add(endInterest)));
		c.put("recover_end_principal", m(endPrincipal));
		c.put("recover_end_interest", m(endInterest));
		c.put("tender_all_amount", m(all));
		c.put("reward_amount", m(reward));
		c.put("average_yields", all.signum() == 0 ? "0.00" : m(weightedRate.divide(all, 2, RoundingMode.HALF_UP)));
	}

	/** 回款管理：还款中的标的的下一次回款（本息一次） */
	static void repayments(Call c) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Tender t : c.page(tenders(c, 3, 3))) {
			long days = Math.max(0, ChronoUnit.DAYS.between(c.st.today, t.target.dueDate()));
			rows.add(row("borrow_id", t.target.borrow_id, "borrow_title", t.target.title, "borrow_times", "1",
					"recover_times", "1", "recover_account_all", m(t.principal().add(t.interest())),
					"recover_account_interest", m(t.interest()), "recover_date", day(t.target.dueDate()),
					"recover_days", String.valueOf(days), "ins_date", State.time(t.time)));
		}
		c.put("recouverList", rows);
	}

	static void brokerCode(Call c) {
		if (c.user.broker_code.isEmpty()) {
			throw new Fail("您还不是经纪人");
		}
		c.put("borker_code", c.user.broker_code);
	}

	private static void brokerRows(Call c, List<State.Row> all, String key) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (State.Row r : c.page(all)) {
			rows.add(r.fields);
		}
		c.put(key, rows);
	}
}
