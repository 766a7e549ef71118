/*
 * Creates t_jd_account, t_jd_debt_order and t_jd_installment, each keyed by a caller-supplied text
 * id. Orders carry an accountId, and installments carry both orderId and accountId. No foreign
 * keys are declared, so the schema checks none of these links.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 贷款相关核心表创建
 */
public class LoanTablesMigration {

    public static void migrate(SQLiteDatabase db) {
        createLoanTables(db);
    }

    private static void createLoanTables(SQLiteDatabase db) {
        // Square brackets quote identifiers in SQLite. CHAR(n) columns get TEXT affinity with no
        // length limit, and LONG gets NUMERIC affinity.
        db.execSQL("CREATE TABLE [t_jd_account](" +
                "[accountId] CHAR(100) PRIMARY KEY," +
                "[userName] INTEGER," +
                "[remindDay] CHAR(60)," +
                "[quota] DOUBLE , [importHistoryKey] LONG," +
                "[availQuta] DOUBLE," +
                "[remindTime] CHAR(60)," +
                "[updatetime] CHAR(60)" +
                ");");

        // Rows inserted without them get installmentCount 0 and currentIndex -1.
        db.execSQL("CREATE TABLE [t_jd_debt_order] (" +
                "[orderId] CHAR(100) PRIMARY KEY," +
                "[title] CHAR(200)," +
                "[costTime] char(60)," +
                "[payOffTime] CHAR(60)," +
                "[repayTime] CHAR(60)," +
                "[repayStatus] INTEGER," +
                "[accountId] CHAR(100)," +
                "[costMoney] DOUBLE," +
                "[installmentCount] Integer DEFAULT 0," +
                "[stageTag]  CHAR(100)," +
                "[currentIndex] Integer  DEFAULT -1," +
                "[describe] CHAR(300)" +
                ")");

        // The id key is text and is never generated, so every insert must supply a distinct value.
        db.execSQL("CREATE TABLE [t_jd_installment](" +
                "[id] CHAR(100) PRIMARY KEY," +
                "[installmentCount] INTEGER," +
                "[curIndex] INTEGER," +
                "[payment] DOUBLE," +
                "[repayStatus] INTEGER," +
                "[repayTime] CHAR(100)," +
                "[orderId] CHAR(100)," +
                "[accountId] CHAR(100) ," +
                "[describe] CHAR(300)" +
                ")");
    }
}
