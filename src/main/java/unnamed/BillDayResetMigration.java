/*
 * Sets billDayInCurrent to 0 on t_bank_card rows whose bankName is one of six listed names and
 * whose billDayType is 1; all other rows are untouched.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行账单日重置
 */
public class BillDayResetMigration {

    public static void migrate(SQLiteDatabase db) {
        resetBillDayForBanks(db);
    }

    private static void resetBillDayForBanks(SQLiteDatabase db) {
        db.execSQL("update t_bank_card set billDayInCurrent = 0 " +
                "where bankName in ('花呗','工商银行','交通银行','广发银行','招商银行','平安银行') " +
                "and billDayType = 1;");
    }
}
