package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 还款提醒期数与还款记录
 */
public class DatabaseUpgrade127 {

    /**
     * The bill DAOs read and write these, and no earlier step adds them. Which version first had
     * them is not known, so the first step after the known ones adds them. Neither statement checks
     * for what it creates, so this must run once per schema version.
     */
    public static void upgrade(SQLiteDatabase db) {
        addTemplatePeriodColumns(db);
        createBillRepaymentTable(db);
    }

    /**
     * Existing templates read null for both columns until they are saved again.
     */
    private static void addTemplatePeriodColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 't_transaction_template' ADD 'totalPeriods' int;");
        db.execSQL("ALTER TABLE 't_transaction_template' ADD 'latestRepayTime' datetime;");
    }

    /**
     * One row per repayment of a bill. Rows are inserted without an id, so SQLite assigns it.
     */
    private static void createBillRepaymentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t_cycle_bill_repayment (id INTEGER PRIMARY KEY AUTOINCREMENT, templateId INTEGER,"
                + " cycleRepayBillId INTEGER, money REAL, createTime INTEGER, updateTime INTEGER)");
    }
}
