/*
 * Adds availablePoints to t_bank_card; existing rows, and rows inserted without it, read -1.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行卡表添加可用积分字段
 */
public class AvailablePointsMigration {

    public static void migrate(SQLiteDatabase db) {
        addAvailablePointsColumn(db);
    }

    private static void addAvailablePointsColumn(SQLiteDatabase db) {
        db.execSQL("alter table t_bank_card add column availablePoints int default -1");
    }
}
