/*
 * Stores and loads bank-card accounts kept in two linked tables: t_account holds the account row
 * and t_bank_card holds the card details, joined on accountId. Both are read back through one
 * shared select that also joins two levels of t_account_group. A parent of -1 marks a top-level
 * card, and a row with any other parent is a sub-account whose parent is a card's accountPOID;
 * most queries pick one of these two levels with that test. Writes go through ContentValues and
 * the inherited insert, update and delete, and every read that returns Account objects maps its
 * cursor rows through readAccount. Balances and liabilities are recomputed from
 * t_mycard_transaction sums, and a card's totals are summed from its sub-accounts with exchange
 * rates. Account names are rebuilt from bank name, last digits, currency and group when cards are
 * created, renamed, regrouped or updated.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the singleton reference, the static currency-name cache is the only mutable state the
 * class declares; callers normally reach it through getInstance.
 */
public class AccountDaoImpl extends BaseDataDao {

    public AccountDaoImpl() {

    }

    /**
     * Singleton reference, set on the first getInstance call and kept for the life of the class.
     */
    private static AccountDaoImpl instance;

    /**
     * Synchronized, so two threads making the first call at once still create only one instance;
     * later calls just return the stored reference.
     */
    public static synchronized AccountDaoImpl getInstance() {
        if (instance == null) {
            instance = new AccountDaoImpl();
        }
        return instance;
    }

    /**
     * Log tag passed to LogHelper.infoWithTag by the debug import-key check in saveAccount, by
     * resetAvailableLimit and by the duplicate-name log in updateNameAndDigits.
     */
    public static String TAG = "AccountDaoImpl";

    /**
     * Cache from currency type code to display name, filled from CurrencyDao on first use by
     * currencyName and touched only inside that method, under its class lock.
     */
    private static Map<String, String> currencyNames = new HashMap<String, String>();

    // Shared select list and joins of card accounts; callers append the where clause.
    private static final String accountWithPendingAmountQuery = " select     account.accountPOID as accountId,    account.lastUpdateTime as accountLastUpdateTime,    account.accountGroupPOID as accountGroupId,    account.balance as accountBalance,     account.currencyType as accountCurrencyType,     account.memo as memo,    account.amountOfLiability as amountOfFuZhai,    account.amountOfCredit as amountOfZhaiQuan,     account.ordered as ordered,     account.hidden as hidden,    account.canAddSms as canAddSms,    account.parent as parentId,    account.clientID as clientId,    bankCard.FID as bankCardId,    bankCard.FCreateTime as bankCardCreateTime,    bankCard.FLastModifyTime as bankCardLastModifyTime,    bankCard.clientID as bankCardClientId,    bankCard.bankName as bankName,    bankCard.lastDigitsOfCardNumber as lastDigitsOfCardNumber,    bankCard.originalCompleteCardNum as originalCompleteCardNum,    bankCard.houseHolder as houseHolder,    bankCard.billDay as billDay,    bankCard.billDayType as billDayType,    bankCard.repayDay as repayDay,    bankCard.repayDayType as repayDayType,    bankCard.userChangeBillDay as userChangeBillDay,    bankCard.userChangeRepayDay as userChangeRepayDay,    bankCard.repayAmount as repayAmount,    bankCard.repayDateTime as repayDateTime,    bankCard.repayState as repayState,    bankCard.creditLimit as creditLimit,    bankCard.cashAdvanceLimit as cashAdvanceLimit,    bankCard.billDayInCurrent as billDayInCurrent,    bankCard.cardStatus as cardStatus,    bankCard.isPrimaryCard as isPrimaryCard,    bankCard.groupUUID as groupUUID,    bankCard.sourceType as sourceType,    bankCard.sourceKey as sourceKey,    bankCard.importHistorySourceKey as importHistorySourceKey,    bankCard.balance as bankCardBalance,    bankCard.internalOriginalCardNum as internalOriginalCardNum,    bankCard.subAccountType as subAccountType,    bankCard.interestRate as interestRate,    bankCard.depositPeriodBeginDate as depositPeriodBeginDate,    bankCard.depositPeriodEndDate as depositPeriodEndDate,    bankCard.interest as interest,    bankCard.accountGroupUserHasConfirm as accountGroupUserHasConfirm,    bankCard.isUserReadAccountTransaction as isUserReadAccountTransaction,    bankCard.isUserReadAccountMessage as isUserReadAccountMessage,    bankCard.isGenerateRepeatMessage as isGenerateRepeatMessage,    bankCard.annualFeePayMonthDay as annualFeePayMonthDay,    bankCard.annualFeeMode as annualFeeMode,    bankCard.annualFeeMinUseCount as annualFeeMinUseCount,    bankCard.annualFeeMinUseAmount as annualFeeMinUseAmount,    bankCard.annualFeeStaticUseAmount as annualFeeStaticUseAmount,    bankCard.isAnnualFeeWarn as isAnnualFeeWarn,    bankCard.annualFeeMemo as annualFeeMemo,\t    bankCard.isAnnualFeeManually as isAnnualFeeManually,   bankCard.isShowReflashTips as isShowReflashTips,    bankCard.fundCardStatus as fundCardStatus,    bankCard.fundGrowthRate as fundGrowthRate,    bankCard.newSurplusPayment_99999 as newSurplusPayment_99999 ,    bankCard.lastAcquireSurplusPaymentTime as lastAcquireSurplusPaymentTime ,    bankCard.availableLimit as availableLimit ,    bankCard.cityName as cityName ,    bankCard.companyName as companyName ,    bankCard.fundUDID as fundUDID ,    bankCard.availablePoints as availablePoints ,    bankCard.hasModifyCardName as hasModifyCardName ,    bankCard.annualCardName as annualCardName ,    bankCard.isSyncCard as isSyncCard ,    bankCard.shareLimitGroupUUID as shareLimitGroupUUID ,    secondLevelAccountGroup.name as accountGroupName ,    secondLevelAccountGroup.type as  accountGroupType,    firstLevelAccountGroup.accountGroupPOID as firstLevelAccountGroupId,    firstLevelAccountGroup.name as firstLevelAccountGroupName from   t_bank_card as bankCard   inner join t_account as account on(account.accountPOID = bankCard.accountId)  inner join t_account_group as secondLevelAccountGroup on account.accountGroupPOID = secondLevelAccountGroup.accountGroupPOID inner join t_account_group as firstLevelAccountGroup on secondLevelAccountGroup.parentAccountGroupPOID = firstLevelAccountGroup.accountGroupPOID ";

    /**
     * Creates a new account together with its card row. It takes the next t_account id and stamps
     * a fresh client id from TimeUtils.nextTimeId onto the passed object, then stores both rows.
     * The Account is mutated, so the caller sees the assigned id and client id afterwards; the
     * returned value is the same id.
     */
    public long insertAccount(Account account) {
        long id = nextIdSeed("t_account");
        account.setId(id);
        account.setClientId(TimeUtils.nextTimeId());
        // Passing t_account selects saveAccount's create branch, which builds a name and writes a
        // new t_bank_card row linked by accountId.
        saveAccount("t_account", account);
        return id;
    }

    /**
     * Extra joins appended after the shared select and before the where clause. A card is kept
     * only if its importHistorySourceKey matches an import history row whose importEndpointAccount
     * equals a mailbox email, so cards with no such history drop out of the result.
     */
    private static String mailBoxJoin =
            "\tinner join t_import_source_import_history as importHistory on (bankCard.importHistorySourceKey = importHistory.sourceKey) \tinner join t_import_source_mailbox as mailBox on (importHistory.importEndpointAccount = mailBox.email)";

    /**
     * Same history join without the mailbox step; callers then filter on importHistory columns in
     * the where clause.
     */
    private static String importHistoryJoin =
            "\tinner join t_import_source_import_history as importHistory on (bankCard.importHistorySourceKey = importHistory.sourceKey) ";

    /**
     * Builds the sub-account label as bank name, space, digits, dash and currency display name.
     * With bankName B, digits 1234 and a currency whose cached name is N, the result is "B
     * 1234-N"; a currency missing from the cache gets the fallback name from currencyName.
     */
    private static String buildAccountLabel(String bankName, String digits, String currencyType) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(bankName);
        buffer.append(" ");
        buffer.append(digits);
        buffer.append("-");
        buffer.append(currencyName(currencyType));
        return buffer.toString();
    }

    /**
     * Same label as buildAccountLabel plus a dash and the text BankCard.describeSubAccountType
     * gives for the mode, so B, 1234, N and mode m yield "B 1234-N-" followed by that text.
     */
    private static String buildAccountLabelWithSuffix(String bankName, String digits, String currencyType, int suffixMode) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(bankName);
        buffer.append(" ");
        buffer.append(digits);
        buffer.append("-");
        buffer.append(currencyName(currencyType));
        buffer.append("-");
        buffer.append(BankCard.describeSubAccountType(suffixMode));
        return buffer.toString();
    }

    /**
     * Static and synchronized, so the lazy load and later lookups share one lock across threads.
     */
    private static synchronized String currencyName(String currencyType) {
        // Loads the map only while it is empty; if CurrencyDao returns an empty map, the load
        // repeats on every call.
        if (currencyNames.isEmpty())
            currencyNames = CurrencyDao.getInstance().getCurrencyNameMap();
        String currencyName = currencyNames.get(currencyType);
        // A null or empty entry, including a code that is not in the map, falls back to the fixed
        // literal name, so labels never contain a blank currency part.
        if (TextUtils.isEmpty(currencyName))
            currencyName = "人民币";
        return currencyName;
    }

    /**
     * Reads the name currently stored for the account id. saveAccount's non-create branch uses it
     * so the copied row keeps the existing name instead of rebuilding one.
     */
    private String getAccountName(long id) {
        String queryAccountNameByAccountId = "select name from t_account where accountPOID = ?";
        String columnName = "name";
        String[] queryParams = {String.valueOf(id)};
        String name = queryString(queryAccountNameByAccountId, queryParams, columnName);
        return name;
    }

    /**
     * Writes an account row into tableName and then one card row. For t_account (compared
     * case-insensitively) it builds a fresh name and inserts a new t_bank_card row with fixed
     * starting states. For any other table it copies the stored name and writes the card's current
     * fields, including its id, into t_bank_card_delete. The account, its BankCard and its
     * AccountGroup must be non-null, and the returned value is the account id, not an insert
     * result.
     */
    private long saveAccount(String tableName, Account account) {

        long accountId = account.getId();
        long groupId = account.getAccountGroup().getId();
        String name;
        boolean isForCreate = "t_account".equalsIgnoreCase(tableName);
        if (isForCreate) {
            name = buildAccountName(account);
        } else {
            // This reads t_account by id, so in this branch the live account row must still exist
            // when saveAccount is called; once it is deleted, the name can no longer be read from
            // it.
            name = getAccountName(accountId);
        }

        ContentValues accountValues = new ContentValues();
        accountValues.put("accountPOID", accountId);
        accountValues.put("name", name);
        accountValues.put("lastUpdateTime", TimeUtils.currentTime());
        accountValues.put("accountGroupPOID", groupId);
        accountValues.put("balance", account.getBalance());
        accountValues.put("currencyType", account.getCurrencyType());
        accountValues.put("memo", account.getMemo());
        accountValues.put("amountOfLiability", account.getDebtAmount());
        accountValues.put("amountOfCredit", account.getCreditAmount());
        accountValues.put("ordered", account.getOrdered());
        // Booleans are stored as 1 or 0, the same encoding readAccount tests with == 1.
        accountValues.put("hidden", account.isHidden() ? 1 : 0);
        accountValues.put("parent", account.getParentId());
        accountValues.put("clientId", accountId);
        // The account row is inserted before the card row; the card row refers to it only through
        // the accountId value, not through a returned row id.
        insert(tableName, null, accountValues);

        if ("t_account".equalsIgnoreCase(tableName)) {
            BankCard bankCard = account.getBankCard();

            ContentValues cardValues = new ContentValues();
            // fillSyncFields runs first, so any column it sets that is also put below is
            // overwritten by the later value.
            fillSyncFields(cardValues, "t_bank_card");
            cardValues.put("accountId", accountId);
            cardValues.put("bankName", bankCard.getBankName());
            cardValues.put("lastDigitsOfCardNumber", bankCard.getLastDigitsOfCardNumber());
            cardValues.put("originalCompleteCardNum", bankCard.getOriginalCompleteCardNum());
            cardValues.put("houseHolder", bankCard.getHouseHolder());
            cardValues.put("billDay", bankCard.getBillDay());
            cardValues.put("billDayType", bankCard.getBillDayType());
            cardValues.put("repayDay", bankCard.getRepayDay());
            cardValues.put("repayDayType", bankCard.getRepayDayType());
            cardValues.put("userChangeBillDay", bankCard.getDueCycle());
            cardValues.put("userChangeRepayDay", bankCard.getMinDueDay());
            // getRepayAmount must be non-null here, because doubleValue is called on it without a
            // check.
            cardValues.put("repayAmount", bankCard.getRepayAmount().doubleValue());
            cardValues.put("repayDateTime", bankCard.getRepayDateTime());
            cardValues.put("repayState", 0);
            // Money values pass through MoneyFormatter.roundMoney before doubleValue. creditLimit
            // is required, while a null cashAdvanceLimit is simply left out of the insert.
            cardValues.put("creditLimit", MoneyFormatter.roundMoney(bankCard.getCreditLimit()).doubleValue());
            if (null != bankCard.getCashAdvanceLimit())
                cardValues.put("cashAdvanceLimit", MoneyFormatter.roundMoney(bankCard.getCashAdvanceLimit()).doubleValue());
            cardValues.put("billDayInCurrent", bankCard.getBillDayInCurrent());
            // A new card starts with repayState, cardStatus and isPrimaryCard at 0 and an empty
            // groupUUID, whatever the BankCard object holds for those fields.
            cardValues.put("cardStatus", 0);
            cardValues.put("isPrimaryCard", 0);
            cardValues.put("groupUUID", "");
            cardValues.put("sourceType", bankCard.getSourceType());
            // sourceKey comes from bankCard.generateGroupUuid, while groupUUID stays empty until
            // setGroupUUID writes it.
            cardValues.put("sourceKey", bankCard.generateGroupUuid());
            cardValues.put("importHistorySourceKey", bankCard.getImportHistorySourceKey());
            cardValues.put("balance", MoneyFormatter.roundMoney(bankCard.getPendingAmount()).doubleValue());
            cardValues.put("subAccountType", bankCard.getDisplayMode());
            cardValues.put("fundCardStatus", bankCard.getRepayAccount());
            cardValues.put("fundGrowthRate", bankCard.getOverdraftRate());
            cardValues.put("companyName", bankCard.getLimitGroupKey());
            cardValues.put("cityName", bankCard.getCardHolderPhone());
            cardValues.put("fundUDID", bankCard.getBankCode());
            cardValues.put("isSyncCard", bankCard.getSyncState());
            // A balanceIndex of -99999 means the availablePoints column is not written on insert;
            // readAccount copies availablePoints back into balanceIndex.
            if (bankCard.getBalanceIndex() != -99999)
                cardValues.put("availablePoints", bankCard.getBalanceIndex());
            // The check runs only when the app provider reports debug mode, and it only logs; it
            // never stops the insert.
            if (ProviderLocator.getAppProvider().isDebug()) {
                int sourceType = bankCard.getSourceType();
                // imported source types are expected to carry an import history key
                boolean bImport = 2 == sourceType || 3 == sourceType || 4 == sourceType || 5 == sourceType;
                if (bImport && TextUtils.isEmpty(bankCard.getImportHistorySourceKey())) {
                    LogHelper.infoWithTag(AccountDaoImpl.TAG, "error#currencyType=" + account.getCurrencyType()
                            + ",account#parent=" + account.getParentId()
                            + ",account=" + account.toString());
                }
            }
            // The group-confirm flag starts at 0 and both read flags start at their NONE
            // constants. isGenerateRepeatMessage is not written in this branch.
            cardValues.put("accountGroupUserHasConfirm", 0);
            cardValues.put("isUserReadAccountTransaction", BankCard.KIND_NONE);
            cardValues.put("isUserReadAccountMessage", BankCard.ROLE_NONE);
            insert("t_bank_card", null, cardValues);
        } else {
            // Any other table: the account row has just gone into tableName, and the card's stored
            // fields are copied as they are into t_bank_card_delete. The copy keeps the card's
            // FID, create time and client id, and FLastModifyTime is set to now.
            BankCard bankCard = account.getBankCard();
            ContentValues cardValues = new ContentValues();
            cardValues.put("FID", bankCard.getId());
            cardValues.put("FCreateTime", bankCard.getCreateTime());
            cardValues.put("FLastModifyTime", TimeUtils.currentTime());
            cardValues.put("clientID", bankCard.getClientId());
            cardValues.put("accountId", bankCard.getAccountId());
            cardValues.put("bankName", bankCard.getBankName());
            cardValues.put("lastDigitsOfCardNumber", bankCard.getLastDigitsOfCardNumber());
            cardValues.put("originalCompleteCardNum", bankCard.getOriginalCompleteCardNum());
            cardValues.put("houseHolder", bankCard.getHouseHolder());
            cardValues.put("billDay", bankCard.getBillDay());
            cardValues.put("billDayType", bankCard.getBillDayType());
            cardValues.put("repayDay", bankCard.getRepayDay());
            cardValues.put("repayDayType", bankCard.getRepayDayType());
            cardValues.put("userChangeBillDay", bankCard.getDueCycle());
            cardValues.put("userChangeRepayDay", bankCard.getMinDueDay());
            cardValues.put("repayAmount", bankCard.getRepayAmount().doubleValue());
            cardValues.put("repayDateTime", bankCard.getRepayDateTime());
            cardValues.put("repayState", bankCard.getRepayState());
            cardValues.put("creditLimit", MoneyFormatter.roundMoney(bankCard.getCreditLimit()).doubleValue());
            cardValues.put("cashAdvanceLimit", MoneyFormatter.roundMoney(bankCard.getCashAdvanceLimit()).doubleValue());
            cardValues.put("billDayInCurrent", bankCard.getBillDayInCurrent());
            cardValues.put("cardStatus", bankCard.getCardStatus());
            // The primary and confirm flags become 1 or 0, which readAccount reads back with == 1.
            if (bankCard.isPrimaryCard()) {
                cardValues.put("isPrimaryCard", 1);
            } else {
                cardValues.put("isPrimaryCard", 0);
            }
            cardValues.put("groupUUID", bankCard.getGroupUuid());
            cardValues.put("sourceType", bankCard.getSourceType());
            cardValues.put("sourceKey", bankCard.getSourceKey());
            cardValues.put("importHistorySourceKey", bankCard.getImportHistorySourceKey());
            cardValues.put("balance", MoneyFormatter.roundMoney(bankCard.getPendingAmount()).doubleValue());
            cardValues.put("subAccountType", bankCard.getDisplayMode());
            cardValues.put("fundCardStatus", bankCard.getRepayAccount());
            cardValues.put("fundGrowthRate", bankCard.getOverdraftRate());
            cardValues.put("companyName", bankCard.getLimitGroupKey());
            cardValues.put("cityName", bankCard.getCardHolderPhone());
            cardValues.put("fundUDID", bankCard.getBankCode());
            if (bankCard.isAccountGroupUserHasConfirm()) {
                cardValues.put("accountGroupUserHasConfirm", 1);
            } else {
                cardValues.put("accountGroupUserHasConfirm", 0);
            }
            // The three remaining flags are stored as BankCard constants from the KIND, ROLE and
            // LEVEL pairs rather than as 1/0.
            if (bankCard.isUserReadAccountTransaction()) {
                cardValues.put("isUserReadAccountTransaction", BankCard.KIND_ONE);
            } else {
                cardValues.put("isUserReadAccountTransaction", BankCard.KIND_NONE);
            }
            if (bankCard.isUserReadAccountMessage()) {
                cardValues.put("isUserReadAccountMessage", BankCard.ROLE_ONE);
            } else {
                cardValues.put("isUserReadAccountMessage", BankCard.ROLE_NONE);
            }
            if (bankCard.isGenerateRepeatMessage()) {
                cardValues.put("isGenerateRepeatMessage", BankCard.LEVEL_ONE);
            } else {
                cardValues.put("isGenerateRepeatMessage", BankCard.LEVEL_NONE);
            }
            insert("t_bank_card_delete", null, cardValues);

        }
        return accountId;
    }

    /**
     * Computes an account balance from t_mycard_transaction in one SQL statement and returns 0
     * when the query gives no row. The result is not stored here; updateBalance writes it.
     */
    public double calculateBalance(long accountId) {
        double balance = 0;
        // Each subquery sums money for one transaction type of this account and tags its single
        // row with joinFlag 1, so the inner joins always give exactly one row. The case expression
        // turns a null sum, from no matching rows, into 0. The result is type1 - type0 + type2 -
        // type3 + type8; for sums 500, 200, 50, 30 and 10 that is 500-200+50-30+10 = 330.
        String query = "select (amount1 - amount2 + amount3 - amount4 + amount5) as amount   from   (    select t1.amount as amount1,t2.amount as amount2,t3.amount as amount3,t4.amount as amount4,t5.amount as amount5     from      (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans  where trans.type = 1 and trans.accountPOID = ?      ) as t1     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 0 and trans.accountPOID = ?     ) as t2 on t1.joinFlag  = t2.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 2 and trans.accountPOID = ?      ) as t3 on t2.joinFlag  = t3.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 3 and trans.accountPOID = ?     ) as t4 on t3.joinFlag  = t4.joinFlag      inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 8 and trans.accountPOID = ?      ) as t5 on t4.joinFlag  = t5.joinFlag    ) ";
        // Five copies of the id, one for each placeholder in the order the subqueries appear.
        String params[] = {
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(accountId)
        };

        Cursor cursor = null;
        try {
            cursor = query(query, params);
            // getColumnIndex looks up the alias amount from the outer select.
            if (cursor.moveToNext()) {
                balance = cursor.getDouble(cursor.getColumnIndex("amount"));
            }
        } finally {
            closeCursor(cursor);
        }
        return balance;
    }

    /**
     * Computes liability the same way as calculateBalance. Types 0 to 3 take the opposite signs
     * and type 9 replaces type 8: type0 - type1 + type3 - type2 + type9. For sums 800, 300, 40, 20
     * and 5 the result is 800-300+40-20+5 = 525.
     */
    public double calculateLiability(long accountId) {
        double liability = 0;
        String query = "select (amount1 - amount2 + amount3 - amount4 + amount5) as amount   from   (    select t1.amount as amount1,t2.amount as amount2,t3.amount as amount3,t4.amount as amount4,t5.amount as amount5     from     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 0 and trans.accountPOID = ?     ) as  t1     inner join      (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans  where trans.type = 1 and trans.accountPOID = ?      ) as t2 on t1.joinFlag  = t2.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 3 and trans.accountPOID = ?     ) as  t3 on t2.joinFlag  = t3.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 2 and trans.accountPOID = ?      ) as t4 on t3.joinFlag  = t4.joinFlag     inner join     (  select  (case when sum(trans.money) is null then 0 else sum(trans.money) end) as amount,1 as joinFlag from t_mycard_transaction as trans   where trans.type = 9 and trans.accountPOID = ?      ) as t5 on t4.joinFlag  = t5.joinFlag    ) ";
        String params[] = {
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(accountId),
                String.valueOf(accountId)
        };

        Cursor cursor = null;
        try {
            cursor = query(query, params);
            if (cursor.moveToNext()) {
                liability = cursor.getDouble(cursor.getColumnIndex("amount"));
            }
        } finally {
            closeCursor(cursor);
        }
        return liability;
    }

    /**
     * 从交易表中计算余额，并更新。
     *
     * @param accountId
     * @return
     */
    public boolean updateBalance(long accountId) {
        // The balance is recomputed right before the write, so the stored value reflects the
        // transactions present at this moment. MoneyFormatter.toMoney is applied before
        // doubleValue.
        double balance = calculateBalance(accountId);
        ContentValues values = new ContentValues();
        values.put("balance", MoneyFormatter.toMoney(balance).doubleValue());
        values.put("lastUpdateTime", TimeUtils.currentTime());
        String where = "accountPOID = ?";
        String params[] = {String.valueOf(accountId)};
        // True when at least one t_account row matched the id; a missing account returns false and
        // nothing is written.
        int rowsAffected = update("t_account", values, where, params);
        return rowsAffected > 0;
    }

    /**
     * 把余额设置为0
     *
     * @param accountId
     * @return
     */
    public boolean resetBalance(long accountId) {
        // Sets the stored balance to 0 without looking at transactions and refreshes
        // lastUpdateTime.
        ContentValues values = new ContentValues();
        values.put("balance", 0.0);
        values.put("lastUpdateTime", TimeUtils.currentTime());
        String where = "accountPOID = ?";
        String params[] = {String.valueOf(accountId)};
        int rowsAffected = update("t_account", values, where, params);
        return rowsAffected > 0;
    }

    /**
     * 从交易表中计算负债（或授信），并更新。
     *
     * @param accountId
     * @return
     */
    public boolean updateLiability(long accountId) {
        // Same flow as updateBalance, but on the amountOfLiability column; moveToUngrouped calls
        // it after changing the group.
        double liability = calculateLiability(accountId);
        ContentValues values = new ContentValues();
        values.put("amountOfLiability", MoneyFormatter.toMoney(liability).doubleValue());
        values.put("lastUpdateTime", TimeUtils.currentTime());
        String where = "accountPOID = ?";
        String params[] = {String.valueOf(accountId)};
        int rowsAffected = update("t_account", values, where, params);
        return rowsAffected > 0;
    }

    /**
     * Counterpart of resetBalance for amountOfLiability.
     */
    public boolean resetLiability(long accountId) {
        ContentValues values = new ContentValues();
        values.put("amountOfLiability", 0.0);
        values.put("lastUpdateTime", TimeUtils.currentTime());
        String where = "accountPOID = ?";
        String params[] = {String.valueOf(accountId)};
        int rowsAffected = update("t_account", values, where, params);
        return rowsAffected > 0;
    }

    /**
     * 删除账户及其银行卡记录。
     *
     * @param accountId
     * @return
     */
    public boolean deleteAccount(long accountId) {
        // Deletes the account row first, then every card row with that accountId. The result
        // reports only the account delete, and card rows for an id with no account row are still
        // removed. Sub-accounts whose parent is this id are not touched.
        String where = "accountPOID=?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};
        int rowsAffected = delete("t_account", where, whereArgs);

        delete("t_bank_card", "accountId=?", new String[]{String.valueOf(accountId)});
        return rowsAffected > 0;
    }

    /**
     * 删除某个账户。
     *
     * @param accountId
     * @return
     */
    public boolean deleteAccountData(long accountId) {
        // Runs the same two deletes as deleteAccount and returns the same result.
        String where = "accountPOID=?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};
        int rowsAffected = delete("t_account", where, whereArgs);

        delete("t_bank_card", "accountId=?", new String[]{String.valueOf(accountId)});
        return rowsAffected > 0;
    }

    /**
     * Turns a label into an and-clause for the shared query. It splits the label with
     * BankCard.getFirstToken and getSecondToken and quotes each part into the SQL text, so a label
     * whose tokens are B and 1234 adds conditions bankName = B and lastDigitsOfCardNumber = 1234.
     */
    private String buildCardConditions(String label) {
        String bankName = BankCard.getFirstToken(label);
        String digits = BankCard.getSecondToken(label);
        return " and bankCard.bankName = " + quote(bankName)
                + "  and bankCard.lastDigitsOfCardNumber = " + quote(digits);
    }

    /**
     * Returns the stored sourceKey of the card row linked to this account.
     */
    public String getSourceKey(long accountId) {
        String getSourceKey = "select sourceKey from t_bank_card where accountId = ?";
        String columnName = "sourceKey";
        String[] queryParams = {String.valueOf(accountId)};
        String sourceKey = queryString(getSourceKey, queryParams, columnName);
        return sourceKey;
    }

    /**
     * Loads one sub-account with its card and groups by id. Because of the parent != -1 test, a
     * top-level card id gives null here; queryAccountById covers that level, and
     * refreshAccountName picks between the two.
     */
    public Account findAccountById(long accountId) {
        String condition = " where  account.parent != -1 and account.accountPOID = ?";

        String sql = accountWithPendingAmountQuery + condition;

        String[] params = new String[]{String.valueOf(accountId)};

        Account account = queryCard(sql, params);
        return account;
    }

    /**
     * 获取卡的账户格式。
     *
     * @param accountId
     */
    public int getAccountGroupId(long accountId) {
        // Looks up the stored accountGroupPOID through the bankCardTables join and passes it
        // through Account.getCardType, so the value returned is that card type, not the group id.
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("account.");
        sb.append("accountGroupPOID as accountGroupId");
        sb.append(" from  ");
        sb.append(bankCardTables);
        sb.append(" where ");
        sb.append("account.");
        // The id is a long appended into the SQL text, which is why queryLong gets null arguments.
        sb.append("accountPOID = " + accountId);

        String sql = sb.toString();
        String key = "accountGroupId";
        long groupId = queryLong(sql, null, key);
        int accountGroupId = Account.getCardType(groupId);
        return accountGroupId;
    }

    /**
     * Top-level cards only. The where clause is already started, so listAccounts can add its
     * and-filters.
     */
    public List<Account> listAccounts(boolean ignoreHidden, boolean ignoreDisabled) {
        return listAccounts(accountWithPendingAmountQuery + " where account.parent = -1", ignoreHidden, ignoreDisabled);
    }

    /**
     * Sub-accounts of every card, with the same optional filters and ordering.
     */
    public List<Account> listChildAccounts(boolean ignoreHidden, boolean ignoreDisabled) {
        return listAccounts(accountWithPendingAmountQuery + " where  account.parent != -1", ignoreHidden, ignoreDisabled);
    }

    /**
     * Top-level cards that are either marked with cardStatus 1 or hidden, in query order.
     */
    public List<Account> listStatusCards() {
        String noHooKCondition = " where account.parent = -1 and (bankCard.cardStatus = 1 or account.hidden = 1)";

        String sql = accountWithPendingAmountQuery + noHooKCondition;
        String[] params = null;
        List<Account> accounts = queryCards(sql, params);
        return accounts;
    }

    /**
     * Appends optional filters to baseSql, which must already end in a where clause because each
     * filter starts with and. ignoreHidden keeps rows with hidden = 0, and ignoreDisabled keeps
     * rows with cardStatus = 0. With both false, every row of the base query is returned.
     */
    private List<Account> listAccounts(String baseSql, boolean ignoreHidden, boolean ignoreDisabled) {
        // Sorts by the first-level group's order, then by the select alias ordered, which is
        // account.ordered.
        String orderByCondition = "  order by firstLevelAccountGroup.ordered asc,ordered asc";

        StringBuilder sb = new StringBuilder(baseSql);
        if (ignoreHidden) {
            sb.append(" and account.hidden = 0");
        }
        if (ignoreDisabled) {
            sb.append(" and bankCard.cardStatus = 0");
        }
        sb.append(orderByCondition);

        String sql = sb.toString();
        // Same cursor loop as queryCards; the cursor is closed in finally even if readAccount
        // throws.
        List<Account> accounts = new ArrayList<Account>();
        Cursor cursor = null;
        try {
            String[] params = null;
            cursor = query(sql, params);
            while (cursor.moveToNext()) {
                Account account = readAccount(cursor);
                accounts.add(account);
            }
        } finally {
            closeCursor(cursor);
        }
        return accounts;
    }

    /**
     * Delegates entirely to updateAccountAndCard.
     */
    public boolean updateAccount(Account account) {
        return updateAccountAndCard(account);
    }

    /**
     * True only when the stored parent column is -1. buildAccountName, buildSubAccountName and
     * refreshAccountName branch on this.
     */
    private boolean isTopLevel(long accountId) {
        String query = "select parent from t_account where accountPOID = ?";
        String param[] = {String.valueOf(accountId)};
        String columnName = "parent";
        long parent = queryLong(query, param, columnName);
        boolean isTopLevel = -1 == parent;
        return isTopLevel;
    }

    /**
     * Writes isSyncCard as 1 or 0 on the card row; readAccount passes the stored int to
     * setSyncState unchanged.
     */
    public boolean setSyncCard(long accountId, boolean value) {
        String where = "accountId = ?";
        ContentValues cardValues = new ContentValues();
        cardValues.put("isSyncCard", value ? 1 : 0);
        String[] params = {String.valueOf(accountId)};
        int updated = update("t_bank_card", cardValues, where, params);
        return updated > 0;
    }

    /**
     * Updates the account row and, when a BankCard is attached, its card row. The name is rebuilt
     * from the passed object. Several card fields are written only when they carry a value, so
     * empty inputs keep what is stored. The boolean reports the account update alone.
     */
    public boolean updateAccountAndCard(Account account) {
        long accountId = account.getId();
        // buildAccountName reads the stored parent and the passed account's group, so a group
        // change in the object already shows in the new name.
        String name = buildAccountName(account);
        String memo = account.getMemo();
        String currencyType = account.getCurrencyType();
        long groupId = account.getAccountGroup().getId();
        String where = "accountPOID = ?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("memo", memo);
        values.put("currencyType", currencyType);
        values.put("accountGroupPOID", groupId);
        values.put("lastUpdateTime", TimeUtils.currentTime());
        values.put("canAddSms", account.isCanAddSmsTransaction() ? 1 : 0);
        values.put("hidden", account.isHidden() ? 1 : 0);

        // Balance is written here only for cards whose bank name equals the fixed literal; other
        // cards keep their stored balance through this call.
        if (null != account.getBankCard() && "住房公积金".equals(account.getBankCard().getBankName())) {
            values.put("balance", account.getBalance());
        }

        int rowsAffected = update("t_account", values, where, whereArgs);

        BankCard bankCard = account.getBankCard();
        if (null != bankCard) {
            ContentValues cardValues = new ContentValues();
            cardValues.put("FLastModifyTime", TimeUtils.currentTime());
            // An empty or null houseHolder leaves the stored one as it is.
            if (!TextUtils.isEmpty(bankCard.getHouseHolder()))
                cardValues.put("houseHolder", bankCard.getHouseHolder());
            cardValues.put("billDay", bankCard.getBillDay());
            cardValues.put("billDayType", bankCard.getBillDayType());
            cardValues.put("repayDay", bankCard.getRepayDay());
            cardValues.put("repayDayType", bankCard.getRepayDayType());
            cardValues.put("userChangeBillDay", bankCard.getDueCycle());
            cardValues.put("userChangeRepayDay", bankCard.getMinDueDay());
            cardValues.put("repayAmount", MoneyFormatter.roundMoney(bankCard.getRepayAmount()).doubleValue());
            cardValues.put("repayDateTime", bankCard.getRepayDateTime());
            cardValues.put("repayState", bankCard.getRepayState());
            // BigDecimal.equals also compares scale, so only a limit equal to BigDecimal.ZERO at
            // scale 0 is skipped. A value of 0.00 differs in scale and is still written as 0.
            if (!bankCard.getCreditLimit().equals(BigDecimal.ZERO))
                cardValues.put("creditLimit", MoneyFormatter.roundMoney(bankCard.getCreditLimit()).doubleValue());
            cardValues.put("cashAdvanceLimit", MoneyFormatter.roundMoney(bankCard.getCashAdvanceLimit()).doubleValue());
            cardValues.put("billDayInCurrent", bankCard.getBillDayInCurrent());
            cardValues.put("cardStatus", bankCard.getCardStatus());
            // A balanceIndex of -99999 leaves availablePoints untouched, as in saveAccount's
            // create branch.
            if (bankCard.getBalanceIndex() != -99999)
                cardValues.put("availablePoints", bankCard.getBalanceIndex());
            // An empty import key keeps the stored importHistorySourceKey.
            if (!TextUtils.isEmpty(bankCard.getImportHistorySourceKey()))
                cardValues.put("importHistorySourceKey", bankCard.getImportHistorySourceKey());
            cardValues.put("balance", MoneyFormatter.roundMoney(bankCard.getPendingAmount()).doubleValue());
            cardValues.put("subAccountType", bankCard.getDisplayMode());
            // totalLimit and importTime go to the columns that setSurplusPayment also writes, so
            // this call overwrites any surplus value stored by it.
            cardValues.put("newSurplusPayment_99999", MoneyFormatter.roundMoney(bankCard.getTotalLimit()).doubleValue());
            cardValues.put("lastAcquireSurplusPaymentTime", bankCard.getImportTime());
            cardValues.put("fundCardStatus", bankCard.getRepayAccount());
            cardValues.put("fundGrowthRate", bankCard.getOverdraftRate());
            cardValues.put("companyName", bankCard.getLimitGroupKey());
            cardValues.put("cityName", bankCard.getCardHolderPhone());
            cardValues.put("fundUDID", bankCard.getBankCode());

            String where2 = "accountId = ?";
            String[] whereArgs2 = new String[]{String.valueOf(accountId)};
            update("t_bank_card", cardValues, where2, whereArgs2);
        }
        // The card update's row count is ignored, so a missing card row does not change the
        // result.
        return rowsAffected > 0;
    }

    /**
     * Builds the stored name. Top-level cards get bank name and digits joined by
     * BankCard.joinWithSpace. Sub-accounts get buildAccountLabel, with the display-mode suffix
     * added unless the card type is 1 or the group counts as special.
     */
    private String buildAccountName(Account account) {
        long accountId = account.getId();
        long parentId = account.getParentId();
        String name = "";

        BankCard bankCard = account.getBankCard();
        // Either test makes the account top-level. isTopLevel reads the stored parent, while the
        // in-memory parentId of -1 covers an account that has no stored row yet, as in
        // insertAccount.
        if (isTopLevel(accountId) || -1 == parentId) {
            name = BankCard.joinWithSpace(bankCard.getBankName(), bankCard.getLastDigitsOfCardNumber());
        } else {
            long groupId = account.getAccountGroup().getId();
            int cardType = Account.getCardType(groupId);
            String bankName = bankCard.getBankName();
            // Card type 1 and special groups both take the label without a suffix, so these two
            // branches build the same string.
            if (1 == cardType) {
                name = buildAccountLabel(bankName, bankCard.getLastDigitsOfCardNumber(), account.getCurrencyType());
            } else if (BankCard.isSpecialAccountType(groupId)) {
                name = buildAccountLabel(bankName, bankCard.getLastDigitsOfCardNumber(), account.getCurrencyType());
            } else {
                // Every other group adds the display-mode text, so two sub-accounts with the same
                // bank, digits and currency can differ only by that suffix.
                int subAccountType = bankCard.getDisplayMode();
                name = buildAccountLabelWithSuffix(bankName, bankCard.getLastDigitsOfCardNumber(), account.getCurrencyType(), subAccountType);
            }
        }

        return name;
    }

    /**
     * Rebuilds a name from a card group name of the form readAccount builds. For a top-level id
     * the group name is returned as it is. Otherwise the sub-account is loaded, and its group,
     * currency and display mode choose the label form; bank name and digits come from
     * cardGroupName rather than from the stored card.
     */
    private String buildSubAccountName(String cardGroupName, long accountId) {
        String name;
        if (isTopLevel(accountId)) {
            name = cardGroupName;
            return name;
        }
        // findAccountById requires parent != -1, which holds here because isTopLevel was false.
        Account account = findAccountById(accountId);
        long groupId = account.getAccountGroup().getId();
        int cardType = Account.getCardType(groupId);
        String bankName = BankCard.getFirstToken(cardGroupName);
        String digits = BankCard.getSecondToken(cardGroupName);
        String currencyType = account.getCurrencyType();
        int subAccountType = account.getBankCard().getDisplayMode();
        if (1 == cardType) {
            name = buildAccountLabel(bankName, digits, currencyType);
        } else if (BankCard.isSpecialAccountType(groupId)) {
            name = buildAccountLabel(bankName, digits, account.getCurrencyType());
        } else {
            name = buildAccountLabelWithSuffix(bankName, digits, currencyType, subAccountType);
        }
        return name;
    }

    /**
     * 用户已经知道账户分组了。
     *
     * @param accountId
     * @param confirm
     * @return
     */
    public boolean setGroupConfirmState(long accountId, int confirm) {
        // Writes the given confirm value as it is and stamps FLastModifyTime on the card row.
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues accountValues = new ContentValues();
        accountValues.put("accountGroupUserHasConfirm", confirm);
        accountValues.put("FLastModifyTime", TimeUtils.currentTime());
        int rowsAffected = update("t_bank_card", accountValues, "accountId = ?", params);
        return (rowsAffected > 0);
    }

    /**
     * Changes only repayState; updateRepayInfo also sets the date and amount.
     */
    public boolean setRepayState(long accountId, int repayState) {
        String whereClause = "accountId = ?";
        String[] whereParams = new String[]{String.valueOf(accountId)};
        ContentValues cardValues = new ContentValues();
        cardValues.put("repayState", repayState);
        int rowsAffected = update("t_bank_card", cardValues, whereClause, whereParams);
        return (rowsAffected > 0);
    }

    /**
     * Sets the account's hidden flag as 1 or 0 and updates lastUpdateTime. setHiddenState writes
     * an int directly and leaves the timestamp alone.
     */
    public boolean setHidden(boolean hidden, long accountId) {
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues accountValues = new ContentValues();
        accountValues.put("hidden", hidden ? 1 : 0);
        accountValues.put("lastUpdateTime", TimeUtils.currentTime());
        int rowsAffected = update("t_account", accountValues, "accountPOID = ?", params);
        return (rowsAffected > 0);
    }

    // 是否已读账务流水
    public boolean setTransactionReadFlag(long accountId, boolean read) {
        // Stored as KIND_ONE or KIND_NONE, the pair readAccount compares against for this flag.
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues value = new ContentValues();
        value.put("isUserReadAccountTransaction", read ? BankCard.KIND_ONE : BankCard.KIND_NONE);
        String where = "accountId = ?";
        int rowsAffected = update("t_bank_card", value, where, params);
        return (rowsAffected > 0);
    }

    // 是否已读卡片消息
    public boolean setMessageReadFlag(long accountId, boolean read) {
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues value = new ContentValues();
        value.put("isUserReadAccountMessage", read ? BankCard.ROLE_ONE : BankCard.ROLE_NONE);
        String where = "accountId = ?";
        int rowsAffected = update("t_bank_card", value, where, params);
        return (rowsAffected > 0);
    }

    /**
     * Updates repayState and repayDateTime on the card row. A repayState of 0 first resets the
     * surplus column through setSurplusPayment, using the fixed -99999.99 string and the current
     * time in milliseconds, and then requires repayAmount to be non-null. Any other state writes
     * the amount only when one is given.
     */
    public boolean updateRepayInfo(long accountId, int repayState, long repayDateTime, BigDecimal repayAmount, boolean newImportHistory) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("repayState", repayState);
        values.put("repayDateTime", repayDateTime);
        if (repayState == 0) {
            // This separate update runs before the main one, so it is stored even if the later
            // update matches no row.
            setSurplusPayment(accountId, "-99999.99", String.valueOf(System.currentTimeMillis()));
            values.put("repayAmount", repayAmount.doubleValue());
        } else if (null != repayAmount) {
            values.put("repayAmount", repayAmount.doubleValue());
        }

        int rowsAffected = update("t_bank_card", values, where, params);
        return (rowsAffected > 0);
    }

    public boolean setRepayDateTime(long accountId, long repayDateTime) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("repayDateTime", repayDateTime);
        int rowsAffected = update("t_bank_card", values, where, params);
        return (rowsAffected > 0);
    }

    /**
     * Writes the fixed -99999.99 string into availableLimit; readAccount reads the column back
     * with getDecimalColumn.
     */
    public boolean resetAvailableLimit(long accountId) {
        LogHelper.infoWithTag(TAG, "resetAvailableLimit");
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("availableLimit", "-99999.99");
        int rowsAffected = update("t_bank_card", values, where, params);
        return (rowsAffected > 0);
    }

    /**
     * Writes the two strings unchanged; readAccount reads them back into totalLimit and importTime
     * through getDecimalColumn and getLongColumn.
     */
    public boolean setSurplusPayment(long accountId, String surplusPaymentStr, String timeStr) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("newSurplusPayment_99999", surplusPaymentStr);
        values.put("lastAcquireSurplusPaymentTime", timeStr);
        int rowsAffected = update("t_bank_card", values, where, params);
        return (rowsAffected > 0);
    }

    /**
     * Writes state, date, surplus and amount in one update; repayAmount must be non-null.
     */
    public boolean updateRepayAndSurplus(long accountId, BigDecimal repayAmount, String surplusPaymentStr, int repayState, long repayDateTime) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("repayState", repayState);
        values.put("repayDateTime", repayDateTime);
        values.put("newSurplusPayment_99999", surplusPaymentStr);
        values.put("repayAmount", repayAmount.doubleValue());
        int rowsAffected = update("t_bank_card", values, where, params);
        return (rowsAffected > 0);
    }

    /**
     * True when any t_account row has a currencyType different from the main provider's default
     * code. Rows whose currencyType is null do not match the <> test.
     */
    public boolean hasOtherCurrencyAccounts() {
        String query = "select accountPOID from t_account where currencyType <> "
                + quote(ProviderLocator.getMainProvider().getDefaultCurrencyCode());
        Cursor cursor = null;
        try {
            cursor = query(query, (String[]) null);
            // Returning inside try still runs the finally block, so the cursor is closed.
            return cursor.moveToNext();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 是否有主卡？
     *
     * @param groupUUID
     * @return
     */
    public boolean hasPrimaryCardInGroup(String groupUUID) {
        // Reads full card rows through queryCards for top-level cards marked primary in the given
        // group, and only tests whether that list is non-empty.
        String noHooKCondition = " where account.parent = -1 and bankCard.isPrimaryCard  = ? and bankCard.groupUUID = ?";
        String sql = accountWithPendingAmountQuery + noHooKCondition;
        String[] params = new String[]{String.valueOf(1), groupUUID};
        List<Account> accounts = queryCards(sql, params);
        return accounts.size() > 0;
    }

    /**
     * 子账户（卡+账户）
     *
     * @param accountId
     * @return
     */
    public List<Account> listSubAccounts(long accountId) {
        // Sub-accounts whose parent is the given card id, each read with its own card row and
        // groups.
        String noHooKCondition = " where  account.parent != -1 and account.parent  = ?";

        String sql = accountWithPendingAmountQuery + noHooKCondition;

        String[] params = {String.valueOf(accountId)};
        List<Account> accounts = queryCards(sql, params);

        return accounts;
    }

    /**
     * Loads the top-level card and replaces its balance, liability and credit with the
     * rate-weighted sums over its sub-accounts. Returns null for an id that is not a top-level
     * card.
     */
    public Account refreshAccountNameOf(long accountId) {
        Account account = queryAccountById(accountId);
        fillGroupTotals(account);
        return account;
    }

    /**
     * Top-level counterpart of findAccountById: a sub-account id gives null here.
     */
    private Account queryAccountById(long accountId) {
        String noHookCondition = " where account.parent = -1 and account.accountPOID = ?";
        String sql = accountWithPendingAmountQuery + noHookCondition;
        String[] params = {String.valueOf(accountId)};
        Account account = queryCard(sql, params);
        return account;
    }

    /**
     * 查找顶级账户。
     *
     * @param bankName
     * @param lastDigits
     * @return
     */
    public Account findCardByBankAndDigits(String bankName, String lastDigits) {
        // Finds a top-level card by bank name and last digits, then fills its totals from its
        // sub-accounts. When several cards match, the descending digits order decides which comes
        // first. Masked digits containing * match on their last two characters, as
        // lastDigitsCondition builds.
        String noHookCondition = " where account.parent = -1";
        String hookedCondition = " and " +
                bankNameCondition(bankName) +
                " and " +
                lastDigitsCondition(lastDigits);
        String desc = " order by bankCard.lastDigitsOfCardNumber desc";
        String sql = accountWithPendingAmountQuery + noHookCondition + hookedCondition + desc;
        String[] params = null;
        Account account = queryCard(sql, params);
        fillGroupTotals(account);
        return account;
    }

    /**
     * Sums balance, liability and credit over all accounts whose parent is the card. Each
     * account's amount is converted through the t_exchange rate with buy CNY and sell equal to the
     * account currency, and a missing rate counts as 1. With sub-accounts holding 100 in a
     * currency with no rate row and 10 in one whose rate is 7, the balance becomes 100 + 70 = 170.
     * A null card does nothing.
     */
    private void fillGroupTotals(Account card) {
        String amountOfBalance = "accountBalance";
        String amountOfLiability = "amountOfLiability";
        String amountOfCredit = "amountOfCredit";
        Cursor cursor = null;
        if (null != card) {
            long cardId = card.getId();
            // The card id is appended into the SQL as a number. fundCardStatus and fundGrowthRate
            // are bare columns next to the sums, so SQLite takes them from one of the summed rows.
            String queryGroupTotal =
                    "select sum((case when e.rate is null then 1 else e.rate end) * account.balance) as " + amountOfBalance
                            + ", \t\tsum((case when e.rate is null then 1 else e.rate end) * account.amountOfLiability) as " + amountOfLiability
                            + ", \t\tsum((case when e.rate is null then 1 else e.rate end) * account.amountOfCredit) as " + amountOfCredit
                            + " , bankCard.fundCardStatus as fundCardStatus, bankCard.fundGrowthRate as fundGrowthRate from "
                            + bankCardTables
                            + "left join t_exchange as e on (e.buy = " + quote("CNY")
                            + " and e.sell = account.currencyType) where account.parent = "
                            + cardId;
            try {
                cursor = query(queryGroupTotal, (String[]) null);
                if (cursor.moveToNext()) {
                    double amountOfBalanceValue = getDoubleColumn(amountOfBalance, cursor);
                    card.setBalance(amountOfBalanceValue);
                    double amountOfLiabilityValue = getDoubleColumn(amountOfLiability, cursor);
                    card.setDebtAmount(amountOfLiabilityValue);
                    double amountOfCreditValue = getDoubleColumn(amountOfCredit, cursor);
                    card.setCreditAmount(amountOfCreditValue);

                    // These two values then overwrite the card's repayAccount and overdraftRate,
                    // so the loaded card shows the fund fields of one of its sub-accounts.
                    String fundCardStatus = getStringColumn("fundCardStatus", cursor);
                    double fundGrowthRate = getDoubleColumn("fundGrowthRate", cursor);
                    if (null != card.getBankCard()) {
                        card.getBankCard().setOverdraftRate(fundGrowthRate);
                        card.getBankCard().setRepayAccount(fundCardStatus);
                    }
                }
            } finally {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Finds one sub-account by the label's tokens and a currency. The currency is bound as an
     * argument, while bank name and digits are quoted into the SQL text by buildCardConditions.
     */
    public Account findCardByLabelAndCurrency(String label, String currencyType) {
        String noHookCondition = " where  account.parent != -1";
        String hookedCondition = buildCardConditions(label) +
                " and account.currencyType = ? ";
        String sql = accountWithPendingAmountQuery + noHookCondition + hookedCondition;
        String[] params = new String[]{currencyType};
        Account account = queryCard(sql, params);
        return account;
    }

    /**
     * Same search as findCardByLabelAndCurrency, but it takes bank name and digits separately, so
     * masked digits go through lastDigitsCondition's suffix match.
     */
    public Account findCardByBankDigitsCurrency(String bankName, String lastDigits, String currencyType) {
        String noHookCondition = " where  account.parent != -1";
        String hookedCondition = " and "
                + bankNameCondition(bankName) + " and " + lastDigitsCondition(lastDigits)
                + " and account.currencyType = ? ";
        String sql = accountWithPendingAmountQuery + noHookCondition + hookedCondition;
        String[] params = new String[]{currencyType};
        Account account = queryCard(sql, params);
        return account;
    }

    /**
     * Stores the group uuid on this card row only; listCardsByGroup and listOtherAccountsInGroup
     * select by it.
     */
    public boolean setGroupUUID(String groupUuid, long accountId) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("groupUUID", groupUuid);
        int rowsAffected = update("t_bank_card", values, where, params);
        boolean success = rowsAffected > 0;
        return success;
    }

    /**
     * Writes shareLimitGroupUUID for this card row; readAccount loads it into shareLimitGroupUuid.
     */
    public boolean setShareLimitGroupUUID(String shareLimitGroupUuid, long accountId) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("shareLimitGroupUUID", shareLimitGroupUuid);
        int rowsAffected = update("t_bank_card", values, where, params);
        boolean success = rowsAffected > 0;
        return success;
    }

    /**
     * 查这个组的卡。如果有主卡，放到第一个。
     *
     * @param groupUUID
     * @return
     */
    public List<Account> listCardsByGroup(String groupUUID) {
        // A null or empty uuid returns an empty list without querying, so cards with an empty
        // groupUUID, as new cards have, are not returned by these group lookups.
        if (TextUtils.isEmpty(groupUUID)) {
            return new ArrayList<Account>();
        }

        String noHookCondition = " where account.parent = -1 and bankCard.groupUUID = ?";

        // isPrimaryCard is stored as 1 or 0, so descending order puts a primary card first; the
        // order among the remaining cards is not set.
        String orderByCondition = " order by bankCard.isPrimaryCard desc";

        String sql = accountWithPendingAmountQuery + noHookCondition + orderByCondition;

        String[] params = new String[]{groupUUID};

        List<Account> infos = queryCards(sql, params);
        return infos;
    }

    /**
     * 查询邮箱下的卡账户（用户导入的）。
     *
     * @param email
     * @return
     */
    public List<Account> listCardsByEmail(String email) {
        // Top-level cards imported for this mailbox email. mailBoxJoin has to sit between the
        // shared select's joins and the where clause.
        String noHookCondition = " where account.parent = -1";
        String hookedCondition = "  and mailBox.email = ?";
        String sql = accountWithPendingAmountQuery + mailBoxJoin + noHookCondition + hookedCondition;

        String[] params2 = new String[]{
                email
        };
        List<Account> result2 = queryCards(sql, params2);
        return result2;
    }

    /**
     * Top-level cards whose import history matches both the bank name and the endpoint account.
     */
    public List<Account> listCardsByImportSource(String bankName, String email) {
        String noHookCondition = " where account.parent = -1";
        String hookedCondition = "  and importHistory.bankName = ? and importHistory.importEndpointAccount = ?";
        String sql = accountWithPendingAmountQuery + importHistoryJoin + noHookCondition + hookedCondition;

        String[] params2 = new String[]{
                bankName, email
        };
        List<Account> result2 = queryCards(sql, params2);
        return result2;
    }

    /**
     * Same as listCardsByImportSource, but keeps only cards with cardStatus 0, passed as a bound
     * string.
     */
    public List<Account> listActiveCardsByImportSource(String bankName, String email) {
        String noHookCondition = " where account.parent = -1";
        String hookedCondition = "  and importHistory.bankName = ? and importHistory.importEndpointAccount = ? and bankCard.cardStatus = ?";
        String sql = accountWithPendingAmountQuery + importHistoryJoin + noHookCondition + hookedCondition;

        String[] params2 = new String[]{
                bankName, email, Integer.toString(0)
        };
        List<Account> result2 = queryCards(sql, params2);
        return result2;
    }

    /**
     * 查卡账户所在的邮箱。
     *
     * @param accountId
     * @return
     */
    public String getEmail(long accountId) {
        // Returns the mailbox email for a top-level card through the same two joins; a card
        // without matching import history or mailbox gives no row.
        StringBuilder sb = new StringBuilder();
        sb.append("select ");

        sb.append("mailBox.email as email");

        sb.append("        from " + bankCardTables + mailBoxJoin);

        sb.append(" where ");
        sb.append("account.parent = -1 and account.accountPOID = ?");

        String sql = sb.toString();

        String[] params = new String[]{String.valueOf(accountId)};
        String key = "email";
        String email = queryString(sql, params, key);

        return email;
    }

    /**
     * Runs a card query and maps every row through readAccount; an empty result gives an empty
     * list rather than null. The cursor is closed in finally.
     */
    private List<Account> queryCards(String sql, String[] params) {
        List<Account> cards = new ArrayList<Account>();
        Cursor cursor = null;
        try {
            cursor = query(sql, params);
            while (cursor.moveToNext()) {
                Account card = readAccount(cursor);
                cards.add(card);
            }
        } finally {
            closeCursor(cursor);
        }
        return cards;
    }

    /**
     * Writes all annual-fee columns at once. The two amounts are stored as BigDecimal.toString
     * text and must be non-null. readAccount loads these columns into the setters listed there.
     */
    public boolean updateAnnualFee(long accountId, String payMonthDay, int feeMode, int minUseCount, BigDecimal minUseAmount, BigDecimal staticUseAmount, String feeMemo, boolean isAnnualFeeWarn, boolean isAnnualFeeInputManually) {
        ContentValues values = new ContentValues();
        values.put("annualFeePayMonthDay", payMonthDay);
        values.put("annualFeeMode", feeMode);
        values.put("annualFeeMinUseCount", minUseCount);
        values.put("annualFeeMinUseAmount", minUseAmount.toString());
        values.put("annualFeeStaticUseAmount", staticUseAmount.toString());
        values.put("isAnnualFeeWarn", isAnnualFeeWarn ? 1 : 0);
        values.put("annualFeeMemo", feeMemo);
        // Passed as a Boolean, which ContentValues stores as a number; readAccount treats exactly
        // 1 as true.
        values.put("isAnnualFeeManually", isAnnualFeeInputManually);
        String where = "accountId=?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};
        int rowsAffected = update("t_bank_card", values, where, whereArgs);
        return (rowsAffected > 0);
    }

    /**
     * Writes isPrimaryCard as 1 or 0 for this card only; other cards in the group keep their flag.
     */
    public boolean setPrimaryCard(long accountId, boolean isPrimary) {
        String where = "accountId = ?";
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues values = new ContentValues();
        values.put("isPrimaryCard", isPrimary ? 1 : 0);
        int rowsAffected = update("t_bank_card", values, where, params);
        boolean success = rowsAffected > 0;
        return success;
    }

    /**
     * Returns the other top-level cards that share this card's groupUUID, leaving the card itself
     * out. A sub-account id, or a card with an empty group uuid, gives an empty list.
     */
    public List<Account> listOtherAccountsInGroup(long accountId) {
        List<Account> accounts = new ArrayList<Account>();
        // 找到卡
        Account card = queryAccountById(accountId);
        if (null != card) {
            // readAccount always attaches a BankCard, so this dereference holds for any loaded
            // card.
            String groupUuid = card.getBankCard().getGroupUuid();
            List<Account> otherCards = listCardsByGroup(groupUuid);
            for (Account otherCard : otherCards) {
                if (card.getId() != otherCard.getId()) {
                    accounts.add(otherCard);
                }
            }
        }
        return accounts;
    }

    /**
     * Returns the first row as an Account, or null when the query finds none.
     */
    private Account queryCard(String sql, String[] params) {
        Account card = null;
        Cursor cursor = null;
        try {
            cursor = query(sql, params);
            if (cursor.moveToNext()) {
                card = readAccount(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return card;
    }

    /**
     * Moves the account to group 14, rebuilds its name for the new group, then recomputes
     * liability from transactions. The result is that of the liability update.
     */
    public boolean moveToUngrouped(long accountId) {
        ContentValues values = new ContentValues();
        values.put("accountGroupPOID", 14);
        values.put("lastUpdateTime", TimeUtils.currentTime());

        String where = "accountPOID = ?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};
        update("t_account", values, where, whereArgs);
        // This must follow the group update, because refreshAccountName reloads the row and the
        // name depends on the stored group's card type.
        refreshAccountName(accountId);

        boolean success = updateLiability(accountId);
        return success;
    }

    /**
     * Reloads the account from the level it belongs to and writes a name built from its card group
     * name. A top-level card keeps bank name and digits, and a sub-account gets a label matching
     * its current group, currency and display mode. Nothing is written when the account cannot be
     * loaded.
     */
    private void refreshAccountName(long accountId) {
        Account account;
        if (isTopLevel(accountId))
            account = queryAccountById(accountId);
        else
            account = findAccountById(accountId);
        if (null != account) {
            String where = "accountPOID = ?";
            String[] whereArgs = new String[]{String.valueOf(accountId)};
            String cardGroupName = account.getBankCard().getCardGroupName();
            String name = buildSubAccountName(cardGroupName, accountId);
            ContentValues values = new ContentValues();
            values.put("name", name);
            update("t_account", values, where, whereArgs);
        }
    }

    /**
     * Moves the account to group 5, rebuilds its name, then recomputes the balance from
     * transactions; returns the result of the balance update.
     */
    public boolean moveToAlternateGroup(long accountId) {
        ContentValues values = new ContentValues();
        values.put("accountGroupPOID", 5);

        values.put("lastUpdateTime", TimeUtils.currentTime());

        String where = "accountPOID = ?";
        String[] whereArgs = new String[]{String.valueOf(accountId)};
        update("t_account", values, where, whereArgs);
        refreshAccountName(accountId);
        boolean success = updateBalance(accountId);
        return success;
    }

    /**
     * Sets the card's cardStatus and the account's hidden flag together: true gives 1 for both and
     * false gives 0. The status is then copied to each sub-account's card row. Sub-accounts'
     * hidden flags are not changed, and only the card's own update decides the result.
     */
    public boolean setCardStatus(long accountId, boolean cardStatus) {
        ContentValues cardValues = new ContentValues();
        if (cardStatus) {
            cardValues.put("cardStatus", 1);
            setHiddenState(accountId, 1);
        } else {
            cardValues.put("cardStatus", 0);
            setHiddenState(accountId, 0);
        }
        cardValues.put("FLastModifyTime", TimeUtils.currentTime());
        // The id is appended as a number, so the update passes null where-arguments.
        String whereClause = "accountId = " + accountId;
        int rowsAffectedCard = update("t_bank_card", cardValues, whereClause, null);
        boolean cardUpdateSuccess = (rowsAffectedCard > 0);
        //设置子账户
        List<Account> accountList = listSubAccounts(accountId);
        ContentValues allCardValues = new ContentValues();
        if (cardStatus) {
            allCardValues.put("cardStatus", 1);
        } else {
            allCardValues.put("cardStatus", 0);
        }
        allCardValues.put("FLastModifyTime", TimeUtils.currentTime());

        for (Account account : accountList) {
            String whereClause2 = "accountId = " + account.getId();
            update("t_bank_card", allCardValues, whereClause2, null);
        }
        return cardUpdateSuccess;
    }

    /**
     * Counts the rows of the bankCardTables join whose parent is -1.
     */
    public int countTopLevelAccounts() {
        StringBuilder sb = new StringBuilder();
        sb.append("select count(1) as number from  ");
        sb.append(bankCardTables);
        sb.append(" where ");
        sb.append("account.parent = -1");

        String sql = sb.toString();
        String key = "number";
        String[] params = null;
        int count2 = queryInt(sql, params, key);
        return count2;
    }

    /**
     * Same count over rows whose parent is anything other than -1.
     */
    public int countSubAccounts() {
        StringBuilder sb = new StringBuilder();
        sb.append("select count(1) as number from  ");
        sb.append(bankCardTables);
        sb.append(" where ");
        sb.append("account.parent != -1");
        String sql = sb.toString();
        String key = "number";
        String[] params = null;
        int count2 = queryInt(sql, params, key);
        return count2;
    }

    /**
     * Ids of the sub-accounts of parentId, read from the same join.
     */
    public List<Long> listSubAccountIds(long parentId) {
        String sql = "select account.accountPOID as accountId from  " + bankCardTables
                + " where account.parent = ?";
        String key = "accountId";
        String[] params = new String[]{String.valueOf(parentId)};
        List<Long> accountIds = queryLongList(sql, params, key);
        return accountIds;
    }

    /**
     * Matches a top-level card by exact bank name and a suffix LIKE on the last digits. lastDigits
     * 1234 becomes the pattern %1234, so stored 561234 matches as well. Returns the first row or
     * null.
     */
    public Account findCardByBankAndLastDigits(String bankName, String lastDigits) {
        String noHookCondition = " where account.parent = -1";
        String hookedCondition = " and bankCard.bankName =  " + quote(bankName)
                + " and bankCard.lastDigitsOfCardNumber like ?";
        String sql = accountWithPendingAmountQuery + noHookCondition + hookedCondition;
        // The pattern is bound, but % or _ inside lastDigits still act as LIKE wildcards.
        String[] params = new String[]{"%" + lastDigits};
        Account account = queryCardFirst(sql, params);
        return account;
    }

    private String bankNameCondition(String bankName) {
        String bankNameCondition = " bankCard.bankName =  " + quote(bankName);
        return bankNameCondition;
    }

    /**
     * Masked digits match on their last two characters: for "****1234" the kept text is "34" and
     * the clause becomes lastDigitsOfCardNumber like %34. Plain digits must match exactly.
     * lastDigits must be non-null, and a value containing * must have at least two characters.
     */
    private String lastDigitsCondition(String lastDigits) {
        String lastDigistCondition;
        if (lastDigits.contains("*")) {
            String tmp = lastDigits.substring(lastDigits.length() - 2);
            lastDigistCondition = "bankCard.lastDigitsOfCardNumber like " + quote("%" + tmp);
        } else {
            lastDigistCondition = "bankCard.lastDigitsOfCardNumber =  " + quote(lastDigits);
        }
        return lastDigistCondition;
    }

    /**
     * Same lookup as findCardByBankAndDigits, but without the ordering and without filling totals;
     * returns the first row or null.
     */
    public Account findCardByBankAndDigitsAny(String bankName, String lastDigits) {
        String noHookCondition = " where account.parent = -1";
        String hookCondition =
                " and "
                        + bankNameCondition(bankName)
                        + " and "
                        + lastDigitsCondition(lastDigits);
        String sql = accountWithPendingAmountQuery + noHookCondition + hookCondition;

        String[] params = null;
        Account account = queryCardFirst(sql, params);
        return account;
    }

    /**
     * renameCard and changeCardName both delegate to updateNameAndDigits.
     */
    public boolean renameCard(long accountId, String cardGroupName, String lastDigits) {
        return updateNameAndDigits(accountId, cardGroupName, lastDigits);
    }

    public boolean changeCardName(long accountId, String cardGroupName, String lastDigits) {
        return updateNameAndDigits(accountId, cardGroupName, lastDigits);
    }

    /**
     * True when any account already has this exact name; String.valueOf turns a null name into
     * "null".
     */
    private boolean isExistName(String name) {
        String sql = "select name from t_account where name = ?";
        String[] params = {String.valueOf(name)};
        return hasRows(sql, params);
    }

    /**
     * Builds the new name, logs when some row already has it, and writes it anyway; then it sets
     * lastDigitsOfCardNumber on the card row. The result reflects only the name update.
     */
    private boolean updateNameAndDigits(long accountId, String cardGroupName, String lastDigits) {
        //子账户名称赋值
        String name = buildSubAccountName(cardGroupName, accountId);

        ContentValues values = new ContentValues();
        values.put("name", name);

        if (isExistName(name))
            LogHelper.infoWithTag(AccountDaoImpl.TAG, "isExistName(name) = true,isExistName=" + name);
        int rowsAffected = update("t_account", values, "accountPOID = ? ", new String[]{String.valueOf(accountId)});
        ContentValues cardValues = new ContentValues();
        cardValues.put("lastDigitsOfCardNumber", lastDigits);

        update("t_bank_card", cardValues, "accountId = ?", new String[]{String.valueOf(accountId)});

        return rowsAffected > 0;
    }

    /**
     * Writes hiddenState as given and leaves lastUpdateTime alone; setCardStatus calls it with 0
     * or 1.
     */
    public boolean setHiddenState(long accountId, int hiddenState) {
        String[] params = new String[]{String.valueOf(accountId)};
        ContentValues accountValues = new ContentValues();
        accountValues.put("hidden", hiddenState);
        int rowsAffected = update("t_account", accountValues, "accountPOID = ?", params);
        return (rowsAffected >= 1);
    }

    // 背后就是更新卡账户数据库表而已。
    private boolean updateCardValues(long accountId, ContentValues cardValues) {
        String where2 = "accountId = ? ";
        String[] whereArgs2 = new String[]{String.valueOf(accountId)};
        int rowsAffected = update("t_bank_card", cardValues, where2, whereArgs2);
        return rowsAffected > 0;

    }

    /**
     * Writes the full card number and the annual card name to the card's row and to every
     * sub-account card row.
     */
    public boolean updateCardNumAndName(long accountId, String card, String annualCardName) {
        ContentValues values = new ContentValues();
        values.put("originalCompleteCardNum", card);
        values.put("annualCardName", annualCardName);
        // updateSubAccountCards runs first, and | evaluates both sides, so the card's own row is
        // always updated as well. True is returned when any row changed. The same order applies
        // in the two methods below.
        return (updateSubAccountCards(accountId, values) | updateCardValues(accountId, values));
    }

    public boolean updateOriginalCardNum(long accountId, String card) {
        ContentValues values = new ContentValues();
        values.put("originalCompleteCardNum", card);
        return (updateSubAccountCards(accountId, values) | updateCardValues(accountId, values));
    }

    public boolean setHasModifyCardName(long accountId, boolean value) {
        ContentValues values = new ContentValues();
        values.put("hasModifyCardName", value ? 1 : 0);
        return (updateSubAccountCards(accountId, values) | updateCardValues(accountId, values));
    }

    /**
     * Updates the card rows of every account whose parent is this id; the subquery finds the
     * children in t_account at the time of the update.
     */
    private boolean updateSubAccountCards(long accountId, ContentValues values) {
        String where = "accountId in (select accountPOID from t_account where parent = ?)";
        String[] params = {String.valueOf(accountId)};
        int rowsAffected = update("t_bank_card", values, where, params);
        boolean modified = rowsAffected > 0;
        return modified;
    }

    /**
     * Counts transactions held by the card's sub-accounts, joined through their parent, with
     * mailSourceCondition added as an and-clause. Transactions stored directly on the card account
     * are not reached by this join. Returns true when the count is above 0.
     */
    public boolean hasTransactions(long accountId) {
        String sql =
                "\tselect count(1) as num  \tfrom t_mycard_transaction as trans \tinner join  t_account as account \ton account.accountPOID = trans.accountPOID \tinner join  t_account as cardAccount  \ton account.parent = cardAccount.accountPOID    where cardAccount.accountPOID = ? and "
                        + mailSourceCondition;

        String key = "num";
        String[] params = new String[]{String.valueOf(accountId)};
        int num = queryInt(sql, params, key);
        boolean hasTransactions = num > 0;
        return hasTransactions;
    }

    /**
     * Same as queryCard: the first row, or null.
     */
    private Account queryCardFirst(String sql, String[] params) {
        Cursor cursor = null;
        Account card = null;
        try {
            cursor = query(sql, params);
            if (cursor.moveToNext()) {
                card = readAccount(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return card;
    }

    /**
     * Maps one row of the shared select into an Account with its BankCard and AccountGroup.
     * Account and group columns are read by alias with getColumnIndex, so the query must supply
     * them; card columns go through the get*Column helpers.
     */
    private Account readAccount(Cursor cursor) {
        Account account = new Account();
        long id = cursor.getLong(cursor.getColumnIndex("accountId"));
        long lastUpdateTime = cursor.getLong(cursor.getColumnIndex("accountLastUpdateTime"));
        double balance = cursor.getDouble(cursor.getColumnIndex("accountBalance"));
        String currencyType = cursor.getString(cursor.getColumnIndex("accountCurrencyType"));
        // The memo passes through StringUtils.toTrimmedString before it is set.
        String memo = StringUtils.toTrimmedString((Object) cursor.getString(cursor.getColumnIndex("memo")));
        double debtAmount = cursor.getDouble(cursor.getColumnIndex("amountOfFuZhai"));
        double creditAmount = cursor.getDouble(cursor.getColumnIndex("amountOfZhaiQuan"));
        int ordered = cursor.getInt(cursor.getColumnIndex("ordered"));
        // These flags count as true only when the stored value is exactly 1.
        boolean hidden = cursor.getInt(cursor.getColumnIndex("hidden")) == 1;
        boolean canAddSms = cursor.getInt(cursor.getColumnIndex("canAddSms")) == 1;
        long parent = getLongColumn("parentId", cursor);
        long clientId = getLongColumn("clientId", cursor);
        account.setId(id);
        account.setLastUpdateTime(lastUpdateTime);
        account.setBalance(balance);
        account.setCurrencyType(currencyType);
        account.setMemo(memo);
        account.setDebtAmount(debtAmount);
        account.setCreditAmount(creditAmount);
        account.setOrdered(ordered);
        account.setHidden(hidden);
        account.setCanAddSmsTransaction(canAddSms);
        account.setParentId(parent);
        account.setClientId(clientId);

        BankCard bankCard = new BankCard();
        long bankCardId = getLongColumn("bankCardId", cursor);
        long bankCardCreateTime = getLongColumn("bankCardCreateTime", cursor);
        long bankCardLastModifyTime = getLongColumn("bankCardLastModifyTime", cursor);
        long bankCardClientId = getLongColumn("bankCardClientId", cursor);
        String bankName = getStringColumn("bankName", cursor);
        String lastDigitsOfCardNumber = getStringColumn("lastDigitsOfCardNumber", cursor);
        String houseHolder = getStringColumn("houseHolder", cursor);
        String originalCompleteCardNum = getStringColumn("originalCompleteCardNum", cursor);
        int billDay = getIntColumn("billDay", cursor);
        int billDayType = getIntColumn("billDayType", cursor);
        int repayDay = getIntColumn("repayDay", cursor);
        int repayDayType = getIntColumn("repayDayType", cursor);
        int userChangeBillDay = getIntColumn("userChangeBillDay", cursor);
        int userChangeRepayDay = getIntColumn("userChangeRepayDay", cursor);
        BigDecimal repayAmount = getDecimalColumn("repayAmount", cursor);
        long repayDateTime = getLongColumn("repayDateTime", cursor);
        int repayState = getIntColumn("repayState", cursor);
        BigDecimal creditLimit = getDecimalColumn("creditLimit", cursor);
        BigDecimal availableLimit = getDecimalColumn("availableLimit", cursor);
        BigDecimal cashAdvanceLimit = getDecimalColumn("cashAdvanceLimit", cursor);
        int billDayInCurrent = getIntColumn("billDayInCurrent", cursor);
        int cardStatus = getIntColumn("cardStatus", cursor);
        int isPrimaryCard = getIntColumn("isPrimaryCard", cursor);
        String groupUuid = getStringColumn("groupUUID", cursor);
        int sourceType = getIntColumn("sourceType", cursor);
        String sourceKey = getStringColumn("sourceKey", cursor);
        String importHistorySourceKey = getStringColumn("importHistorySourceKey", cursor);
        BigDecimal pendingAmount = getDecimalColumn("bankCardBalance", cursor);
        int subAccountType = getIntColumn("subAccountType", cursor);
        String shareLimitGroupUuid = getStringColumn("shareLimitGroupUUID", cursor);
        int accountGroupUserHasConfirm = getIntColumn("accountGroupUserHasConfirm", cursor);
        int isUserReadAccountTransaction = getIntColumn("isUserReadAccountTransaction", cursor);
        int isUserReadAccountMessage = getIntColumn("isUserReadAccountMessage", cursor);
        int isGenerateRepeatMessage = getIntColumn("isGenerateRepeatMessage", cursor);
        String annualFeePayMonthDay = getStringColumn("annualFeePayMonthDay", cursor);
        int annualFeeMode = getIntColumn("annualFeeMode", cursor);
        int annualFeeMinUseCount = getIntColumn("annualFeeMinUseCount", cursor);
        BigDecimal annualFeeMinUseAmount = getDecimalColumn("annualFeeMinUseAmount", cursor);
        BigDecimal annualFeeStaticUseAmount = getDecimalColumn("annualFeeStaticUseAmount", cursor);
        // isAnnualFeeWarn counts any positive value as true, while isAnnualFeeManually below needs
        // exactly 1.
        boolean isAnnualFeeWarn = getIntColumn("isAnnualFeeWarn", cursor) > 0;
        String annualFeeMemo = getStringColumn("annualFeeMemo", cursor);
        String repayAccount = getStringColumn("fundCardStatus", cursor);
        int availablePoints = getIntColumn("availablePoints", cursor);

        double overdraftRate = getDoubleColumn("fundGrowthRate", cursor);

        boolean isAnnualFeeManually = getIntColumn("isAnnualFeeManually", cursor) == 1;

        int isSyncCard = getIntColumn("isSyncCard", cursor);

        BigDecimal surplusPaymentStr = getDecimalColumn("newSurplusPayment_99999", cursor);
        long timeInLong = getLongColumn("lastAcquireSurplusPaymentTime", cursor);

        int hasBankLinked = getIntColumn("hasModifyCardName", cursor);
        String annualName = getStringColumn("annualCardName", cursor);

        // Several columns go into setters with other names, matching how the write methods fill
        // them: userChangeBillDay to dueCycle, userChangeRepayDay to minDueDay, fundCardStatus to
        // repayAccount, fundGrowthRate to overdraftRate, availablePoints to balanceIndex,
        // newSurplusPayment_99999 to totalLimit, and lastAcquireSurplusPaymentTime to importTime.
        bankCard.setId(bankCardId);
        bankCard.setCreateTime(bankCardCreateTime);
        bankCard.setLastModifyTime(bankCardLastModifyTime);
        bankCard.setClientId(bankCardClientId);
        bankCard.setBankName(bankName);
        bankCard.setLastDigitsOfCardNumber(lastDigitsOfCardNumber);
        bankCard.setHouseHolder(houseHolder);
        bankCard.setOriginalCompleteCardNum(originalCompleteCardNum);
        bankCard.setBillDay(billDay);
        bankCard.setBillDayType(billDayType);
        bankCard.setRepayDay(repayDay);
        bankCard.setRepayDayType(repayDayType);
        bankCard.setDueCycle(userChangeBillDay);
        bankCard.setMinDueDay(userChangeRepayDay);
        bankCard.setRepayAmount(repayAmount);
        bankCard.setRepayDateTime(repayDateTime);
        bankCard.setRepayState(repayState);
        bankCard.setCreditLimit(creditLimit);
        bankCard.setAvailableLimit(availableLimit);
        bankCard.setCashAdvanceLimit(cashAdvanceLimit);
        bankCard.setBillDayInCurrent(billDayInCurrent);
        bankCard.setCardStatus(cardStatus);
        bankCard.setPrimaryCard(isPrimaryCard == 1);
        bankCard.setGroupUuid(groupUuid);
        bankCard.setSourceType(sourceType);
        bankCard.setSourceKey(sourceKey);
        bankCard.setImportHistorySourceKey(importHistorySourceKey);
        bankCard.setPendingAmount(pendingAmount);
        bankCard.setDisplayMode(subAccountType);
        bankCard.setShareLimitGroupUuid(shareLimitGroupUuid);
        bankCard.setAccountGroupUserHasConfirm(accountGroupUserHasConfirm == 1);
        // The transaction read flag is true only when the stored value equals KIND_ONE, which
        // setTransactionReadFlag writes for read.
        bankCard.setUserReadAccountTransaction(isUserReadAccountTransaction == BankCard.KIND_ONE);
        bankCard.setUserReadAccountMessage(isUserReadAccountMessage == BankCard.KIND_ONE);
        bankCard.setGenerateRepeatMessage(isGenerateRepeatMessage == BankCard.LEVEL_ONE);
        //年费
        bankCard.setDisplayName(annualFeePayMonthDay);
        bankCard.setRepayDayInCurrent(annualFeeMode);
        bankCard.setDueDayInCurrent(annualFeeMinUseCount);
        bankCard.setMinPayment(annualFeeMinUseAmount);
        bankCard.setStatementBalance(annualFeeStaticUseAmount);
        bankCard.setAccountNumber(annualFeeMemo);
        bankCard.setNeedsReconfirm(isAnnualFeeWarn);
        bankCard.setOverdraftRate(overdraftRate);
        bankCard.setRepayAccount(repayAccount);
        bankCard.setBalanceIndex(availablePoints);

        bankCard.setAccountInitialized(isAnnualFeeManually);

        bankCard.setHasBankLinked(hasBankLinked == 1);
        bankCard.setMergeKey(annualName);

        bankCard.setSyncState(isSyncCard);

        bankCard.setTotalLimit(surplusPaymentStr);
        bankCard.setImportTime(timeInLong);

        // These three card columns are read only when the result set has them, so a query without
        // those aliases still maps.
        if (hasColumn("cityName", cursor)) {
            bankCard.setCardHolderPhone(getStringColumn("cityName", cursor));
        }
        if (hasColumn("companyName", cursor)) {
            bankCard.setLimitGroupKey(getStringColumn("companyName", cursor));
        }
        if (hasColumn("fundUDID", cursor)) {
            bankCard.setBankCode(getStringColumn("fundUDID", cursor));
        }

        account.setBankCard(bankCard);
        // cardGroupName is bank name and digits joined by BankCard.joinWithSpace. That is the same
        // form buildAccountName stores for top-level cards, and the input buildSubAccountName
        // splits back into tokens.
        String cardGroupName = BankCard.joinWithSpace(bankName, lastDigitsOfCardNumber);
        account.getBankCard().setCardGroupName(cardGroupName);

        // The group aliases come from the two t_account_group joins in the shared select; the
        // first-level id becomes the group's parent id.
        long groupId = cursor.getLong(cursor.getColumnIndex("accountGroupId"));
        String groupName = cursor.getString(cursor.getColumnIndex("accountGroupName"));
        int groupType = cursor.getInt(cursor.getColumnIndex("accountGroupType"));
        long firstLevelGroupId = cursor.getLong(cursor.getColumnIndex("firstLevelAccountGroupId"));

        AccountGroup accountGroup = new AccountGroup();
        accountGroup.setId(groupId);
        accountGroup.setName(groupName);
        accountGroup.setType(groupType);
        accountGroup.setParentAccountGroupId(firstLevelGroupId);
        account.setAccountGroup(accountGroup);
        return account;
    }

    /**
     * 根据账户类型查找卡账户
     * @param groupType
     * @param ignoreHidden
     * @param ignoreDisabled
     * @return
     */
    public List<Account> listCardsByGroupType(int groupType, boolean ignoreHidden, boolean ignoreDisabled) {
        // Top-level cards in the one account group that AccountGroup.toAccountGroupId derives from
        // groupType, with the same optional filters and ordering as listAccounts.
        StringBuilder sb = new StringBuilder();
        sb.append(accountWithPendingAmountQuery);
        sb.append(" where account.parent = -1");

        long groupId = AccountGroup.toAccountGroupId(groupType, "");

        // The derived id is appended into the SQL text as a number.
        sb.append(" and account.accountGroupPOID = ").append(groupId);

        if (ignoreHidden) {
            sb.append(" and account.hidden = 0");
        }
        if (ignoreDisabled) {
            sb.append(" and bankCard.cardStatus = 0");
        }
        sb.append(" order by firstLevelAccountGroup.ordered asc,ordered asc");
        String sql = sb.toString();
        String[] params = null;

        List<Account> tokenAccountList = queryCards(sql, params);
        return tokenAccountList;
    }

}
