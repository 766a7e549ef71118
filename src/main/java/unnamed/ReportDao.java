/*
 * Builds SQLite report queries over card transactions, accounts, exchange rates, imported
 * credit-card bills and SMS statements, runs them, and turns the cursor rows into report items,
 * per-card totals and per-month repayment rows. Each public method assembles its SQL text from
 * shared builders: time, account, memo and amount clauses, and year-month skeleton subqueries over
 * the t_local_reporthelper_year and t_local_reporthelper_month tables. It then reads the cursor
 * and closes it in a finally block. Amounts are multiplied by t_exchange.rate, with a factor of 1
 * when no rate row matches. Monthly methods left-join their sums onto a generated list of
 * year-month keys, so months without data still appear with zero amounts, and then derive each
 * row's period start and end from the bill day.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reached only through getInstance, because the constructor is private; apart from the singleton
 * reference, all query state is local to each call.
 */
public class ReportDao extends BaseDataDao {

	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	private static ReportDao instance;

	private ReportDao() {
	}

	/**
	 * 获取ReportDao的单例对象
	 */
	public static synchronized ReportDao getInstance() {
		// The method is synchronized, so two threads calling it at once cannot both see null and
		// create two instances.
		if (instance == null) {
			instance = new ReportDao();
		}
		return instance;
	}

	public List<ReportItem> queryCategoryTotals(final String targetCurrency, final long startTime,
			final long endTime, final long[] sectionCategoryIds, final long[] accountIds,
			final long[] transactionTypes, final String noteLike,
			String amountStart, String amountEnd) {
		// Delegates with transType fixed at 0, so it selects type-0 transactions and, when no
		// section ids are given, depth-2 categories of type 0.
		return queryCategoryTotalsByType(0, targetCurrency, startTime, endTime, sectionCategoryIds, accountIds, noteLike, amountStart, amountEnd);
	}

	/**
	 * 按二级分类汇总交易金额
	 */
	public List<ReportItem> queryCategoryTotalsByType(int transType, final String targetCurrency, final long startTime,
			final long endTime, final long[] sectionCategoryIds, final long[] accountIds, final String noteLike,
			String amountStart, String amountEnd) {

		// Both bounds are shifted by Gmt8TimeUtil.addZoneOffset before binding, as every tradeTime
		// bound in this class is.
		final long queryStartTime = Gmt8TimeUtil.addZoneOffset(startTime);
		final long queryEndTime = Gmt8TimeUtil.addZoneOffset(endTime);

		String sql = "";
		final List<ReportItem> items = new ArrayList<ReportItem>();
		// Bind arguments must stay in the exact order their ? placeholders appear in the final
		// SQL: target currency, time bounds, account ids, memo pattern, amount bounds, then
		// section category ids.
		List<String> params = new LinkedList<String>();
		StringBuilder sb = new StringBuilder();
		// The outer query joins categories to the per-category sums computed in the subquery;
		// because it is an inner join, a category with no matching transactions produces no row.
		sb.append("select categoryPOID, name, _tempIconName as iconName, ordered, trans.amount from t_category ");

		sb.append("INNER join (");
		sb.append("     select c.categoryPOID as secondLevelCategoryID,");
		// Each transaction is converted by the t_exchange rate for buying the target currency with
		// the account's currency; with no such row the factor is 1, so 100.00 in an account
		// without a rate still counts as 100.00.
		sb.append("     sum( (case when e.rate is null then 1 else e.rate end) * t.money ) as amount ");
		sb.append("     from t_mycard_transaction as t ");
		sb.append(" INNER JOIN t_account as acc on acc.accountPOID = t.accountPOID");
		// This ? is the first placeholder in the text, so its value has to be the first entry in
		// params, which holds because nothing has been added before the next line.
		sb.append("     LEFT JOIN t_exchange as e on e.buy = ? and e.sell = acc.currencyType ");
		params.add(String.valueOf(targetCurrency));
		sb.append("     INNER JOIN t_category as c on c.categoryPOID = t.categoryPOID ");
		// Types 0 and 1 open the where clause here; the filter helpers that follow only append
		// terms starting with and, so they depend on this where being written first.
		if (transType == 0) {
			sb.append(" where t.type =  0");
		} else if (1 == transType) {
			sb.append(" where t.type =  1");
		}
		// 设置时间比较
		sb.append(appendTimeFilter(queryStartTime, queryEndTime, params));
		// 设置账户ID过滤条件
		sb.append(appendAccountFilter(accountIds, params, transType == 0));
		// 添加备注
		sb.append(appendMemoFilter(noteLike, params));

		// Grouping by the second-level category id lets the amount filter appended next use HAVING
		// against each category's converted sum.
		sb.append(" GROUP BY  c.categoryPOID ");

		// 设置金额
		sb.append(appendAmountFilter(amountStart, amountEnd, params));
		sb.append(" ORDER BY c.ordered desc ");
		// The subquery's ORDER BY does not decide the result order; the outer order by amount desc
		// does.
		sb.append(") as trans on categoryPOID =  trans.secondLevelCategoryID ");

		// 只查二级标签
		if (null != sectionCategoryIds && sectionCategoryIds.length>0) {
			// With section ids, rows are limited to children of those parent categories, whatever
			// their depth or type; otherwise they are limited to depth-2 categories whose type
			// equals transType. This clause is the last one with placeholders, and
			// buildPlaceholders receives params last, so the two stay aligned.
			sb.append(" where t_category.parentCategoryPOID in "
					+ buildPlaceholders(sectionCategoryIds, params));
		} else {
			sb.append(" where t_category.depth = 2 and t_category.type = " + transType);
		}
		sb.append(" order by amount desc ");
		sql = sb.toString();

		// Copies the ordered list into the array that queryMapped binds positionally.
		String[] sqlParams = new String[params.size()];
		params.toArray(sqlParams);
		// The mapper fills the captured items list itself and returns null, so the value returned
		// by queryMapped is not used.
		queryMapped(sql, sqlParams,
				new CursorMapper() {

					@Override
					public Object map(Cursor cursor) {

						while (cursor.moveToNext()) {
							ReportItem item = new ReportItem();
							item.setCategoryId(cursor.getLong(cursor
									.getColumnIndex("categoryPOID")));
							item.setName(cursor
									.getString(cursor.getColumnIndex("name")));
							item.setIconName(cursor
									.getString(cursor
											.getColumnIndex("iconName")));
							// Every row is labelled level 2, matching the second-level grouping of
							// the query.
							item.setLevel(2);

							// Reading a double and going through String.valueOf gives the shortest
							// decimal text, so 12.1 becomes BigDecimal 12.1 rather than the long
							// binary expansion that new BigDecimal(double) would produce.
							item.setAmount(new BigDecimal(
									String.valueOf(cursor.getDouble(cursor
											.getColumnIndex("amount")))));
							items.add(item);
						}
						return null;
					}
				});

		// The list is local, so clearing it only drops its references; the returned items are
		// unaffected.
		params.clear();
		return items;
	}

	/**
	 * The cast comes before the multiplications, so the arithmetic is done in long; 5 days gives 5
	 * × 86,400,000 = 432,000,000 ms, and large day counts do not overflow int.
	 */
	public static long daysToMillis(int days) {
		return ((long) days) * 24l * 60l * 60l * 1000l;
	}

	/**
	 * Sums type-0 transactions of every account whose parent is accountId, converted to CNY with
	 * the rate fallback of 1, and returns ZERO when no value is read.
	 */
	public BigDecimal getPayoutTotal(long accountId) {
		BigDecimal payout = null;
		Cursor cursor = null;

		try {
			// Without GROUP BY, the aggregate returns one row even when nothing matches, and its
			// SQL sum is then null; the return statement maps a null result to ZERO.
			String sql = "select   "
					+ "outCardAccount.accountPOID as outCardAccountId,sum( (case when e.rate is null then 1 else e.rate end) * trans.money) as payoutAmountSum "
					+ " from t_mycard_transaction as trans "
					+ "  inner join t_account as account on account.accountPOID  = trans.accountPOID and trans.type = 0 "
					+ " inner join t_account as outCardAccount on account.parent = outCardAccount.accountPOID"
					+ "  left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType "
					+ "  where type = 0 and outCardAccount.accountPOID=?";

			String[] params = { String.valueOf(accountId) };
			cursor = query(sql, params);

			if (cursor.moveToNext()) {
				payout = getDecimalColumn("payoutAmountSum", cursor);
			}

		} finally {
			// Closing in finally releases the cursor even when reading a column throws; cursor may
			// still be null here if query itself threw.
			closeCursor(cursor);
		}

		return payout == null ? BigDecimal.ZERO : payout;
	}

	public BigDecimal getIncomeTotal(long accountId) {
		BigDecimal payout = null;
		Cursor cursor = null;

		try {
			// Same shape as getPayoutTotal, but counts type-1 transactions of the child accounts
			// of accountId and returns the sum under incomeAmountSum.
			String sql = "select   "
					+ "sum( (case when e.rate is null then 1 else e.rate end) * trans.money) as incomeAmountSum "
					+ " from t_mycard_transaction as trans "
					+ "  inner join t_account as account on account.accountPOID  = trans.accountPOID "
					+ " inner join t_account as inCardAccount on account.parent = inCardAccount.accountPOID"
					+ "  left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType "
					+ "  where type = 1 and "
					+ "  inCardAccount.accountPOID =?";

			String[] params = { String.valueOf(accountId) };
			cursor = query(sql, params);

			if (cursor.moveToNext()) {
				payout = getDecimalColumn("incomeAmountSum", cursor);
			}

		} finally {
			closeCursor(cursor);
		}

		return payout == null ? BigDecimal.ZERO : payout;
	}

	/**
	 * 批量获取信用卡消费总额
	 */
	public Map<Long, BigDecimal> getPayoutTotalsByAccount(long startTime, long endTime) {
		// A date filter applies only when both bounds differ from lastId; if either one equals
		// lastId, both bounds are dropped and transactions of all dates count.
		final boolean filter = !(startTime == lastId || endTime == lastId);
		String sql = "";

		Cursor cursor = null;

		sql = " select   "
				+ "outCardAccount.accountPOID as outCardAccountId, "
				+ "  sum( (case when e.rate is null then 1 else e.rate end) * trans.money) as payoutAmountSum "
				+ " from t_mycard_transaction as trans "
				+ "  inner join t_account as account on account.accountPOID  = trans.accountPOID  "
				+ "inner join t_account as outCardAccount on account.parent = outCardAccount.accountPOID "
				+ " left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType "
				+ "  where type = 0 ";
		if (filter) {
			// Bounds are inlined as literals after addZoneOffset; the start is inclusive and the
			// end exclusive.
			sql += (" and  trans.tradeTime >= " + Gmt8TimeUtil.addZoneOffset(startTime) + " and  " + " trans.tradeTime < " + Gmt8TimeUtil.addZoneOffset(endTime));
		}
		// Produces one row per parent card account, so a card with no type-0 child transactions in
		// range is absent from the map rather than mapped to zero.
		sql += " group by outCardAccount.accountPOID ";

		Map<Long, BigDecimal> result = new HashMap<Long, BigDecimal>();

		try {
			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {
				long cardId = getLongColumn("outCardAccountId", cursor);
				BigDecimal totalMoney = getDecimalColumn("payoutAmountSum", cursor);

				// The group by yields each card id once, so put never overwrites an earlier entry.
				result.put(cardId, totalMoney);
			}

		} finally {
			closeCursor(cursor);
		}

		return result;
	}

	/**
	 * 批量获取信用卡收入总额
	 */
	public Map<Long, BigDecimal> getIncomeTotalsByAccount(long startTime, long endTime) {
		// Same rule as for payouts: both bounds must differ from lastId for the date filter to
		// apply.
		final boolean filter = !(startTime == lastId || endTime == lastId);
		String sql = "";

		Cursor cursor = null;

		sql = " select   "
				+ "inCardAccount.accountPOID as inCardAccountId, "
				+ "  sum( (case when e.rate is null then 1 else e.rate end) * trans.money) as incomeAmountSum "
				+ " from t_mycard_transaction as trans "
				+ "  inner join t_account as account on account.accountPOID  = trans.accountPOID  "
				+ "inner join t_account as inCardAccount on account.parent = inCardAccount.accountPOID "
				+ " left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType "
				+ "  where type = 1 ";
		if (filter) {
			sql += (" and  trans.tradeTime >= " + Gmt8TimeUtil.addZoneOffset(startTime) + " and  " + " trans.tradeTime < " + Gmt8TimeUtil.addZoneOffset(endTime));
		}
		// Keyed by the parent card account id; a missing card means it had no type-1 child
		// transactions in range.
		sql += " group by inCardAccount.accountPOID ";

		Map<Long, BigDecimal> result = new HashMap<Long, BigDecimal>();

		try {
			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {
				long cardId = getLongColumn("inCardAccountId", cursor);
				BigDecimal totalMoney = getDecimalColumn("incomeAmountSum", cursor);

				result.put(cardId, totalMoney);
			}

		} finally {
			closeCursor(cursor);
		} 

		return result;
	}
	
	
	/**
	 * Limits the inflow side to transactions whose memo equals Transaction2.DEFAULT_TYPE_NAME; the
	 * outflow side is unaffected.
	 */
	public List<MonthRepayment> listMemoTransactions(long[] accountIds,
			int billDay, long startTime, long endTime) {
		// The memo condition is pasted into the SQL text, so quote has to return a complete quoted
		// SQL literal.
		String memoWhere = " and trans.memo = " + quote(Transaction2.DEFAULT_TYPE_NAME);
		return queryMonthlyTransactions(accountIds, startTime, endTime, memoWhere);
	}

	public List<MonthRepayment> listNonMemoTransactions(long[] accountIds,
			int billDay, long startTime, long endTime) {
		// The opposite memo filter. A row whose memo is null matches neither this nor the equality
		// filter, because SQL comparisons with null are never true.
		String memoWhere = " and trans.memo != " + quote(Transaction2.DEFAULT_TYPE_NAME);
		return queryMonthlyTransactions(accountIds, startTime, endTime, memoWhere);
	}

	public List<MonthRepayment> listTransactionsForAccounts(long[] accountIds,
			long startTime, long endTime) {
		String additionalWhere = "";
		// An empty id array returns an empty list without running any query.
		if (isLongArrayEmpty(accountIds)) {
			return new ArrayList<MonthRepayment>();
		}
		return queryMonthlyTransactions(accountIds, startTime, endTime, additionalWhere);
	}

	/**
	 * Produces one row per calendar month between the shifted start and end, newest first, with
	 * the CNY outflow and inflow sums for the given card accounts (0 where there are none);
	 * memoWhere narrows only the inflow side.
	 */
	private List<MonthRepayment> queryMonthlyTransactions(long[] accountIds,
			long startTime, long endTime, String memoWhere) {
		// The offset string is placed right after trans.tradeTime - 0 in the SQL, so it has to
		// read as a valid continuation of that arithmetic expression.
		final String zoneOffset = Gmt8TimeUtil.getOffsetString();
		final long queryStartTime = Gmt8TimeUtil.addZoneOffset(startTime);
		long queryEndTime = Gmt8TimeUtil.addZoneOffset(endTime);

		Date startDate = new Date();
		startDate.setTime(queryStartTime);
		// These year-month strings bound the month skeleton and are compared as text with
		// year||month from the helper tables.
		String startMonthString = DateUtils.formatYearMonth(startDate);

		Date endDate = new Date();
		endDate.setTime(queryEndTime);
		String endMonthString = DateUtils.formatYearMonth(endDate);

		// 第一步：按年月汇总从“我的卡”账户流出的交易
		String OUT_ACCOUNT_BILL_GROUPS_SQL = "select "
				+ "strftime('%Y',substr(trans.tradeTime - 0"+ zoneOffset + ",1,length(trans.tradeTime - 0"+ zoneOffset + ")-3), 'unixepoch', 'localtime') as tradeYear, "
				+ "strftime('%m',substr(trans.tradeTime - 0"+ zoneOffset + ",1,length(trans.tradeTime - 0"+ zoneOffset + ")-3), 'unixepoch', 'localtime') as tradeMonth, "
				+ " sum( (case when e.rate is null then 1 else e.rate end) * (case when trans.type in (8, 9, 10) then abs(trans.money) else trans.money end)) as amount ";
		// Dropping the last three digits with substr turns the millisecond value 1700000000123
		// into 1700000000 seconds, so strftime can read it as unixepoch before converting to local
		// time. In the sum, types 8, 9 and 10 count by absolute value (a stored -50 adds 50),
		// while other types keep their sign.
		OUT_ACCOUNT_BILL_GROUPS_SQL += " from t_mycard_transaction as trans";
		OUT_ACCOUNT_BILL_GROUPS_SQL +=" inner join t_account as account on account.accountPOID = trans.accountPOID";
		OUT_ACCOUNT_BILL_GROUPS_SQL +=" left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType ";
		OUT_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as outAccount on outAccount.accountPOID  = trans.accountPOID  and trans.type = 0";
		OUT_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as outCardAccount on outAccount.parent = outCardAccount.accountPOID";
		OUT_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as inAccount on inAccount.accountPOID  = trans.accountPOID  and trans.type = 1";
		OUT_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as inCardAccount on inAccount.parent = inCardAccount.accountPOID";
		// Counts outflow types 0 and 3 whose parent card is one of the ids, in CNY accounts only;
		// the rate join then needs a CNY-to-CNY row to change the factor from 1.
		OUT_ACCOUNT_BILL_GROUPS_SQL += " where (trans.type in (" + 0 + ", " + 3;
		OUT_ACCOUNT_BILL_GROUPS_SQL +=  ") and outCardAccount.accountPOID in " + joinIds(accountIds) + ") ";
		OUT_ACCOUNT_BILL_GROUPS_SQL += " and account.currencyType = 'CNY' ";
		// The range is half-open in the shifted time base: start inclusive, end exclusive.
		OUT_ACCOUNT_BILL_GROUPS_SQL += " and trans.tradeTime >= " + queryStartTime;
		OUT_ACCOUNT_BILL_GROUPS_SQL += " and trans.tradeTime < " + queryEndTime;
        OUT_ACCOUNT_BILL_GROUPS_SQL += " GROUP BY tradeYear, tradeMonth";
        OUT_ACCOUNT_BILL_GROUPS_SQL += " ORDER BY tradeYear DESC, tradeMonth DESC ";
		// Wrapping spreads the per-month sums over the year helper table and adds the
		// yearWithMonth key used by the final join.
		OUT_ACCOUNT_BILL_GROUPS_SQL = wrapMonthlyReportQuery(new StringBuilder(OUT_ACCOUNT_BILL_GROUPS_SQL));

		// 第二步：按年月汇总流入“我的卡”账户的交易
		String IN_ACCOUNT_BILL_GROUPS_SQL  = "select "
				+ "strftime('%Y',substr(trans.tradeTime - 0"+ zoneOffset + ",1,length(trans.tradeTime - 0"+ zoneOffset + ")-3), 'unixepoch', 'localtime') as tradeYear, "
				+ "strftime('%m',substr(trans.tradeTime - 0"+ zoneOffset + ",1,length(trans.tradeTime - 0"+ zoneOffset + ")-3), 'unixepoch', 'localtime') as tradeMonth, "
				+ " sum( (case when e.rate is null then 1 else e.rate end) * (case when trans.type in (8, 9, 10) then abs(trans.money) else trans.money end)) as amount ";
		IN_ACCOUNT_BILL_GROUPS_SQL += " from t_mycard_transaction as trans ";
		IN_ACCOUNT_BILL_GROUPS_SQL +=" inner join t_account as account on account.accountPOID = trans.accountPOID ";
		IN_ACCOUNT_BILL_GROUPS_SQL +=" left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType ";
		IN_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as outAccount on outAccount.accountPOID  = trans.accountPOID";
		IN_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as outCardAccount on outAccount.parent = outCardAccount.accountPOID and trans.type = 0";
		IN_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as inAccount on inAccount.accountPOID  = trans.accountPOID";
		IN_ACCOUNT_BILL_GROUPS_SQL +=" left join t_account as inCardAccount on inAccount.parent = inCardAccount.accountPOID and trans.type = 1";
		// Inflow covers types 1 and 2; when memoWhere is present it sits inside the parenthesised
		// group together with the type and card conditions.
		IN_ACCOUNT_BILL_GROUPS_SQL += " where (trans.type in (" + 1 + "," + 2 + ") ";
		if (!TextUtils.isEmpty(memoWhere)) {
			IN_ACCOUNT_BILL_GROUPS_SQL += memoWhere;
		}
		IN_ACCOUNT_BILL_GROUPS_SQL	+= " and inCardAccount.accountPOID in " + joinIds(accountIds) + ") ";
		IN_ACCOUNT_BILL_GROUPS_SQL += " and account.currencyType = 'CNY' " ;
		IN_ACCOUNT_BILL_GROUPS_SQL += " and trans.tradeTime >= " + queryStartTime;
		IN_ACCOUNT_BILL_GROUPS_SQL += " and trans.tradeTime < " + queryEndTime;
		IN_ACCOUNT_BILL_GROUPS_SQL += " GROUP BY tradeYear, tradeMonth";
        IN_ACCOUNT_BILL_GROUPS_SQL += " ORDER BY tradeYear DESC, tradeMonth DESC ";
        IN_ACCOUNT_BILL_GROUPS_SQL = wrapMonthlyReportQuery(new StringBuilder(IN_ACCOUNT_BILL_GROUPS_SQL));

		// 第三步：按年月将流出、流入汇总left join在一起
		String sql = " select  " +
					"  	    y.year as year, " +
					" 		y.month as month, " +
					" 		y.yearWithMonth as yearWithMonth, " +
					" 		case when outFlow.amount is null then 0 else outFlow.amount end as outAmount, " +
					" 		case when inFlow.amount is null then 0 else inFlow.amount end as inAmount " +
					" 		from " +
					" 		( " + buildYearMonthRangeQuery(startMonthString, endMonthString)
					+ "\t) as y \tleft join (" + OUT_ACCOUNT_BILL_GROUPS_SQL
					+ ") as outFlow " + "on(y.yearWithMonth = outFlow.yearWithMonth)"
					+ "\tleft join (" + IN_ACCOUNT_BILL_GROUPS_SQL
					+ ") as inFlow " + "on(y.yearWithMonth = inFlow.yearWithMonth) " +
					" order by yearWithMonth desc ";

		// The query above takes every month of the closed range from buildYearMonthRangeQuery and
		// left-joins both flows on yearWithMonth, so a month with no flow still yields a row whose
		// amounts are 0.
		List<MonthRepayment> monthlyRepaymentList = new ArrayList<MonthRepayment>();
		Cursor cursor = null;
		try {
			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {

				MonthRepayment nrg = new MonthRepayment();

				// 从游标中获取年份
				int year = getIntColumn("year", cursor);
				// 从游标中获取月份
				int month = Integer.parseInt(getStringColumn("month", cursor)) - 1; // 查询结果中的月份为01-12，减1得到从0开始的月份

				// 得到这个月的自然周期开始和结束时间
				long monthStartTime = DateUtils.firstDayOfMonthMillis(year, month);
				// The period spans the whole calendar month, so each row's period is independent
				// of any bill day.
				long monthEndTime = DateUtils.lastMomentOfMonthMillis(year, month);

				nrg.setYear(String.valueOf(year));
				nrg.setStartTime(monthStartTime);
				nrg.setEndTime(monthEndTime);
				// The label is read back from the end time and made 1-based, so 0-based month 11
				// becomes 12.
				nrg.setMonth(DateUtils.getMonth(monthEndTime) + 1);
				nrg.setAmount(getDecimalColumn("outAmount", cursor));
				nrg.setInAmount(getDecimalColumn("inAmount", cursor));

				monthlyRepaymentList.add(nrg);
			}
		} finally {
			closeCursor(cursor);
		}

		return monthlyRepaymentList;
	}

	
	
	
	/**
	 * Public entry point that returns the gap-filled list from queryMonthlyBillRows unchanged.
	 */
	public List<MonthRepayment> listMonthlyBills(long[] cardIds, int billDay,
			long startTime, long endTime, boolean isNature) {

		return queryMonthlyBillRows(cardIds, billDay, startTime, endTime,
				isNature);
	}

	/**
	 * Returns the row with the latest period end: the query orders descending and gap filling
	 * keeps the first real row first. Returns null when nothing matches.
	 */
	public MonthRepayment getMonthlyBill(long[] cardIds, int billDay,
			long startTime, long endTime, boolean isNature) {
		List<MonthRepayment> monthlyRepayments = queryMonthlyBillRows(cardIds,
				billDay, startTime, endTime, isNature);
		if (monthlyRepayments.size() > 0) {
			return monthlyRepayments.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Lists the non-CNY repayment amounts from the imported monthly bills of the given cards, one
	 * row per bill, in the bill's own currency with no t_exchange conversion.
	 */
	public List<DailySummary> listForeignRepayments(long[] cardIds,
			long startTime, long endTime, boolean isNature) {

		List<DailySummary> rows = new ArrayList<DailySummary>();
		if (isLongArrayEmpty(cardIds)) {
			return rows;
		}

		String sql = "";

		StringBuilder bs = new StringBuilder();
		// Both bounds are inclusive, and each is applied only when it differs from lastId. For
		// non-natural periods both bounds move one day later via nextDayMillis, so a period end
		// one day after the nominal bound still matches.
		if (startTime != lastId && endTime != lastId) {
			bs
					.append(" and monthlyCreditcardBill.currentPeriodEndDateTime >= "
							+ (isNature ? startTime
									: DateUtils.nextDayMillis(startTime)));
			bs
					.append(" and monthlyCreditcardBill.currentPeriodEndDateTime <="
							+ (isNature ? endTime : DateUtils
									.nextDayMillis(endTime)));
		}
		if (startTime != lastId && endTime == lastId) {
			bs
					.append(" and monthlyCreditcardBill.currentPeriodEndDateTime >= "
							+ (isNature ? startTime
									: DateUtils.nextDayMillis(startTime)));
		}
		if (startTime == lastId && endTime != lastId) {
			bs
					.append("and monthlyCreditcardBill.currentPeriodEndDateTime <="
							+ (isNature ? endTime : DateUtils
									.nextDayMillis(endTime)));
		}
		// The currency exclusion is written inline as a text literal after the id list.
		sql = "SELECT currency, currentPeriodRepaymentAmount FROM t_import_source_monthly_creditcard_bill as monthlyCreditcardBill WHERE accountId IN "
				+ joinIds(cardIds)
				+ "And currency != \'"
				+ "CNY"
				+ "\'"
				+ bs.toString();

		Cursor cursor = null;
		try {
			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {
				DailySummary dailySummary = new DailySummary();
				dailySummary.setCurrency(getStringColumn("currency", cursor));
				dailySummary.setRepaymentAmount(getDecimalColumn(
						"currentPeriodRepaymentAmount", cursor));
				rows.add(dailySummary);
			}
		} finally {
			closeCursor(cursor);
		}
		return rows;
	}

	/**
	 * Lists the currency and balance of each given card whose account currency is not CNY, joining
	 * t_account to t_bank_card on the account id.
	 */
	public List<MonthlySummary> listForeignBalances(long[] cardIds) {

		List<MonthlySummary> rows = new ArrayList<MonthlySummary>();
		if (isLongArrayEmpty(cardIds)) {
			return rows;
		}

		String sql = "";

		StringBuilder bs = new StringBuilder();
		sql = "SELECT t_account.currencyType as currency , t_bank_card.balance  as balance FROM t_account, t_bank_card WHERE t_account.accountPOID = t_bank_card.accountId AND accountId IN"
				+ joinIds(cardIds)
				+ "And currency != \'"
				+ "CNY"
				+ "\'"
				+ bs.toString();

		Cursor cursor = null;
		try {

			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {
				MonthlySummary monthlySummary = new MonthlySummary();
				monthlySummary.setCurrency(getStringColumn("currency", cursor));
				monthlySummary.setBalance(getDecimalColumn("balance", cursor));
				rows.add(monthlySummary);

			}
		} finally {
			closeCursor(cursor);
		}
		return rows;
	}

	/**
	 * Reads the imported monthly bills of the given cards and sums them per period end across all
	 * cards with CNY conversion. Each sum becomes a MonthRepayment whose period is derived from
	 * billDay. Zero placeholders are then inserted for skipped months and labelled.
	 */
	private List<MonthRepayment> queryMonthlyBillRows(long[] cardIds,
			int billDay, long startTime, long endTime, boolean isNature) {

		List<MonthRepayment> rows = new ArrayList<MonthRepayment>();
		if (isLongArrayEmpty(cardIds)) {
			return rows;
		}

		String sql = "";

		StringBuilder bs = new StringBuilder();
		// Unlike listForeignRepayments, the lower bound here is exclusive (>) while the upper
		// stays inclusive; non-natural bounds again shift one day later.
		if (startTime != lastId && endTime != lastId) {
			
			bs
					.append(" and monthlyCreditcardBill.currentPeriodEndDateTime > "
							+ (isNature ? startTime
									: DateUtils.nextDayMillis(startTime)));
			bs
					.append(" and monthlyCreditcardBill.currentPeriodEndDateTime <="
							+ (isNature ? endTime : DateUtils
									.nextDayMillis(endTime)));
		}
		if (startTime != lastId && endTime == lastId) {
			bs
					.append(" and monthlyCreditcardBill.currentPeriodEndDateTime > "
							+ (isNature ? startTime
									: DateUtils.nextDayMillis(startTime)));
		}
		if (startTime == lastId && endTime != lastId) {
			bs
					.append("and monthlyCreditcardBill.currentPeriodEndDateTime <="
							+ (isNature ? endTime : DateUtils
									.nextDayMillis(endTime)));
		}

		// Grouping by currentPeriodEndDateTime merges bills of different cards that end at the
		// same instant into one row, and the gap-filling loop relies on the descending order.
		sql = "" + "\t\t\tselect " + " 	            '应还款' as rowItemName, "
				+ " 			account.accountPOID as accountPOID, " + " 			"
				+ formatTimestampLocal("%Y", "monthlyCreditcardBill.currentPeriodEndDateTime")
				+ " as year, " + " 			"
				+ formatTimestampLocal("%m", "monthlyCreditcardBill.currentPeriodEndDateTime")
				+ " as month, "
				+ " 			monthlyCreditcardBill.currentPeriodEndDateTime as currentPeriodEndDateTime, "
				+ " sum( (case when e.rate is null then 1 else e.rate end) * monthlyCreditcardBill.currentPeriodRepaymentAmount) as currentPeriodRepaymentAmount, "
				+ " sum( (case when e.rate is null then 1 else e.rate end) * monthlyCreditcardBill.currentPeriodAdjustmentAmount) as currentPeriodAdjustmentAmount, "
				+ " sum( (case when e.rate is null then 1 else e.rate end) * monthlyCreditcardBill.currentPeriodMinPaymentAmount) as currentPeriodMinPaymentAmount"
				+ " 			from " + " 				t_account as account " +
				" 				inner join "
				+ "t_import_source_monthly_creditcard_bill"
				+ " as monthlyCreditcardBill on( "
				+ " 					account.accountPOID = monthlyCreditcardBill.accountId "
				+ " 				)" + "  left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType "
				+ " 			where " + " 				account.accountPOID in"
				+ joinIds(cardIds) + bs.toString()
				+ "	        group by currentPeriodEndDateTime "
				+ " 	        order by currentPeriodEndDateTime desc ";

		Cursor cursor = null;
		try {
			cursor = query(sql, (String[]) null);

			// Day and last day of month come from the unshifted endTime and apply to every row;
			// when endTime falls on the last day of its month, non-natural periods are aligned to
			// month end.
			int day = DateUtils
					.getDayOfMonth(endTime);
			int lastDayOfMonth = DateUtils
					.getMaxDayOfMonth(endTime);

			while (cursor.moveToNext()) {

				MonthRepayment nrg = new MonthRepayment();

				// 从游标中获取年份
				int year = getIntColumn("year", cursor);
				// 从游标中获取月份
				int month = Integer.parseInt(getStringColumn("month", cursor)) - 1; // 查询结果中的月份为01-12，减1得到从0开始的月份

				long monthBeginTime;
				long monthEndTime;
				// 自然月
				if (billDay == BankCard.SORT_NONE) {
					// In calendar-month mode the period is the bill's whole month and the label is
					// that month, 1-based.
					monthEndTime = DateUtils.lastMomentOfMonthMillis(year,
							month);
					monthBeginTime = DateUtils.firstDayOfMonthMillis(year,
							month);
					nrg.setMonth(DateUtils.getMonth(monthEndTime) + 1);
				} else {
					// When a non-natural range ends on its month's last day, the bill's month
					// moves back one: the period ends at that month's last moment and starts on
					// startTime's day of month. The label comes from the month after the start, so
					// a bill whose end formats as month 04 gets a period inside month 03 but keeps
					// the label 4.
					if (day == lastDayOfMonth && !isNature) {
						month = month-1;
						monthEndTime = DateUtils.lastMomentOfMonthMillis(year,
								month);
						monthBeginTime = DateUtils.dateStartMillis(year,
								month, DateUtils.getDayOfMonth(startTime));
						nrg.setMonth(DateUtils
								.getMonth(DateUtils.nextMonthMillis(monthBeginTime)) + 1);
						nrg.setYear(String.valueOf(DateUtils
								.getYear(new Date(
										DateUtils.nextMonthMillis(monthBeginTime)))));
					} else {

						// Otherwise the period ends at the end of endTime's day in the bill's
						// month and starts one month earlier on startTime's day; with start day 10
						// and end day 9, a bill in month 5 spans the 10th of month 4 to the end of
						// the 9th of month 5.
						monthEndTime = DateUtils.dateEndMillis(year, month,
								day);
						monthBeginTime = DateUtils.previousMonthMillis(DateUtils
								.dateStartMillis(year, month, DateUtils
										.getDayOfMonth(startTime)));

						nrg.setMonth(DateUtils.getMonth(monthEndTime) + 1);
					}
				}

				nrg.setStartTime(monthBeginTime);
				nrg.setEndTime(monthEndTime);

				BigDecimal amount = getDecimalColumn(
						"currentPeriodRepaymentAmount", cursor);
				BigDecimal minPayment = getDecimalColumn(
						"currentPeriodMinPaymentAmount", cursor);
				nrg.setAmount(amount);
				nrg.setMinPayment(minPayment);
				rows.add(nrg);
			}

		} finally {
			closeCursor(cursor);
		}

		// 补齐相邻账单之间缺失的月份
		List<MonthRepayment> copyList = new ArrayList<MonthRepayment>();
		// Holds the previous real row; placeholders are inserted between it and the current one.
		MonthRepayment tempNavTransGroup = null;
		for (MonthRepayment nrg : rows) {
			if (tempNavTransGroup != null) {
				// Calendar-month mode steps back from the previous row's start and adds a zero row
				// for each month that is still after the current row's start. With starts on the
				// 1st of month 3 and the 1st of month 12 of the prior year, months 2 and 1 are
				// inserted; the loop then stops because month 12 is not after itself.
				if (BankCard.SORT_NONE == billDay) {
					long lastBeginTime = tempNavTransGroup.getStartTime();
					long currntBeginTime = nrg.getStartTime();

					while (true) {
						long monthBegin = DateUtils.previousMonthMillis(lastBeginTime);
						if (monthBegin > currntBeginTime) {
							lastBeginTime = DateUtils
									.previousMonthMillis(lastBeginTime);
							addTempNavGroup(copyList, lastBeginTime, DateUtils.monthEndMillis(lastBeginTime));
						} else {
							break;
						}
					}
				} else {
					// Bill-day mode does the same on end times. Each placeholder ends at the
					// stepped end and starts at the beginning of the day after the end one month
					// earlier, so it begins the day after the next placeholder's end.
					long lastEndTime = tempNavTransGroup.getEndTime();
					long currntEndTime   = nrg.getEndTime();

					while (true) {
						long monthBegin = DateUtils.previousMonthMillis(lastEndTime);
						if (monthBegin > currntEndTime) {
							lastEndTime = DateUtils
									.previousMonthMillis(lastEndTime);
							addTempNavGroup(copyList, DateUtils.normalizedDayStartMillis(DateUtils.nextDayMillis(
									DateUtils.previousMonthMillis(lastEndTime))),
									lastEndTime);
						} else {
							break;
						}
					}
				}
			}
			// Real rows are appended after their placeholders, which keeps the list in descending
			// time order.
			copyList.add(nrg);
			tempNavTransGroup = nrg;
		}

		// 根据上一条的月份推算补齐条目的月份和年份
		MonthRepayment temp = null;
		// A row whose month is 0 is treated as a placeholder, since addTempNavGroup never sets a
		// month. It takes the month before its predecessor's: 7 gives 6, and 1 gives 12 with the
		// year reduced by one. The year is copied only when the predecessor has a non-blank one.
		// Because temp moves to each labelled row, a run of placeholders is labelled in sequence.
		for (MonthRepayment e : copyList) {
			if (temp != null && e.getMonth() == 0) {
				if (temp.getMonth() > 1) {
					e.setMonth(temp.getMonth() - 1);
					if (StringUtils.isNotBlank(temp.getYear())) {
						e.setYear(temp.getYear());
					}
				} else {
					e.setMonth(12);
					if (StringUtils.isNotBlank(temp.getYear())) {
						e.setYear(String.valueOf(Integer.parseInt(temp.getYear())-1));
					}
				}
			}
			temp = e;
		}

		return copyList;
	}

	/**
	 * Appends a zero-amount, zero-minimum row marked as having no bill for the given period; its
	 * month and year are left for the labelling pass in queryMonthlyBillRows.
	 */
	private void addTempNavGroup(List<MonthRepayment> rows, long monthBeginTime, long monthEndTime) {
		MonthRepayment tempNavTransGroup;
		tempNavTransGroup = new MonthRepayment();
		tempNavTransGroup.setStartTime(monthBeginTime);
		tempNavTransGroup.setEndTime(monthEndTime);
		tempNavTransGroup.setAmount(BigDecimal.ZERO);
		tempNavTransGroup.setMinPayment(BigDecimal.ZERO);
		tempNavTransGroup.setBillExist(false);
		rows.add(tempNavTransGroup);
		// The inserted period is logged only when the app provider reports debug mode.
		if (ProviderLocator.getAppProvider().isDebug()) {
			LogHelper.debugWithTag("ReportDao", "add tempNavTransGroup,monthBeginTime=" + DateUtils.formatDate(monthBeginTime) + ",monthEndTime=" + DateUtils.formatDate(monthEndTime));
		}
	}

	/**
	 * Sums CNY type-0 transactions of the given cards per bill month, keyed on postDate shifted by
	 * the bill-day offset, and joins the sums onto the bill-month skeleton so that months without
	 * spending show 0.
	 */
	public List<MonthRepayment> listPayoutByMonth(long[] cardIds,
			int billDay, long startTime, long endTime, boolean isNature) {
		// 获取月份返回字符串
		Date startDate = new Date();
		startDate.setTime(startTime);
		String startMonthString = DateUtils.formatYearMonth(startDate);

		// 获取月份返回字符串
		Date endDate = new Date();
		endDate.setTime(endTime);
		String endMonthString = DateUtils.formatYearMonth(endDate);

		// Natural periods shift postDate by billDay days and others by billDay - 1; with billDay 5
		// that is 432,000,000 ms versus 345,600,000 ms.
		long billDateOffset =  isNature ? daysToMillis(billDay) : daysToMillis(billDay-1);
		final String zoneOffset = Gmt8TimeUtil.getOffsetString();
		final long queryStartTime = Gmt8TimeUtil.addZoneOffset(startTime);
		long queryEndTime = Gmt8TimeUtil.addZoneOffset(endTime);
		// The inner query groups by formatted year and month; the outer layer concatenates them
		// into yearWithMonth and groups again, giving one row per key for the join.
		String PAYOUT_BILL_GROUPS_SQL =  "\t\tselect  "
				+ "\t\t\ttradeYear, "
				+ "\t\t\ttradeMonth, "
				+ "\t\t\ttradeYear||tradeMonth as yearWithMonth,           " + " amount "
						+ "\t\tfrom \t\t( "
						+ "\t\t\t\tselect "
						+ formatTimestamp("%Y", "t.postDate", billDateOffset, zoneOffset) + " as tradeYear, "
						+ formatTimestamp("%m", "t.postDate", billDateOffset, zoneOffset) + " as tradeMonth, "
						+ "\t\t\t\t\t\t" + "sum( (case when e.rate is null then 1 else e.rate end) * t.money) as amount "
						+ "\t\t\t\tfrom "
						+ "\t\t\t\t\tt_mycard_transaction as t "
						+ "\t\t\t\tinner join t_account as account on account.accountPOID = t.accountPOID " 
						+ " left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType "
						+ "\t\t\t\twhere "
						+ "\t\t\t\t\tt.type = 0  "
						+ "\t\t\t\t\tand account.accountPOID in" + joinIds(cardIds) + " "
						+ " and account.currencyType='CNY'"
						+ "\t\t\t\t\tand t.postDate >=" + (queryStartTime)
						+ "\t\t\t\t\tand t.postDate <=" + (queryEndTime)
						+ "\t\t\t\tgroup by "
						+ "\t\t\t\t\ttradeMonth,tradeYear\t ";
		PAYOUT_BILL_GROUPS_SQL += " ) "
				+ "\tgroup by yearWithMonth  "
				+ "\torder by yearWithMonth desc";

		// Both postDate bounds in the inner query are inclusive. The final select takes its months
		// from buildBillMonthQuery and turns a missing sum into 0.
		final String sql = "select " + " 	      y.year as year,"
				+ " 	y.month as month," + " 	y.yearWithMonth as yearWithMonth,"
				+ "\tcase when payoutMonthSum.amount is null then 0 else payoutMonthSum.amount end as amount" + "\tfrom "
				+ "\t( " + buildBillMonthQuery(startMonthString, endMonthString, billDay, isNature)
				+ "\t) as y " + "\tleft join (" + PAYOUT_BILL_GROUPS_SQL
				+ ") as payoutMonthSum " + "on(y.yearWithMonth = payoutMonthSum.yearWithMonth)" +
				" order by yearWithMonth desc ";

		List<MonthRepayment> monthlyRepaymentList = new ArrayList<MonthRepayment>();

		Cursor cursor = null;
		try {
			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {

				MonthRepayment nrg = new MonthRepayment();

				// 从游标中获取年份
				int year = getIntColumn("year", cursor);
				// 从游标中获取月份
				int month = Integer.parseInt(getStringColumn("month", cursor)) - 1; // 查询结果中的月份为01-12，减1得到从0开始的月份

				long monthBeginTime;
				long monthEndTime;
				// Period boundaries come from the main provider, given the bill day, year, 0-based
				// month and period type, instead of the DateUtils arithmetic the other monthly
				// methods use.
				monthBeginTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, year, month, isNature);
				monthEndTime = ProviderLocator.getMainProvider().getMonthEndTimeByBillDayWithType(billDay, year, month, isNature);

				nrg.setStartTime(monthBeginTime);
				nrg.setEndTime(monthEndTime);
				BigDecimal amount = getDecimalColumn("amount", cursor);
				nrg.setAmount(amount);
				// In bill-day mode the label is the month and year one month after the period
				// start: a start in month 11 is labelled 12 of the same year, and a start in month
				// 12 is labelled 1 of the next year.
				if (billDay == BankCard.SORT_NONE) {
					nrg.setMonth(DateUtils.getMonth(monthEndTime) + 1);
				} else {
					nrg.setMonth(DateUtils.getMonth(DateUtils.nextMonthMillis(monthBeginTime)) + 1);
					nrg.setYear(String.valueOf(DateUtils.getYear(new Date(DateUtils.nextMonthMillis(monthBeginTime)))));

				}

				monthlyRepaymentList.add(nrg);
			}
		} finally {
			closeCursor(cursor);
		}
		return monthlyRepaymentList;

	}

	/**
	 * Builds monthly repayment totals from SMS statements, joined to the cards through
	 * bankCardTables by sourceKey, and left-joins them onto a month skeleton whose bounds depend
	 * on isNature and isSwitchTimePeriod.
	 */
	public List<MonthRepayment> listRepaymentsByMonth(long[] cardIds, int billDay,
			long startTime, long endTime, boolean isNature, boolean isSwitchTimePeriod) {

		List<MonthRepayment> rows = new ArrayList<MonthRepayment>();
		if (isLongArrayEmpty(cardIds)) {
			return rows;
		}

		final long queryStartTime = Gmt8TimeUtil.addZoneOffset(startTime);
		long queryEndTime = Gmt8TimeUtil.addZoneOffset(endTime);

		String sql = "";

		// 获取月份返回字符串
		Date startDate = new Date();
		startDate.setTime(queryStartTime);
		String startMonthString = DateUtils.formatYearMonth(startDate);

		// 获取月份返回字符串
		Date endDate = new Date();
		endDate.setTime(queryEndTime);
		String endMonthString = DateUtils.formatYearMonth(endDate);

		// Statements are summed per statementCycleMonth with CNY conversion and labelled by that
		// value's local year and month.
		String SmsNatureMonthBill = " select "
				+ " year, "
				+ " month, "
				+ " year||month as yearWithMonth, "
				+ " repaymentAmount as repaymentAmount "
				+ " from ( "
				+ " select " + formatTimestampLocal("%Y", "mycardSms.statementCycleMonth") + " as year,"
				+ formatTimestampLocal("%m", "mycardSms.statementCycleMonth") + " as month,"
				+ "sum( (case when e.rate is null then 1 else e.rate end) * repaymentAmount) as repaymentAmount " 
				+ " from "
				+ bankCardTables
				+ " left join  " 
				+ " t_mycard_sms as mycardSms " 
				+ " on(bankCard.sourceKey = mycardSms.accountSourceKey)  "
				+ "left join t_exchange as e on e.buy = 'CNY' and e.sell = account.currencyType " 
				+ " where account.accountPOID in"
				+ joinIds(cardIds)
				+ "            	 group by statementCycleMonth ) ";
		// 按年月与短信账单的还款汇总left join在一起显示
		 sql = "select " + " 	      y.year as year,"
			+ " 	y.month as month,"
			+ " 	y.yearWithMonth as yearWithMonth,"
			+ "	case when smsMonthBill.repaymentAmount is null then 0 else smsMonthBill.repaymentAmount end as repaymentAmount,"
			+ "	case when smsMonthBill.repaymentAmount is null then 0 else 1 end as isBillExist "
			+ "	from "
			+ "	( "
			+ (isNature ? buildYearMonthClosedQuery(startMonthString, endMonthString) : (DateUtils.getDayOfMonth(queryEndTime) == DateUtils.getMaxDayOfMonth(queryEndTime) && !isSwitchTimePeriod ? buildYearMonthLeftOpenQuery(startMonthString, endMonthString) : buildYearMonthOpenQuery(startMonthString, endMonthString)))
			+ "	) as y "
			+ "	left join ("+ SmsNatureMonthBill+") as smsMonthBill "
			+ " on(y.yearWithMonth = smsMonthBill.yearWithMonth) "+" "
			+ " group by y.yearWithMonth"
			+ " order by y.yearWithMonth desc";

		// The skeleton choice works as follows. Natural periods use the closed range. Otherwise,
		// when the shifted end falls on the last day of its month and isSwitchTimePeriod is false,
		// the start month is excluded and the end month kept. In every other case both boundary
		// months are excluded. With bounds at months 01 and 04 this gives 01–04, 02–04 and 02–03.
		Cursor cursor = null;

		try {
			cursor = query(sql, (String[]) null);
			while (cursor.moveToNext()) {
				MonthRepayment nrg = new MonthRepayment();
				
				// 从游标中获取年份
				int year = getIntColumn("year", cursor);
				// 从游标中获取月份
				int month = Integer.parseInt(getStringColumn("month", cursor)) - 1; // 查询结果中的月份为01-12，减1得到从0开始的月份

				BigDecimal amount = getDecimalColumn("repaymentAmount", cursor);

				// A sum that was null before the case expression comes back as 0 with isBillExist
				// 0, which tells a month with no statement apart from a zero repayment.
				boolean isBillExist = getIntColumn("isBillExist", cursor) == 1;

				// 得到这个月的周期开始和结束时间
				long monthBeginTime;
				long monthEndTime;
				if (billDay == BankCard.SORT_NONE) {
					monthEndTime = DateUtils.lastMomentOfMonthMillis(year, month);
					monthBeginTime = DateUtils.firstDayOfMonthMillis(year, month);
					nrg.setMonth(DateUtils.getMonth(monthEndTime) + 1);
				} else {
					// Day and last day come from the shifted end bound; with isSwitchTimePeriod
					// true the month-end shift below is skipped.
					int day = DateUtils
							.getDayOfMonth(queryEndTime);
					int lastDayOfMonth = DateUtils
							.getMaxDayOfMonth(queryEndTime);

					// Same month-end rule as queryMonthlyBillRows, but gated by isSwitchTimePeriod
					// instead of isNature and computed from the shifted bounds.
					if (day == lastDayOfMonth && !isSwitchTimePeriod) {
						month = month-1;
						monthEndTime = DateUtils.lastMomentOfMonthMillis(year, month);
								
						monthBeginTime = DateUtils.dateStartMillis(year,
								month, DateUtils.getDayOfMonth(queryStartTime));
						nrg.setMonth(DateUtils.getMonth(DateUtils
								.nextMonthMillis(monthBeginTime)) + 1);
						nrg.setYear(String.valueOf(DateUtils
								.getYear(new Date(
										DateUtils.nextMonthMillis(monthBeginTime)))));
					} else {

						monthEndTime = DateUtils.dateEndMillis(year, month, day);
						monthBeginTime = DateUtils
								.previousMonthMillis(DateUtils.dateStartMillis(year,
										month, DateUtils
												.getDayOfMonth(queryStartTime)));

						nrg.setMonth(DateUtils
								.getMonth(monthEndTime) + 1);
					}
				}

				nrg.setStartTime(monthBeginTime);
				nrg.setEndTime(monthEndTime);
				nrg.setAmount(amount);
				nrg.setBillExist(isBillExist);
				rows.add(nrg);
			}

		} finally {
			closeCursor(cursor);
		}
		return rows;
	}

	/**
	 * A join without an ON clause yields every year-month pair, which the textual where then clips
	 * to the closed range. The result orders correctly only when formatYearMonth produces the same
	 * zero-padded year-then-month text as year||month.
	 */
	private String buildYearMonthRangeQuery(String startMonthString,
			String endMonthString) {
		return 	
	" select   " 
					+" 	  year as year,  "
					+" 	  month as month, "
					+" 	  year||month as yearWithMonth"
					+" 	from t_local_reporthelper_year as y  " +
	" 	left join t_local_reporthelper_month as m " +
	" 	where yearWithMonth >= '"+startMonthString+"' and  yearWithMonth <= '"+endMonthString+"'";
	}

	/**
	 * Open range: both boundary months are excluded.
	 */
	private String buildYearMonthOpenQuery(String startMonthString,
			String endMonthString) {
		return 	
	" select   " 
					+" 	  year as year,  "
					+" 	  month as month, "
					+" 	  year||month as yearWithMonth"
					+" 	from t_local_reporthelper_year as y  " +
	" 	left join t_local_reporthelper_month as m " +
	" 	where yearWithMonth > '"+startMonthString+"' and  yearWithMonth < '"+endMonthString+"'";
	}

	/**
	 * Closed range; the text is identical to buildYearMonthRangeQuery.
	 */
	private String buildYearMonthClosedQuery(String startMonthString,
			String endMonthString) {
		return 	
	" select   " 
					+" 	  year as year,  "
					+" 	  month as month, "
					+" 	  year||month as yearWithMonth"
					+" 	from t_local_reporthelper_year as y  " +
	" 	left join t_local_reporthelper_month as m " +
	" 	where yearWithMonth >= '"+startMonthString+"' and  yearWithMonth <= '"+endMonthString+"'";
	}

	/**
	 * Left-open range: the start month is excluded and the end month included.
	 */
	private String buildYearMonthLeftOpenQuery(String startMonthString,
			String endMonthString) {
		return 	
	" select   " 
					+" 	  year as year,  "
					+" 	  month as month, "
					+" 	  year||month as yearWithMonth"
					+" 	from t_local_reporthelper_year as y  " +
	" 	left join t_local_reporthelper_month as m " +
	" 	where yearWithMonth > '"+startMonthString+"' and  yearWithMonth <= '"+endMonthString+"'";
	}

	/**
	 * Natural months, or bill day 1 in non-natural mode, use the closed range; any other bill day
	 * excludes the end month, so bounds at months 01 and 03 give 01–03 in the first case and 01–02
	 * otherwise.
	 */
	private String buildBillMonthQuery(String startMonthString,
			String endMonthString, long billDay, boolean isNature) {
		// 非自然周期且账单日为1号时，按自然月处理
		long newBillDay = !isNature && billDay == 1L ? BankCard.SORT_NONE : billDay;
		if (newBillDay == BankCard.SORT_NONE) {
			return 	
	" select   " 
					+" 	  year as year,  "
					+" 	  month as month, "
					+" 	  year||month as yearWithMonth"
					+" 	from t_local_reporthelper_year as y  " +
	" 	left join t_local_reporthelper_month as m " +
	" 	where yearWithMonth >= '"+startMonthString+"' and  yearWithMonth <= '"+endMonthString+"'";
		}
		return 	
				" select   " 
				+" 	  year as year,  "
				+" 	  month as month, "
				+" 	  year||month as yearWithMonth"
				+" 	from t_local_reporthelper_year as y  " +
		" 	left join t_local_reporthelper_month as m " +
		" 	where yearWithMonth >= '"+startMonthString+"' and  yearWithMonth < '"+endMonthString+"'";
	}

	/**
	 * 将按年月汇总的查询展开为每个年月一行，没有数据的月份金额为0
	 */
	private String wrapMonthlyReportQuery(StringBuilder filter) {
		// Each helper month row picks up the filter's sum for that month number, and the result is
		// attached to helper years by tradeYear. year||tradeMonth then forms the key matched by
		// the caller's final join, and a null amount becomes 0. The wrapped query must expose
		// tradeYear, tradeMonth and amount.
		String sql = "	select 	" +
				" 	       year,  	" +
				" 	       tradeMonth,   	  	" +
				" 	       year||tradeMonth as yearWithMonth,   	" +
				" 	       case when amount is null then 0 else amount end as amount  " +
				" 	from  " +
				" 	     ( 	      " +
				" 	      select  y.year as year,reportRow2.tradeYear as tradeYear,reportRow2.tradeMonth as tradeMonth,reportRow2.amount as amount  " +
				" 	        from t_local_reporthelper_year as y  " +
				" 	         left join   " +
				" 	              (   " +
				" 	                 select reportRow.tradeYear as tradeYear,reportRow.tradeMonth as tradeMonth,reportRow.amount as amount from  t_local_reporthelper_month as m   " +
				" 	                   left join (" + filter.toString() + ") as reportRow " +
				" 	                 on(m.month = reportRow.tradeMonth)  " +
				" 	               ) as reportRow2 " +
				" 	     on(y.year = reportRow2.tradeYear) " +
				" 	   )   " +
				"    	group BY  year,tradeMonth " +
				" 	order by yearWithMonth desc ";

		return sql;
	}

	/**
	 * Adds inclusive tradeTime bounds, each only when it differs from lastId, and pushes each
	 * argument alongside its placeholder so params stays in text order.
	 */
	private String appendTimeFilter(long startTime, long endTime,
			List<String> params) {
		StringBuilder bs = new StringBuilder();
		if (startTime != lastId) {
			params.add(String.valueOf(startTime));
			bs.append(" and t.tradeTime >= ? ");
		}
		if (endTime != lastId) {
			params.add(String.valueOf(endTime));
			bs.append(" and t.tradeTime <= ? ");
		}
		return bs.toString();
	}

	private String appendAccountFilter(long[] accountIds,
			List<String> params, boolean isPayout) {
		// A null or empty id array adds no condition, so transactions of all accounts count.
		if (accountIds != null && accountIds.length > 0) {
			return " and t.accountPOID in "
					+ buildPlaceholders(accountIds, params);
		}
		return "";
	}

	/**
	 * A non-blank memo becomes a substring LIKE pattern, so food binds %food%; any % or _ inside
	 * memo still act as LIKE wildcards.
	 */
	private String appendMemoFilter(String memo, List<String> params) {
		if (!StringUtils.isBlank(memo)) {
			params.add("%" + memo + "%");
			return " and t.memo like ?";
		}
		return "";
	}

	/**
	 * Filters each group's summed amount with HAVING, so the clause has to follow GROUP BY
	 * directly. The bounds arrive as strings and are cast to REAL for a numeric comparison. Start
	 * 100 and end 500 give HAVING amount >= CAST(? AS REAL) and amount <= CAST(? AS REAL), with
	 * params 100 then 500.
	 */
	private String appendAmountFilter(String startAmount, String endAmount,
			List<String> params) {
		StringBuilder bs = new StringBuilder();
		// Records whether HAVING was already written, so the end bound joins with and instead of
		// opening a second HAVING.
		int where = 0;
		if (!StringUtils.isBlank(startAmount)) {
			params.add(startAmount);
			where = 1;
			bs.append(" HAVING amount >= CAST(? AS REAL)");
		}
		if (!StringUtils.isBlank(endAmount)) {
			if (where == 0) {
				bs.append(" HAVING amount <= CAST(? AS REAL)");
			} else {
				bs.append(" and amount <=  CAST(? AS REAL)");
			}
			params.add(endAmount);
		}
		return bs.toString();
	}

}
