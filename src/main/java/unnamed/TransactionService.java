/*
 * Application-level service over the transaction and report DAOs. It turns stored transaction rows
 * into display objects, inserts, updates and flags transactions, and sums amounts per account. It
 * also builds the month or billing-period navigation groups for card screens. Most calls first
 * widen one account id into the set of related account ids through CardAccountManager, then query
 * TransactionDao or ReportDao. Writes that carry an account id refresh that account's balance
 * afterwards. The billed-card navigation builders stitch several report queries into one list by
 * repeatedly prepending segments, so the newest segment ends up first.
 */
package unnamed;

import android.text.TextUtils;

import com.fenritra.base.dao.vo.AllCardNavTransGroupVo;
import com.fenritra.base.dao.vo.CreditCardSourceFromMailOrEbankNavTransGroupVo;
import com.fenritra.base.dao.vo.CreditCardSourceFromSmsNavTransGroupVo;
import com.fenritra.base.dao.vo.NavTransGroupVo;
import com.fenritra.base.dao.vo.SavingsCardNavTransGroupVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TransactionService extends BaseService {

	/**
	 * Tag passed to LogHelper for the debug line in getNavTransactionGroups.
	 */
	public static String logTag = "TransactionService";
	/**
	 * Expected row count for updateTransaction; the analytics event is posted only when the DAO
	 * reports exactly this many updated rows.
	 */
	public static int mode = 1;
	/**
	 * Lazily created by the synchronized getInstance, so concurrent first calls still yield one
	 * instance.
	 */
	private static TransactionService instance;
	private ReportDao reportDao;
	/**
	 * Taken from the DAO singleton at field initialisation; several methods cast it to
	 * AbstractTransactionDao, which throws ClassCastException if the singleton is not of that
	 * type.
	 */
	private TransactionDao transactionDao = TransactionDao.getInstance();

	/**
	 * Synchronized lazy singleton; the private constructor means this is the only way to obtain
	 * the service.
	 */
	public static synchronized TransactionService getInstance() {
		if (instance == null) {
			instance = new TransactionService();
		}
		return instance;
	}

	private TransactionService() {
		this.reportDao = ReportDao.getInstance();
	}

	/**
	 * Wraps the SMS id and body in an SmsTransaction whose other three fields are empty. The
	 * formatter turns it into a source key, and the DAO's deleteTransactionsBySourceKey is called
	 * with that key and true; its result is returned.
	 */
	public boolean updateSmsBody(String smsBody, long smsId) {
		SmsTransaction smsTransaction = new SmsTransaction(smsId, smsBody, "", "", "");
		String str = TransactionFormatter.getInstance().format(smsTransaction);
		return ((AbstractTransactionDao) this.transactionDao).deleteTransactionsBySourceKey(str, true);
	}

	/**
	 * Recalibrates the current billing period of a card. The reference amount comes from the
	 * previous period's monthly bill, or from the previous period's CNY debit sum when there is no
	 * bill. Example with debtAmount null: a reference of 1000 and current-period credits of 300
	 * give a debt of 700. A 700 repayment transaction is inserted and 300 is returned.
	 */
	public BigDecimal adjustRepayAmount(long accountId, BigDecimal debtAmount, int repayMode, boolean isAuto) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		Account account = cardAccountManager.getAccount(accountId);
		// The effective bill day and current-bill flag decide where the provider places the period
		// boundaries; the previous period is the current one shifted back a month.
		int billDay = account.getBankCard().getEffectiveBillDay();
		boolean isCurrentBill = account.getBankCard().isCurrentBillState();
		long begin = ProviderLocator.getMainProvider().getCurrentPeriodBeginTime(billDay, isCurrentBill);
		long end = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDay, isCurrentBill);
		long previousBegin = DateUtils.previousMonthMillis(begin);
		long previousEnd = DateUtils.previousMonthMillis(end);
		// Called with the current period range before any amount is computed; its boolean result
		// is not used here.
		deleteTransactionsInRange(accountId, begin, end);
		MonthRepayment monthRepayment = getSummaryItem(accountId, account.getBankCard().getEffectiveBillDay(), previousBegin, previousEnd, isCurrentBill);
		BigDecimal creditAmount;
		if (monthRepayment != null) {
			creditAmount = monthRepayment.getAmount();
		} else {
			creditAmount = getInstance().sumDebitAmount(accountId, previousBegin, previousEnd);
		}
		BigDecimal resultAmount;
		// Three cases decide the debt. A null debt is derived from current credits. Repay mode 1
		// with a positive debt replaces the debt with the full reference amount. Otherwise the
		// given debt is used as is and also returned.
		if (debtAmount == null) {
			resultAmount = getInstance().sumCreditAmount(accountId, begin, end);
			debtAmount = creditAmount.subtract(resultAmount);
		} else if ((repayMode == 1) && (debtAmount.compareTo(BigDecimal.ZERO) > 0)) {
			debtAmount = creditAmount;
			resultAmount = creditAmount;
		} else {
			resultAmount = debtAmount;
		}
		// Only a positive debt produces a transaction; a zero or negative one makes the method
		// return the reference amount instead.
		if (debtAmount.doubleValue() > 0.0D) {
			long cunrrentAccount = cardAccountManager.getPrimaryCurrencyAccountId(accountId);
			// A bare Account carrying only the primary-currency account id is enough, because
			// addExpenseTransaction reloads the full account by id.
			Account vAccount = new Account();
			vAccount.setId(cunrrentAccount);
			long currentTime = System.currentTimeMillis();
			// The memo text differs for automatic and manual calls; the final flag is passed
			// through to addExpenseTransaction.
			this.addExpenseTransaction(currentTime, currentTime, isAuto ? "自动设置还款金额" : "手动设置还款金额", vAccount, debtAmount.doubleValue(), null, true);
		} else {
			resultAmount = creditAmount;
		}
		return resultAmount;
	}

	/**
	 * Calibrates the previous billing period to a known total. The difference between creditAmount
	 * and that period's recorded CNY debits is inserted as a type 0 transaction. Example: 1500
	 * against 1200 recorded inserts 300 and returns 1500. 1000 against 1200 inserts nothing and
	 * returns 1200.
	 */
	public BigDecimal adjustPreviousRepayAmount(long accountId, BigDecimal creditAmount, String remarkText) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		Account account = cardAccountManager.getAccount(accountId);
		int billDay = account.getBankCard().getEffectiveBillDay();
		boolean isCurrentBill = account.getBankCard().isCurrentBillState();
		long previousBegin = ProviderLocator.getMainProvider().getPreviousPeriodBeginTime(billDay, isCurrentBill);
		long previousEnd = ProviderLocator.getMainProvider().getPreviousPeriodEndTime(billDay, isCurrentBill);
		deleteTransactionsInRange(accountId, previousBegin, previousEnd);
		BigDecimal debitAmount = getInstance().sumDebitAmount(accountId, previousBegin, previousEnd);
		BigDecimal differaceAmount = creditAmount.subtract(debitAmount);
		if (differaceAmount.doubleValue() > 0.0D) {
			long currentAccount = cardAccountManager.getPrimaryCurrencyAccountId(accountId);
			Account vAccount = new Account();
			vAccount.setId(currentAccount);
			// The calibration entry is dated three days before the previous period's end, so it
			// falls inside that period.
			long tradeTime = DateUtils.subtractDays(new Date(previousEnd), 3).getTime();
			// A blank remark falls back to the built-in explanatory text.
			String remark = StringUtils.isBlank(remarkText) ? "根据您的短信账单，卡牛帮您校准了本月总计消费。建议您在数据源页面导入电子邮件账单，以获得更准确、全面的消费信息。" : remarkText;
			addTypedTransaction(tradeTime, tradeTime, remark, vAccount, differaceAmount.doubleValue(), null, 0, true);
		} else {
			creditAmount = debitAmount;
		}
		return creditAmount;
	}

	/**
	 * Expands the account into its related ids and clears freshly imported rows for all of them.
	 */
	public boolean deleteAccountTransactions(long accountId) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		boolean result = this.transactionDao.clearFreshImportedByAccounts(accountIds);
		return result;
	}

	/**
	 * Clears freshly imported rows for this single id; the update analytics event fires only when
	 * the DAO reports success.
	 */
	public boolean deleteTransaction(long accountId) {
		boolean b = this.transactionDao.clearFreshImported(accountId);
		if (b) {
			Analytics.post("com.beltezo.sms.updateTransaction");
		}
		return b;
	}

	/**
	 * Returns null when no row has this id, since toTransactionVo maps null to null.
	 */
	public TransactionVo getTransactionById(long transactionId) {
		AbstractTransactionDao abstractDao = (AbstractTransactionDao) this.transactionDao;
		return toTransactionVo(abstractDao.findTransactionById(transactionId));
	}

	/**
	 * Returns the row chosen by the DAO's findLatestTransaction, converted to a display object, or
	 * null when there is none.
	 */
	public TransactionVo getEarliestTransaction() {
		return toTransactionVo(this.transactionDao.findLatestTransaction());
	}

	/**
	 * Returns the row chosen by findLastModifiedTransaction, or null.
	 */
	public TransactionVo getLatestTransaction() {
		return toTransactionVo(this.transactionDao.findLastModifiedTransaction());
	}

	/**
	 * Searches across every account related to the given one, not only the id itself.
	 */
	public TransactionVo getTransactionsByAccount(long accountId) {
		long[] accountIds = getCardIds(accountId);
		return toTransactionVo(((AbstractTransactionDao) this.transactionDao).findLatestTransactionByAccountIds(accountIds));
	}

	/**
	 * Returns the earliest transaction among the related accounts; getLastBillTime relies on this
	 * as its starting point.
	 */
	public TransactionVo getTransactionsByCard(long accountId) {
		long[] accountIds = getCardIds(accountId);
		return toTransactionVo(this.transactionDao.findEarliestTransactionByAccountIds(accountIds));
	}

	/**
	 * Uses the DAO's latest-card-transaction lookup over the related accounts.
	 */
	public TransactionVo getTransactionsBySource(long accountId) {
		long[] accountIds = getCardIds(accountId);
		return toTransactionVo(
				((AbstractTransactionDao) this.transactionDao).findLatestCardTransactionByAccountIds(accountIds));
	}

	/**
	 * Lists the related accounts' transactions for the day that the DAO derives from startTime,
	 * converted one by one.
	 */
	public List<TransactionVo> getTransactionsInRange(long accountId, long startTime) {
		long[] accountIds = getCardIds(accountId);
		List<Transaction2> list = ((AbstractTransactionDao) this.transactionDao).listTransactionsByAccountIdsInDay(accountIds, startTime);
		List<TransactionVo> result = new ArrayList();
		for (int k = 0; k < list.size(); k++) {
			result.add(toTransactionVo(list.get(k)));
		}
		return result;
	}

	/**
	 * Returns the row chosen by findEarliestTransaction, or null.
	 */
	public TransactionVo getLatestTransactionItem() {
		return toTransactionVo(this.transactionDao.findEarliestTransaction());
	}

	/**
	 * Finds the first transaction at or after begin as the DAO defines it; null when there is
	 * none.
	 */
	public TransactionVo getTransactionsByPeriod(long begin) {
		return toTransactionVo(this.transactionDao.findEarliestTransactionAfter(begin));
	}

	/**
	 * Starts from the first transaction after beginTime and builds all-card month groups up to
	 * endTime; the result is empty if no such transaction exists.
	 */
	public List<AllCardNavTransGroupVo> getTransactionsForPeriod(long beginTime, long endTime) {
		TransactionVo transaction3 = this.getTransactionsByPeriod(beginTime);
		return getTransactionsSince(transaction3, endTime);
	}

	/**
	 * The trade time is clamped to no earlier than the start of 2008 and then moved to the start
	 * of its month. A transaction from 2005 therefore starts the range at the start of 2008. One
	 * from the middle of a later month starts at that month's first day.
	 */
	private List<AllCardNavTransGroupVo> getTransactionsSince(TransactionVo transaction, long tempDate) {
		List<AllCardNavTransGroupVo> result = new ArrayList();
		if (transaction != null) {
			long tradeTime = transaction.getTradeTime();
			long yearStartMills = DateUtils.yearStartMillis(2008);
			long begin = tradeTime < yearStartMills ? yearStartMills : tradeTime;
			long monthBegin = DateUtils.monthStartMillis(begin);
			result = this.getAllCardGroups(monthBegin, tempDate);
		}
		return result;
	}

	/**
	 * Counts expenses in the period across the account and its related accounts.
	 */
	public int countTransactions(long accountId, long begin, long end) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		return this.transactionDao.countExpensesInPeriod(accountIds, begin, end);
	}


	public int countAccountTransactions(long accountId) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		return this.transactionDao.countByAccounts(accountIds);
	}

	/**
	 * Passes the single id and time straight to the DAO's countInPeriod without expanding related
	 * accounts.
	 */
	public int countTransactionsInRange(long accountId, long time) {
		return this.transactionDao.countInPeriod(accountId, time);
	}

	/**
	 * The two flags to listAccounts select which accounts take part; all their transactions are
	 * loaded and converted.
	 */
	public List<TransactionVo> getAllTransactions() {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.toAccountIds(cardAccountManager.listAccounts(false, true));
		List<Transaction2> listTransaction2 = this.transactionDao.getTransactionsByAccounts(accountIds);
		return this.toTransactionItems(listTransaction2);
	}

	/**
	 * Covers only the exact account id given, unlike the methods that expand related accounts.
	 */
	public List<TransactionVo> getTransactionsForAccount(long accountId) {
		long[] accountIds = {
				accountId
		};
		List<Transaction2> transactions2 = this.transactionDao.getTransactionsByAccounts(accountIds);
		return this.toTransactionItems(transactions2);
	}


	public List<TransactionVo> getTransactionsForCardInRange(long cardId, long periodStart, long periodEnd) {
		long[] accountIds = {
				cardId
		};
		return this.toTransactionItems(this.transactionDao.listTransactionsByAccountIds(accountIds, periodStart, periodEnd));
	}

	/**
	 * Expands to related accounts through listRelatedAccounts, the same source getCardIds uses.
	 */
	public List<TransactionVo> getTransactionsForCardsInRange(long accountId, long startTime, long endTime) {
		List<Account> list = CardAccountManager.getInstance().listRelatedAccounts(accountId);
		long[] accountIds = CardAccountManager.getInstance().toAccountIds(list);
		return this.toTransactionItems(this.transactionDao.listTransactionsByAccountIds(accountIds, startTime, endTime));
	}

	/**
	 * Loads transactions of the listed accounts in the range, then recomputes the display memo and
	 * card name. Rows whose source type passes isValueOne get the provider's SMS action text.
	 * Other rows get their own memo, and an empty result falls back to the source name. This
	 * overrides the display memo that toTransactionVo already set.
	 */
	public List<TransactionVo> getTransactionsWithSmsAction(long startTime, long endTime) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] temp = cardAccountManager.toAccountIds(cardAccountManager.listAccounts(false, true));
		List<Transaction2> listTransaction2 = this.transactionDao.listTransactionsByAccountIds(temp, startTime, endTime);
		List<TransactionVo> listTransaction3 = this.toTransactionItems(listTransaction2);
		for (TransactionVo transaction3 : listTransaction3) {
			int sourceType = transaction3.getSourceType();
			int type = transaction3.getType();
			String wrapperMemo = "";
			if (ValueChecks.isValueOne(sourceType)) {
				wrapperMemo = ProviderLocator.getMainProvider().getSmsBodyAction(type, transaction3.getMemo());
			} else {
				wrapperMemo = transaction3.getMemo();
			}
			if (TextUtils.isEmpty(wrapperMemo)) {
				wrapperMemo = transaction3.getSourceName();
			}
			// Only the first token of the card group name is kept as the card name.
			String bankCardName = BankCard.getFirstToken(transaction3.getAccount().getBankCard().getCardGroupName());
			transaction3.setDisplayMemo(wrapperMemo);
			transaction3.setCardName(bankCardName);
		}
		return listTransaction3;
	}

	/**
	 * Builds the navigation groups for one card. Card type 0 gets month groups from
	 * query.beginTime to the end of the current month. Card type 1 gets billing-period groups.
	 * Other types, an unknown account, or a beginTime of -1 give an empty list. The list is
	 * ordered by prepending, so segments added later come first.
	 */
	public List<NavTransGroupVo> getNavTransactionGroups(long accountId, NavQueryParam query) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		List<NavTransGroupVo> navTransaction = new ArrayList();
		Account account = cardAccountManager.getAccount(accountId);
		if (account != null) {
			int cardType = Account.getCardType(account.getAccountGroup().getId());
			long startTime = query.beginTime;
			if (startTime != -1L) {
				if (cardType == 0) {
					long monthEnd = DateUtils.monthEndMillis(TimeUtils.now());
					navTransaction = this.getNavGroupsForAccount(accountId, startTime, monthEnd);
				} else if (1 == cardType) {
					int billDay = account.getBankCard().getEffectiveBillDay();
					boolean isCurrentBill = account.getBankCard().isCurrentBillState();
					// The period containing startTime begins at the bill-day boundary of
					// startTime's month. When startTime falls on or before the real bill day
					// (strictly before when not in current-bill state), it belongs to the period
					// that began a month earlier. Example: bill day 10, current-bill state,
					// startTime on the 8th, so begin moves back one month.
					int tempYear = DateUtils.getYear(startTime);
					int tempMonth = DateUtils.getMonth(startTime);
					int tempDay = DateUtils.getDayOfMonth(startTime);
					int billRealDay = ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDay);
					long begin = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, tempYear, tempMonth, isCurrentBill);
					if (((isCurrentBill) && (tempDay <= billRealDay)) || ((!isCurrentBill) && (tempDay < billRealDay))) {
						begin = DateUtils.previousMonthMillis(begin);
					}
					// The end is the current period's end, except that outside current-bill state
					// on the bill day itself the previous period's end is used.
					long end = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDay, isCurrentBill);
					int dayOfMonth = DateUtils.getDayOfMonth(TimeUtils.now());
					boolean billDayEquel = dayOfMonth == billRealDay;
					if ((!isCurrentBill) && (billDayEquel)) {
						end = ProviderLocator.getMainProvider().getPreviousPeriodEndTime(billDay, isCurrentBill);
					}
					LogHelper.debugWithTag(logTag, "Account.CARD_TYPE_CREDIT_CARD == cardType,beginTime=" + DateUtils.formatDate(begin) + ",endTime=" + DateUtils.formatDate(end));
					// Child cards only get SMS-sourced spending groups; other cards get up to four
					// stitched segments.
					if (cardAccountManager.isChildCard(accountId)) {
						navTransaction = this.getSmsSourceGroups(accountId, billDay, begin, end, isCurrentBill);
					} else {
						long[] arrayId = CardAccountManager.getInstance().getAccountIds(accountId);
						// The earliest sourced transaction splits history. Periods before its
						// billing period are built from SMS data with bill totals; mail or e-bank
						// groups start from that period.
						Transaction2 transaction2 = ((AbstractTransactionDao) TransactionDao.getInstance()).findEarliestSourcedTransactionByAccountIds(arrayId);
						long transTime;
						if (transaction2 != null) {
							transTime = transaction2.getTradeTime();
							int transTimeYear = DateUtils.getYear(transTime);
							int transTimeMonth = DateUtils.getMonth(transTime);
							int transTimeDay = DateUtils.getDateOfMonth(transTime);
							int temp2 = ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDay);
							// A day after the real bill day means the transaction's own month
							// boundary starts its period; otherwise the period began a month
							// earlier, as in the startTime rule above.
							if (transTimeDay > temp2) {
								transTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, transTimeYear, transTimeMonth, isCurrentBill);
							} else {
								long tempProviderBillTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, transTimeYear, transTimeMonth, isCurrentBill);
								transTime = DateUtils.previousMonthMillis(tempProviderBillTime);
							}
							// The SMS-with-total segment ends the day before the first sourced
							// period begins, so the two segments do not overlap.
							long endTime = DateUtils.previousDayMillis(transTime);
							List<NavTransGroupVo> listNavTransaction = this.getSmsSourceGroupsWithTotal(accountId, billDay, begin, endTime, isCurrentBill);
							navTransaction.addAll(0, listNavTransaction);
						} else {
							// Without any sourced transaction the mail or e-bank query starts at
							// the computed period begin.
							transTime = begin;
						}
						begin = transTime;
						// An end of -1 is passed here, leaving the upper bound to the report
						// query.
						List<NavTransGroupVo> listNavTransaction0 = this.getMailOrEbankGroups(accountId, billDay, begin, -1L, isCurrentBill);
						navTransaction.addAll(0, listNavTransaction0);
						// The next segment starts the day after the end of element 0 of the
						// previous segment, normalised to the start of that day. It keeps the
						// earlier start when the segment is empty.
						if (listNavTransaction0.size() != 0) {
							NavTransGroupVo navTransGroupVo = listNavTransaction0.get(0);
							long endTime0 = navTransGroupVo.getEndTime();
							begin = DateUtils.nextDayMillis(endTime0);
							begin = DateUtils.normalizedDayStartMillis(begin);
						}
						// The SMS-with-balance segment covers the span after mail or e-bank data;
						// its result moves begin forward again the same way.
						List<NavTransGroupVo> listNavTransaction1 = this.getSmsSourceGroupsWithBalance(accountId, billDay, begin, end, isCurrentBill);
						navTransaction.addAll(0, listNavTransaction1);
						if (listNavTransaction1.size() != 0) {
							NavTransGroupVo navTransGroupVo = listNavTransaction1.get(0);
							long endTime2 = navTransGroupVo.getEndTime();
							begin = DateUtils.nextDayMillis(endTime2);
							begin = DateUtils.normalizedDayStartMillis(begin);
						}
						// The last SMS segment runs from the latest computed begin to the period
						// end and is prepended, so it appears first.
						List<NavTransGroupVo> listNavTransaction2 = this.getSmsSourceGroups(accountId, billDay, begin, end, isCurrentBill);
						navTransaction.addAll(0, listNavTransaction2);
					}
				}
			}
		}

		return navTransaction;

	}

	/**
	 * typeId is not consulted. query.endTime is always overwritten with the end of the current
	 * month, and a beginTime of -1 yields an empty list; otherwise SMS data is grouped by year.
	 */
	public List<FundNavTransGroupVo> getTransactionGroupsByType(long accountId, int typeId, NavQueryParam query) {
		long begin = query.beginTime;
		query.endTime = DateUtils.monthEndMillis(TimeUtils.now());
		return begin == -1L ? new ArrayList() : this.getSmsGroupsForAccount(accountId, begin, query.endTime);
	}

	/**
	 * Returns the trade time of the earliest transaction among the related accounts, or -1 when
	 * there is none.
	 */
	public long getLastBillTime(long accountId, boolean limitFlag) {
		TransactionVo transaction3 = this.getTransactionsByCard(accountId);
		long lastTime;
		if (transaction3 == null) {
			lastTime = -1L;
		} else {
			lastTime = transaction3.getTradeTime();
			//限制时间最小为2008年
			if (limitFlag) {
				long tempDate = DateUtils.yearStartMillis(2008);
				lastTime = lastTime < tempDate ? tempDate : lastTime;
			}
		}

		return lastTime;
	}


	/**
	 * Windowed variant of getNavTransactionGroups. Only the last |unitValue| months (unitType 1)
	 * or years (any other unitType) before the upper bound are included. It writes query.endTime
	 * for the caller, uses query.beginTime as scratch space and restores it before returning. Card
	 * types 0 and 5 use month groups; types 1 and 8 use billing-period groups.
	 */
	public List<NavTransGroupVo> getNavTransactionGroupsByOffset(long accountId, int unitType, int unitValue, long endTime, NavQueryParam query) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		List navTransaction = new ArrayList();
		long savedBeginTime = query.beginTime;
		Account account = cardAccountManager.getAccount(accountId);

		if (account != null) {
			int cardType = Account.getCardType(account.getAccountGroup().getId());
			long beginTime = query.beginTime;
			if (beginTime != -1L) {
				// beginTime is reused as the upper bound: the end of the current month, or the
				// supplied endTime when that is not -1. endTime then becomes the window start. The
				// effective lower bound is the later of query.beginTime and that window start.
				if ((cardType == 0) || (5 == cardType)) {
					beginTime = DateUtils.monthEndMillis(TimeUtils.now());
					query.endTime = beginTime;
					beginTime = endTime == -1L ? beginTime : endTime;
					endTime = unitType == 1 ? DateUtils.subtractMonthsMillis(beginTime, Math.abs(unitValue)) : DateUtils.subtractYearsMillis(beginTime, Math.abs(unitValue));
					if (query.beginTime > endTime) {
						navTransaction = this.getNavGroupsForAccount(accountId, query.beginTime, beginTime);
					} else {
						navTransaction = this.getNavGroupsForAccount(accountId, endTime, beginTime);
					}
				} else if ((1 == cardType) || (8 == cardType)) {
					int billDay = account.getBankCard().getEffectiveBillDay();
					boolean isCurrentBill = account.getBankCard().isCurrentBillState();
					// Same period-begin rule as in getNavTransactionGroups; the result is stored
					// into query.beginTime so the later comparisons use the aligned value.
					int tempYear = DateUtils.getYear(beginTime);
					int tempMonth = DateUtils.getMonth(beginTime);
					int tempDay = DateUtils.getDayOfMonth(beginTime);
					int billRealDay = ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDay);
					beginTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, tempYear, tempMonth, isCurrentBill);


					if (((isCurrentBill) && (tempDay <= billRealDay)) || ((!isCurrentBill) && (tempDay < billRealDay))) {
						beginTime = DateUtils.previousMonthMillis(beginTime);
					}
					query.beginTime = beginTime;

					long periodEnd = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDay, isCurrentBill);
					// On the bill day, card type 8 pushes the end a month forward. Outside
					// current-bill state the previous period's end then replaces it, because that
					// check runs second.
					boolean billable = DateUtils.getDayOfMonth(TimeUtils.now()) == billRealDay;
					if ((8 == cardType) && (billable)) {
						periodEnd = DateUtils.addMonthsMillis(periodEnd, 1);
					}
					if ((!isCurrentBill) && (billable)) {
						periodEnd = ProviderLocator.getMainProvider().getPreviousPeriodEndTime(billDay, isCurrentBill);
					}
					// query.endTime receives the computed period end before a caller-supplied
					// endTime can override the local upper bound.
					query.endTime = periodEnd;
					if (endTime != -1L) {
						periodEnd = endTime;
					}
					// Window start is the day after the upper bound minus the offset. Example:
					// unitType 1, unitValue -3 or 3, upper bound on the 24th of a month, gives a
					// start on the 25th three months earlier. The sign of unitValue does not
					// matter because of Math.abs.
					long offsetBegin = unitType == 1 ? DateUtils.nextDayMillis(DateUtils.subtractMonthsMillis(periodEnd, Math.abs(unitValue))) : DateUtils.nextDayMillis(DateUtils.subtractYearsMillis(periodEnd, Math.abs(unitValue)));
					if (cardAccountManager.isChildCard(accountId)) {
						// Child cards take the later of the aligned period begin and the window
						// start.
						if (query.beginTime > offsetBegin) {
							navTransaction = this.getSmsSourceGroups(accountId, billDay, query.beginTime, periodEnd, isCurrentBill);
						} else {
							navTransaction = this.getSmsSourceGroups(accountId, billDay, offsetBegin, periodEnd, isCurrentBill);
						}
					} else {
						long[] arrayAccountId = CardAccountManager.getInstance().getAccountIds(accountId);
						Transaction2 transaction2 = ((AbstractTransactionDao) TransactionDao.getInstance()).findEarliestSourcedTransactionByAccountIds(arrayAccountId);
						if (transaction2 != null) {
							long tempTransactionTime = transaction2.getTradeTime();
							int beginYear = DateUtils.getYear(tempTransactionTime);
							int beginMonth = DateUtils.getMonth(tempTransactionTime);
							int beginDay = DateUtils.getDateOfMonth(tempTransactionTime);
							int billDate = ProviderLocator.getMainProvider().billDayWithTypeToRealBillDay(billDay);
							if (beginDay > billDate){
								beginTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, beginYear, beginMonth, isCurrentBill);
							}else{
								tempTransactionTime = ProviderLocator.getMainProvider().getMonthBeginTimeByBillDayWithType(billDay, beginYear, beginMonth, isCurrentBill);
								beginTime = DateUtils.previousMonthMillis(tempTransactionTime);
							}
							// Periods before the earliest sourced transaction are built from SMS
							// data with bill totals, running up to the day before its billing
							// period.
							List<NavTransGroupVo> str = this.getSmsSourceGroupsWithTotal(accountId, billDay, query.beginTime, DateUtils.previousDayMillis(beginTime), isCurrentBill);
							navTransaction.addAll(0, str);
						}
						List<NavTransGroupVo> listNavTransaction0;
						// Each of the following segments starts at the later of the running begin
						// and the window start, so nothing before the window is fetched.
						if (beginTime > offsetBegin) {
							listNavTransaction0 = this.getMailOrEbankGroups(accountId, billDay, beginTime, periodEnd, isCurrentBill);
						} else {
							listNavTransaction0 = this.getMailOrEbankGroups(accountId, billDay, offsetBegin, periodEnd, isCurrentBill);
						}
						navTransaction.addAll(0, listNavTransaction0);
						if (listNavTransaction0.size() != 0) {
							// After a non-empty segment the running begin moves to the day after
							// element 0's end, normalised to the start of that day.
							beginTime = listNavTransaction0.get(0).getEndTime();
							beginTime = DateUtils.nextDayMillis(beginTime);
							beginTime = DateUtils.normalizedDayStartMillis(beginTime);
						}
						if (navTransaction.size() == 0) {
							query.beginTime = beginTime;
						}
						List<NavTransGroupVo> listNavTransaction1;
						if (beginTime > offsetBegin) {
							listNavTransaction1 = this.getSmsSourceGroupsWithBalance(accountId, billDay, beginTime, periodEnd, isCurrentBill);
						} else {
							listNavTransaction1 = this.getSmsSourceGroupsWithBalance(accountId, billDay, offsetBegin, periodEnd, isCurrentBill);
						}
						navTransaction.addAll(0, listNavTransaction1);
						if (listNavTransaction1.size() != 0) {
							beginTime = listNavTransaction1.get(0).getEndTime();
							beginTime = DateUtils.nextDayMillis(beginTime);
							beginTime = DateUtils.normalizedDayStartMillis(beginTime);
						}
						if (navTransaction.size() == 0) {
							query.beginTime = beginTime;
						}
						navTransaction.addAll(0, beginTime > offsetBegin
								? getSmsSourceGroups(accountId, billDay, beginTime, periodEnd, isCurrentBill)
								: getSmsSourceGroups(accountId, billDay, offsetBegin, periodEnd, isCurrentBill));
					}
				}
			}
		}

		// Defensive: the list is normally non-null here, but callers always receive a list, never
		// null.
		if (navTransaction == null) {
			navTransaction = new ArrayList();
		}
		// the caller's begin time is restored; only the end time is handed back
		query.beginTime = savedBeginTime;
		return navTransaction;
	}

	/**
	 * Only typeId 2 produces results: type 1 transactions whose memo equals
	 * Transaction2.DEFAULT_TYPE_NAME ignoring case. Any other typeId returns an empty list.
	 */
	public List<TransactionVo> getTransactionsByTypeInRange(long accountId, int typeId, long startTime, long endTime) {
		List<TransactionVo> listTransaction3 = this.getTransactionsByAccountInRange(accountId, startTime, endTime);
		List<TransactionVo> resultList = new ArrayList();
		if (2 == typeId) {
			for (TransactionVo transaction3 : listTransaction3) {
				if ((1 == transaction3.getType()) && (Transaction2.DEFAULT_TYPE_NAME.equalsIgnoreCase(transaction3.getMemo()))) {
					resultList.add(transaction3);
				}
			}
		}
		return resultList;
	}

	/**
	 * The SMS type returns the daily-bill list over the related accounts, reduced to type 0 rows
	 * for child cards. The mail or e-bank type chooses a monthly-bill query by the card's
	 * relation: standalone, relation master or child. Any other combination returns an empty list.
	 */
	public List<TransactionVo> getTransactionsByCardType(long accountId, int typeId, long startTime, long endTime) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		List<TransactionVo> listTransaction3 = new ArrayList();
		if (NavTransGroupVo.TYPE_SMS == typeId) {
			listTransaction3 = this.getTransactionsByAccountInRange(accountId, startTime, endTime);
			if (cardAccountManager.isChildCard(accountId)) {
				List<TransactionVo> resultList = new ArrayList();
				for (TransactionVo transaction3 : listTransaction3) {
					if (transaction3.getType() == 0) {
						resultList.add(transaction3);
					}
				}
				listTransaction3 = resultList;
			}
		} else if (NavTransGroupVo.TYPE_MAIL_OR_EBANK == typeId) {
			if (cardAccountManager.isStandalone(accountId)) {
				listTransaction3 = this.getCreditTransactionsInRange(accountId, startTime, endTime);
			} else if (cardAccountManager.isRelationMaster(accountId)) {
				listTransaction3 = this.getDebitTransactionsInRange(accountId, startTime, endTime);
			} else if (cardAccountManager.isChildCard(accountId)) {
				listTransaction3 = this.getOtherTransactionsInRange(accountId, startTime, endTime);
			}
		}

		return listTransaction3;
	}

	/**
	 * Lists the rows of this account that the DAO reports as not yet sent.
	 */
	public List<TransactionVo> getTransactionsByCardId(long accountId) {
		List<Transaction2> transaction2s = ((AbstractTransactionDao) this.transactionDao).listUnsentTransactionsByAccountId(accountId);
		return toTransactionItems(transaction2s);
	}

	public List<TransactionVo> getAllTransactionItems() {
		return toTransactionItems(transactionDao.listUnsentTransactions());
	}

	/**
	 * Returns the DAO's hasSmsTransactions answer for the ids.
	 */
	public boolean deleteTransactionsByIds(long[] ids) {
		return transactionDao.hasSmsTransactions(ids);
	}

	/**
	 * Expands to related account ids and uses the daily-bill listing; shared by the type filters
	 * above.
	 */
	protected List<TransactionVo> getTransactionsByAccountInRange(long accountId, long startTime, long endTime) {
		long[] accountIds = CardAccountManager.getInstance().getAccountIds(accountId);
		List<Transaction2> transaction2s = this.transactionDao.listTransactionsForDailyBill(accountIds, startTime, endTime);
		return toTransactionItems(transaction2s);
	}

	protected List<TransactionVo> getCreditTransactionsInRange(long accountId, long startTime, long endTime) {
		List<Transaction2> transactions = ((AbstractTransactionDao) this.transactionDao).listNormalCardTransactionsForMonthlyBill(accountId, startTime, endTime);
		return toTransactionItems(transactions);
	}

	protected List<TransactionVo> getDebitTransactionsInRange(long accountId, long startTime, long endTime) {
		List<Transaction2> listTransaction2 = transactionDao.listMasterCardTransactionsForMonthlyBill(accountId, startTime, endTime);
		return this.toTransactionItems(listTransaction2);
	}

	protected List<TransactionVo> getOtherTransactionsInRange(long accountId, long startTime, long endTime) {
		List<Transaction2> listTransaction2 = transactionDao.listSecondaryCardTransactionsForMonthlyBill(accountId, startTime, endTime);
		return this.toTransactionItems(listTransaction2);
	}

	/**
	 * Sets or clears the sent mark of one transaction through the DAO.
	 */
	public boolean updateTransactionFlag(long transId, boolean flag) {
		return this.transactionDao.markSentToZenlanix(transId, flag);
	}

	/**
	 * Marks every id in the list as sent in one DAO call.
	 */
	public boolean deleteTransactionsByList(List<Long> transIds) {
		return transactionDao.markListSentToZenlanix(transIds);
	}

	/**
	 * Converts in order; the output has the same length and order as the input.
	 */
	private List<TransactionVo> toTransactionItems(List<Transaction2> transactions) {
		List<TransactionVo> returnList = new ArrayList();
		for (Transaction2 transaction2 : transactions) {
			returnList.add(toTransactionVo(transaction2));
		}
		return returnList;
	}

	/**
	 * Inserts a type 1 transaction under an income category, which adjustRepayAmount uses for
	 * repayments. Card type 0 uses the by-remark lookup; other types use a named income category.
	 * The account is reloaded by id, so the caller may pass an Account holding only its id. The
	 * analytics event is always posted.
	 */
	public long addExpenseTransaction(long tradeTime, long billTime, String memo, Account account, double amount, Transaction4 transaction4,
											 boolean flag) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		CategoryManager categoryManager = CategoryManager.getInstance();
		Account cardAccount = cardAccountManager.getAccountById(account.getId());
		int cardType = Account.getCardType(cardAccount.getAccountGroup().getId());
		Category category;
		if (cardType == 0) {
			category = categoryManager.getOrCreateIncomeCategoryByRemark("其他收入", "");
		} else {
			category = categoryManager.getOrCreateIncomeCategory("还款");
		}
		long accountId = insertTransaction(tradeTime, billTime, memo, 1, category, account, amount, transaction4);
		Analytics.post("com.beltezo.sms.addTransaction");
		return accountId;
	}

	/**
	 * Inserts a transaction of the given typeId under an expense category chosen the same way by
	 * card type. The analytics event is posted only when flag is true.
	 */
	public long addTypedTransaction(long tradeTime, long billTime, String memo, Account account, double amount, Transaction4 transaction4, int typeId, boolean flag) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		CategoryManager categoryManager = CategoryManager.getInstance();
		account = cardAccountManager.getAccountById(account.getId());
		int cardType = Account.getCardType(account.getAccountGroup().getId());
		Category category;
		if (cardType == 0) {
			category = categoryManager.getOrCreateExpenseCategoryByRemark("其他支出", "");
		} else {
			category = categoryManager.getOrCreateExpenseCategory("其他支出");
		}
		long accountUUid = this.insertTransaction(tradeTime, billTime, memo, typeId, category, account, amount, transaction4);
		if (flag) {
			Analytics.post("com.beltezo.sms.addTransaction");
		}
		return accountUUid;
	}

	/**
	 * Derives the transaction type from the card type and inserts it without a category or source
	 * transaction. The second argument goes into insertTransaction's billTime slot.
	 */
	public long addTransactionWithCard(long tradeTime, long cardId, double amount, Account account, String memo) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		int cardType = cardAccountManager.getCardType(account.getId());
		int type = Transaction2.getBalanceChangeType(cardType);
		return insertTransaction(tradeTime, cardId, memo, type, null, account, amount, null);
	}

	/**
	 * Shared insert path. A billTime of 0 means the create time becomes the current time. The
	 * account id is stored through setUpdateTime and read back afterwards to refresh that
	 * account's balance. The stored bill time is always the trade time.
	 */
	private long insertTransaction(long tradeTime, long billTime, String memo, int type, Category category, Account account, double amount, Transaction4 transaction4) {
		long now = TimeUtils.now();
		long createTime = billTime == 0L ? now : billTime;
		Transaction2 transaction2 = new Transaction2();
		transaction2.setCreateTime(createTime);
		transaction2.setCardId(now);
		transaction2.setTradeTime(tradeTime);
		transaction2.setMemo(memo);
		transaction2.setType(type);
		transaction2.setAmount(amount);
		transaction2.setCategory(category);
		if (account != null) {
			transaction2.setUpdateTime(account.getId());
		}
		if (category != null) {
			transaction2.setSortKey(category.getId());
		}
		transaction2.setBillTime(tradeTime);
		// A source transaction supplies the source key and type. Otherwise a manual source key is
		// built from a fixed tag, the client id and the current time.
		if (transaction4 != null) {
			transaction2.setSourceKey(transaction4.getContent());
			transaction2.setSourceType(transaction4.getTransactionType());
		} else {
			ManualTransaction manualTransaction = new ManualTransaction("fenritra", TimeUtils.getClientId(), System.currentTimeMillis());
			transaction2.setSourceKey(manualTransaction.getContent());
		}
		long transactionId = TransactionDao.getInstance().insertTransaction(transaction2);
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long id;
		// No balance refresh happens when no account was given, because the stored id then stays
		// 0.
		if (transaction2.getUpdateTime() != 0L) {
			id = transaction2.getUpdateTime();
			cardAccountManager.refreshBalance(id);
		}
		return transactionId;
	}

	/**
	 * Copies the display object back into a row and updates it. Account and category must be
	 * non-null since their ids are read directly. The card id field receives the current time, and
	 * the account balance is refreshed whenever the stored account id is non-zero.
	 */
	public int updateTransaction(TransactionVo transaction3) {
		long accountId = TimeUtils.now();
		Transaction2 transaction2 = new Transaction2();
		transaction2.setId(transaction3.getId());
		transaction2.setCreateTime(transaction3.getCreateTime());
		transaction2.setCardId(accountId);
		transaction2.setTradeTime(transaction3.getTradeTime());
		transaction2.setMemo(transaction3.getMemo());
		transaction2.setTradeTime(transaction3.getPostedTime());
		transaction2.setAmount(transaction3.getAmount());
		transaction2.setExtra(transaction3.getExtra());
		transaction2.setRate(transaction3.getRate());
		transaction2.setType(transaction3.getType());
		transaction2.setBillTime(transaction3.getBillTime());
		Account account = transaction3.getAccount();
		Category category = transaction3.getCategory();
		transaction2.setUpdateTime(account.getId());
		transaction2.setSortKey(category.getId());
		transaction2.setTransfer(transaction3.isTransfer());
		transaction2.setReversed(transaction3.isReversed());
		TransactionDao transactionDao = TransactionDao.getInstance();
		int upateCount = transactionDao.updateTransaction2(transaction2);
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long cardId;
		if (transaction2.getUpdateTime() != 0L) {
			cardId = transaction2.getUpdateTime();
			cardAccountManager.refreshBalance(cardId);
		}
		// With mode at 1 the update event fires only when exactly one row changed.
		if (upateCount == mode) {
			Analytics.post("com.beltezo.sms.updateTransaction");
		}
		return upateCount;
	}

	/**
	 * Clears the sent mark for all the given account ids.
	 */
	public boolean deleteTransactionsByArray(long[] arrayId) {
		return transactionDao.markUnsentByAccounts(arrayId);
	}
	/**
	 * Returns the DAO's markSentByAccountsInPeriod result over the related account ids.
	 */
	public boolean hasTransactionsInRange(long accountId,
										  long begin, long end) {
		CardAccountManager cardAccountManager = CardAccountManager
				.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountId);
		return transactionDao.markSentByAccountsInPeriod(arrayAccountId,
				begin, end);
	}

	/**
	 * Returns the DAO's markSentByAccounts result over the related account ids.
	 */
	public boolean hasTransactions(long accountId) {
		CardAccountManager cardAccountManager = CardAccountManager
				.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountId);
		return transactionDao.markSentByAccounts(arrayAccountId);
	}
	/**
	 * Returns the DAO's hasCalibrationRecords answer over the related account ids; both adjust
	 * methods call it with their period range.
	 */
	public boolean deleteTransactionsInRange(long accountId,
											 long begin, long end) {
		CardAccountManager cardAccountManager = CardAccountManager
				.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountId);
		return transactionDao.hasCalibrationRecords(arrayAccountId,
				begin, end);
	}


	/**
	 * Returns whether the DAO finds special records for the related accounts in the range.
	 */
	public boolean hasTransactionsWithin(long accountId, long begin, long end) {
		long[] arrayAccountId = CardAccountManager.getInstance().getAccountIds(accountId);
		boolean result = transactionDao.hasSpecialRecords(arrayAccountId, begin, end);
		return result;
	}

	/**
	 * Looks the row up first so the account id is known before the send flag changes. A missing
	 * row returns false without touching the DAO. The balance refresh and the optional analytics
	 * event run only for a found row.
	 */
	public boolean deleteTransactionById(long transactionId, boolean flag,
										 boolean isNeedSendToZenlanix) {
		boolean result = false;
		AbstractTransactionDao abstractTransactionDao = (AbstractTransactionDao) this.transactionDao;
		Transaction2 transaction2 = abstractTransactionDao.findTransactionById(transactionId);
		if (transaction2 != null) {
			long accountNo = transaction2.getUpdateTime();
			result = this.transactionDao.updateSendFlag(transactionId, isNeedSendToZenlanix);
			CardAccountManager cardAccountManager = CardAccountManager.getInstance();
			if (accountNo != 0L) {
				cardAccountManager.refreshBalance(accountNo);
			}
			if (flag) {
				Analytics.post("com.beltezo.sms.deleteTransaction");
			}
		}
		return result;
	}

	/**
	 * Sums amounts of the related accounts whose memo matches, as defined by the DAO query.
	 */
	public BigDecimal sumAmountByAccount(long accountNo, String memo) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountNo);
		AbstractTransactionDao abstractTransactionDao = (AbstractTransactionDao) this.transactionDao;
		return abstractTransactionDao.sumAmountByAccountIdsAndMemo(arrayAccountId, memo);
	}

	/**
	 * Sums type 1 amounts over all related account ids in the range.
	 */
	public BigDecimal sumCreditAmount(long accountId, long begin, long end) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountId);
		return this.transactionDao.sumType1AmountInRange(arrayAccountId, begin, end);
	}

	/**
	 * Only accounts labelled CNY take part. With none, or with a null sum from the DAO, zero is
	 * returned, so callers such as adjustRepayAmount can subtract without null checks.
	 */
	public BigDecimal sumDebitAmount(long accountId, long begin, long end) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] arrayAccountId = this.extractCnyAccountIds(cardAccountManager.getAccountInfos(accountId));
		BigDecimal sum = null;
		if (arrayAccountId != null) {
			sum = this.transactionDao.sumType0AmountInRange(arrayAccountId, begin, end);
		}
		if (sum == null) {
			sum = BigDecimal.ZERO;
		}
		return sum;
	}

	/**
	 * Keeps the record ids whose label is exactly "CNY", in input order. Returns null rather than
	 * an empty array when none match.
	 */
	private long[] extractCnyAccountIds(IdLabel[] idLabels) {
		List<Long> cnyIds = new ArrayList();
		for (int i = 0; i < idLabels.length; i++) {
			if ("CNY".equals(idLabels[i].label)) {
				cnyIds.add(Long.valueOf(idLabels[i].recordId));
			}
		}
		long[] accountIds = null;
		if (!cnyIds.isEmpty()) {
			accountIds = new long[cnyIds.size()];
			for (int i = 0; i < cnyIds.size(); i++) {
				accountIds[i] = ((Long) cnyIds.get(i)).longValue();
			}
		}
		return accountIds;
	}

	/**
	 * Unlike sumDebitAmount there is no null guard: a null id array or a null sum is passed
	 * through as is.
	 */
	public BigDecimal sumOtherAmount(long accountId, long begin, long end) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] arrayAccountId = this.extractCnyAccountIds(cardAccountManager.getAccountInfos(accountId));
		return this.transactionDao.sumAmountInRangeConverted(arrayAccountId, begin, end);
	}

	/**
	 * One group per row from the report query for this single account, as savings-style groups
	 * with in and out amounts.
	 */
	public List<NavTransGroupVo> getNavGroupsForAccount(long accountId, long begin, long end) {
		long[] arrayAccountId = {
				accountId
		};
		List<MonthRepayment> repayments = this.reportDao.listTransactionsForAccounts(arrayAccountId, begin, end);
		return toSavingsGroupVos(accountId, repayments);
	}

	/**
	 * Same report query as getNavGroupsForAccount, but the rows are merged into one group per
	 * year.
	 */
	protected List<FundNavTransGroupVo> getSmsGroupsForAccount(long accountId, long begin, long end) {
		long[] arrayAccountId = {
				accountId
		};
		List<MonthRepayment> repayments = this.reportDao.listTransactionsForAccounts(arrayAccountId, begin, end);
		return toSmsGroups(accountId, repayments);
	}

	/**
	 * A beginTime of -1 returns no groups; otherwise memo transactions from beginTime to the end
	 * of the current month are listed.
	 */
	public List<NavTransGroupVo> getNavGroupsSince(long accountId, NavQueryParam query) {
		long begin = query.beginTime;
		long tempDate = DateUtils.monthEndMillis(TimeUtils.now());

		List<MonthRepayment> result;
		if (begin == -1L) {
			result = new ArrayList();
		} else {
			long[] arrayAccountId = {
					accountId
			};
			result = this.reportDao.listMemoTransactions(arrayAccountId, 0, begin, tempDate);
		}
		return toSavingsGroupVos(accountId, result);
	}

	/**
	 * The start is clamped to no earlier than offset years before the end of the current month.
	 * Example: offset 2 with a beginTime five years back starts the query two years back.
	 */
	public List<NavTransGroupVo> getNavGroupsByOffset(long accountId, int offset, NavQueryParam query) {
		long begin = query.beginTime;
		long end = DateUtils.monthEndMillis(TimeUtils.now());
		long tempDate = DateUtils.subtractYearsMillis(end, offset);
		List<MonthRepayment> result;
		if (begin == -1L) {
			result = new ArrayList();
		} else {
			long[] arrayAccountId = {
					accountId
			};
			begin = begin <= tempDate ? tempDate : begin;
			result = this.reportDao.listMemoTransactions(arrayAccountId, 0, begin, end);
		}
		return toSavingsGroupVos(accountId, result);
	}

	/**
	 * Same clamping as getNavGroupsByOffset, but non-memo transactions are listed.
	 */
	public List<NavTransGroupVo> getNavGroupsByPeriod(long accountId, int yearCount, NavQueryParam query) {
		long begin = query.beginTime;
		long tempDate = DateUtils.monthEndMillis(TimeUtils.now());
		long monthDate = DateUtils.subtractYearsMillis(tempDate, yearCount);
		List<MonthRepayment> result;
		if (begin == -1L) {
			result = new ArrayList();
		} else {
			long[] accountIds = {
					accountId
			};
			result = this.reportDao.listNonMemoTransactions(accountIds, 0, begin <= monthDate ? monthDate : begin, tempDate);
		}
		return toSavingsGroupVos(accountId, result);
	}

	/**
	 * One savings group per report row, keeping the row order.
	 */
	private List<NavTransGroupVo> toSavingsGroupVos(long accountId, List<MonthRepayment> repayments) {
		List<NavTransGroupVo> result0 = new ArrayList();
		for (MonthRepayment monthRepayment : repayments) {
			SavingsCardNavTransGroupVo result1 = new SavingsCardNavTransGroupVo();
			fillGroupVo(result1, accountId, monthRepayment);
			result1.setOutAmount(monthRepayment.getAmount());
			result1.setInAmount(monthRepayment.getInAmount());
			result1.setTimestamp(monthRepayment.getTimestamp());
			result0.add(result1);
		}
		return result0;
	}

	/**
	 * Merges rows with the same year key by adding their in and out amounts; rows without a key
	 * are skipped. Example: two rows with out amounts 100 and 50 under one key give one group with
	 * 150. Each group spans its whole year, and the result is sorted by FundNavTransGroupVo's
	 * natural order. A key that is not a number makes Integer.parseInt throw.
	 */
	private List<FundNavTransGroupVo> toSmsGroups(long accountId, List<MonthRepayment> repayments) {
		HashMap hashMap = new HashMap();
		for (MonthRepayment monthRepayment : repayments) {
			String yearKey = monthRepayment.getYearKey();
			if (yearKey != null) {
				FundNavTransGroupVo fundNavTransGroupVo = (FundNavTransGroupVo) hashMap.get(yearKey);
				if (fundNavTransGroupVo != null) {
					fundNavTransGroupVo.setInAmount(fundNavTransGroupVo.getInAmount().add(monthRepayment.getInAmount()));
					fundNavTransGroupVo.setOutAmount(fundNavTransGroupVo.getOutAmount().add(monthRepayment.getAmount()));
				} else {
					fundNavTransGroupVo = new FundNavTransGroupVo();
					fundNavTransGroupVo.setOutAmount(monthRepayment.getAmount());
					fundNavTransGroupVo.setInAmount(monthRepayment.getInAmount());
					fundNavTransGroupVo.setYearKey(yearKey);
					long beginTime = DateUtils.yearStartMillis(Integer.parseInt(yearKey));
					fundNavTransGroupVo.setBeginTime(beginTime);
					long endTime = DateUtils.yearEndMillis(Integer.parseInt(yearKey));
					fundNavTransGroupVo.setEndTime(endTime);
					fundNavTransGroupVo.setAccountId(accountId);
				}
				hashMap.put(yearKey, fundNavTransGroupVo);
			}
		}
		ArrayList resultList = new ArrayList(hashMap.values());
		Collections.sort(resultList);
		return resultList;
	}

	/**
	 * Collects the ids of the accounts selected by listAccountsByFlags and turns each report row
	 * into an all-card group. Account id 0 marks a group that belongs to no single card.
	 */
	private List<AllCardNavTransGroupVo> getAllCardGroups(long begin, long end) {
		AllCardNavTransGroupVo allCardNavTransGroupVo;
		List<Account> listAccount = CardAccountManager.getInstance().listAccountsByFlags(false, true);
		long[] accountIds = new long[listAccount.size()];
		Iterator<Account> iterator = listAccount.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			long accountId = iterator.next().getId();
			accountIds[i] = accountId;
			i++;
		}
		List<MonthRepayment> listMonthRepayment = this.reportDao.listTransactionsForAccounts(accountIds, begin, end);
		List<AllCardNavTransGroupVo> result = new ArrayList();
		for (MonthRepayment monthRepayment : listMonthRepayment) {
			allCardNavTransGroupVo = new AllCardNavTransGroupVo();
			fillGroupVo(allCardNavTransGroupVo, 0L, monthRepayment);
			allCardNavTransGroupVo.setTotalOut(monthRepayment.getAmount());
			allCardNavTransGroupVo.setTotalIn(monthRepayment.getInAmount());
			result.add(allCardNavTransGroupVo);
		}
		return result;
	}

	/**
	 * Child cards label the amount as total spending, other cards as bill amount; each row also
	 * carries the card number from the report.
	 */
	private List<NavTransGroupVo> getMailOrEbankGroups(long accountId, int billDay, long begin, long end, boolean isCurrentBill) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		boolean isChild = cardAccountManager.isChildCard(accountId);
		List<NavTransGroupVo> result = new ArrayList();
		List<MonthRepayment> repayList = this.reportDao.listMonthlyBills(accountIds, billDay, begin, end, isCurrentBill);
		for (MonthRepayment monthRepayment : repayList) {
			CreditCardSourceFromMailOrEbankNavTransGroupVo creditCardSourceFromMailOrEbankNavTransGroupVo = new CreditCardSourceFromMailOrEbankNavTransGroupVo();
			fillGroupVo(creditCardSourceFromMailOrEbankNavTransGroupVo, accountId, monthRepayment);
			if (isChild) {
				creditCardSourceFromMailOrEbankNavTransGroupVo.setAmountLabel("总计消费");
			} else {
				creditCardSourceFromMailOrEbankNavTransGroupVo.setAmountLabel("账单金额");
			}
			creditCardSourceFromMailOrEbankNavTransGroupVo.setAmount(monthRepayment.getAmount());
			creditCardSourceFromMailOrEbankNavTransGroupVo.setCardNo(monthRepayment.getCardNo());
			creditCardSourceFromMailOrEbankNavTransGroupVo.setTimestamp(monthRepayment.getTimestamp());
			result.add(creditCardSourceFromMailOrEbankNavTransGroupVo);
		}
		return result;
	}

	/**
	 * Returns the single monthly bill over the related accounts for the range, or null;
	 * hasGroupItems and adjustRepayAmount rely on that null.
	 */
	public MonthRepayment getSummaryItem(long accountId, int billDay, long begin, long end, boolean isCurrentBill) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		return this.reportDao.getMonthlyBill(accountIds, billDay, begin, end, isCurrentBill);
	}

	public List<DailySummary> getDailySummaries(long accountId, long begin, long end, boolean isCurrentBill) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		return this.reportDao.listForeignRepayments(accountIds, begin, end, isCurrentBill);
	}

	public List<MonthlySummary> getMonthlySummaries(long accountId) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] accountIds = cardAccountManager.getAccountIds(accountId);
		return this.reportDao.listForeignBalances(accountIds);
	}

	/**
	 * One group per monthly payout row, labelled as total spending. Non-child cards also get the
	 * unbilled status text.
	 */
	protected List<NavTransGroupVo> getSmsSourceGroups(long accountId, int startDay, long start,long end, boolean isCurrentBill) {
			CardAccountManager cardAccountManager = CardAccountManager.getInstance();
			long[] arayAccountId = cardAccountManager.getAccountIds(accountId);
			boolean isChild = cardAccountManager.isChildCard(accountId);
			List<NavTransGroupVo> resultList = new ArrayList();
			List<MonthRepayment> monthRepayments = this.reportDao.listPayoutByMonth(arayAccountId, startDay, start, end, isCurrentBill);
			Iterator<MonthRepayment> iterator = monthRepayments.iterator();
			while (iterator.hasNext()) {
				MonthRepayment monthRepayment = iterator.next();
				CreditCardSourceFromSmsNavTransGroupVo vo = new CreditCardSourceFromSmsNavTransGroupVo();
				fillGroupVo(vo, accountId, monthRepayment);
				vo.setAmountLabel("总计消费");
				if (!isChild) {
					vo.setStatusText(NavTransGroupVo.UNBILLED_TEXT);
				}
				vo.setAmount(monthRepayment.getAmount());
				vo.setTimestamp(monthRepayment.getTimestamp());
				resultList.add(vo);
			}
			return resultList;
		}

	/**
	 * Pairs each payout row with the repayment row that has the same begin time. A non-zero
	 * repayment amount makes the group show the bill amount and card number. A missing or zero
	 * amount falls back to the payout total and is marked unbilled.
	 */
	protected List<NavTransGroupVo> getSmsSourceGroupsWithTotal(long accountId, int startDay, long start,long end, boolean isCurrentBill) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountId);
		List<NavTransGroupVo> resultList = new ArrayList();
		List<MonthRepayment> listA = this.reportDao.listRepaymentsByMonth(arrayAccountId, startDay, start, end, false,
				isCurrentBill);
		List<MonthRepayment> listB = this.reportDao.listPayoutByMonth(arrayAccountId, startDay, start, end,
				isCurrentBill);
		Map<Long, BigDecimal> tempMap = new HashMap();
		for (MonthRepayment monthRepayment : listA) {
			tempMap.put(Long.valueOf(monthRepayment.getBeginTime()), monthRepayment.getAmount());
		}
		for (MonthRepayment monthRepayment : listB) {
			CreditCardSourceFromSmsNavTransGroupVo vo = new CreditCardSourceFromSmsNavTransGroupVo();
			fillGroupVo(vo, accountId, monthRepayment);
			if ((tempMap.get(vo.getBeginTime()) != null) && (((BigDecimal) tempMap.get(Long.valueOf(vo.getBeginTime()))).compareTo(BigDecimal.ZERO) != 0)) {
				vo.setAmountLabel("账单金额");
				vo.setAmount((BigDecimal) tempMap.get(Long.valueOf(vo.getBeginTime())));
				vo.setCardNo(monthRepayment.getCardNo());
			} else {
				vo.setAmountLabel("总计消费");
				vo.setAmount(monthRepayment.getAmount());
				vo.setStatusText(NavTransGroupVo.UNBILLED_TEXT);
			}
			vo.setTimestamp(monthRepayment.getTimestamp());
			resultList.add(vo);
		}
		return resultList;
	}

	/**
	 * The inverse pairing: one group per repayment row, whose amount is taken from the payout row
	 * with the same begin time. The amount is null when no payout row has that begin time.
	 */
	protected List<NavTransGroupVo> getSmsSourceGroupsWithBalance(long accountId, int startDay, long start, long end, boolean isCurrentBill) {
		CardAccountManager cardAccountManager = CardAccountManager.getInstance();
		long[] arrayAccountId = cardAccountManager.getAccountIds(accountId);
		List<NavTransGroupVo> resultList = new ArrayList();
		List<MonthRepayment> listA = this.reportDao.listRepaymentsByMonth(arrayAccountId, startDay, start, end, false, isCurrentBill);
		List<MonthRepayment> listB = this.reportDao.listPayoutByMonth(arrayAccountId, startDay, start, end, isCurrentBill);
		Map<Long, BigDecimal> tempMap = new HashMap();
		for (MonthRepayment monthRepayment : listB) {
			tempMap.put(Long.valueOf(monthRepayment.getBeginTime()), monthRepayment.getAmount());
		}
		for (MonthRepayment monthRepayment : listA) {
			CreditCardSourceFromSmsNavTransGroupVo vo = new CreditCardSourceFromSmsNavTransGroupVo();
			fillGroupVo(vo, accountId, monthRepayment);
			vo.setAmountLabel("总计消费");
			vo.setAmount((BigDecimal) tempMap.get(Long.valueOf(vo.getBeginTime())));
			vo.setCardNo(monthRepayment.getCardNo());
			vo.setTimestamp(monthRepayment.getTimestamp());
			resultList.add(vo);
		}
		return resultList;
	}

	/**
	 * Sums amounts across all accounts related to the given one.
	 */
	public BigDecimal getTotalAmount(long accountId) {
		long[] arrayAccountId = getCardIds(accountId);
		return TransactionDao.getInstance().sumAmountByAccountIds(arrayAccountId);
	}

	/**
	 * Keys each latest transaction by its card account id; if the DAO returns two rows for one id,
	 * the later one in the list replaces the earlier.
	 */
	public LatestTransactionMap<TransactionVo> getTransactionMap() {
		LatestTransactionMap latestTransactionMap = new LatestTransactionMap();
		List<Transaction2> list = this.transactionDao.listLatestTransactionPerCardAccount();
		for (Transaction2 transaction2 : list) {
			long key = transaction2.getCardAccountId();
			TransactionVo value = toTransactionVo(transaction2);
			latestTransactionMap.put(key, value);
		}
		return latestTransactionMap;
	}

	/**
	 * The month text is getMonth of the row's end time plus one, so a value of 0 displays as 1.
	 * The year is set only when the year key is not blank.
	 */
	private void fillGroupVo(NavTransGroupVo navTransGroupVo, long accountId, MonthRepayment monthRepayment) {
		int month = DateUtils.getMonth(monthRepayment.getEndTime()) + 1;
		navTransGroupVo.setMonthText(String.valueOf(month));
		navTransGroupVo.setMonthUnit("月");
		navTransGroupVo.setBeginTime(monthRepayment.getBeginTime());
		navTransGroupVo.setEndTime(monthRepayment.getEndTime());
		if (StringUtils.isNotBlank(monthRepayment.getYearKey())) {
			navTransGroupVo.setYear(Integer.parseInt(monthRepayment.getYearKey()));
		}
		navTransGroupVo.setAccountId(accountId);
	}

	/**
	 * Maps the related accounts to their ids in list order; an empty relation gives an empty
	 * array.
	 */
	private long[] getCardIds(long accountId) {
		List<Account> listAccount = CardAccountManager.getInstance().listRelatedAccounts(accountId);
		int listId = listAccount.size();
		long[] arrayId = new long[listId];
		for (int i = 0; i < listId; i++) {
			arrayId[i] = ((Account) listAccount.get(i)).getId();
		}
		return arrayId;
	}

	/**
	 * Null in gives null out. Every non-null row is copied field by field.
	 */
	private TransactionVo toTransactionVo(Transaction2 transaction2) {
		TransactionVo transaction3 = null;
		if (transaction2 == null) {
			return transaction3;
		}
		transaction3 = new TransactionVo();
		int type = transaction2.getType();
		transaction3.setId(transaction2.getId());
		transaction3.setTradeTime(transaction2.getTradeTime());
		transaction3.setCardId(transaction2.getCardId());
		transaction3.setCreateTime(transaction2.getCreateTime());
		// The fixed padded "/CHN" fragment is removed from the memo before display.
		String cleanMemo = transaction2.getMemo().replace("/             /CHN", "");
		transaction3.setSourceName(transaction2.getSourceName());
		transaction3.setMemo(cleanMemo);
		transaction3.setType(transaction2.getType());
		// The category is copied only for types 0 and 1; other types leave it unset.
		if ((type == 0) || (1 == type)) {
			Category category = transaction2.getCategory();
			transaction3.setCategory(category);
		}
		transaction3.setAccount(transaction2.getAccount());
		transaction3.setAmount(transaction2.getAmount());
		transaction3.setReversed(transaction2.isReversed());
		transaction3.setTransfer(transaction2.isTransfer());
		transaction3.setBillTime(transaction2.getBillTime());
		transaction3.setCounterpart(transaction2.getCounterpart());
		int sourceType = transaction2.resolveSourceType();
		transaction3.setSourceType(sourceType);
		transaction3.setSourceKey(transaction2.getSourceKey());
		String str = "";
		// SMS-sourced rows (source type 1) show the provider's action text; an empty result falls
		// back to the source name.
		if (1 == sourceType) {
			String memo = transaction2.getMemo();
			str = ProviderLocator.getMainProvider().getSmsBodyAction(type, memo);
		}
		if (TextUtils.isEmpty(str)) {
			str = transaction3.getSourceName();
		}
		// Only source type 4 carries a remark and an amount snapshot onto the display object.
		if (4 == sourceType) {
			String remark = transaction2.getRemark();
			transaction3.setRemark(remark);
			Double amountSnapshot = transaction2.getAmountSnapshot();
			transaction3.setAmountSnapshot(amountSnapshot);
		}
		String extra = transaction2.getExtra();
		transaction3.setExtra(extra);
		transaction3.setDisplayMemo(str);
		// The account must be non-null with a bank card, since the card group name is read
		// directly.
		String cardName = transaction3.getAccount().getBankCard().getCardGroupName();
		cardName = BankCard.getFirstToken(cardName);
		transaction3.setCardName(cardName);

		return transaction3;
	}

	/**
	 * Lists the transactions that the DAO links to the given import history name.
	 */
	public List<TransactionVo> getTransactionsByName(String name) {
		List<TransactionVo> result = this.toTransactionItems(((AbstractTransactionDao) this.transactionDao).listTransactionsByImportHistory(name));
		return result;
	}

	/**
	 * True exactly when getSummaryItem finds a monthly bill for the range.
	 */
	public boolean hasGroupItems(long accountId, int billDay, long start, long end, boolean isCurrentBill) {
		return getSummaryItem(accountId, billDay, start, end, isCurrentBill) != null;
	}

	/**
	 * Builds one balance per day of the current month, walking back from today. Days after today
	 * are zero, and today is currentAmount. Each earlier day is the following day's balance minus
	 * that following day's flows. Example: today is the 5th of a 30-day month. Entries for the
	 * 30th down to the 6th are zero, the 5th is currentAmount, and the 4th subtracts the 5th's
	 * sums. Index 0 ends up holding the 1st.
	 */
	public List<BigDecimal> getDailyBalances(BigDecimal currentAmount, int tag) {
		List<BigDecimal> balances = new ArrayList();
		long currentTime = System.currentTimeMillis();
		long todayBegin = DateUtils.dayStartMillis(currentTime);
		long todayEnd = DateUtils.dayEndMillis(currentTime);
		int totalDays = DateUtils.getMaxDayOfMonth(currentTime);
		int today = DateUtils.getDayOfMonth(currentTime);
		long dayMill = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS);
		for (int i = totalDays; i > 0; i--) {
			if (i > today) {
				balances.add(0, BigDecimal.ZERO);
			} else if (i == today) {
				balances.add(0, BigDecimal.valueOf(currentAmount.doubleValue()));
			} else {
				// For day i the window is shifted back (today - i - 1) days, so i = today - 1 uses
				// today's window. The int product widens to long because dayMill is long.
				long beingDateTime = todayBegin - (today - i - 1) * dayMill;
				long endDateTime = todayEnd - (today - i - 1) * dayMill;
				// Tag 0 subtracts the DAO's assets sum. Tag 1 subtracts the debt sum and the
				// provider's debt amount for the same formatted window. Any other tag leaves the
				// balance unchanged for every past day.
				if (tag == 0) {
					BigDecimal cardAmountTemp = sumDebtByAccount(beingDateTime, endDateTime);
					currentAmount = currentAmount.subtract(cardAmountTemp);
				} else if (tag == 1) {
					BigDecimal cardAmountTemp = sumCreditByAccount(beingDateTime, endDateTime);
					String begin = DateUtils.formatMillis(beingDateTime, "yyyy-MM-dd HH:mm:ss");
					String end = DateUtils.formatMillis(endDateTime, "yyyy-MM-dd HH:mm:ss");
					BigDecimal cardAmountOfIos = ProviderLocator.getMainProvider().getDebtAmountByTime(begin, end);
					currentAmount = currentAmount.subtract(cardAmountTemp).subtract(cardAmountOfIos);
				}
				balances.add(0, BigDecimal.valueOf(currentAmount.doubleValue()));
			}
		}
		return balances;
	}

	/**
	 * Tag 0 walk: subtracts the daily sum from sumDebtByAccount.
	 */
	public List<BigDecimal> getDailyBalancesWithDebit(BigDecimal currentAmount) {
		return getDailyBalances(currentAmount, 0);
	}

	/**
	 * Tag 1 walk: subtracts both the DAO debt sum and the provider amount.
	 */
	public List<BigDecimal> getDailyBalancesWithCredit(BigDecimal currentAmount) {
		return getDailyBalances(currentAmount, 1);
	}

	/**
	 * Returns the DAO's sumDebtBalance for the time range, with no account filter.
	 */
	public BigDecimal sumCreditByAccount(long begin, long end) {
		return transactionDao.sumDebtBalance(begin, end);
	}

	/**
	 * Returns the DAO's sumAssetsBalance for the time range, with no account filter.
	 */
	public BigDecimal sumDebtByAccount(long begin, long end) {
		return transactionDao.sumAssetsBalance(begin, end);
	}

	/**
	 * Returns the DAO's getLatestBalance for the given ids and range as a double.
	 */
	public double sumAmountInRange(long[] accountId, long begin, long end) {
		return transactionDao.getLatestBalance(accountId, begin, end);
	}
}
