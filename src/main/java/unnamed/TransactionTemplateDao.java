/*
 * Stores reminder configurations as rows of the t_transaction_template table and maps them back
 * into ReminderConfig objects. Writes go through save, used by insert, and through update. Both
 * put the same config fields into columns whose names differ from the fields; for example, title
 * goes into name and due time into createdTime. Reads go through two queries whose column aliases
 * fromCursor looks up by name. Each read left-joins the two referenced account rows and one
 * category row, so the account and category parts of a loaded config come from those tables rather
 * than from the template row. A single shared instance is held in a static field.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;


public class TransactionTemplateDao extends BaseDataDao {
    /**
     * Created eagerly when the class loads, so getInstance normally returns this instance without
     * constructing one.
     */
    private static TransactionTemplateDao INSTANCE = new TransactionTemplateDao();

    public static String TAG = "TransactionTemplateDao";

    private TransactionTemplateDao() {
    }

    /**
     * Synchronized so that, if the field is ever null, concurrent first callers cannot build two
     * instances.
     */
    public static synchronized TransactionTemplateDao getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TransactionTemplateDao();
        }
        return INSTANCE;
    }

    /**
     * Returns null when no row has that id. The cursor is closed in finally whether or not the
     * query or the mapping throws.
     */
    public ReminderConfig loadById(long id) {
        ReminderConfig result = null;
        Cursor cursor = null;

        try {
            // The category join picks sellerCategoryPOID when type is 0 and buyerCategoryPOID for
            // any other type. Every alias here must match a name that fromCursor reads, or
            // getColumnIndex returns -1.
            final String LOAD_RETRY_TRANSACTION_TEMPLATE_SQL = "select mTemplate.transactionTemplatePOID as transactionTemplatePOID,"
                    + "mTemplate.name as name," + "mTemplate.selfDefineName as selfDefineName,"
                    + "mTemplate.createdTime as createdTime," + "mTemplate.memo as memo," + "mTemplate.type as type,"
                    + "mTemplate.buyerMoney as buyerMoney," + "mTemplate.sellerMoney as sellerMoney,"
                    + "mTemplate.lastUpdateTime as lastUpdateTime," + "mTemplate.ordered as ordered,"
                    + "mTemplate.clientID as clientId," + "mTemplate.FRepeatType as FRepeatType,"
                    + "mTemplate.FFirstReminderTime as FFirstReminderTime," + "mTemplate.FCreatedSource as FCreatedSource,"
                    + "mTemplate.FGroup as FGroup," + "mTemplate.FChangedLog as FChangedLog,"
                    + "mTemplate.remindBeforeType as remindBeforeType,"
                    + "mTemplate.firstRepayTime as firstRepayTime,"
                    + "mTemplate.totalPeriods as totalPeriods,"
                    + "mTemplate.latestRepayTime as latestRepayTime,"
                    + "buyerAccount.accountPOID as buyerAccountId," + "buyerAccount.name as buyerAccountName,"
                    + "buyerAccount.currencyType as buyerAccountCurrencyType,"
                    + "sellerAccount.accountPOID as sellerAccountId," + "sellerAccount.name as sellerAccountName,"
                    + "sellerAccount.currencyType as sellerAccountCurrencyType,"
                    + "category.categoryPOID as categoryId," + "category.name as categoryName,"
                    + "category._tempIconName as _tempIconName"

                    + " from t_transaction_template as mTemplate"
                    + " left join t_account as buyerAccount"
                    + " on mTemplate.buyerAccountPOID=buyerAccount.accountPOID" + " left join "
                    + "t_account as sellerAccount"
                    + " on mTemplate.sellerAccountPOID=sellerAccount.accountPOID" + " left join "
                    + "t_category as category"
                    + " on category.categoryPOID= (case " + "\twhen mTemplate.type=0 then mTemplate.sellerCategoryPOID "
                    + "\twhen mTemplate.type=1 then mTemplate.buyerCategoryPOID "
                    + "\telse mTemplate.buyerCategoryPOID "
                    + "  end)" + " where mTemplate.transactionTemplatePOID =?";

            cursor = query(LOAD_RETRY_TRANSACTION_TEMPLATE_SQL, new String[] { String.valueOf(id) });
            // Only the first row is mapped.
            if (cursor.moveToNext()) {
                result = fromCursor(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Takes the next id from nextIdSeed for this table and writes it into the config before
     * saving, so the caller's object comes back carrying its new id, which is also returned. The
     * client id is set equal to that id.
     */
    public long insert(ReminderConfig vo) {
        long reminderId = nextIdSeed("t_transaction_template");
        vo.setReminderId(reminderId);

        // A due time of 0 means unset and is replaced by the current time, so a fresh config gets
        // the moment of insertion.
        vo.setDueTime(vo.getDueTime() == 0 ? System.currentTimeMillis() : vo.getDueTime());
        vo.setClientId(reminderId);
        save(vo);
        return reminderId;
    }

    /**
     * True when at least one row was removed.
     */
    public boolean deleteById(long id) {
        long rows = delete("t_transaction_template", "transactionTemplatePOID = ?",
                new String[] { String.valueOf(id) });
        return rows > 0;
    }

    /**
     * Loads every template whose FFirstReminderTime, which holds the config's last remind time, is
     * not 0, so configs saved with a zero last remind time are left out. Returns an empty list
     * when nothing matches.
     */
    public List<ReminderConfig> loadAllWithReminder() {
        final String LOAD_ALL_REINDER_SQL = "select mTemplate.transactionTemplatePOID as transactionTemplatePOID,"
                + "mTemplate.name as name," + "mTemplate.selfDefineName as selfDefineName,"
                + "mTemplate.createdTime as createdTime," + "mTemplate.memo as memo," + "mTemplate.type as type,"
                + "mTemplate.buyerMoney as buyerMoney," + "mTemplate.sellerMoney as sellerMoney,"
                + "mTemplate.lastUpdateTime as lastUpdateTime," + "mTemplate.ordered as ordered,"
                + "mTemplate.clientID as clientId," + "mTemplate.FRepeatType as FRepeatType,"
                + "mTemplate.FFirstReminderTime as FFirstReminderTime," + "mTemplate.FCreatedSource as FCreatedSource,"
                + "mTemplate.FGroup as FGroup," + "mTemplate.FChangedLog as FChangedLog,"
                + "mTemplate.remindBeforeType as remindBeforeType," 
                + "mTemplate.firstRepayTime as firstRepayTime," 
                + "mTemplate.totalPeriods as totalPeriods," 
                + "mTemplate.latestRepayTime as latestRepayTime," 
                + "buyerAccount.accountPOID as buyerAccountId,"
                + "buyerAccount.name as buyerAccountName," + "buyerAccount.currencyType as buyerAccountCurrencyType,"
                + "sellerAccount.accountPOID as sellerAccountId," + "sellerAccount.name as sellerAccountName,"
                + "sellerAccount.currencyType as sellerAccountCurrencyType," + "category.categoryPOID as categoryId,"
                + "category.name as categoryName," + "category._tempIconName as _tempIconName"

                + " from t_transaction_template as mTemplate" + " left join "
                + "t_account as buyerAccount"
                + " on mTemplate.buyerAccountPOID=buyerAccount.accountPOID" + " left join "
                + "t_account as sellerAccount"
                + " on mTemplate.sellerAccountPOID=sellerAccount.accountPOID" + " left join "
                + "t_category as category"
                + " on category.categoryPOID= (case " + "\twhen mTemplate.type=0 then mTemplate.sellerCategoryPOID "
                + "\twhen mTemplate.type=1 then mTemplate.buyerCategoryPOID "
                + "\telse mTemplate.buyerCategoryPOID " + "  end)" + " where FFirstReminderTime!=0";

        Cursor cursor = null;
        List<ReminderConfig> ret = null;
        try {
            cursor = query(LOAD_ALL_REINDER_SQL, null);
            // getCount only sizes the list up front.
            ret = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ret.add(fromCursor(cursor));
            }
        } finally {
            closeCursor(cursor);
        }
        return ret;
    }

    /**
     * Writes every mapped column except the key and clientID, so an update never changes the
     * client id set at insert. Returns true when a row with the config's id was changed. Both the
     * start and end plans must be non-null, since their ids are read unconditionally.
     */
    public boolean update(ReminderConfig vo) {
        long id = vo.getReminderId();
        ContentValues cv = new ContentValues(21);
        cv.put("name", vo.getTitle());
        cv.put("createdTime", vo.getDueTime());
        cv.put("memo", vo.getRemark());
        cv.put("type", vo.getFrequencyIndex());

        cv.put("buyerAccountPOID", vo.getStartPlan().getId());
        // Column names do not follow the fields: the end time goes into buyerCategoryPOID and the
        // next remind time into sellerCategoryPOID. save uses the same pairing, and the loading
        // queries join the category table on these columns.
        cv.put("buyerCategoryPOID", vo.getEndTime());

        // Amounts are written as the plain-string form that MoneyFormatter gives, and fromCursor
        // reads them back as doubles.
        cv.put("buyerMoney", MoneyFormatter.toMoney(vo.getAmount()).toPlainString());

        cv.put("sellerAccountPOID", vo.getEndPlan().getId());
        cv.put("sellerCategoryPOID", vo.getNextRemindTime());

        cv.put("sellerMoney", MoneyFormatter.toMoney(vo.getMinAmount()).toPlainString());
        // A create time of 0 or less falls back to TimeUtils.currentTime().
        cv.put("lastUpdateTime", vo.getCreateTime() > 0 ? vo.getCreateTime() : TimeUtils.currentTime());
        cv.put("ordered", vo.getRemindBefore());
        cv.put("FRepeatType", vo.getRepayStatus());
        cv.put("FFirstReminderTime", vo.getLastRemindTime());
        cv.put("FCreatedSource", vo.getCycleCount());
        cv.put("FGroup", vo.getDayOffset());
        cv.put("FChangedLog", vo.getNote());
        cv.put("remindBeforeType", vo.getRank());
        cv.put("firstRepayTime", vo.getUpdateTime());
        cv.put("selfDefineName", vo.getCardNumber());
        cv.put("totalPeriods", vo.getSelectedIndex());
        cv.put("latestRepayTime", vo.getSortTime());
        int rows = update("t_transaction_template", cv,
                "transactionTemplatePOID =?",
                new String[] { String.valueOf(id) });
        return rows > 0;
    }

    /**
     * Inserts a full row, including the key and clientID. insert is its only caller in this class
     * and sets both before the call.
     */
    private void save(ReminderConfig vo) {
        ContentValues cv = new ContentValues(14);
        cv.put("transactionTemplatePOID", vo.getReminderId());

        cv.put("name", vo.getTitle());
        cv.put("createdTime", vo.getDueTime());
        cv.put("memo", vo.getRemark());
        cv.put("type", vo.getFrequencyIndex());

        cv.put("buyerAccountPOID", vo.getStartPlan().getId());
        cv.put("buyerCategoryPOID", vo.getEndTime());

        cv.put("buyerMoney", MoneyFormatter.toMoney(vo.getAmount()).toPlainString());

        cv.put("sellerAccountPOID", vo.getEndPlan().getId());
        cv.put("sellerCategoryPOID", vo.getNextRemindTime());

        cv.put("sellerMoney", MoneyFormatter.toMoney(vo.getMinAmount()).toPlainString());
        cv.put("lastUpdateTime", vo.getCreateTime() > 0 ? vo.getCreateTime() : TimeUtils.currentTime());
        cv.put("ordered", vo.getRemindBefore());
        cv.put("clientID", vo.getClientId());
        cv.put("FRepeatType", vo.getRepayStatus());
        cv.put("FFirstReminderTime", vo.getLastRemindTime());
        cv.put("FCreatedSource", vo.getCycleCount());
        cv.put("FGroup", vo.getDayOffset());
        cv.put("FChangedLog", vo.getNote());
        cv.put("remindBeforeType", vo.getRank());
        cv.put("firstRepayTime", vo.getUpdateTime());
        cv.put("selfDefineName", vo.getCardNumber());
        cv.put("totalPeriods", vo.getSelectedIndex());
        cv.put("latestRepayTime", vo.getSortTime());
        insert("t_transaction_template", null, cv);
    }


    /**
     * Builds a config from the cursor's current row, looking up every column by its alias, so it
     * works for both queries. The start and end plans and the category are new objects filled from
     * the left-joined columns, which hold NULL when the referenced row is missing.
     */
    private ReminderConfig fromCursor(Cursor cursor) {
        ReminderConfig bean = new ReminderConfig();

        bean.setReminderId(cursor.getLong(cursor.getColumnIndex("transactionTemplatePOID")));
        bean.setCardNumber(cursor.getString(cursor.getColumnIndex("selfDefineName")));
        bean.setTitle(cursor.getString(cursor.getColumnIndex("name")));
        bean.setDueTime(cursor.getLong(cursor.getColumnIndex("createdTime")));
        bean.setClientId(cursor.getLong(cursor.getColumnIndex("clientId")));
        bean.setRemark(cursor.getString(cursor.getColumnIndex("memo")));
        bean.setFrequencyIndex(cursor.getInt(cursor.getColumnIndex("type")));
        bean.setAmount(cursor.getDouble(cursor.getColumnIndex("buyerMoney")));
        bean.setMinAmount(cursor.getDouble(cursor.getColumnIndex("sellerMoney")));
        bean.setCreateTime(cursor.getLong(cursor.getColumnIndex("lastUpdateTime")));
        bean.setSelectedIndex(cursor.getInt(cursor.getColumnIndex("totalPeriods")));
        bean.setSortTime(cursor.getLong(cursor.getColumnIndex("latestRepayTime")));

        Account startPlan = new Account();
        startPlan.setId(cursor.getLong(cursor.getColumnIndex("buyerAccountId")));
        startPlan.getBankCard().setCardGroupName(cursor.getString(cursor.getColumnIndex("buyerAccountName")));
        startPlan.setCurrencyType(cursor.getString(cursor.getColumnIndex("buyerAccountCurrencyType")));
        bean.setStartPlan(startPlan);

        Account endPlan = new Account();
        endPlan.setId(cursor.getLong(cursor.getColumnIndex("sellerAccountId")));
        endPlan.getBankCard().setCardGroupName(cursor.getString(cursor.getColumnIndex("sellerAccountName")));
        endPlan.setCurrencyType(cursor.getString(cursor.getColumnIndex("sellerAccountCurrencyType")));
        bean.setEndPlan(endPlan);

        Category category = new Category();
        category.setId(cursor.getLong(cursor.getColumnIndex("categoryId")));
        category.setName(cursor.getString(cursor.getColumnIndex("categoryName")));
        category.setTempIconName(cursor.getString(cursor.getColumnIndex("_tempIconName")));
        // The joined category becomes the config's reminder type.
        bean.setReminderType(category);

        // ordered holds the remind-before index that RemindCardAccountVo.fromTemplate uses to pick
        // the type name and icon.
        bean.setRemindBefore(cursor.getInt(cursor.getColumnIndex("ordered")));

        bean.setRepayStatus(cursor.getInt(cursor.getColumnIndex("FRepeatType")));
        // FFirstReminderTime comes back as the last remind time, the same value
        // loadAllWithReminder filters on.
        bean.setLastRemindTime(cursor.getLong(cursor.getColumnIndex("FFirstReminderTime")));

        bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex("firstRepayTime")));
        bean.setCycleCount(cursor.getInt(cursor.getColumnIndex("FCreatedSource")));
        bean.setDayOffset(cursor.getInt(cursor.getColumnIndex("FGroup")));
        bean.setNote(cursor.getString(cursor.getColumnIndex("FChangedLog")));

        bean.setRank(cursor.getInt(cursor.getColumnIndex("remindBeforeType")));
        return bean;
    }
}
