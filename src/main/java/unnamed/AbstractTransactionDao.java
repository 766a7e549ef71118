/*
 * Reads, writes, deletes and sums card transaction rows in t_mycard_transaction through the
 * database helpers inherited from BaseDataDao (query, insert, update, delete and the typed cursor
 * getters). Most list and find methods append a where and order clause to one shared select that
 * left-joins the account, its bank card, its parent card account, the category, the parent
 * category and a CNY exchange-rate subquery. They then hand the SQL to queryTransactionList or
 * queryFirstTransaction, which map each row through readTransaction. Deletes can first copy rows
 * into t_mycard_transaction_delete. Most time bounds are shifted with Gmt8TimeUtil.addZoneOffset
 * before comparison, and stored tradeTime is converted back with gmt8ToLocalMillis on read.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录db处理类
 */
abstract class AbstractTransactionDao extends BaseDataDao {

    /**
     * 换算成人民币后的消费金额表达式。
     */
    private static String currencyCostExpression = "  (case when exchange.rate is null then 1 else exchange.rate end) * trans.money ";

    /**
     * 交易项查询语句，关联账户、银行卡、卡账户、类别、一级类别及汇率表。
     */
    private static final String transactionSelectSql = " select" +
            "    trans.transactionPOID as id," +
            "    trans.tradeTime as tradeTime," +
            "    trans.createdTime as createdTime," +
            "    trans.modifiedTime as modifiedTime," +
            "   trans.memo as memo," +
            "   trans.notes as notes," +
            "   trans.type as type," +
            "   trans.targetAccountName as targetAccountName," +
            "   trans.balance as balance," +
            "   trans.FSourceKey as sourceKey," +
            "   trans.editCategory as editCategory," +
            "   trans.importHistorySourceKey as transExImportHistorySourceKey," +
            "   trans.sendToZenlanixSuccess as sendToZenlanixSuccess," +
            "   trans.freshImported as freshImported," +
            "   trans.importHistorySourceKey as importHistorySourceKey," +
            "   trans.postDate as postDate," +
            "   account.accountPOID as accountId," +
            "   accountBankCard.bankName||' '||accountBankCard.lastDigitsOfCardNumber  as accountCardName," +
            "     account.currencyType as accountCurrencyType," +
            "     cardAccount.accountPOID as cardAccountId," +
            "   trans.money as cost," +
            " " + currencyCostExpression + " as currencyCost," +
            "account.currencyType as currencyType," +
            "   category.categoryPOID as categoryId," +
            "   category.name as categoryName," +
            "   category._tempIconName as _tempIconName," +
            "   firstLevelCategory.categoryPOID as firstLevelCategoryId," +
            "   firstLevelCategory.name as firstLevelCategoryName" +
            " from t_mycard_transaction as trans  " +
            "  left join    t_account  as account on trans.accountPOID = account.accountPOID" +
            " " +
            "  left join    t_bank_card  as accountBankCard " +
            " on account.accountPOID = accountBankCard.accountId " +
            "  left join    t_account as cardAccount " +
            " on account.parent = cardAccount.accountPOID " +
            "  left join    t_category as category " +
            "  on category.categoryPOID = trans.categoryPOID " +
            "  left join t_category as firstLevelCategory " +
            " on(category.parentCategoryPOID = firstLevelCategory.categoryPOID)" +
            " left join " +
            " (select sell,buy,rate from t_exchange where buy = 'CNY') as exchange on " +
            " ( " +
            " account.currencyType = exchange.sell" +
            ") ";

    /**
     * 交易项查询语句的列名，用于外层查询。
     */
    private String transactionColumns = " select    id,    tradeTime,    createdTime,    modifiedTime,   memo,   notes,   type,   targetAccountName,   balance,   editCategory,   sourceKey,   transExImportHistorySourceKey ,   sendToZenlanixSuccess,   freshImported,    postDate,    accountId,   accountCardName,     accountCurrencyType,     cardAccountId,     cost,    currencyCost,   currencyType,   categoryId,   categoryName,   _tempIconName,   firstLevelCategoryId,   firstLevelCategoryName";

    /**
     * 插入交易项到指定表。
     *
     * @param tableName 表名
     * @param memo      交易项
     */
    protected void insertTransactionToTable(String tableName, Transaction2 memo) {
        // Every column value is pulled from the memo. A zero createdTime or a zero getCardId value
        // is replaced by one shared currentTimeMillis reading, so a memo with both unset gets
        // equal created and modified stamps.
        long now = System.currentTimeMillis();
        long transactionPOID = memo.getId();
        long createdTime = memo.getCreateTime();
        if (createdTime == 0) {
            createdTime = now;
        }

        // The getCardId value is stored as modifiedTime, and readTransaction passes modifiedTime
        // back through setCardId, so these two mappings must change together.
        long modifiedTime = memo.getCardId();
        if (modifiedTime == 0) {
            modifiedTime = now;
        }

        // tradeTime is written exactly as the memo holds it; no addZoneOffset shift is applied on
        // this path.
        long tradeTime = memo.getTradeTime();
        String memoField = memo.getMemo();
        String notesField = memo.getRemark();
        int type = memo.getType();
        double money = memo.getAmount();
        String FSourceKey = memo.getSourceKey();
        String targetAccountName = memo.getCounterpart();
        Double balance = memo.getAmountSnapshot();
        String editCategory = memo.getExtra();

        // The column names here must match t_mycard_transaction, and copyTransactionsToDeleteTable
        // reads the same names back when backing rows up.
        ContentValues cv = new ContentValues();
        cv.put("transactionPOID", transactionPOID);
        cv.put("createdTime", createdTime);
        cv.put("modifiedTime", modifiedTime);
        cv.put("tradeTime", tradeTime);
        cv.put("memo", memoField);
        cv.put("notes", notesField);
        cv.put("type", type);
        cv.put("targetAccountName", targetAccountName);
        cv.put("FSourceKey", FSourceKey);
        // postDate comes from getBillTime, and readTransaction sets setBillTime from postDate
        // without conversion, so the value round-trips unchanged.
        cv.put("postDate", memo.getBillTime());
        cv.put("sourceType", memo.getSourceType());//记录来源
        // isTransfer becomes sendToZenlanixSuccess as 1 or 0. readTransaction sets setTransfer
        // only when the column equals 1, and the listUnsent queries select rows where it is 0.
        cv.put("sendToZenlanixSuccess", memo.isTransfer() ? 1 : 0);
        // accountPOID is taken from getUpdateTime. readTransaction fills setUpdateTime with the
        // joined account id, which keeps the pair symmetric.
        cv.put("accountPOID", memo.getUpdateTime());
        cv.put("categoryPOID", memo.getSortKey());
        cv.put("money", money);
        cv.put("balance", balance);
        cv.put("editCategory", editCategory);
        // An inserted row is always marked freshImported = 1, whereas updateTransaction writes
        // this column from isReversed.
        cv.put("freshImported", 1);
        // importHistorySourceKey comes from getSourceName, and listTransactionsByImportHistory
        // filters on this column.
        cv.put("importHistorySourceKey", memo.getSourceName());
        // The money is stored as given, while updateTransaction first passes it through
        // MoneyFormatter.toMoney.
        insert(tableName, null, cv);
    }

    /**
     * 更新交易项。
     *
     * @param memo 交易项
     * @return 更新失败返回-1
     */
    protected int updateTransaction(Transaction2 memo) {
        // Builds the same column set as insertTransactionToTable, with the same zero-to-now
        // defaults, and writes it over the rows whose transactionPOID equals memo.getId();
        // transactionPOID is rewritten to that same value.
        long now = System.currentTimeMillis();
        long transactionPOID = memo.getId();
        long createdTime = memo.getCreateTime();
        if (createdTime == 0) {
            createdTime = now;
        }

        long modifiedTime = memo.getCardId();
        if (modifiedTime == 0) {
            modifiedTime = now;
        }

        long tradeTime = memo.getTradeTime();
        String memoField = memo.getMemo();
        int type = memo.getType();
        String notes = memo.getRemark();
        String targetAccountName = memo.getCounterpart();
        Double balance = memo.getAmountSnapshot();
        String editCategory = memo.getExtra();

        ContentValues cv = new ContentValues();
        cv.put("transactionPOID", transactionPOID);
        cv.put("createdTime", createdTime);
        cv.put("modifiedTime", modifiedTime);
        cv.put("tradeTime", tradeTime);
        cv.put("memo", memoField);
        cv.put("type", type);
        cv.put("notes", notes);
        cv.put("targetAccountName", targetAccountName);
        cv.put("accountPOID", memo.getUpdateTime());
        cv.put("categoryPOID", memo.getSortKey());
        // The money is normalized through MoneyFormatter.toMoney before it is stored.
        cv.put("money", MoneyFormatter.toMoney(memo.getAmount()).doubleValue());
        cv.put("sendToZenlanixSuccess", memo.isTransfer() ? 1 : 0);
        // Unlike insertTransactionToTable, which always stores 1, freshImported here follows
        // isReversed, matching setReversed in readTransaction.
        cv.put("freshImported", memo.isReversed() ? 1 : 0);
        cv.put("importHistorySourceKey", memo.getSourceName());
        cv.put("balance", balance);
        cv.put("editCategory", editCategory);
        cv.put("sourceType", memo.getSourceType());//记录来源
        // The memo id is bound as text through the single placeholder, and update returns the
        // number of changed rows, which decides the result below.
        int row = update("t_mycard_transaction", cv, "transactionPOID = ?", new String[]{String.valueOf(transactionPOID)});
        // No matched transactionPOID gives -1. Any updated row gives
        // TransactionService.mode.
        if (row <= 0) {
            return -1;
        }else {
            return TransactionService.mode;
        }
    }

    /**
     * 通过交易项id删除交易项。
     *
     * @param tableName 表名
     * @param id        交易项id
     * @param saveInDel true为需要保存数据表里面，否则不需要保存
     */
    protected boolean deleteTransactionById(String tableName, long id, boolean saveInDel) {
        // This delegates with transactionPOID as the key. With saveInDel the backup step always
        // copies from t_mycard_transaction, even when tableName names a different table.
        return deleteTransactionRecord(tableName, saveInDel, id, "transactionPOID = ?", new String[]{String.valueOf(id)});
    }

    /**
     * 通过交易项id删除交易项。
     *
     * @param tableName         表名
     * @param transactionIdList 交易项id列表
     */
    protected boolean deleteTransactionsByIds(String tableName, List<Long> transactionIdList) {
        // A null or empty list returns false with nothing deleted. Otherwise each id gets its own
        // delete with backup forced on, and &= keeps the loop going after a failure: for ids [5,
        // 6] where 5 fails, 6 is still deleted and the result is false.
        boolean isSuccess = true;
        if (isListEmpty(transactionIdList)) {
            return false;
        }

        for (Long trasactionId : transactionIdList) {
            isSuccess &= deleteTransactionRecord(tableName, true, trasactionId, "transactionPOID = ?", new String[] { String.valueOf(trasactionId) });
        }

        return isSuccess;
    }

    /**
     * 删除交易项，并视需要备份已删除的交易项。
     *
     * @param tableName     表名
     * @param id            交易项id
     * @param saveInDel     是否备份。
     * @param whereClause   sql where 语句，如 idField = ? and ...。
     * @param whereArgs     sql where 语句中的params。
     * @return true表示成功，否则失败。
     */
    private boolean deleteTransactionRecord(String tableName, boolean saveInDel, long id, String whereClause, String[] whereArgs) {
        // isMoveToDelete stays false unless a backup was requested and succeeded, which is what
        // the catch branch falls back on.
        boolean isSuccess = true;
        boolean isMoveToDelete = false;
        try {
            // The single id is wrapped in a list because copyTransactionsToDeleteTable works on id
            // lists; the backup runs before the delete so the row still exists to be copied.
            if (saveInDel) {
                List<Long> transactionIdList = new ArrayList<Long>();
                transactionIdList.add(id);
                isMoveToDelete = copyTransactionsToDeleteTable("t_mycard_transaction", transactionIdList);
            }

            // Zero affected rows counts as failure even without backup. Example: saveInDel true,
            // backup true and 1 row removed gives true; backup false with 1 row removed gives
            // false.
            int affectedRow = delete(tableName, whereClause, whereArgs);
            // The result is true only when at least one row was removed and, when a backup was
            // requested, the backup step returned true.
            isSuccess = (affectedRow != 0);
            isSuccess &= !saveInDel || isMoveToDelete;
        } catch (Exception e) {
            // isSuccess is still its initial true whenever an exception reaches here, so the
            // result equals isMoveToDelete. Without a requested backup any exception therefore
            // yields false.
            Logger.logException(e);
            isSuccess &= isMoveToDelete;
        }

        return isSuccess;
    }

    /**
     * 通过FSourceKey删除交易项<br/>
     * 如果需要同时删除已备份的交易项，可以设置deletePermanently为true。
     *
     * @param accountbookId     FSourceKey
     * @param deletePermanently true为需要同时删除t_mycard_transaction_delete表里的数据
     */
    public boolean deleteTransactionsBySourceKey(String accountbookId, boolean deletePermanently) {
        // A null key returns false before any delete. Otherwise the result is true when the main
        // table lost at least one row, or, with deletePermanently, when either table did: main 0
        // rows and delete table 3 rows gives true through |=.
        boolean isSuccess = true;
        if (accountbookId == null) {
            return false;
        }
        isSuccess = delete("t_mycard_transaction", "FSourceKey = ?", new String[]{accountbookId}) > 0;
        if (deletePermanently) {
            isSuccess |= delete("t_mycard_transaction_delete", "FSourceKey = ?", new String[]{accountbookId}) > 0;
        }
        return isSuccess;
    }

    /**
     * 通过导入记录的sourceKey查询交易记录
     *
     * @param sourceKey 导入记录的sourceKey
     */
    public List<Transaction2> listTransactionsByImportHistory(String sourceKey) {
        // String.valueOf turns a null sourceKey into the text "null", so a null argument matches
        // only rows holding that literal text, not SQL NULL.
        String sql = transactionSelectSql + " where trans.importHistorySourceKey = ? ";
        return queryTransactionList(sql, new String[]{String.valueOf(sourceKey)}, "");
    }

    /**
     * 根据交易项id获取交易项。
     *
     * @param id 交易项id
     * @return 交易项
     */
    public Transaction2 findTransactionById(long id) {
        // queryFirstTransaction returns null when no row has this id.
        String sql = transactionSelectSql + " where trans.transactionPOID = ?";
        return queryFirstTransaction(sql, new String[]{String.valueOf(id)});
    }

    /**
     * 通过账户id，获取交易项，不限制条数。
     *
     * @param accountIdArray id数组
     * @param beginTime      beginTime开始时间，默认为任意开始时间
     * @param endTime        endTime结束时间，默认为任何结束时间
     * @return 返回查询好的TransactionMemo列表。
     */
    public List<Transaction2> listTransactionsByAccountIds(long[] accountIdArray, long beginTime, long endTime) {
        // A limit of -1 is not greater than 0, so no limit clause is added and every matching row
        // is returned.
        return listCardTransactionsByAccountIds(accountIdArray, beginTime, endTime, -1);
    }

    /**
     * 根据accountIdArray查交易项
     *
     * @param accountIdArray 用于筛选的accountId数组
     * @param beginTime      开始时间。
     * @param endTime        截至时间。
     * @param limit          最大条数，不大于0时不限制
     */
    public List<Transaction2> listCardTransactionsByAccountIds(long[] accountIdArray, long beginTime, long endTime, int limit) {
        // A null or empty id array short-circuits to a new empty list without querying.
        if (isLongArrayEmpty(accountIdArray)) {
            return new ArrayList<Transaction2>();
        }

        String timeRangeSql = "";
        // The time filter is used only when neither bound equals lastId. The bounds are shifted
        // with Gmt8TimeUtil.addZoneOffset before they are compared with stored columns, so they must
        // stay in step with the gmt8ToLocalMillis conversion in readTransaction.
        if (beginTime != lastId && endTime != lastId) {
            long beginDate = Gmt8TimeUtil.addZoneOffset(beginTime);
            long endDate = Gmt8TimeUtil.addZoneOffset(endTime);
            Logger.debugWithTag("AbstractTransactionDao", "listAllCardTransactionByAccountIdArray,beginTime="
                    + DateUtils.formatDateTimeWithMillis(beginDate) + ",endTime="
                    + DateUtils.formatDateTimeWithMillis(endDate));

            // The shifted bounds are inlined as numbers and the clause starts with "and" so it can
            // follow the parenthesised account condition; both bounds are inclusive.
            timeRangeSql = "and trans.tradeTime >= " + beginDate + " and trans.tradeTime <= " + endDate;
        }

        StringBuilder sb = new StringBuilder(transactionSelectSql);
        sb.append(" where (trans.accountPOID in");
        sb.append(joinIds(accountIdArray) + " or trans.accountPOID in");
        sb.append(joinIds(accountIdArray) + ") " + timeRangeSql);
        // Rows are ordered newest tradeTime first, with type ascending as the tie-break, so any
        // limit keeps the newest rows.
        sb.append("  order by trans.tradeTime desc,trans.type asc");

        String sql = sb.toString();
        // The limit is appended after order by. Example: limit 20 adds " limit 20" and returns at
        // most the 20 newest rows; 0 or a negative value returns all.
        if (limit > 0) {
            sql += " limit " + limit;
        }

        // All values were inlined into the SQL, so no selection arguments are passed.
        List<Transaction2> memos = queryTransactionList(sql, null,
                "listAllCardTransactionByAccountIdArray");
        return memos;
    }

    /**
     * 查询id在accountIdArray对应账户中、postDate在时间范围内的交易项，用于生成日账单。
     *
     * @param accountIdArray accountId数组
     * @param beginTime 时间范围开始时间
     * @param endTime 时间范围结束时间
     */
    public List<Transaction2> listTransactionsForDailyBill(long[] accountIdArray, long beginTime, long endTime) {
        // A null or empty id array yields an empty list without querying.
        if (isLongArrayEmpty(accountIdArray)) {
            return new ArrayList<Transaction2>();
        }

        // This filters on postDate, not tradeTime, while still ordering by tradeTime; both
        // inclusive bounds are shifted with addZoneOffset.
        long beginPostDate = Gmt8TimeUtil.addZoneOffset(beginTime);
        long endPostDate = Gmt8TimeUtil.addZoneOffset(endTime);
        StringBuilder sb = new StringBuilder(transactionSelectSql);
        sb.append(" where");
        sb.append(" trans.accountPOID in");
        sb.append(joinIds(accountIdArray));
        sb.append(" and trans.postDate >= " + beginPostDate + " and trans.postDate <= " + endPostDate);
        sb.append("  order by trans.tradeTime desc,trans.type asc");
        List<Transaction2> memos = queryTransactionList(sb.toString(), null,
                "listTransactionByAccountIdArrayForDailyBill");
        return memos;
    }

    /**
     * 按tradeTime倒序获取两个日期之间对应卡账户的交易项，用于生成月账单。
     *
     * @param cardAccountId 卡账户id
     * @param beginTime 时间范围开始时间
     * @param endTime 时间范围结束时间
     */
    public List<Transaction2> listNormalCardTransactionsForMonthlyBill(long cardAccountId, long beginTime, long endTime) {
        // There is no guard on the inputs. The three bound values must stay in placeholder order:
        // begin, end, card account id. cardAccountId in the where clause is the select alias for
        // the parent account's accountPOID, and only types 0, 1, 3, 8, 9 and 10 are kept.
        long beginPostDate = Gmt8TimeUtil.addZoneOffset(beginTime);
        long endPostDate = Gmt8TimeUtil.addZoneOffset(endTime);
        StringBuilder sb = new StringBuilder(transactionSelectSql);
        sb.append(" where trans.postDate >= ?").append(" and trans.postDate <= ?").append(" and cardAccountId = ?").append(" and" +
                "   trans.type in    (" +
                "0,1,3,8,9,10" + "   )");
        sb.append("  order by trans.tradeTime desc,trans.type asc");
        List<Transaction2> memos = queryTransactionList(sb.toString(), new String[]{String.valueOf(beginPostDate), String.valueOf(endPostDate), String.valueOf(cardAccountId)},
                "listTransactionByNormalCardAccountIdForMonthlyBill");
        return memos;
    }

    /**
     * 按tradeTime倒序获取两个日期之间对应主卡账户的交易项，以及同组其他账户type为1的交易项。
     *
     * @param accountId 账户id
     * @param beginTime 时间范围开始时间
     * @param endTime 时间范围结束时间
     */
    public List<Transaction2> listMasterCardTransactionsForMonthlyBill(long accountId, long beginTime, long endTime) {
        // The master card's own rows are combined with type 1 rows from the other accounts that
        // AccountDaoImpl reports in the same group.
        long beginDate = Gmt8TimeUtil.addZoneOffset(beginTime);
        long endDate = Gmt8TimeUtil.addZoneOffset(endTime);
        List<Account> cardList = AccountDaoImpl.getInstance().listOtherAccountsInGroup(accountId);
        List<Long> idList = new ArrayList<Long>();
        for (Account card : cardList) {
            idList.add(card.getId());
        }


        // The union branch is added only when the group has other accounts. Its dates and ids are
        // inlined rather than bound, and it keeps only type 1 rows whose cardAccountId is in the
        // group list.
        StringBuilder billIn = new StringBuilder();
        if (idList.size() > 0) {
            billIn.append(" union ").append(transactionSelectSql).append(" where trans.type = 1")
                    .append(" and trans.postDate >= " + beginDate + " and trans.postDate <=  " + endDate)
                    .append(" and " + " cardAccountId in ").append(joinIdList(idList));
        }
        // The outer select over the subquery lets one order by cover both union branches.
        // transactionColumns must name every alias readTransaction reads, or rows from this method
        // fail to map. UNION also drops rows that are identical in both branches.
        StringBuilder sb = new StringBuilder(transactionColumns);
        sb.append("  from (");
        sb.append(transactionSelectSql)
                .append(" where trans.postDate >= ?")
                .append(" and trans.postDate <= ?")
                .append(" and " + " cardAccountId = ?")
                .append(" and" + " " + "  trans.type in    (").
                append("0,1,3,8,9,10" + "   )").append(billIn.toString())
                .append("      )").append(" as trans");
        sb.append("  order by trans.tradeTime desc,trans.type asc");

        // The three bound values serve only the first branch's placeholders, in order begin, end,
        // account id; the union branch has no placeholders.
        List<Transaction2> memos = queryTransactionList(sb.toString(), new String[]{String.valueOf(beginDate),
                        String.valueOf(endDate), String.valueOf(accountId)},
                "listTransactionByMasterCardAccountIdForMonthlyBill");
        return memos;
    }

    /**
     * 按tradeTime倒序获取两个日期之间对应副卡账户的交易项。
     *
     * @param cardAccountId 卡账户id
     * @param beginTime 时间范围开始时间
     * @param endTime 时间范围结束时间
     */
    public List<Transaction2> listSecondaryCardTransactionsForMonthlyBill(long cardAccountId, long beginTime, long endTime) {
        // Same shape as the normal-card monthly query, but the type list omits 1, so type 1 rows
        // are never returned for a secondary card.
        long beginPostDate = Gmt8TimeUtil.addZoneOffset(beginTime);
        long endPostDate = Gmt8TimeUtil.addZoneOffset(endTime);
        StringBuilder sb = new StringBuilder(transactionSelectSql);
        sb.append("  where trans.postDate >= ?")
                .append("  and trans.postDate <= ?")
                .append(" and cardAccountId = ? ")
                .append(" and " + " " + " trans.type in    (").
                append("0,3,8,9,10" + "   )");
        sb.append("  order by trans.tradeTime desc,trans.type asc");

        List<Transaction2> memos = queryTransactionList(sb.toString(), new String[]{String.valueOf(beginPostDate), String.valueOf(endPostDate),
                        String.valueOf(cardAccountId)},
                "listTransactionBySecondaryCardAccountIdForMonthlyBill");
        return memos;
    }

    /**
     * 查询指定账户下尚未上传成功的交易项。
     *
     * @param accountId accountId
     */
    public List<Transaction2> listUnsentTransactionsByAccountId(long accountId) {
        // The account filter uses the joined account's accountPOID. The two source conditions are
        // or-ed inside parentheses so the following and applies to both, and the sent flag value 0
        // is bound as the second argument.
        String sql = transactionSelectSql + " where account.accountPOID = ? " +
                "  and ("
                + mailSourceCondition + " or " +
                manualSourceCondition + ") " +
                " and " +
                " trans.sendToZenlanixSuccess = ? " +
                "   order by trans.tradeTime desc,trans.type asc";
        return queryTransactionList(sql, new String[]{String.valueOf(accountId), String.valueOf(0)},
                "listAllNoSendToServerTransactionByAccountId");
    }

    /**
     * 查询所有尚未上传成功的交易项。
     */
    public List<Transaction2> listUnsentTransactions() {
        // The same unsent filter with no account restriction, newest first.
        String sql = transactionSelectSql + " where " +
                " trans.sendToZenlanixSuccess = ? " +
                "   order by trans.tradeTime desc,trans.type asc";
        return queryTransactionList(sql, new String[]{String.valueOf(0)},
                "listAllNoSendToServer");
    }

    /**
     * 根据账户id数组获取交易项ids
     *
     * @param accountIdArray account id数组
     */
    public List<Long> listTransactionIdsByAccountIds(long[] accountIdArray) {
        // Runs one query per id and appends the results in array order, so an id repeated in the
        // array repeats its transaction ids.
        List<Long> transactionIds = new ArrayList<Long>();
        for (long accountId : accountIdArray) {
            transactionIds.addAll(listTransactionIdsByAccountId(accountId));
        }
        return transactionIds;
    }

    /**
     * 根据账户id获取交易项ids
     *
     * @param accountId account id
     */
    protected List<Long> listTransactionIdsByAccountId(long accountId) {
        // Queries the raw table with no joins, so only transactionPOID is available.
        String sql = "select transactionPOID from t_mycard_transaction where accountPOID = ?";
        String[] selectionArgs = new String[]{String.valueOf(accountId)};
        Cursor cursor = null;
        List<Long> transactionIds = new ArrayList<Long>();
        try {
            cursor = query(sql, selectionArgs);
            // Every row is collected, and closeCursor in finally releases the cursor even when
            // reading throws.
            while (cursor.moveToNext()) {
                transactionIds.add(getLongColumn("transactionPOID", cursor));
            }
        } finally {
            closeCursor(cursor);
        }

        return transactionIds;
    }

    /**
     * 查找tradetime最新的交易项
     */
    public Transaction2 findLatestTransaction() {
        // No where clause, so this covers the whole table and returns null when it is empty.
        String sql = transactionSelectSql + " order by trans.tradeTime desc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * 查找最近编辑的交易项
     */
    public Transaction2 findLastModifiedTransaction() {
        // Ordered by modifiedTime rather than tradeTime, so it finds the latest edit, not the
        // latest trade.
        String sql = transactionSelectSql + " order by trans.modifiedTime desc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * 从accountIdArray对应账户中查找最新的交易项。
     *
     * @param accountIdArray accountId数组
     */
    public Transaction2 findLatestTransactionByAccountIds(long[] accountIdArray) {
        // Returns null, not an empty result, for a null or empty array. The not like pattern has
        // no wildcards, so it excludes one exact memo text (ASCII case-insensitive in SQLite);
        // rows with NULL memo are also dropped, since NULL not like yields NULL.
        if (isLongArrayEmpty(accountIdArray)) {
            return null;
        }

        String sql = transactionSelectSql +
                " where trans.accountPOID in "
                + joinIds(accountIdArray) + " and trans.memo not like '自动设置还款金额'  order by trans.tradeTime desc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * 从accountIdArray对应账户中查找type为0、1、3、2且不来自sms与TMAT的最新交易项。
     *
     * @param accountIdArray accountId数组
     */
    public Transaction2 findLatestCardTransactionByAccountIds(long[] accountIdArray) {
        // Returns null for a null or empty array. Only types 0, 1, 3 and 2 are kept, and
        // FSourceKey must contain neither sms nor TMAT; a NULL FSourceKey fails the not like tests
        // and is excluded as well.
        if (isLongArrayEmpty(accountIdArray)) {
            return null;
        }

        StringBuilder sb = new StringBuilder(transactionSelectSql);
        sb.append(" where (trans.accountPOID in ");
        sb.append(joinIds(accountIdArray));
        sb.append(" and ")
                .append("trans.type in ")
                .append("   (" + "0,1,3,2" + "   )"
                ).append(" and trans.FSourceKey not like '%sms%'").append(" and trans.FSourceKey not like '%TMAT%' ");
        sb.append(") order by trans.tradeTime desc limit 1");
        return queryFirstTransaction(sb.toString(), null);
    }

    /**
     * Returns the row with the smallest tradeTime among the given accounts, or null for a null or
     * empty array or when none match.
     */
    public Transaction2 findEarliestTransactionByAccountIds(long[] accountIdArray) {
        if (isLongArrayEmpty(accountIdArray)) {
            return null;
        }

        String sql = transactionSelectSql +
                " where  (trans.accountPOID in "
                + joinIds(accountIdArray) + " ) order by trans.tradeTime asc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * Like the method above but limited to sourceType 2, 3, 4 or 5; a null or empty array returns
     * null without querying.
     */
    public Transaction2 findEarliestSourcedTransactionByAccountIds(long[] accountIdArray) {
        if (isLongArrayEmpty(accountIdArray)) {
            return null;
        }

        String sql = transactionSelectSql +
                " where  " +
                "trans.accountPOID in "
                + joinIds(accountIdArray) +
                " and (trans.sourceType = 4 or trans.sourceType = 5 or trans.sourceType = 2 or trans.sourceType = 3)  order by trans.tradeTime asc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * 查找时间最早的交易项。
     */
    public Transaction2 findEarliestTransaction() {
        // Searches the whole table by ascending tradeTime and returns null when it is empty.
        String sql = transactionSelectSql +
                "  " +
                " order by trans.tradeTime asc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * 查找某时间之后最早的一条交易项。
     *
     * @param beginTimeMillis 毫秒级别的时间，表示从某时间开始。
     * @return 某时间后第一条交易项。
     */
    public Transaction2 findEarliestTransactionAfter(long beginTimeMillis) {
        // The bound is shifted with addZoneOffset and compared inclusively, so a row exactly at
        // the shifted time is returned.
        String sql = transactionSelectSql +
                " where trans.tradeTime >= " + Gmt8TimeUtil.addZoneOffset(beginTimeMillis) +
                " order by trans.tradeTime asc limit 1";
        return queryFirstTransaction(sql, null);
    }

    /**
     * 获取accountIdArray对应账户在某一天的交易项，并根据时间升序排列。
     *
     * @param accountIdArray account id数组
     * @param day            天
     */
    public List<Transaction2> listTransactionsByAccountIdsInDay(long[] accountIdArray, long day) {
        // This returns null, not an empty list, for an empty or null array. The day bounds come
        // from DateUtils and are not passed through addZoneOffset.
        return isLongArrayEmpty(accountIdArray) ?
                null :
                queryTransactionList(transactionSelectSql +
                                " where  (trans.accountPOID in "
                                + joinIds(accountIdArray) + " and trans.tradeTime >=? " + " and trans.tradeTime <= ? ) order by trans.tradeTime asc",
                        new String[]{"" + DateUtils.normalizedDayStartMillis(day), "" + DateUtils.endOfDayMillis(day)}, "");
    }

    /**
     * 根据SQL语句查找第一条交易项记录。
     *
     * @param sql      SQL语句。
     * @param selectionArgs SQL变量
     */
    private Transaction2 queryFirstTransaction(String sql, String[] selectionArgs) {
        // Reads only the first row and returns null when the cursor is empty. Most callers add
        // limit 1 so the database does not produce extra rows.
        Transaction2 memo = null;
        Cursor cursor = null;
        try {
            cursor = query(sql, selectionArgs);
            if (cursor.moveToNext()) {
                memo = readTransaction(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return memo;
    }

    /**
     * 根据账户id数组计算type为0的交易总额。
     *
     * @param accountIdArray 账户数组
     */
    public BigDecimal sumAmountByAccountIds(long[] accountIdArray) {
        // An empty array returns ZERO without querying. Passing lastId as both bounds makes
        // buildTypeFilterClause skip the time filter, so every type 0 row of the accounts is
        // summed.
        return isLongArrayEmpty(accountIdArray) ? BigDecimal.ZERO : sumAmountOfType(0, accountIdArray, lastId, lastId);
    }

    /**
     * 根据账户id数组以及时间范围来计算type为1的交易总额。
     *
     * @param accountIdArray 账户数组
     * @param beginTime beginTime - 起始时间
     * @param endTime endTime - 结束时间
     * @see #sumAmountOfType(int, long[], long, long)
     */
    public BigDecimal sumType1AmountInRange(long[] accountIdArray, long beginTime, long endTime) {
        // There is no empty check here. buildTypeFilterClause omits the account filter for a null
        // or empty array, so such a call sums type 1 rows across all accounts.
        return sumAmountOfType(1, accountIdArray, beginTime, endTime);
    }

    /**
     * 根据账户id数组以及备注来计算type为1的交易总额。
     *
     * @param accountIdArray 账户数组
     * @param memo           备注
     * @see #sumAmountOfType(int, long[], long, long)
     */
    public BigDecimal sumAmountByAccountIdsAndMemo(long[] accountIdArray, String memo) {
        // The extra filter starts with "and" because it is appended after the type and account
        // clause; quote(memo) supplies the literal for an exact memo match, and lastId bounds
        // disable the time filter.
        return sumAmountOfTypeWithFilter(1, accountIdArray, lastId, lastId, "and trans.memo = " + quote(memo));
    }

    /**
     * 根据账户id数组和时间范围来计算type为0的交易总额。
     *
     * @param accountIdArray 账户数组
     * @see #sumAmountOfType(int, long[], long, long)
     */
    public BigDecimal sumType0AmountInRange(long[] accountIdArray, long beginTime, long endTime) {
        // As with the type 1 variant, a null or empty array drops the account filter and sums type
        // 0 rows of every account.
        return sumAmountOfType(0, accountIdArray, beginTime, endTime);
    }

    /**
     * 根据账户id数组和时间范围计算当前交易项总额。
     *
     * @param accountIdArray 账户数组
     * @see #sumAmountOfType(int, long[], long, long)
     */
    public BigDecimal sumAmountInRangeConverted(long[] accountIdArray, long beginTime, long endTime) {
        // The type is chosen once from the group of the first account only. Example: for [a, b],
        // Transaction2.getBalanceChangeType receives a's group id and that type is applied to both
        // accounts.
        return isLongArrayEmpty(accountIdArray) ? BigDecimal.ZERO : sumAmountOfType(
                Transaction2.getBalanceChangeType(AccountDaoImpl.getInstance().getAccountGroupId(accountIdArray[0])),
                accountIdArray, beginTime, endTime);
    }

    /**
     * 根据账户数组以及时间范围，计算交易总额。<br>
     * 金额需要做汇率转换。
     *
     * @param targetType     交易项type
     * @param accountIdArray 账户数组
     * @param beginTime      beginTime - 开始时间
     * @param endTime        endTime - 结束时间
     */
    protected BigDecimal sumAmountOfType(int targetType, long[] accountIdArray, long beginTime, long endTime) {
        // Passes an empty extra filter, so only the type, account and postDate conditions apply.
        return sumAmountOfTypeWithFilter(targetType, accountIdArray, beginTime, endTime, "");
    }

    /**
     * 根据账户数组以及时间范围，计算交易总额。<br>
     * 金额需要做汇率转换。
     *
     * @param targetType     交易项type
     * @param accountIdArray 账户数组
     * @param beginTime      beginTime - 开始时间
     * @param endTime        endTime - 结束时间
     * @param whereFilter    额外的过滤条件
     */
    protected BigDecimal sumAmountOfTypeWithFilter(int targetType, long[] accountIdArray, long beginTime, long endTime, String whereFilter) {
        // The where clause from buildTypeFilterClause comes first, and whereFilter is appended
        // after it, so the filter must begin with "and" or be empty.
        String selectSql = buildTypeFilterClause(targetType, accountIdArray, beginTime, endTime);
        // Each amount is multiplied by its CNY rate, or by 1 when the account currency has no rate
        // row. Example: money 10 with rate 6.5 adds 65; money 10 with no rate adds 10.
        String sql = " select " +
                " sum(" +
                " (case when exchange.rate is null then 1 else exchange.rate end) * trans.money) as amount" +
                " " +
                " from t_mycard_transaction as trans  " +
                "  left join t_account as account on trans.accountPOID = account.accountPOID " +
                " " +
                " left join  (select sell,buy,rate from t_exchange where buy = ?) as exchange " +
                "on  " +
                "( account.currencyType = exchange.sell)" +
                " " + selectSql + " " + whereFilter;
        Cursor cursor = null;
        BigDecimal result = BigDecimal.ZERO;
        try {
            // "CNY" binds the only placeholder, the buy filter in the exchange subquery, because
            // all other values are inlined.
            cursor = query(sql, new String[]{"CNY"});
            // An aggregate yields one row; when the cursor has no row, the ZERO default is kept.
            if (cursor.moveToNext()) {
                result = getDecimalColumn("amount", cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return result;
    }

    /**
     * 构造一个类型满足targetType、账户属于accountIdArray、时间在beginTime到endTime的交易项sql search语句。
     */
    private String buildTypeFilterClause(int targetType, long[] accountIdArray, long beginTime, long endTime) {
        // The clause always begins with where and the type test, so callers append only
        // and-conditions after it.
        StringBuilder sb = new StringBuilder();
        sb.append("  where trans.type = " + targetType);
        if (accountIdArray != null && accountIdArray.length > 0) {
            sb.append(" and trans.accountPOID in" + joinIds(accountIdArray));
        }

        // The lastId check skips time filtering when either bound equals lastId. The range here is
        // on postDate, while listCardTransactionsByAccountIds filters its range on tradeTime.
        if (beginTime != lastId && endTime != lastId) {
            long beginDate = Gmt8TimeUtil.addZoneOffset(beginTime);
            long endDate = Gmt8TimeUtil.addZoneOffset(endTime);
            sb.append("  and ");
            sb.append("  trans.postDate >= " + beginDate);
            sb.append("  and ");
            sb.append("  trans.postDate <= " + endDate);
        }

        return sb.toString();
    }

    /**
     * 获取每个卡账户最新的交易项。
     */
    public List<Transaction2> listLatestTransactionPerCardAccount() {
        // The subquery takes the maximum tradeTime per card account, and its inner joins skip
        // accounts with no parent. The outer match is on the tradeTime value alone, so any row
        // whose tradeTime equals some card account's maximum is returned, and ties return several
        // rows.
        String sql = transactionSelectSql +
                "\t where " +
                " trans.tradeTime in " +
                "\t\t( " +
                "\t\tselect max(tradeTime) as maxTradeTime " +
                "\t\t from t_mycard_transaction as trans " +
                "\t\t inner join  t_account as account " +
                "\t\t  on account.accountPOID = trans.accountPOID" +
                "\t\t inner join  t_account as cardAccount  " +
                "\t\t       on account.parent = cardAccount.accountPOID  " +
                "\t\t group by cardAccount.accountPOID  " +
                "\t\t ) ";
        return queryTransactionList(sql, null, "listTheLeasterTransactionGroupByCardAccountId");
    }

    /**
     * debugFuncName is used only for the log line. The result is a new list, empty when no row
     * matches, and the cursor is closed in finally.
     */
    private List<Transaction2> queryTransactionList(String sql, String[] selectionArgs, String debugFuncName) {
        Logger.debugWithTag("AbstractTransactionDao", debugFuncName);
        Cursor cursor = null;
        List<Transaction2> memos = new ArrayList<Transaction2>();
        try {
            cursor = query(sql, selectionArgs);
            while (cursor.moveToNext()) {
                memos.add(readTransaction(cursor));
            }
        } finally {
            closeCursor(cursor);
        }
        return memos;
    }

    /**
     * 从表sourceTableName中搜索出符合id列表的项，并备份到t_mycard_transaction_delete中。
     * @param sourceTableName 原始表table名。
     * @param transactionIdList id列表
     * @return false表示备份失败或没有可备份的项，否则true
     */
    private boolean copyTransactionsToDeleteTable(String sourceTableName, List<Long> transactionIdList) {
        // A null or empty list returns false before any query, which makes deleteTransactionRecord
        // report failure when backup was requested.
        boolean isSuccess = false;
        if (isListEmpty(transactionIdList)) {
            Logger.infoWithTag("AbstractTransactionDao", "transactionIdList.size() == 0,cancel batchTransferTransactionToDeletedTableById");
            return false;
        }

        StringBuilder sb = new StringBuilder();
        // The ids are inlined through joinIdList, so the query runs with no arguments.
        sb.append(" select transactionPOID,createdTime,modifiedTime,memo,type,accountPOID,money,categoryPOID,FSourceKey,importHistorySourceKey,freshImported,tradeTime,postDate,sourceType,balance,notes,sourceAccountName,targetAccountName,sendToZenlanixSuccess,editCategory from  ");
        sb.append(sourceTableName);
        sb.append(" where transactionPOID");
        sb.append(" in ");
        sb.append(joinIdList(transactionIdList));
        String sql = sb.toString();
        Cursor cursor = null;

        try {
            cursor = query(sql, null);
            while (cursor.moveToNext()) {
                long transactionPOID = getLongColumn("transactionPOID", cursor);
                long createdTime = getLongColumn("createdTime", cursor);
                long modifiedTime = getLongColumn("modifiedTime", cursor);
                String memo = getStringColumn("memo", cursor);
                int type = getIntColumn("type", cursor);
                long accountPOID = getLongColumn("accountPOID", cursor);
                double money = getDoubleColumn("money", cursor);
                long categoryPOID = getLongColumn("categoryPOID", cursor);
                String FSourceKey = getStringColumn("FSourceKey", cursor);
                String importHistorySourceKey = getStringColumn("importHistorySourceKey", cursor);
                int freshImported = getIntColumn("freshImported", cursor);
                long tradeTime = getLongColumn("tradeTime", cursor);
                long createdTime2 = getLongColumn("postDate", cursor);
                int sourceType = getIntColumn("sourceType", cursor);
                double balance = getDoubleColumn("balance", cursor);
                String notes = getStringColumn("notes", cursor);
                String sourceAccountName = getStringColumn("sourceAccountName", cursor);
                String targetAccountName = getStringColumn("targetAccountName", cursor);
                int sendToZenlanixSuccess = getIntColumn("sendToZenlanixSuccess", cursor);
                String editCategory = getStringColumn("editCategory", cursor);

                ContentValues deleteValues = new ContentValues();
                deleteValues.put("transactionPOID", transactionPOID);
                deleteValues.put("createdTime", createdTime);
                deleteValues.put("modifiedTime", modifiedTime);
                deleteValues.put("memo", memo);
                deleteValues.put("type", type);
                deleteValues.put("accountPOID", accountPOID);
                deleteValues.put("money", money);
                deleteValues.put("categoryPOID", categoryPOID);
                deleteValues.put("FSourceKey", FSourceKey);
                deleteValues.put("importHistorySourceKey", importHistorySourceKey);
                deleteValues.put("freshImported", freshImported);
                deleteValues.put("tradeTime", tradeTime);
                deleteValues.put("postDate", createdTime2);
                deleteValues.put("sourceType", sourceType);
                deleteValues.put("balance", balance);
                deleteValues.put("notes", notes);
                deleteValues.put("sourceAccountName", sourceAccountName);
                deleteValues.put("targetAccountName", targetAccountName);
                deleteValues.put("sendToZenlanixSuccess", sendToZenlanixSuccess);
                deleteValues.put("editCategory", editCategory);

                // isSuccess is overwritten on each row, so only the last insert decides the
                // result. Example: two rows where the first insert returns -1 and the second
                // succeeds gives true; no matching rows leaves false.
                long id = insert("t_mycard_transaction_delete", null, deleteValues);
                isSuccess = (id == -1 ? false : true);

            }
        } finally {
            closeCursor(cursor);
        }

        return isSuccess;
    }

    /**
     * 读取交易数据
     *
     * @param cursor 交易记录的指针
     */
    private Transaction2 readTransaction(Cursor cursor) {
        // Column aliases from the shared select, or from transactionColumns in the master-card
        // query, are read by name, so renaming an alias there requires the same change here.
        Transaction2 memo = new Transaction2();

        long transactionPOID = getLongColumn("id", cursor);
        long tradeTime = getLongColumn("tradeTime", cursor);
        // Stored tradeTime is converted with Gmt8TimeUtil.gmt8ToLocalMillis before it is set on the
        // memo. Writing it back unchanged through insert or update stores the converted value.
        long billTime = Gmt8TimeUtil.gmt8ToLocalMillis(tradeTime);
        long createdTime = getLongColumn("createdTime", cursor);
        long modifiedTime = getLongColumn("modifiedTime", cursor);
        String memoField = getStringColumn("memo", cursor);
        String notes = getStringColumn("notes", cursor);
        String editCategory = getStringColumn("editCategory", cursor);
        int type = getIntColumn("type", cursor);
        Double balance = getDoubleColumn("balance", cursor);
        String targetAccountName = getStringColumn("targetAccountName", cursor);
        String fSourceKey = getStringColumn("sourceKey", cursor);
        int sendToZenlanixSuccess = getIntColumn("sendToZenlanixSuccess", cursor);
        boolean freshImported = getIntColumn("freshImported", cursor) == 1;
        // postDate is set on the memo unconverted, unlike tradeTime, while queries compare it
        // against bounds shifted with addZoneOffset.
        long postDate = getLongColumn("postDate", cursor);
        long accountId = getLongColumn("accountId", cursor);
        String accountName = getStringColumn("accountCardName", cursor);
        String accountCurrencyType = getStringColumn("accountCurrencyType", cursor);
        long cardAccountId = getLongColumn("cardAccountId", cursor);
        double money = getDoubleColumn("cost", cursor);
        double currencyCost = getDoubleColumn("currencyCost", cursor);
        String currencyType = getStringColumn("currencyType", cursor);
        long categoryId = getLongColumn("categoryId", cursor);
        String categoryName = getStringColumn("categoryName", cursor);
        String _tempIconName = getStringColumn("_tempIconName", cursor);
        long parentId = getLongColumn("firstLevelCategoryId", cursor);
        String parentName = getStringColumn("firstLevelCategoryName", cursor);


        // A partial Account is built from the joined columns: id, parent card account id, bank
        // card name and currency only.
        Account card = new Account();
        card.setId(accountId);
        card.setParentId(cardAccountId);
        card.getBankCard().setCardGroupName(accountName);
        card.setCurrencyType(accountCurrencyType);

        // The category and its first-level parent come from the two left joins on t_category.
        Category category = new Category();
        category.setId(categoryId);
        category.setName(categoryName);
        category.setTempIconName(_tempIconName);
        category.setParentCategoryId(parentId);
        category.setParentCategoryName(parentName);


        memo.setId(transactionPOID);
        memo.setAmount(money);
        memo.setCurrencyType(currencyType);
        // currencyCost, the CNY-converted amount from currencyCostExpression, is stored through
        // setRate while cost goes to setAmount. Example: cost 10 with rate 6.5 gives amount 10 and
        // rate value 65.
        memo.setRate(currencyCost);
        memo.setTradeTime(billTime);
        memo.setCreateTime(createdTime);
        memo.setCardId(modifiedTime);
        memo.setMemo(memoField);
        memo.setRemark(notes);
        memo.setExtra(editCategory);
        memo.setType(type);
        memo.setAmountSnapshot(balance);
        memo.setCounterpart(targetAccountName);
        memo.setSourceKey(fSourceKey);
        memo.setCategory(category);
        memo.setAccount(card);
        // setUpdateTime receives the account id, mirroring how insert and update write
        // getUpdateTime into accountPOID.
        memo.setUpdateTime(accountId);
        memo.setCardAccountId(cardAccountId);
        memo.setRemark(notes);
        memo.setTransfer(sendToZenlanixSuccess == 1);
        // freshImported equal to 1 sets reversed, matching how updateTransaction writes isReversed
        // back into that column.
        memo.setReversed(freshImported);
        memo.setBillTime(postDate);
        return memo;
    }

}
