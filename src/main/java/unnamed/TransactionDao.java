/*
 * Writes, flags and queries rows of t_mycard_transaction on top of AbstractTransactionDao. Inserts
 * and updates normalize the transaction first: trade times before 2003 are raised to its start and
 * shifted to GMT+8, and amounts of types that are not balance-change types are made non-negative.
 * Other methods set the send, sendToZenlanixSuccess and freshImported flags, count or detect rows
 * for lists of account ids, and build SQL aggregates for asset and debt balances. Account ids are
 * spliced into the SQL through joinIds, while time bounds are mostly bound as arguments. The
 * instance is a lazily created singleton.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.List;

public class TransactionDao extends AbstractTransactionDao {
    private static TransactionDao instance;

    private TransactionDao() {
    }

    public static synchronized TransactionDao getInstance() {
        if (instance == null) {
            instance = new TransactionDao();
        }
        return instance;
    }

    /**
     * The passed object is changed in place before the insert and gets the new id. Example: a
     * non-balance-change transaction with amount -25 is stored as 25, while a balance-change type
     * keeps its sign.
     */
    public long insertTransaction(Transaction2 transaction2) {

        long tradeTime = transaction2.getTradeTime();

        //设置交易时间，从2003开始算
        if (tradeTime < DateUtils.yearStartMillis(2003)) {
            tradeTime = DateUtils.yearStartMillis(2003);
        }
        // The 2003 floor is applied to local time, before conversion to GMT+8.
        transaction2.setTradeTime(Gmt8TimeUtil.localToGmt8Millis(tradeTime));
        //余额不更新
        int transType = transaction2.getType();
        // Balance-change types keep a negative amount; all others are stored as the absolute
        // value.
        if (!Transaction2.isBalanceChangeType(transType)) {
            if (transaction2.getAmount() < 0) {
                transaction2.setAmount(transaction2.getAmount() * -1);
            }
        }
        //插入数据
        long _id = nextIdSeed("t_mycard_transaction");
        // The id is stored on the object before insertTransactionToTable, so the written row and
        // the returned value match.
        transaction2.setId(_id);
        insertTransactionToTable("t_mycard_transaction", transaction2);
        return _id;
    }

    /**
     * Applies the same time floor, GMT+8 shift and sign rule as insertTransaction, then returns
     * whatever updateTransaction reports.
     */
    public int updateTransaction2(Transaction2 transaction2) {
        long tradeTime = transaction2.getTradeTime();

        //设置交易时间，从2003开始算
        if (tradeTime < DateUtils.yearStartMillis(2003)) {
            tradeTime = DateUtils.yearStartMillis(2003);
        }
        transaction2.setTradeTime(Gmt8TimeUtil.localToGmt8Millis(tradeTime));

        //余额不更新
        int transType = transaction2.getType();
        if (!Transaction2.isBalanceChangeType(transType)) {
            if (transaction2.getAmount() < 0) {
                transaction2.setAmount(transaction2.getAmount() * -1);
            }
            if (transaction2.getAmount() < 0) {
                transaction2.setAmount(transaction2.getAmount() * -1);
            }
        }
        return updateTransaction(transaction2);
    }

    /**
     * result reflects only the last row's update; with no rows it stays true. Every row is passed
     * with send false, whatever its type.
     */
    public boolean markUnsentByAccounts(long[] accountIds) {
        List<Transaction2> transaction2List = getTransactionsByAccounts(accountIds);
        boolean result = true;
        for (Transaction2 transaction2 : transaction2List) {
            result = updateSendFlag(transaction2.getId(), false);
        }
        return result;
    }

    /**
     * Null or empty ids give false. Only balance-change rows in the period are flagged, individual
     * update results are not checked, and the method returns true once it gets past the id check.
     */
    public boolean markSentByAccountsInPeriod(long[] accountIds, long fromTime, long toTime) {
        if (isLongArrayEmpty(accountIds)) {
            return false;
        }
        List<Transaction2> transaction2List = listTransactionsByAccountIds(accountIds,
                fromTime, toTime);
        for (Transaction2 transaction2 : transaction2List) {
            long transId = transaction2.getId();
            if (Transaction2.isBalanceChangeType(transaction2.getType())) {
                updateSendFlag(transId, true);
            }
        }
        return true;
    }

    /**
     * Same rule as markSentByAccountsInPeriod, but applied to every row that
     * getTransactionsByAccounts returns.
     */
    public boolean markSentByAccounts(long[] accountIds) {
        if (isLongArrayEmpty(accountIds)) {
            return false;
        }
        List<Transaction2> transaction2List = getTransactionsByAccounts(accountIds);
        for (Transaction2 transaction2 : transaction2List) {
            long transId = transaction2.getId();
            if (Transaction2.isBalanceChangeType(transaction2.getType())) {
                updateSendFlag(transId, true);
            }
        }
        return true;
    }

    /**
     * 删除指定时间段内的校准与余额设置记录
     */
    public boolean hasCalibrationRecords(long[] accountIds, long fromTime, long toTime) {
        // Despite its name, this deletes the rows it finds and returns the result of
        // deleteTransactionsByIds. The window excludes fromTime and includes toTime, and a row
        // matches when its memo contains any one of three fixed substrings. Null or empty ids
        // return false before any query.
        if (isLongArrayEmpty(accountIds)) {
            return false;
        }
        String accountIdList = joinIds(accountIds);
        String[] args = new String[]{String.valueOf(fromTime), String.valueOf(toTime)};
        String query = "select transactionPOID from t_mycard_transaction where accountPOID in "
                + accountIdList + " and ";
        query += "tradeTime > ? and tradeTime<=? and (";
        query += "memo like '%\u5361\u725b\u5e2e\u60a8\u6821\u51c6%' or ";
        query += "memo like '%\u81ea\u52a8\u8bbe\u7f6e%' or ";
        query += "memo like '%\u624b\u52a8\u8bbe\u7f6e%')";
        // Ids are collected first and then deleted in one call.
        List<Long> transIds = queryLongList(query, args, "transactionPOID");
        return deleteTransactionsByIds("t_mycard_transaction", transIds);
    }

    /**
     * 是否含有有效的系统记录
     */
    public boolean hasSpecialRecords(long[] accountIds, long fromTime, long toTime) {
        // Uses the same account, window and memo filter as hasCalibrationRecords but only counts,
        // returning true for a count above zero and false for null or empty ids.
        boolean hasSpecialRecords = false;
        if (isLongArrayEmpty(accountIds)) {
            return hasSpecialRecords;
        }
        String query = "select count(1) as num from t_mycard_transaction where accountPOID in "
                + joinIds(accountIds) + "  and ";
        query += "tradeTime > ? and tradeTime<=? and (";
        query += "memo like '%\u5361\u725b\u5e2e\u60a8\u6821\u51c6%' or  ";
        query += "memo like '%\u81ea\u52a8\u8bbe\u7f6e%' or ";
        query += "memo like '%\u624b\u52a8\u8bbe\u7f6e%')";
        int count = queryInt(
                query,
                new String[]{String.valueOf(fromTime), String.valueOf(toTime)},
                "num");
        if (count > 0) {
            hasSpecialRecords = true;
        }
        return hasSpecialRecords;
    }

    /**
     * Passes the id and flag to the base class's deleteTransactionById and returns its result.
     */
    public boolean updateSendFlag(long id, boolean send) {
        return super.deleteTransactionById("t_mycard_transaction",
                id, send);
    }

    /**
     * Passes lastId as both bounds and leaves their meaning to the base class.
     */
    public List<Transaction2> getTransactionsByAccounts(long[] accountIds) {
        return super.listTransactionsByAccountIds(accountIds, lastId, lastId);
    }

    /**
     * 在指定时间范围内的账户交易记录
     */
    @Override
    public List<Transaction2> listTransactionsByAccountIds(long[] accountIds, long startTime, long endTime) {
        return super.listTransactionsByAccountIds(accountIds, startTime, endTime);
    }

    /**
     * Counts rows with sourcetype 1 for the accounts; a cursor with no row leaves the answer
     * false.
     */
    public boolean hasSmsTransactions(long[] accountIds) {
        String query = "select count(*) as smsCount from t_mycard_transaction where " +
                "sourcetype = 1 " +
                " and accountPOID in  " + joinIds(accountIds);
        Cursor cursor = query(query, null);
        boolean hasSms = false;
        try {
            if (cursor.moveToNext()) {
                int smsTrans = cursor.getInt(cursor.getColumnIndex("smsCount"));
                if (smsTrans > 0) {
                    hasSms = true;
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return hasSms;
    }

    /**
     * Writes 1 or 0 to sendToZenlanixSuccess for one row; returns true when at least one row
     * changed, so an unknown id gives false.
     */
    public boolean markSentToZenlanix(long transactionId, boolean result) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sendToZenlanixSuccess", result ? 1 : 0);
        int c = update("t_mycard_transaction", contentValues,
                "transactionPOID = ?",
                new String[]{String.valueOf(transactionId)});
        return c > 0;
    }

    /**
     * An empty list skips the update and returns false; otherwise every listed id is set to 1 in a
     * single statement built with joinIdList.
     */
    public boolean markListSentToZenlanix(List<Long> transIds) {
        boolean result = false;
        if (!isListEmpty(transIds)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("sendToZenlanixSuccess", 1);
            int c = update("t_mycard_transaction", contentValues,
                    "transactionPOID in " + joinIdList(transIds),
                    null);
            result = c > 0;
        }
        return result;
    }

    /**
     * Clears freshImported on the ids that listTransactionIdsByAccountIds returns; no ids means no
     * update and a false result.
     */
    public boolean clearFreshImportedByAccounts(long[] accountIds) {
        boolean result = false;
        List<Long> freshImportedTransIds = listTransactionIdsByAccountIds(accountIds);
        if (freshImportedTransIds.size() != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("freshImported", 0);
            int c = update("t_mycard_transaction", contentValues, "transactionPOID in " +
                            joinIdList(freshImportedTransIds),
                    null);
            if (c > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Single-row form; returns true only when a row with that id was updated.
     */
    public boolean clearFreshImported(long transId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("freshImported", 0);
        int c = update("t_mycard_transaction", contentValues,
                "transactionPOID = ?",
                new String[]{String.valueOf(transId)});
        return c > 0;
    }

    /**
     * Both bounds are inclusive and all accounts are counted.
     */
    public int countInPeriod(long fromTime, long toTime) {
        String sql = "select count(1) as num from t_mycard_transaction as trans where "
                + "trans.tradeTime >= ? and trans.tradeTime <= ?";
        return queryInt(sql, new String[]{String.valueOf(fromTime), String.valueOf(toTime)},
                "num");
    }

    /**
     * Only types 0 and 1 are counted, bound as arguments.
     */
    public int countByAccounts(long[] accountIds) {
        String sql = "select count(1) as num from t_mycard_transaction as trans "
                + "where trans.accountPOID in "
                + joinIds(accountIds)
                + " and (trans.type = ? or trans.type = ?) ";
        return queryInt(sql, new String[]{
                String.valueOf(0),
                String.valueOf(1),
        }, "num");
    }

    /**
     * Counts type 0 rows only, with both time bounds inclusive.
     */
    public int countExpensesInPeriod(long[] accountIds, long startTime, long endTime) {
        String sql = "select count(1) as num from t_mycard_transaction as trans where " +
                "accountPOID in " + joinIds(accountIds) +
                " and trans.type = ? and trans.tradeTime >= ? and trans.tradeTime <= ? ";
        return queryInt(sql, new String[]{
                String.valueOf(0),
                String.valueOf(startTime),
                String.valueOf(endTime),
        }, "num");
    }

    /**
     * Picks the balance of the latest row in the window; when two rows share a tradeTime, the
     * higher transactionPOID wins.
     */
    public double getLatestBalance(long[] accountIds, long startTime, long endTime) {
        String sql = "select balance from t_mycard_transaction as trans where ("
                + "accountPOID in " + joinIds(accountIds) + ")" +
                " and trans.tradeTime >= ? and trans.tradeTime <= ? order by trans.tradeTime desc,trans."
                + "transactionPOID desc limit 1";
        return queryDouble(sql, new String[]{
                String.valueOf(startTime),
                String.valueOf(endTime),
        }, "balance");
    }

    /**
     * 计算资产余额
     */
    public BigDecimal sumAssetsBalance(long start, long end) {
        // Assets are inflows minus outflows: the money of types 1 and 2 minus that of types 0 and
        // 3, over accounts in groups 4, 5 or 9 that are not hidden and whose card status is not 1.
        // COALESCE turns an empty side into 0. Example: type 1 and 2 rows totalling 500 and type 0
        // and 3 rows totalling 120 give 380.
        Cursor cursor = null;
        StringBuilder conditionBuilder = new StringBuilder();
        // The shared filter is appended to both subqueries, with the zone-shifted bounds spliced
        // in as literals and both ends inclusive. An account with no t_bank_card row gets a NULL
        // cardStatus, and NULL != 1 is not true, so its rows are left out too.
        conditionBuilder.append("AND (")
                .append("t_account.accountGroupPOID='4'")
                .append(" OR ").append("t_account.accountGroupPOID='5'")
                .append(" OR ").append("t_account.accountGroupPOID='9'")
                .append(")")
                .append(" AND t_account.hidden != 1")
                .append(" AND t_bank_card.cardStatus != 1")
                .append(" AND t_mycard_transaction.tradeTime >=").append(Gmt8TimeUtil
                .addZoneOffset(start))
                .append(" AND t_mycard_transaction.tradeTime <=").append(Gmt8TimeUtil
                .addZoneOffset(end));

        StringBuilder sumBalanceSqlBuilder = new StringBuilder();
        sumBalanceSqlBuilder.append("SELECT ")
                .append("(SELECT COALESCE(SUM(")
                .append("t_mycard_transaction.money")
                .append("), 0)")
                .append(" FROM t_mycard_transaction")
                .append(" INNER JOIN t_account")
                .append(" ON (t_mycard_transaction.accountPOID = t_account.accountPOID)")
                .append(" LEFT JOIN t_bank_card")
                .append(" ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)")
                .append("WHERE (")
                .append("t_mycard_transaction.type='1'")
                .append(" OR ")
                .append(" t_mycard_transaction.type='2')")
                .append(" ")
                .append(conditionBuilder.toString())
                .append(" )")
                .append("  - (")
                .append("SELECT COALESCE(SUM(")
                .append("t_mycard_transaction.money")
                .append("), 0)")
                .append(" FROM t_mycard_transaction ")
                .append(" INNER JOIN t_account")
                .append(" ON (t_mycard_transaction.accountPOID = t_account.accountPOID)")
                .append(" LEFT JOIN t_bank_card")
                .append(" ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)")
                .append("WHERE (")
                .append("t_mycard_transaction.type='0'")
                .append(" OR ")
                .append(" t_mycard_transaction.type='3')")
                .append(" ")
                .append(conditionBuilder.toString())
                .append(" ) ")
                .append("AS sumBalance");
        BigDecimal balance = BigDecimal.ZERO;
        try {
            cursor = query(sumBalanceSqlBuilder.toString(), null);
            // The scalar select always yields exactly one row, so moving to the first row is
            // enough.
            cursor.moveToFirst();
            balance = getDecimalColumn("sumBalance", cursor);
        } finally {
            closeCursor(cursor);
        }
        return balance;
    }

    /**
     * Mirrors sumAssetsBalance with the signs swapped: the money of types 0 and 3 minus that of
     * types 1 and 2, over account groups 14 and 38, with the same hidden, card status and
     * inclusive time filters. Example: outflows of 300 and inflows of 50 give a debt of 250.
     */
    public BigDecimal sumDebtBalance(long start, long end) {
        Cursor cursor = null;
        StringBuilder conditionBuilder = new StringBuilder();
        conditionBuilder.append("AND (")
                .append("t_account.accountGroupPOID='14'")
                .append(" OR ").append("t_account.accountGroupPOID='38'")
                .append(")")
                .append(" AND t_account.hidden != 1")
                .append(" AND t_bank_card.cardStatus != 1")
                .append(" AND t_mycard_transaction.tradeTime >=").append(Gmt8TimeUtil
                .addZoneOffset(start))
                .append(" AND t_mycard_transaction.tradeTime <=").append(Gmt8TimeUtil
                .addZoneOffset(end));

        StringBuilder sumDebtSqlBuilder = new StringBuilder();
        sumDebtSqlBuilder.append("SELECT ")
                .append("(SELECT COALESCE(SUM(")
                .append("t_mycard_transaction.money")
                .append("), 0)")
                .append(" FROM t_mycard_transaction ")
                .append(" INNER JOIN t_account")
                .append(" ON (t_mycard_transaction.accountPOID = t_account.accountPOID)")
                .append(" LEFT JOIN t_bank_card")
                .append(" ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)")
                .append("WHERE (")
                .append("t_mycard_transaction.type='0'")
                .append(" OR ")
                .append(" t_mycard_transaction.type='3')")
                .append(" ")
                .append(conditionBuilder.toString())
                .append(" )")
                .append("  - (")
                .append("SELECT COALESCE(SUM(")
                .append("t_mycard_transaction.money")
                .append("), 0)")
                .append(" FROM t_mycard_transaction")
                .append(" INNER JOIN t_account")
                .append(" ON (t_mycard_transaction.accountPOID = t_account.accountPOID)")
                .append(" LEFT JOIN t_bank_card")
                .append(" ON (t_mycard_transaction.accountPOID = t_bank_card.accountId)")
                .append("WHERE (")
                .append("t_mycard_transaction.type='1'")
                .append(" OR ")
                .append(" t_mycard_transaction.type='2')")
                .append(" ")
                .append(conditionBuilder.toString())
                .append(" ) ")
                .append("AS sumDebt");
        BigDecimal balance = BigDecimal.ZERO;

        try {
            cursor = query(sumDebtSqlBuilder.toString(), null);
            cursor.moveToFirst();
            balance = getDecimalColumn("sumDebt", cursor);
        } finally {
            closeCursor(cursor);
        }
        return balance;
    }
}
