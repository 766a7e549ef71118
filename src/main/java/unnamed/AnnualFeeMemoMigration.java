/*
 * Adds a nullable annualFeeMemo text column to t_bank_card; existing rows read NULL.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行卡表添加年费备忘录字段
 */
public class AnnualFeeMemoMigration {

    public static void migrate(SQLiteDatabase db) {
        addAnnualFeeMemoColumn(db);
    }

    private static void addAnnualFeeMemoColumn(SQLiteDatabase db) {
        // SQLite does not enforce the 100 length.
        db.execSQL("alter table t_bank_card add column annualFeeMemo varchar(100)");
    }
}
