/*
 * Drops t_creditcard_repayment if present; IF EXISTS makes a run without the table a no-op.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 删除信用卡还款表
 */
public class CreditcardRepaymentDropMigration {

    public static void dropCreditcardRepaymentTable(SQLiteDatabase db) {
        db.execSQL("drop table  if  exists `t_creditcard_repayment`; ");
    }
}
