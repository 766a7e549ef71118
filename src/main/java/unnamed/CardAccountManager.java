/*
 * Creates, updates, recalculates and removes bank card accounts stored through AccountDaoImpl, and
 * tracks the group links between related cards. Creation packs its inputs into a Transaction, and
 * createAccount unpacks that into an Account with a fresh BankCard and inserts it. Update paths
 * load the parent with refreshAccountNameOf and the children with listSubAccounts, write them, and
 * then call refreshBalance on the children. Cards that share a group uuid form a linked set with
 * one primary card; hasAccountForOwner("") and setMasterCard(false) are the pair of calls used to
 * unlink a member. Most writes end by posting an Analytics event.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over AccountDaoImpl that keeps accounts as a two-level tree: a top-level card account
 * (parent id -1) with one sub-account per currency whose parent id is the card's id. Most setters
 * below write the parent first and then repeat the write on each sub-account.
 */
public class CardAccountManager {
	public static final String TAG = CardAccountManager.class.getSimpleName();

	/**
	 * Created lazily on the first getInstance call; the synchronized accessor keeps two threads
	 * from each building one.
	 */
	private static CardAccountManager instance;

	public static synchronized CardAccountManager getInstance() {
		if (instance == null) {
			instance = new CardAccountManager();
		}
		return instance;
	}

	/**
	 * Fetched once in the constructor. Every persistence call in this class uses it, except
	 * deleteCardWithImports, which calls AccountDaoImpl.getInstance() directly.
	 */
	private AccountDaoImpl accountDao;

	private CardAccountManager() {
		accountDao = AccountDaoImpl.getInstance();
	}

	/**
	 * 是否为一个关联卡组的主卡
	 * 
	 * @param accountId 卡类型账户id
	 * @return
	 */
	public boolean isRelationMaster(long accountId) {
		// Stays false when no account exists for the id; otherwise it takes the primary flag from
		// the account's bank card.
		boolean isCardMaster = false;

		Account queryAccount = getAccount(accountId);
		if (queryAccount != null) {
			isCardMaster = queryAccount.getBankCard().isPrimaryCard();
		}

		return isCardMaster;
	}

	/**
	 * 判断检查卡是否为关联卡（即子卡）
	 * @param accountId
	 * @return
	 */
	public boolean isChildCard(long accountId){
		// A missing account makes both helpers return false, so this method returns true for an
		// unknown id.
		return !isRelationMaster(accountId) && !isStandalone(accountId);
	}

	/**
	 * 判断是否为单个卡
	 * @param accountId
	 * @return
	 */
	public boolean isStandalone(long accountId){
		boolean isStandalone = false;
		Account account = getAccount(accountId);
		if (account != null){
			// A null bank card or an empty group uuid counts as standalone. A non-empty uuid
			// counts only when the group lookup returns exactly one card. For example, a uuid that
			// matches two cards gives false, and so does a uuid that matches none.
			String groupUuid = account.getBankCard() == null ? null : account.getBankCard().getGroupUuid();
			if (!TextUtils.isEmpty(groupUuid)){
				List<Account> cards = listAccountsByRelation(groupUuid);
				if (cards.size() == 1){
					isStandalone = true;
				}
			}else{
				isStandalone = true;
			}
		}
		return isStandalone;
	}

	/**
	 * 添加银行账户，网商银行不添加
	 *
	 * @param bankName 银行名
	 * @param sourceKey 银行账户后四位或前六后四
	 * @param currency 币种
	 * @param accountType 账户类型
	 * @param manualAdd
	 * @return 账户ID
	 */
	public long addBankAccount(String bankName, String sourceKey, String currency, int accountType, boolean manualAdd) {
		// For this one bank name nothing is inserted, and callers receive 0 in place of an account
		// id.
		if ("网商银行".equals(bankName)) return 0;
		// Fills the remaining slots with an empty card number and holder, import id 0, a zero
		// initial balance, display mode 1, no start or end time, no overdraft, repay or
		// limit-group data, and -99999 as available points.
		long accountId = insertAccount(1, bankName, sourceKey, "", "",
				currency, accountType, 0, BigDecimal.ZERO, 1, 0, 0,
				manualAdd, 0.0, null, null,
				null, null, -99999);
		return accountId;
	}

	public long addAccount(int sourceType, String bankName, String sourceKey, String originalCardNum,
			String houseHolder, String currency, int accountType, long importHistoryId, boolean needCheckUnique,
			double overdraftRate, String repayAccount, String cardHolderPhone, String limitGroupKey, String accountPwd,
			int availablePoints) {
		// Passes a zero initial balance, display mode 1 and a zero start and end time to
		// insertAccount.
		return insertAccount(sourceType, bankName, sourceKey, originalCardNum, houseHolder, currency, accountType,
				importHistoryId, BigDecimal.ZERO, 1, 0L, 0L, needCheckUnique, overdraftRate, repayAccount,
				cardHolderPhone, limitGroupKey, accountPwd, availablePoints);
	}
	
	/**
	 * Finds or creates the card's parent account, then finds or creates the sub-account for the
	 * given currency. The id it returns belongs to the sub-account, even though the variable
	 * holding it is named for the parent. Example: the first call for a card in CNY inserts a
	 * parent P and a sub S and returns S. A repeat call in CNY returns S without inserting
	 * anything. A later call in USD reuses P and inserts one new sub.
	 */
	private long insertAccount(int sourceType, String bankName, String sourceKey, String originalCardNum,
			String houseHolder, String currency, int accountType, long importHistoryId, BigDecimal initialBalance,
			int displayMode, long startTime, long endTime, boolean needCheckUnique, double overdraftRate, String repayAccount,
			String cardHolderPhone, String limitGroupKey, String accountPwd, int availablePoints) {
		// This call can rename an existing card as a side effect; see resolveSourceKey.
		String cardNumber = resolveSourceKey(bankName, sourceKey);
		// These two defaults of 10000 are always used here; the caller cannot supply a limit.
		BigDecimal balance = new BigDecimal(10000);// 信用额度
		BigDecimal cashAdvanceLimit = new BigDecimal(10000);// 取现额度
		// Transaction fields are reused as slots that createAccount reads back: state is the
		// repay day, sortOrder the bill day, amount the credit limit, balance the cash-advance
		// limit, timestamp the parent id, level the source type, accountId the import-history id,
		// fee the initial balance, frequency the display mode, and memo the card's bank code.
		Transaction accountParams = new Transaction();

		accountParams.setType(accountType);// 账户类型
		accountParams.setName(bankName);// 所属银行
		accountParams.setAlias(cardNumber);// 账号
		accountParams.setTag(currency);// 币种
		accountParams.setCode(originalCardNum);// 银行卡号
		accountParams.setState(20);// 还款日
		accountParams.setSortOrder(1);// 账单日
		accountParams.setAmount(balance);
		accountParams.setBalance(cashAdvanceLimit);
		accountParams.setTimestamp(-1L);
		accountParams.setLevel(sourceType);
		accountParams.setAccountId(importHistoryId);
		accountParams.setAccountId(importHistoryId);
		accountParams.setCategoryName(houseHolder);
		accountParams.setFee(initialBalance);
		accountParams.setFrequency(displayMode);
		accountParams.setStartTime(startTime);
		accountParams.setEndTime(endTime);
		accountParams.setRate(overdraftRate);
		accountParams.setLocation(repayAccount);
		accountParams.setSourceName(cardHolderPhone);
		accountParams.setTargetName(limitGroupKey);
		accountParams.setMemo(accountPwd);
		accountParams.setAvailablePoints(availablePoints);
		long parentAccountId = 0;
		// The existence check and the fetch below run the same DAO query twice.
		if (hasAccountWithKey(bankName, cardNumber)) {
			Account accountInfo = findAccountByKey(bankName, cardNumber);
			parentAccountId = accountInfo.getId();
			// The sub-account created below takes its type from the existing parent's group, not
			// from the caller's accountType, so both levels stay in the same kind of group.
			accountParams.setType(Account.getCardType(accountInfo.getAccountGroup().getId()));
		} else {
			parentAccountId = createAccount(accountParams);
		}
		// The lookup uses the bank name, the resolved key and the currency. When the DAO finds a
		// match, its id is returned and nothing more is inserted.
		if (hasAccount(bankName, cardNumber, currency)) {
			Account cardAccountInfo = findAccount(bankName, cardNumber, currency);
			parentAccountId = cardAccountInfo.getId();
		} else {
			// The first createAccount used -1 as the parent id. This reuses the same parameters
			// with the parent's id, so the sub-account copies every other field from the parent.
			accountParams.setTimestamp(parentAccountId);
			parentAccountId = createAccount(accountParams);
			// The event is posted only when a new sub-account was created and the caller asked for
			// it.
			if (needCheckUnique) {
				Analytics.post("com.beltezo.sms.addAccount");
			}
		}
		return parentAccountId;
	}
	
	/**
	 * Always inserts a CNY parent and one sub-account, each with zero limits, repay day 20 and
	 * bill day 1. There is no duplicate check. Unlike insertAccount, it returns the parent's id.
	 */
	public long createAccountWithBalance(String accountName,String digits,long importHistoryId,String bankName){
	    BigDecimal creditLimit = BigDecimal.ZERO ; 
        BigDecimal amount = BigDecimal.ZERO;
		String currency = "CNY" ; 
		long parentAccountId = insertAccountRecord(accountName, digits, 20,1, 
				creditLimit,
				amount, currency, -1L, importHistoryId,bankName);
		insertAccountRecord(accountName, digits, 20,1, 
				creditLimit, 
				amount, currency, parentAccountId, importHistoryId,bankName);
     return parentAccountId ; 
	}

	/**
	 * 根据指定账户信息创建相应账户
	 * 
	 * @param accountName 账户名称
	 * @param digits 数字串
	 * @param payDay 还款日
	 * @param billDay 账单日
	 * @param creditLimit 信用额度
	 * @param cashAdvanceLimit 取现额度
	 * @param currency 币种
	 * @param parentId 父账户id
	 * @param importHistoryId 导入记录id
	 * @param bankName 银行名称
	 * @return 创建的账户id
	 */
	public long insertAccountRecord(String accountName, String digits, int payDay, int billDay, BigDecimal creditLimit, BigDecimal cashAdvanceLimit, String currency, long parentId,
	        long importHistoryId,String bankName) {
		// Always creates a type-1 account at source level 3 with an empty card number and a zero
		// initial balance, and does no duplicate check. With parentId -1, createAccount therefore
		// runs both the repay-reminder hook and the credit-bill hook. With a real parent id, only
		// the generic bill hook runs.
		BigDecimal fee = BigDecimal.ZERO;
		Transaction accountParams = new Transaction();
		accountParams.setType(1);
		accountParams.setName(accountName);
		accountParams.setAlias(digits);
		accountParams.setTag(currency);// 币种
		accountParams.setCode("");// 银行卡号
		accountParams.setState(payDay);
		accountParams.setSortOrder(billDay);
		accountParams.setAmount(creditLimit);
		accountParams.setBalance(cashAdvanceLimit);
		accountParams.setTimestamp(parentId);
		accountParams.setLevel(3);
		accountParams.setAccountId(importHistoryId);
		accountParams.setCategoryName(bankName);// 银行名称
		accountParams.setFee(fee);
		accountParams.setFrequency(1);
		accountParams.setStartTime(0);
		accountParams.setEndTime(0);

		long accountId = createAccount(accountParams);
		return accountId;
	}
	
	/**
	 * Follows the same find-or-create-twice flow as insertAccount, but always uses CNY, source
	 * level 0 and import id 0, takes the bill day, repay day and credit limit from the caller, and
	 * fixes the cash-advance limit at 10000.
	 */
	public long addCardAccountByBank(String bankName, String sourceKey, String cardNumber, String sourceName,
			int type, BigDecimal creditLimit, int billDay, int payDay, boolean needCheckUnique) {
		String cardNo = resolveSourceKey(bankName, sourceKey);
		BigDecimal balance = new BigDecimal(10000);// 取现额度
		Transaction accountParams = new Transaction();

		accountParams.setType(type);// 账户类型
		accountParams.setName(bankName);// 所属银行
		accountParams.setAlias(cardNo);// 账号
		accountParams.setTag("CNY");// 币种
		accountParams.setCode(cardNumber);// 银行卡号
		accountParams.setState(payDay);// 还款日
		accountParams.setSortOrder(billDay);// 账单日
		accountParams.setAmount(creditLimit);// 信用额度
		accountParams.setBalance(balance);// 取现额度
		accountParams.setTimestamp(-1L);
		accountParams.setLevel(0);
		accountParams.setAccountId(0L);
		accountParams.setCategoryName(sourceName);
		accountParams.setFee(BigDecimal.ZERO);
		accountParams.setFrequency(1);
		accountParams.setStartTime(0);
		accountParams.setEndTime(0);

		long parentAccountId = 0;
		if (hasAccountWithKey(bankName, cardNo)) {
			Account accountInfo = findAccountByKey(bankName, cardNo);
			parentAccountId = accountInfo.getId();
			accountParams.setType(Account.getCardType(accountInfo.getAccountGroup().getId()));
		} else {
			parentAccountId = createAccount(accountParams);
		}
		if (hasAccount(bankName, cardNo, "CNY")) {
			Account cardAccountInfo = findAccount(bankName, cardNo, "CNY");
			parentAccountId = cardAccountInfo.getId();
		} else {
			accountParams.setTimestamp(parentAccountId);
			parentAccountId = createAccount(accountParams);
			// A zero id from createAccount suppresses the event. insertAccount has no such guard.
			if (parentAccountId != 0) {
				if (needCheckUnique) {
					Analytics.post("com.beltezo.sms.addAccount");
				}
			}
		}

		return parentAccountId;
	}
	
	/**
	 * Writes the flags, memo and group to the parent and to every sub-account. It then resets the
	 * parent's liability, recomputes each sub's balance, and records the difference between the
	 * new balance and the stored balance as a transaction.
	 */
	public boolean updateAccountInfo(long accountId, BigDecimal balance,
			boolean smsEnabled, boolean hidden, boolean enabled, String accountPwd) {
		Logger.debugWithTag(TAG, "cardAccountId=" + accountId + ",balanceChangeAmount=" + balance);
		boolean isSuccess = false;
		Account account = accountDao.refreshAccountNameOf(accountId);
		// The card type comes from the parent's group id and decides which of the bank's groups
		// the accounts are moved into.
		int cardType = Account.getCardType(account.getAccountGroup().getId());
		String bankName = account.getBankCard().getBankName();
		List<Account> subCardAccounts = accountDao.listSubAccounts(accountId);
		AccountGroup accountGroup = AccountCategoryRegistry.getInstance().getAccountGroupById(
				AccountGroup.toAccountGroupId(0, bankName));
		AccountGroup cashAccountGroup = AccountCategoryRegistry.getInstance().getAccountGroupById(
				AccountGroup.toAccountGroupId(5, bankName));
		// Card type 5 also writes the given balance and uses the bank's type-5 group. Type 0 and
		// every other type use the bank's type-0 group, and only type 5 touches the balance.
		if (cardType == 0 || 5 == cardType) {
			if (5 == cardType) {
				account.setBalance(balance.doubleValue());
				accountGroup = cashAccountGroup;
			}
			account.setCanAddSmsTransaction(smsEnabled);
			account.setHidden(hidden);
			account.getBankCard().setCardActive(enabled);
			account.setMemo(accountPwd);
			account.setAccountGroup(accountGroup);
			isSuccess = accountDao.updateAccount(account);
			for (Account subAccount : subCardAccounts) {
				if (5 == cardType) {
					subAccount.setBalance(balance.doubleValue());
				}
				subAccount.setCanAddSmsTransaction(smsEnabled);
				subAccount.setHidden(hidden);
				subAccount.getBankCard().setCardActive(enabled);
				subAccount.setMemo(accountPwd);
				subAccount.setAccountGroup(accountGroup);
				// Sub-account write results are ignored; the method's result reflects only the
				// parent update.
				accountDao.updateAccountAndCard(subAccount);
			}
		} else {
			account.setCanAddSmsTransaction(smsEnabled);
			account.setHidden(hidden);
			account.getBankCard().setCardActive(enabled);
			account.setMemo(accountPwd);
			account.setAccountGroup(accountGroup);
			isSuccess = accountDao.updateAccount(account);
			for (Account subAccount : subCardAccounts) {
				subAccount.setCanAddSmsTransaction(smsEnabled);
				subAccount.setHidden(hidden);
				subAccount.getBankCard().setCardActive(enabled);
				subAccount.setMemo(accountPwd);
				subAccount.setAccountGroup(accountGroup);
				accountDao.updateAccountAndCard(subAccount);
			}
		}

		// The liability is cleared on the parent before the subs are recalculated, so the parent
		// does not keep a stale liability.
		accountDao.resetLiability(accountId);

		// 刷新子账户余额
		for (Account subAccount : subCardAccounts) {
			refreshBalance(subAccount.getId());
		}

		// Runs after the refresh and reads the parent's stored balance. For type 5 the parent
		// balance was just set to the new value, so the difference rounds to zero and no
		// transaction is added, unless rounding changes the stored value.
		preProcessBalanceChange(balance, accountId);
		Analytics.post("com.beltezo.sms.updateAccount");
		return isSuccess;
	}

	/**
	 * 按账户组的余额类型重新计算账户余额，公积金(类型5)不计算
	 */
	public boolean refreshBalance(long accountId) {
		// Uses the group's balance type, not the card type. Type 0 recomputes the balance and
		// zeroes the liability, and type 1 does the reverse. Any other type, a missing account or
		// a missing group leaves the data unchanged and returns false.
		boolean isSuccess = false;
		Account account = accountDao.findAccountById(accountId);
		if (account != null && account.getAccountGroup() != null) {
			int balanceType = account.getAccountGroup().getType();
			if (Account.getCardType(account.getAccountGroup().getId()) != 5) {
				if (balanceType == 0) {
					isSuccess = accountDao.updateBalance(accountId);
					accountDao.resetLiability(accountId);
				} else if (1 == balanceType) {
					isSuccess = accountDao.updateLiability(accountId);
					accountDao.resetBalance(accountId);
				}
			}
		}
		return isSuccess;
	}

	/**
	 * 更新信用卡账户信息
	 * 
	 * @param accountId 账户id
	 * @param amount 信用额度
	 * @param billDay 账单日
	 * @param billDayType 账单日的模式
	 * @param billingCycle
	 * @param st
	 * @param payDay 还款日
	 * @param payDayType 还款日的模式
	 * @param repayScheme
	 * @param smsEnabled
	 * @param hidden
	 * @param enabled
	 * @param accountPwd
	 * @return
	 */
	public boolean updateCardAccount(long accountId, BigDecimal amount, int billDay, int billDayType, int billingCycle, boolean st,
			int payDay, int payDayType, int repayScheme,boolean smsEnabled, boolean hidden, boolean enabled, String accountPwd) {
		// Mirrors updateAccountInfo for the bank's type-1 and type-8 groups, and also writes the
		// billing fields to the parent and its subs. It does not reset the liability and adds no
		// balance-change transaction; it only refreshes the subs' balances afterwards.
		boolean isSuccess = false;
		Account account = accountDao.refreshAccountNameOf(accountId);
		int cardType = Account.getCardType(account.getAccountGroup().getId());
		String bankName = account.getBankCard().getBankName();
		List<Account> subCardAccounts = accountDao.listSubAccounts(accountId);
		AccountGroup accountGroup = AccountCategoryRegistry.getInstance().getAccountGroupById(
				AccountGroup.toAccountGroupId(1, bankName));
		AccountGroup cashAccountGroup = AccountCategoryRegistry.getInstance().getAccountGroupById(
				AccountGroup.toAccountGroupId(8, bankName));
		// Only this branch writes the bill-day-in-current flag from st. The else branch leaves
		// that flag as stored and moves the accounts into the bank's type-1 group.
		if (1 == cardType || 8 == cardType) {
			if (8 == cardType) {
				accountGroup = cashAccountGroup;
			}
			account.getBankCard().setCreditLimit(amount);// 信用额度
			account.getBankCard().setBillDay(billDay); // 账单日
			account.getBankCard().setBillDayType(billDayType);// 账单日的模式
			account.getBankCard().setDueCycle(billingCycle);
			account.getBankCard().setRepayDay(payDay);// 付款日
			account.getBankCard().setRepayDayType(payDayType);// 付款日的模式
			account.getBankCard().setMinDueDay(repayScheme);
			account.setCanAddSmsTransaction(smsEnabled);
			account.setHidden(hidden);
			account.getBankCard().setCardActive(enabled);
			account.setMemo(accountPwd);
			account.setAccountGroup(accountGroup);
			account.getBankCard().setBillDayInCurrent(st ? 1 : 0);
			isSuccess = accountDao.updateAccount(account);

			for (Account subAccount : subCardAccounts) {
				subAccount.getBankCard().setCreditLimit(amount);// 信用额度
				subAccount.getBankCard().setBillDay(billDay); // 账单日
				subAccount.getBankCard().setBillDayType(billDayType);// 账单日的模式
				subAccount.getBankCard().setDueCycle(billingCycle);
				subAccount.getBankCard().setRepayDay(payDay);// 付款日
				subAccount.getBankCard().setRepayDayType(payDayType);// 付款日的模式
				subAccount.getBankCard().setMinDueDay(repayScheme);
				subAccount.setCanAddSmsTransaction(smsEnabled);
				subAccount.setHidden(hidden);
				subAccount.getBankCard().setCardActive(enabled);
				subAccount.setMemo(accountPwd);
				subAccount.setAccountGroup(accountGroup);
				subAccount.getBankCard().setBillDayInCurrent(st ? 1 : 0);
				accountDao.updateAccountAndCard(subAccount);
			}
		} else {
			account.getBankCard().setCreditLimit(amount);// 信用额度
			account.getBankCard().setBillDay(billDay); // 账单日
			account.getBankCard().setBillDayType(billDayType);// 账单日的模式
			account.getBankCard().setDueCycle(billingCycle);
			account.getBankCard().setRepayDay(payDay);// 付款日
			account.getBankCard().setRepayDayType(payDayType);// 付款日的模式
			account.getBankCard().setMinDueDay(repayScheme);
			account.setCanAddSmsTransaction(smsEnabled);
			account.setHidden(hidden);
			account.getBankCard().setCardActive(enabled);
			account.setMemo(accountPwd);
			account.setAccountGroup(accountGroup);
			isSuccess = accountDao.updateAccount(account);

			for (Account subAccount : subCardAccounts) {
				subAccount.getBankCard().setCreditLimit(amount);// 信用额度
				subAccount.getBankCard().setBillDay(billDay); // 账单日
				subAccount.getBankCard().setBillDayType(billDayType);// 账单日的模式
				subAccount.getBankCard().setDueCycle(billingCycle);
				subAccount.getBankCard().setRepayDay(payDay);// 付款日
				subAccount.getBankCard().setRepayDayType(payDayType);// 付款日的模式
				subAccount.getBankCard().setMinDueDay(repayScheme);
				subAccount.setCanAddSmsTransaction(smsEnabled);
				subAccount.setHidden(hidden);
				subAccount.getBankCard().setCardActive(enabled);
				subAccount.setMemo(accountPwd);
				subAccount.setAccountGroup(accountGroup);
				accountDao.updateAccountAndCard(subAccount);
			}
		}
		// 刷新子账户余额
		for (Account subAccount : subCardAccounts) {
			refreshBalance(subAccount.getId());
		}
		Analytics.post("com.beltezo.sms.updateAccount");
		return isSuccess;
	}
	
	public boolean updateBalance(long accountId, int repayMode, long repayDateTime, BigDecimal repayAmount,
			boolean needTodoSync) {
		// Uses the plain repayment path, with the combined-credit and attribute-change flags both
		// false.
		return updateBalanceAndRelated(accountId, repayMode, repayDateTime, repayAmount, needTodoSync, false, false);
	}

	/**
	 * Stores the repayment on the card and on every sub-account and resets available limits where
	 * allowed. A primary card also propagates the repayment to the other cards in its group.
	 * Finally, the repay mode decides whether transactions are adjusted or deleted.
	 */
	public boolean updateBalanceAndRelated(long accountId, int repayMode, long repayDateTime, BigDecimal repayAmount,
			boolean needTodoSync, boolean isTransCombineCredit, boolean isDaLiCardAndNeedChangeAttr) {
		boolean isSuccess = accountDao.updateRepayInfo(accountId, repayMode, repayDateTime, repayAmount, isTransCombineCredit);
		// The available limit is kept, not reset, in three cases: the attribute-change flag with
		// repay mode 1, a combined-credit repayment, or repay mode 8. The sub-account loop below
		// skips the same three cases.
		if (!(isDaLiCardAndNeedChangeAttr && repayMode == 1) && !isTransCombineCredit && repayMode != 8) {
			accountDao.resetAvailableLimit(accountId);
		}
		
		List<Account> subAccounts = accountDao.listSubAccounts(accountId);
		for (Account subAccount : subAccounts) {
			long subAccountId = subAccount.getId();
			
			accountDao.updateRepayInfo(subAccountId, repayMode, repayDateTime, repayAmount, isTransCombineCredit);
			
			if (isDaLiCardAndNeedChangeAttr && repayMode == 1) {
				continue;
			}
			if (isTransCombineCredit) {
				continue;
			}
			if (repayMode == 8) {
				continue;
			}
			accountDao.resetAvailableLimit(subAccountId);
		}
		
		if (needTodoSync) {
			Analytics.post("com.beltezo.sms.updateAccount");
		}
		Account account = getAccount(accountId);
		String groupUuid = account.getBankCard().getGroupUuid();
		if (!StringUtils.isBlank(groupUuid)) {
			if (account.getBankCard().isPrimaryCard()) {
				// The loop starts at index 1 and skips the first card in the group list. Each
				// other card is updated recursively with a zero amount, no event and no
				// combined-credit flag.
				List<Account> linkedAccounts = listAccountsByRelation(groupUuid);
				int childAccountsSize = linkedAccounts.size();
				for (int index = 1; index < childAccountsSize; index++) {
					Account childAccount = linkedAccounts.get(index);
					updateBalanceAndRelated(childAccount.getId(), repayMode, repayDateTime, BigDecimal.ZERO, false, false, isDaLiCardAndNeedChangeAttr);
				}
			}
		}
		
		// && binds tighter than ||, so this branch runs for mode 2 with a positive amount, or for
		// mode 1 with any amount. Mode 2 with a zero amount takes neither branch.
		if (repayMode == 2
				&& repayAmount.compareTo(BigDecimal.ZERO) > 0 || repayMode == 1) {
			TransactionService.getInstance().adjustRepayAmount(accountId, repayAmount, repayMode, isDaLiCardAndNeedChangeAttr);
		} else if (repayMode == 0) {
			BankCard accountInfo = account.getBankCard();
			int billDayType = accountInfo.getBillDayType();
			boolean st = accountInfo.isCurrentBillState();
			// The bounds of the current bill period come from the card's bill-day type and its
			// current-bill state. Mode 0 deletes the card's transactions inside that window.
			long startTime = ProviderLocator.getMainProvider().getCurrentPeriodBeginTime(billDayType, st);
			long endTime = ProviderLocator.getMainProvider().getCurrentPeriodEndTime(billDayType, st);
			TransactionService.getInstance().deleteTransactionsInRange(accountId, startTime, endTime);
		}
		return isSuccess;
	}
	
	/**
	 * Records the difference between the new balance and the parent's stored balance as a
	 * transaction on each CNY sub-account. Example: a new balance of 1500 against a stored 1200
	 * adds +300 to every CNY sub. A zero difference adds nothing.
	 */
	public void preProcessBalanceChange(BigDecimal balanceChangeAmount, long parentAccountId) {
		List<Account> accountList = accountDao.listSubAccounts(parentAccountId);
		// A missing parent skips the whole adjustment. The parent is then loaded a second time to
		// read its balance.
		if (accountDao.refreshAccountNameOf(parentAccountId) != null) {
			BigDecimal numbLast = new BigDecimal(String.valueOf(accountDao.refreshAccountNameOf(parentAccountId).getBalance()));
			Logger.debugWithTag(TAG, "preProcessAccountBalanceChangeAmount:balanceChangeAmount=" + balanceChangeAmount.doubleValue() + ",accountListSize=" + accountList.size());
			// One timestamp is shared by every transaction added in this pass.
			long timestamp = TimeUtils.now();
			for (Account tempAccount : accountList) {
				// The currency match ignores case. Subs in other currencies get no adjustment.
				if ("CNY".equalsIgnoreCase(tempAccount.getCurrencyType())) {
					Logger.debugWithTag(TAG, "preProcessAccountBalanceChangeAmount:BaseApplication.CURRENCY_TYPE_CNY");
					BigDecimal moneyChange = MoneyFormatter.roundMoney(numbLast);
					moneyChange = balanceChangeAmount.subtract(moneyChange);
					if (BigDecimal.ZERO.compareTo(moneyChange) != 0) {
						TransactionService.getInstance().addTransactionWithCard(timestamp, timestamp, moneyChange.doubleValue(), tempAccount, "余额变更");
					}
				}
			}
		}
	}
	
	/**
	 * 根据参数创建账户
	 * 
	 * @param accountParams
	 * @return 新创建的账户id
	 */
	public long createAccount(Transaction accountParams) {
		// Reads each field back from the Transaction slots that its callers filled in, then builds
		// a new Account and a new BankCard from them.
		int accountType = accountParams.getType();
		String bankName = accountParams.getName();
		String cardNo = accountParams.getAlias();
		String currencyType = accountParams.getTag();
		String bankCardId = accountParams.getCode();

		int repayDay = accountParams.getState();
		int billDay = accountParams.getSortOrder();
		BigDecimal creditLimit = accountParams.getAmount();
		BigDecimal cashAdvanceLimit = accountParams.getBalance();
		long parentId = accountParams.getTimestamp();
		int tagId = accountParams.getLevel();
		long sourceId = accountParams.getAccountId();
		BigDecimal balance = accountParams.getFee();
		// A null initial balance becomes zero. That value is used both as the account balance and
		// as the card's pending amount.
		balance = balance == null ? BigDecimal.ZERO : balance;
		String sourceType = accountParams.getCategoryName();
		int repayMethodType = accountParams.getFrequency();
		Account account = new Account();
		account.setCurrencyType(currencyType);
		account.setMemo("");// 银行密码
		account.setDebtAmount(BigDecimal.ZERO.doubleValue());
		account.setHidden(false);
		account.setParentId(parentId);
		account.setBalance(balance.doubleValue());

		long cardGroupId = AccountGroup.toAccountGroupId(accountType, bankName);
		account.setAccountGroup(AccountCategoryRegistry.getInstance().getAccountGroupById(cardGroupId));

		// 还款日类型
		int realRepayDayType = repayDay > 28 ? 2 : 1;
		int realBillDayType = 1;
		if(billDay >28){
			realBillDayType = 2;
		}
		BankCard accountInfo = new BankCard();
		accountInfo.setCardGroupName(BankCard.joinWithSpace(bankName, cardNo));// 银行名称+ 卡号后4位
		accountInfo.setBankName(bankName);
		accountInfo.setLastDigitsOfCardNumber(cardNo);
		accountInfo.setOriginalCompleteCardNum(bankCardId);
		accountInfo.setRepayDay(repayDay);
		accountInfo.setRepayDayType(realRepayDayType);
		accountInfo.setCreditLimit(creditLimit);
		accountInfo.setCashAdvanceLimit(cashAdvanceLimit);
		accountInfo.setLastDigitsOfCardNumber(cardNo);
		accountInfo.setBillDay(billDay);
		accountInfo.setBillDayType(realBillDayType);
		// The current-bill state is derived from the bank name and the bill-day type computed just
		// above.
		accountInfo.setBillDayInCurrent(resolveAccountType(bankName, realBillDayType));
		accountInfo.setRepayState(0);
		accountInfo.setRepayDateTime(0);
		accountInfo.setRepayAmount(BigDecimal.ZERO);
		// New cards always start unlinked: not primary and with empty group and shared-limit
		// uuids.
		accountInfo.setPrimaryCard(false);
		accountInfo.setGroupUuid("");
		accountInfo.setShareLimitGroupUuid("");
		accountInfo.setSourceType(tagId);
		// The import-history id is stored as a source key that the main provider resolves from it.
		accountInfo.setImportHistorySourceKey(ProviderLocator.getMainProvider().getImportHistorySourceKeyByImportHistoryId(sourceId));// 内部id
		accountInfo.setHouseHolder(sourceType);
		accountInfo.setPendingAmount(balance);
		accountInfo.setDisplayMode(repayMethodType);
		accountInfo.setOverdraftRate(accountParams.getRate());
		accountInfo.setRepayAccount(accountParams.getLocation());
		accountInfo.setCardHolderPhone(accountParams.getSourceName());
		accountInfo.setLimitGroupKey(accountParams.getTargetName());
		accountInfo.setBankCode(accountParams.getMemo());

        account.getBankCard().setBankCode(accountParams.getMemo());
		account.setBankCard(accountInfo);

		// Hooks run only after the insert, so they receive the new id.
		long accountId = accountDao.insertAccount(account);
		
		// Only top-level type-1 accounts schedule a repay reminder. Those imported at source level
		// 2, 3, 4 or 5 also post a credit-card bill notice. Every insert posts the generic bill
		// notice below.
		if (accountType == 1 && parentId == -1) {
			ProviderLocator.getMainProvider().justImportedRepayRemind(accountId);
			if(tagId==4 || tagId==5 || tagId==3 || tagId==2){
			    ProviderLocator.getMainProvider().postAddCreditCardBill();
			}            
		}
		ProviderLocator.getMainProvider().postAddAnyBill();
		return accountId;
	}
	
	/**
	 * Returns STATE_NONE only when the bank name is one of the seven listed and the bill-day type
	 * is 1; every other case returns STATE_CURRENT. For example, a bill day of 30 gives type 2,
	 * and so STATE_CURRENT even for a listed bank.
	 */
	private int resolveAccountType(String bankName, int billDayType) {
		int repayState = BankCard.STATE_CURRENT;
		if (("工商银行".equals(bankName)) || ("交通银行".equals(bankName)) || ("广发银行".equals(bankName)) 
				|| ("招商银行".equals(bankName)) || ("花呗".equals(bankName)) || ("平安银行".equals(bankName)) || ("京东白条".equals(bankName))) {
			if (billDayType == 1) {
				repayState = BankCard.STATE_NONE;
			}
		}
		return repayState;
	}

	/**
	 * The existing account is looked up by the name it is created under and the alias. Dirty is
	 * true on update and false on create, and the update time receives
	 * the account id.
	 */
	public SyncState importProvidentFund(FundAccountInfo fundInfo) {
		// Builds type-5 parameters from the fund data: CNY, bill day 1, repay day 20, source level
		// 4, zero limits, and the fund amount as the balance. It then either rewrites the existing
		// account and its subs, or creates a parent and one sub.
		SyncState result = new SyncState();
		
		Transaction accountParams = new Transaction();
		accountParams.setFee(BigDecimal.valueOf(fundInfo.getAmount())); // 到账金额
		accountParams.setType(5); // 公积金
		accountParams.setCategoryName(fundInfo.getCategoryName()); //持卡人
		accountParams.setTag("CNY");
		accountParams.setSortOrder(1);
		accountParams.setState(20);
		accountParams.setLevel(4);
		accountParams.setCode(fundInfo.getCode()); // 公积金账号
		String alias = fundInfo.getCode();
		// The alias keeps the last four characters of the code. For example, 123456789 becomes
		// 6789. A code of four characters or fewer, or a blank code, is used unchanged.
		if (StringUtils.isNotBlank(alias)) {
			if (alias.length() > 4) {
				alias = alias.substring(alias.length() - 4, alias.length());
			}
		}
		accountParams.setAlias(alias); // 公积金账号后四位
		BigDecimal amount = BigDecimal.ZERO;
		BigDecimal balance = BigDecimal.ZERO;
		accountParams.setAmount(amount);
		accountParams.setBalance(balance);
		accountParams.setTimestamp(-1);
		accountParams.setName("住房公积金");
		accountParams.setName(fundInfo.getName());
		accountParams.setLocation(fundInfo.getLocation());
		ImportHistory history = ProviderLocator.getMainProvider().insertImportHistry(fundInfo.getCode());
		if (history != null) {
			// The import record's time is placed in the import-id slot, which createAccount and
			// updateAccountFromParams turn into a source key. When no record is returned, the slot
			// keeps its default.
			accountParams.setAccountId(history.time);
		}
		Account account = findAccountByKey(accountParams.getName(), accountParams.getAlias());
		long accountId = 0;
		if (account != null) {
			// updateAccountFromParams replaces the bank card with a fresh one, so primary flags
			// and group links on an existing fund account are cleared.
			updateAccountFromParams(account, accountParams);
			result.setDirty(true);
			
			accountId = account.getId();
			List<Long> subAccountIds = getRelatedCardIds(accountId);
			if (subAccountIds != null) {
				for (int index = 0; index < subAccountIds.size(); index++) {
					Account subAccount = getAccountById(subAccountIds.get(index));
					if (subAccount != null) {
						// The account balance is set directly because updateAccountFromParams
						// writes the amount only as the card's pending amount.
						subAccount.setBalance(fundInfo.getAmount());
						updateAccountFromParams(subAccount, accountParams);
					}
				}
			}
		} else {
			// The parent is created first so that its id can be stored as the sub-account's parent
			// id before the second insert.
			accountId = createAccount(accountParams); //添加总账户
			accountParams.setTimestamp(accountId);
			result.setDirty(false);
			createAccount(accountParams); //添加子账户
		}
		result.setUpdateTime(accountId);
		
		return result;
	}
	
	/**
	 * 获取子账户id列表
	 * 
	 * @param accountId
	 * @return
	 */
	public List<Long> getRelatedCardIds(long accountId) {
		List<Long> allBankCardIds = accountDao.listSubAccountIds(accountId);
		return allBankCardIds;
	}

	/**
	 * Clears the parent's liability, then moves the parent and each sub-account into the ungrouped
	 * state. The result and the optional event depend only on the parent move.
	 */
	public boolean setLockedFlag(long accountId, boolean needTodoSync) {
		accountDao.resetLiability(accountId);
		boolean accountDeleted = accountDao.moveToUngrouped(accountId);
		for (Account subAccount : accountDao.listSubAccounts(accountId)) {
			accountDao.moveToUngrouped(subAccount.getId());
		}
		if (accountDeleted) {
			if (needTodoSync) {
				Analytics.post("com.beltezo.sms.updateAccount");
			}
		}
		return accountDeleted;
	}
	
	/**
	 * Same flow as setLockedFlag, but moves the accounts into the alternate group.
	 */
	public boolean setHiddenFlagAlt(long accountId, boolean needTodoSync) {
		accountDao.resetLiability(accountId);
		boolean isDeleted = accountDao.moveToAlternateGroup(accountId);
		for (Account subAccount : accountDao.listSubAccounts(accountId)) {
			accountDao.moveToAlternateGroup(subAccount.getId());
		}
		if (isDeleted) {
			if (needTodoSync) {
				Analytics.post("com.beltezo.sms.updateAccount");
			}
		}
		return isDeleted;
	}
	
	/**
	 * Mirrors createAccount's field mapping, but rewrites an existing account by replacing its
	 * bank card with a new one. Repay state, repay amount, primary flag and group uuids are reset.
	 * Currency, memo, hidden flag, parent id and account balance are not touched, and no provider
	 * hooks run.
	 */
	public void updateAccountFromParams(Account account, Transaction accountParams) {
		int accountType = accountParams.getType();
		String bankName = accountParams.getName();
		String cardNo = accountParams.getAlias();
		String bankCardId = accountParams.getCode();
		int repayDay = accountParams.getState();
		int billDay = accountParams.getSortOrder();
		BigDecimal creditLimit = accountParams.getAmount();
		BigDecimal cashAdvanceLimit = accountParams.getBalance();

		int sourceType = accountParams.getLevel();
		long sourceId = accountParams.getAccountId();
		BigDecimal balance = accountParams.getFee();
		balance = balance == null ? BigDecimal.ZERO : balance;
		String sourceName = accountParams.getCategoryName();

		int tagId = accountParams.getFrequency();
		long cardGroupId = AccountGroup.toAccountGroupId(accountType, bankName);
		account.setAccountGroup(AccountCategoryRegistry.getInstance().getAccountGroupById(cardGroupId));

		int realRepayDayType = repayDay > 28 ? 2 : 1;
		int realBillDayType = billDay > 28 ? 2 : 1;
		BankCard accountInfo = new BankCard();
		accountInfo.setCardGroupName(BankCard.joinWithSpace(bankName,	cardNo));										// 银行名称+ 卡号后4位
		accountInfo.setBankName(bankName);
		accountInfo.setLastDigitsOfCardNumber(cardNo);
		accountInfo.setOriginalCompleteCardNum(bankCardId);
		accountInfo.setRepayDay(repayDay);
		accountInfo.setRepayDayType(realRepayDayType);
		accountInfo.setCreditLimit(creditLimit);
		accountInfo.setCashAdvanceLimit(cashAdvanceLimit);
		accountInfo.setLastDigitsOfCardNumber(cardNo);
		accountInfo.setBillDay(billDay);
		accountInfo.setBillDayType(realBillDayType);
		accountInfo.setBillDayInCurrent(resolveAccountType(bankName, realBillDayType));
		accountInfo.setRepayState(0);
		accountInfo.setRepayDateTime(0);
		accountInfo.setRepayAmount(BigDecimal.ZERO);
		accountInfo.setPrimaryCard(false);
		accountInfo.setGroupUuid("");
		accountInfo.setShareLimitGroupUuid("");
		accountInfo.setSourceType(sourceType);
		accountInfo.setImportHistorySourceKey(ProviderLocator.getMainProvider().getImportHistorySourceKeyByImportHistoryId(sourceId));// 内部id
		accountInfo.setHouseHolder(sourceName);
		accountInfo.setPendingAmount(balance);
		accountInfo.setDisplayMode(tagId);
		accountInfo.setOverdraftRate(accountParams.getRate());
		accountInfo.setRepayAccount(accountParams.getLocation());
		accountInfo.setLimitGroupKey(accountParams.getTargetName());
		accountInfo.setBankCode(accountParams.getMemo());
		accountInfo.setCardHolderPhone(accountParams.getSourceName());
		account.setBankCard(accountInfo);

		accountDao.updateAccountAndCard(account);
	}
	
	public boolean updateAccountMoney(long accountId, BigDecimal amount, String appName, int op, long time) {
		return accountDao.updateRepayAndSurplus(accountId, amount, appName, op, time);
	}

	/**
	 * Returns the key to store for the card. A last-digits key is replaced by the digits stored on
	 * a matching existing card. A digits key is looked up without its first character, and on a
	 * match the existing parent and its subs are renamed to the bank plus that key, while the key
	 * itself is returned unchanged. Any other key passes through.
	 */
	public String resolveSourceKey(String bankName, String sourceKey) {
		String cardNo = sourceKey;
		if (KeyPrefixUtils.isCardKey(cardNo)) {
			if (KeyPrefixUtils.isLastDigitsKey(cardNo)) {
				// 后四位 查找
				Account cardAccount = accountDao.findCardByBankAndLastDigits(bankName, cardNo);
				if (cardAccount != null) {
					cardNo = cardAccount.getBankCard().getLastDigitsOfCardNumber();
				}
			} else if (KeyPrefixUtils.isDigitsKey(cardNo)) {
				Account cardAccount = accountDao.findCardByBankAndDigitsAny(bankName, cardNo.substring(1, cardNo.length()));
				if (cardAccount != null) {
					// 前6后4
					String cardGroupName = BankCard.joinWithSpace(bankName, cardNo);
					long parentAccountId = cardAccount.getId();
					accountDao.renameCard(parentAccountId, cardGroupName, cardNo);
					List<Account> subAccounts = accountDao.listSubAccounts(parentAccountId);
					for (Account account : subAccounts) {
						accountDao.changeCardName(account.getId(), cardGroupName, cardNo);
					}
				}
			}
		}
		return cardNo;
	}
	
	/**
	 * Takes the prefix before the first '^', so the key must contain one. A TEDB01 or TEMB01
	 * prefix gives true. A TMDB01 or TMMB01 prefix gives true unless the account's stored source
	 * key starts with TEDB01 or TEMB01. Any other prefix gives false.
	 */
	public boolean needsSourceKeyUpdate(long accountId, String originNeedReplaceKey) {
		boolean isNeedUpdateImportHistorySourceKey = true;
		String checkKey = originNeedReplaceKey.substring(0, originNeedReplaceKey.indexOf("^"));
		if (!"TEDB01".equalsIgnoreCase(checkKey) && !"TEMB01".equalsIgnoreCase(checkKey)) {
			if ("TMDB01".equalsIgnoreCase(checkKey) || "TMMB01".equalsIgnoreCase(checkKey)) {
				String originHistorySourceKey = getAccount(accountId).getBankCard().getImportHistorySourceKey();
				if (!TextUtils.isEmpty(originHistorySourceKey)) {
					String originNeedReplaceCheckKey = originHistorySourceKey.substring(0, originHistorySourceKey.indexOf("^"));
					if ("TEDB01".equalsIgnoreCase(originNeedReplaceCheckKey) || "TEMB01".equalsIgnoreCase(originNeedReplaceCheckKey)) {
						isNeedUpdateImportHistorySourceKey = false;
					}
				}
			} else {
				isNeedUpdateImportHistorySourceKey = false;
			}
		}
		Logger.debugWithTag(TAG, "isNeedUpdateImportHistorySourceKey=" + isNeedUpdateImportHistorySourceKey);
		return isNeedUpdateImportHistorySourceKey;
	}
	
	/**
	 * Calls the same DAO method as setRelatedEnabled but discards the result.
	 */
	public void setSyncCard(long accountId, boolean relatedEnabled) {
		accountDao.setSyncCard(accountId, relatedEnabled);
	}

	public boolean setRelatedEnabled(long accountId, boolean relatedEnabled) {
		return accountDao.setSyncCard(accountId, relatedEnabled);
	}

	public boolean updateSourceKey(long accountId, String sourceKey) {
		return accountDao.updateOriginalCardNum(accountId, sourceKey);
	}

	public boolean updateAccountName(long accountId, String cardNumber, String sourceKey) {
		return accountDao.updateCardNumAndName(accountId, cardNumber, sourceKey);
	}

	public boolean setEnabledFlag(long accountId, boolean hasModifyCardName) {
		return accountDao.setHasModifyCardName(accountId, hasModifyCardName);
	}

	public boolean updateAccount(Account account) {
		return accountDao.updateAccount(account);
	}

	/**
	 * Does nothing when the parent has no sub-accounts, so a childless card gets no liability
	 * reset, no adjustment transaction and no event.
	 */
	public void refreshSubAccountBalances(long accountId, BigDecimal balance, boolean needTodoSync) {
		List<Account> subAccounts = accountDao.listSubAccounts(accountId);
		if (subAccounts != null && !subAccounts.isEmpty()) {
			accountDao.resetLiability(accountId);
			for (Account subAccount : subAccounts) {
				refreshBalance(subAccount.getId());
			}
			preProcessBalanceChange(balance, accountId);
			if (needTodoSync) {
				Analytics.post("com.beltezo.sms.updateAccount");
			}
		}
	}

	/**
	 * The group confirm state is written to the parent and then to each sub-account. Only the
	 * parent's result is returned.
	 */
	public boolean setAccountMode(long accountId, int mode) {
		boolean isSuccess = accountDao.setGroupConfirmState(accountId, mode);
		for (Account subAccount : accountDao.listSubAccounts(accountId)) {
			long subAccountId = subAccount.getId();
			accountDao.setGroupConfirmState(subAccountId, mode);
		}
		return isSuccess;
	}

	/**
	 * Calls setTransactionReadFlag on the parent and each sub-account; only the parent's result is
	 * returned.
	 */
	public boolean setHiddenFlag(long id, boolean hidden) {
		boolean isSuccess = accountDao.setTransactionReadFlag(id, hidden);
		for (Account subAccount : accountDao.listSubAccounts(id)) {
			long subAccountId = subAccount.getId();
			accountDao.setTransactionReadFlag(subAccountId, hidden);
		}
		return isSuccess;
	}

	/**
	 * Calls setMessageReadFlag on the parent and each sub-account. The notify event is posted
	 * whether or not the writes succeed.
	 */
	public boolean setMessageEnabled(long accountId, boolean enabled, boolean needNotify) {
		boolean isSuccess = accountDao.setMessageReadFlag(accountId, enabled);
		for (Account subAccount : accountDao.listSubAccounts(accountId)) {
			long subAccountId = subAccount.getId();
			accountDao.setMessageReadFlag(subAccountId, enabled);
		}
		if (needNotify) {
			Analytics.post("com.beltezo.updateMessage");
		}
		return isSuccess;
	}

	public boolean hasAccount(String bankName, String digits, String currencyType) {
		return findAccount(bankName, digits, currencyType) != null;
	}

	public boolean hasAccountWithKey(String bankName, String digits) {
		return findAccountByKey(bankName, digits) != null;
	}

	public boolean hasAccountData(long accountId) {
		return accountDao.hasTransactions(accountId);
	}

	public boolean hasAnyAccount() {
		return accountDao.hasOtherCurrencyAccounts();
	}

	/**
	 * A null or empty name returns false without querying.
	 */
	public boolean hasAccountBySource(String sourceName) {
		boolean hasAccount = false;
		if (!TextUtils.isEmpty(sourceName)) {
			hasAccount = accountDao.hasPrimaryCardInGroup(sourceName);
		}
		return hasAccount;
	}

	/**
	 * 是否有文本
	 * 
	 * @param originalJson
	 * @return
	 */
	public boolean hasText(String originalJson) {
		return TextUtils.isEmpty(originalJson) ? false : true;
	}

	/**
	 * Collects distinct holder names of type-1 cards that have an import source key, skipping the
	 * one excluded bank name. Blank names become "unknow". Order is first seen. For example,
	 * holders [A, "", A, B] give [A, unknow, B].
	 */
	public List<String> collectCardNames(List<Account> cardAccounts) {
		List<String> cardNames = new ArrayList<String>();
		for (Account cardAccount : cardAccounts) {
			BankCard accountInfo = cardAccount.getBankCard();
			if (accountInfo != null && hasText(accountInfo.getImportHistorySourceKey())) {
				if ("花呗".equals(accountInfo.getBankName())) {
					continue;
				}
				String name = accountInfo.getHouseHolder();
				int cardType = Account.getCardType(cardAccount.getAccountGroup().getId());
				if (cardType == 1) {
					name = StringUtils.isBlank(name) ? "unknow" : name;
					if (!cardNames.contains(name)) {
						cardNames.add(name);
					}
				}
			}
		}
		return cardNames;
	}
	
	/**
	 * 根据银行、卡号和币种查找账户
	 * 
	 * @param bankName 银行名称
	 * @param sourceKey 银行卡后4位
	 * @param currencyType 币种
	 * @return 相关的帐户
	 */
	public Account findAccount(String bankName, String sourceKey, String currencyType) {	
		return accountDao.findCardByBankDigitsCurrency(bankName, sourceKey, currencyType);
	}
	
	/**
	 * Passing an empty name is how the unlink paths clear a card's group uuid; the DAO's result is
	 * returned.
	 */
	public boolean hasAccountForOwner(String name, long id) {
		return accountDao.setGroupUUID(name, id);
	}

	public boolean hasAccountUnderName(String bankName, long id) {
		return accountDao.setShareLimitGroupUUID(bankName, id);
	}
	
	/**
	 * 刷新所有账户的余额
	 */
	public void removeAllInvalid() {
		// Passes false for both filters, so hidden and fund accounts are listed too.
		// refreshBalance then skips card type 5 itself.
		List<Account> allAccounts = listAccounts(false, false);
		for (Account account : allAccounts) {
			refreshBalance(account.getId());
		}
	}

	/**
	 * Before a real delete, it unlinks what the removal would leave behind. A primary card unlinks
	 * every group member. Any other card unlinks itself, and when the group has at most two
	 * members it unlinks them all, since one card would be left alone. For example, deleting a
	 * child from a group of three unlinks only that child. A hide request skips the unlinking.
	 */
	private boolean deleteAccountWithRelated(long accountId, boolean isDelete) {
		if (isDelete) {
			Account account = getAccount(accountId);
			List<Account> relatedAccounts = listAccountsByRelation(account.getBankCard().getGroupUuid());
			if (account.getBankCard().isPrimaryCard()) {
				for (Account tempAccount : relatedAccounts) {
					hasAccountForOwner("", tempAccount.getId());
					setMasterCard(tempAccount.getId(), false, false);
				}
			} else {
				hasAccountForOwner("", accountId);
				if (relatedAccounts.size() <= 2) {
					for (Account tempAccount : relatedAccounts) {
						hasAccountForOwner("", tempAccount.getId());
						setMasterCard(tempAccount.getId(), false, false);
					}
				}
			}
		}
		return deleteAccountByFlag(accountId, isDelete);
	}

	private boolean deleteAccountByFlag(long accountId, boolean isDelete) {
		boolean isSuccess = true;
		if (isDelete) {
			isSuccess = deleteAccount(accountId);
		} else {
			isSuccess = hideAccount(accountId);
		}
		return isSuccess;
	}

	// 删除账户
	public boolean deleteAccount(long accountId) {
		// The DAO result is returned as is; the provider upload and the event run whether or not
		// the delete succeeded.
		boolean isDelete = accountDao.deleteAccount(accountId);
		ProviderLocator.getMainProvider().doUploadDeletedCards(accountId);
		Analytics.post("com.beltezo.sms.updateAccount");
		return isDelete;
	}

	/**
	 * 本地删除
	 * @param accountId
	 * @return
	 */
	public boolean hideAccount(long accountId) {
		// The event is posted before the data is removed.
		Analytics.post("com.beltezo.sms.updateAccount");
		return accountDao.deleteAccountData(accountId);
	}
	
	/**
	 * @param isDefaultAddTran
	 * @param accountId
	 * @return
	 */
	public boolean setDefaultFlag(boolean isDefaultAddTran, long accountId) {
		return accountDao.setHidden(isDefaultAddTran, accountId);
	}
	
	/**
	 * The event is posted only when the write succeeded and the caller asked for it.
	 */
	public boolean setMasterCard(long accountId, boolean isCardMaster, boolean needLog) {
		boolean isSuccess = true;
		isSuccess = accountDao.setPrimaryCard(accountId, isCardMaster);
		if (isSuccess) {
			if (needLog) {
				Analytics.post("com.beltezo.sms.setMasterCard");
			}
		}
		return isSuccess;
	}
	
	public boolean isLinkedToBank(long accountId) {
		boolean isRelatedToBank = false;
		// Reads the card through the account provider rather than the DAO. A card counts as linked
		// when its repay account is not blank.
		Account cardAccount = ProviderLocator.getAccountProvider().getCardAccountById(accountId);
		if (cardAccount != null) {
			isRelatedToBank = StringUtils.isNotBlank(cardAccount.getBankCard().getRepayAccount());
		}
		return isRelatedToBank;
	}

	public boolean isBankCard(Account account) {
		boolean isBankCard = false;
		if(account != null){
			isBankCard = isEbankKey(account.getBankCard().getImportHistorySourceKey());
		}

		return isBankCard;
	}

	/**
	 * Compares the prefix before the first '^' with the listed literals, ignoring case. A null or
	 * empty key gives false, and a non-empty key must contain '^'.
	 */
	public boolean isEbankKey(String key) {
		boolean isDebtAndCreditAccount = false;
		
		if(!TextUtils.isEmpty(key)){
			String str = key.substring(0, key.indexOf("^"));
			if ("TEMB01".equalsIgnoreCase(str) || "TEDB01".equalsIgnoreCase(str) || "TJD01".equalsIgnoreCase(str)
					|| "NLN01".equalsIgnoreCase(str) || "TEDB01".equalsIgnoreCase(str)) {
				isDebtAndCreditAccount = true;
			}
		}
		return isDebtAndCreditAccount;
	}
	
	public boolean isBankCardKey(String bankCardKey) {
		boolean isDebitAndCreditCard = false;
		if (!TextUtils.isEmpty(bankCardKey)) {
			String checkKey = bankCardKey.substring(0, bankCardKey.indexOf("^"));
			if ("TEMB01".equalsIgnoreCase(checkKey) || "TEDB01".equalsIgnoreCase(checkKey)) {
				isDebitAndCreditCard = true;
			}
		}
		return isDebitAndCreditCard;
	}
	
	public boolean isMailKey(String key){
		boolean isEmailKey = false;

		if(!TextUtils.isEmpty(key)){
			String str = key.substring(0, key.indexOf("^"));
			if ("TMMB01".equalsIgnoreCase(str) || "TMDB01".equalsIgnoreCase(str)) {
				isEmailKey = true;
			}
		}
		return isEmailKey;
	}
	
	/**
	 * Does nothing for a missing account or card type 0. A primary card unlinks and demotes every
	 * card in its group, fetched through the account provider. Any other card unlinks and demotes
	 * only itself.
	 */
	public void clearRelated(long accountId) {
		Account account = getAccount(accountId);
		if(account == null) return ; 
		int cardType = Account.getCardType(account.getAccountGroup().getId());
		if(cardType == 0) return ; 
		if (account.getBankCard().isPrimaryCard()) {
			String groupUuid = account.getBankCard().getGroupUuid();
			List<Account> relatedAccounts = ProviderLocator.getAccountProvider().listCardAccountByRelation(groupUuid);
			for (Account tempAccount : relatedAccounts) {
				long tempAccountId = tempAccount.getId();
				hasAccountForOwner("", tempAccountId);
				setMasterCard(tempAccountId, false, false);
			}
		} else {
			hasAccountForOwner("", accountId);
			setMasterCard(accountId, false, false);
		}
	}

    /**
     * 删除卡账户及其导入来源
	 * @param accountId
     * @return
     */
	public boolean deleteCardWithImports(long accountId){
		// For a card with an import source key, it first removes that import source if canDelete
		// allows it, then deletes the card and unlinks its group. A card without a key goes
		// through deleteAccountCascade, and the result is reported as true regardless of what the
		// cascade returns.
		boolean isSuccess = false;
		Account account = getAccount(accountId);
		if(account == null){
			return false;
		}
		String sourceKey = account.getBankCard().getImportHistorySourceKey();
		if(StringUtils.isNotBlank(sourceKey)){//强关联关系
			if(isEbankKey(sourceKey)){
				ImportSourceEbank ise = ProviderLocator.getMainProvider().getImportSourceEbankByCardAccountImportHistorySourceKey(sourceKey);
				if(ise != null) {
					List<Account> accounts = AccountDaoImpl.getInstance().listCardsByImportSource(ise.getBankName(), ise.getUserName());
					// The import source is removed only when the card list is non-empty and every
					// other card under that source is active.
					if (CollectionUtils.isNotEmpty(accounts) && canDelete(accounts, accountId)) {
						ProviderLocator.getMainProvider().deleteEbankAccount(ise);
					}
				}
			} else if (isMailKey(sourceKey)){
				ImportSourceImportHistory ism = ProviderLocator.getMainProvider().getImportSourceImportHistoryBySourceKey(sourceKey);
				if(ism != null) {
					MailBillImportEmail mailBillImportEmail = ProviderLocator.getMainProvider().getMailBillImportEmailByEmail(ism.getEmail());
					List<Account> accounts = AccountDaoImpl.getInstance().listCardsByEmail(mailBillImportEmail.getEmail());
					if (CollectionUtils.isNotEmpty(accounts) && canDelete(accounts, accountId)) {
						ProviderLocator.getMainProvider().deleteMailBox(mailBillImportEmail);
					}
				}
			}
			isSuccess = deleteAccountWithRelated(accountId, true);
		} else {
			long parentId = account.getBankCard().getId();
			deleteAccountCascade(parentId);
			isSuccess = true;
		}
		return isSuccess;
	}

	public boolean setRelatedAccountId(long accountId, long relatedAccountId) {
		return accountDao.setRepayDateTime(accountId, relatedAccountId);
	}
	
	/**
	 * 判断导入来源下的其他卡是否允许删除
	 * 
	 * @param allEbankCards
	 * @param accountId
	 * @return
	 */
	private boolean canDelete(List<Account> allEbankCards, long accountId) {
		// An empty or single-card list allows deletion. Otherwise the first inactive card other
		// than accountId blocks it. For example, [target, inactive B] gives false and [target,
		// active C] gives true. The target's own state is ignored.
		boolean canDelete = true;
		if(CollectionUtils.isEmpty(allEbankCards)){
			return true;
		}
		if (allEbankCards.size() == 1) {
			return true;
		}
		for (Account account : allEbankCards) {
			if (account.getId() == accountId) {
				continue;
			}
			if (!account.getBankCard().isCardActive()) {
				canDelete = false;
				return canDelete;
			}
		}
		return canDelete;
	}
	
	public boolean updateAccountDetail(long accountId, String sourceName, int datePayType, int billDay,
			BigDecimal amount, BigDecimal availableAmount, String accountPwd, boolean accountSync, boolean cardHidden) {

		// The update event is posted only on success.
		boolean isSuccess = accountDao.updateAnnualFee(accountId, sourceName, datePayType, billDay, amount, availableAmount, accountPwd,
				accountSync, cardHidden);
		if (isSuccess) {
			Analytics.post("com.beltezo.sms.updateAccount");
		}

		return isSuccess;
	}
	
	/**
	 * 更新信用卡状态
	 * 
	 * @param accountId
	 * @param status
	 * @return
	 */
	public boolean updateCardStatus(long accountId, int status) {
		boolean isSuccess = accountDao.setRepayState(accountId, status);
		Bundle bundle = new Bundle();
		bundle.putLong("cardAccountId", accountId);
		// The event is posted whether or not the state write succeeded.
		Analytics.post("com.beltezo.sms.updateCardView");
		return isSuccess;
	}
	
	// 删除账户交易日志，账户余额
	public boolean deleteAccountCascade(long cardId) {
		// Nothing is deleted and false is returned when the card has no sub-accounts. Otherwise
		// the order is: push messages, the subs' transactions, group links, each sub's import
		// history and data, then the card itself.
		boolean isDeleted = false;
		long[] aIds = getAccountIds(cardId);
		if (aIds.length == 0) {
			return false;
		}

		// delete push message info
		ProviderLocator.getMainProvider().deleteMessageInfoByCardAccountId(cardId, true);

		// 当删除卡的时候需要把交易流水删除和子卡取消关联
		TransactionService.getInstance().deleteTransactionsByArray(aIds);

		clearRelated(cardId);
		for (long id : aIds) {
			// delete import history
			ProviderLocator.getMainProvider().deleteImportHistoryByAccountId(id);
			accountDao.deleteAccountData(id);
		}
		isDeleted = accountDao.deleteAccount(cardId);
		Analytics.post("com.beltezo.sms.deleteAccount");
		return isDeleted;
	}

	/**
	 * Returns the sub-account ids in the order the DAO lists them, or an empty array when there
	 * are none.
	 */
	public long[] getAccountIds(long uId) {
		List<Account> list = listRelatedAccounts(uId);
		int size = list.size();

		long[] aIds = new long[size];
		for (int i = 0; i < size; i++) {
			aIds[i] = list.get(i).getId();
		}

		return aIds;
	}

	/**
	 * Pairs each sub-account's id with its currency code as the label.
	 */
	public IdLabel[] getAccountInfos(long uId) {
		List<Account> list = listRelatedAccounts(uId);
		int size = list.size();
		IdLabel[] accountInfo = new IdLabel[size];
		for (int i = 0; i < size; i++) {
			accountInfo[i] = new IdLabel();
			accountInfo[i].recordId = list.get(i).getId();
			accountInfo[i].label = list.get(i).getCurrencyType();
		}
		return accountInfo;
	}
	
	/**
	 * Goes through the hide path, so the group links are left untouched.
	 */
	public boolean removeAccountNoRelated(long accountId) {
		return deleteAccountWithRelated(accountId, false);
	}
	
	/**
	 * 根据账号查询帐户
	 * 
	 * @param alias
	 * @param cardNo
	 * @return
	 */
	public Account findAccountByAlias(String alias, String cardNo) {
		return accountDao.findCardByLabelAndCurrency(alias, cardNo);
	}

	/**
	 * 根据银行名称查找帐户
	 * 
	 * @param bankName
	 * @param digits
	 * @return
	 */
	public Account findAccountByKey(String bankName, String digits) {
		return accountDao.findCardByBankAndDigits(bankName, digits);
	}

	/**
	 * 获得所有账户
	 * 
	 * @return
	 */
	public List<Account> getAllAccounts() {
		return accountDao.listAccounts(false, true);
	}

	/**
	 * 获得所有的账户，不以类型区分
	 */
	public List<Account> listAccounts(boolean excludeProvidentFund, boolean excludeHiddenAccount) {
		// Calls listChildAccounts, which is a different DAO call from the one getAllAccounts uses.
		return accountDao.listChildAccounts(excludeProvidentFund, excludeHiddenAccount);
	}

	/**
	 * 获得账户下所有关联账户
	 * 
	 * @param accountId
	 * @return
	 */
	public List<Account> listRelatedAccounts(long accountId) {
		return accountDao.listSubAccounts(accountId);
	}

	public List<Account> listAccountsFlat() {
		return accountDao.listStatusCards();
	}

	public String getCardNumber(long accountId) {
		return accountDao.getSourceKey(accountId);
	}

	/**
	 * 获得账户的类型
	 */
	public int getCardType(long accountId) {
		return accountDao.getAccountGroupId(accountId);
	}

	public long[] toAccountIds(List<Account> relatedAccounts) {
		int size = relatedAccounts.size();
		long[] aIds = new long[size];
		for (int i = 0; i < size; i++) {
			aIds[i] = relatedAccounts.get(i).getId();
		}
		return aIds;
	}

	/**
	 * Returns the id of the first CNY sub-account. When no sub is in CNY, it returns the last
	 * sub's id, and 0 when there are no subs. For example, subs [USD 7, CNY 9, CNY 11] give 9, and
	 * [USD 7, EUR 8] give 8.
	 */
	public long getPrimaryCurrencyAccountId(long accountId) {
		long tempAccountId = 0;
		List<Account> accountList = listRelatedAccounts(accountId);
		for (Account tempAccount : accountList) {
			tempAccountId = tempAccount.getId();
			String currencyType = tempAccount.getCurrencyType();
			if ("CNY".equals(currencyType)) {
				break;
			}
		}
		return tempAccountId;
	}
	
	public int countAccounts() {
		return accountDao.countSubAccounts();
	}

	public int countActiveAccounts() {
		return accountDao.countTopLevelAccounts();
	}
	
	public Account getAccount(long uId) {
		return accountDao.refreshAccountNameOf(uId);
	}
	
	public Account getAccountById(long accountId) {
		return accountDao.findAccountById(accountId);
	}
	
	public Account findFirstAccount(String groupUuid) {
		List<Account> relatedAccounts = listAccountsByRelation(groupUuid);
		// Returns null for an empty result, otherwise the first card in the DAO's order.
		return CollectionUtils.isEmpty(relatedAccounts) ? null : relatedAccounts.get(0);
	}
	
	public List<Account> listAccountsByRelation(String groupUuid) {
		return accountDao.listCardsByGroup(groupUuid);
	}

	public List<Account> listAccountsByFlags(boolean needFilter, boolean isManual) {
		return accountDao.listAccounts(needFilter, isManual);
	}
	
	public String getMaskedCardNo(long accountId) {
		return accountDao.getEmail(accountId);
	}
	
	public List<Account> listAccountsByKey(String key) {
		return accountDao.listCardsByEmail(key);
	}
	
	public List<Account> listAccountsByKeys(String key1, String key2) {
		return accountDao.listCardsByImportSource(key1, key2);
	}
	
	public List<Account> listAccountsByName(String key1, String key2) {
		return accountDao.listActiveCardsByImportSource(key1, key2);
	}

	/**
	 * Buckets the DAO's group-type-1 card list by group uuid, skipping payment platforms. Cards
	 * without a link share the bucket for their empty or null uuid, and each list keeps the DAO's
	 * order.
	 */
	public Map<String, List<Account>> groupAccountsByRelation() {
		Map<String, List<Account>> map = new HashMap<String, List<Account>>();
		for (Account account : accountDao.listCardsByGroupType(1, false, true)) {
			if (BankNameMap.isPaymentPlatform(account.getBankCard().getBankName())) {
				continue;
			}
			String groupUuid = account.getBankCard().getGroupUuid();
			List<Account> list = map.get(groupUuid);
			if (list == null) {
				list = new ArrayList<Account>();
				map.put(groupUuid, list);
			}
			list.add(account);
		}
		return map;
	}

	/**
	 * Uses the same bucketing as groupAccountsByRelation, but keyed by the card's repay account
	 * and with a different third DAO argument.
	 */
	public Map<String, List<Account>> groupAccountsByCardNo() {
		Map<String, List<Account>> map = new HashMap<String, List<Account>>();
		for (Account account : accountDao.listCardsByGroupType(1, false, false)) {
			if (BankNameMap.isPaymentPlatform(account.getBankCard().getBankName())) {
				continue;
			}
			String cardNo = account.getBankCard().getRepayAccount();
			List<Account> list = map.get(cardNo);
			if (list == null) {
				list = new ArrayList<Account>();
				map.put(cardNo, list);
			}
			list.add(account);
		}
		return map;
	}
	
	public List<Account> listCardsByCurrency(String currency) {
		List<Account> cardAccounts = new ArrayList<Account>();
		List<Account> allAccounts = ProviderLocator.getAccountProvider().listCardAccount(true, true);
		// Keeps card-type-1 accounts whose bank name equals the argument, ignoring case.
		for (Account account : allAccounts) {
			int cardType = Account.getCardType(account.getAccountGroup().getId());
			String bankName = account.getBankCard().getBankName();
			if (cardType == 1 && currency.equalsIgnoreCase(bankName)) {
				cardAccounts.add(account);
			}
		}
		return cardAccounts;
	}

}
