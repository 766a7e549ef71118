/*
 * Permanently empties t_transaction_template and t_cycle_repay_bill. It then adds
 * remindBeforeType, defaulting to 1, and a nullable firstRepayTime datetime to the templates
 * table.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class TransactionTemplateUpgrade {


    public static void upgrade(SQLiteDatabase db) {

        addTemplateReminderColumns(db);

    }

    private static void addTemplateReminderColumns(SQLiteDatabase db) {
        // The deletes run before the ALTERs, so no template that existed before the upgrade ends
        // up with the new default columns; every repayment bill row is removed as well.
        String cleanSql = "DELETE from t_transaction_template;";
        db.execSQL(cleanSql);
        String cleanRepaySql = "DELETE from t_cycle_repay_bill;";
        db.execSQL(cleanRepaySql);

        String remindBeforeTypeSql = "ALTER TABLE 't_transaction_template' ADD 'remindBeforeType' int default 1;";
        db.execSQL(remindBeforeTypeSql);
        String firstRepayTimeSql = "ALTER TABLE 't_transaction_template' ADD 'firstRepayTime' datetime;";
        db.execSQL(firstRepayTimeSql);
    }


}
