/*
 * Adds availableLimit to t_bank_card; rows without a value read -99999.99.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行卡表添加可用额度字段
 */
public class BankCardLimitMigration {

    public static void migrate(SQLiteDatabase db) {
        addAvailableLimitColumn(db);
    }

    private static void addAvailableLimitColumn(SQLiteDatabase db) {
        // DECIMAL(12,2) gets NUMERIC affinity, and SQLite keeps neither the precision nor the
        // scale.
        db.execSQL("ALTER TABLE 't_bank_card' " +
                "ADD 'availableLimit' DECIMAL(12,2) DEFAULT -99999.99");
    }
}
