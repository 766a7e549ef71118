/*
 * Adds a canAddSms column to t_account, where existing rows read 1.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 账户表添加 canAddSms 字段
 */
public class AccountSmsColumnMigration {

    public static void migrate(SQLiteDatabase db) {
        addCanAddSmsColumn(db, "t_account");
    }

    /**
     * SQLite rejects adding a column that already exists, so a second run throws.
     */
    private static void addCanAddSmsColumn(SQLiteDatabase db, String tableName) {
        db.execSQL("alter table " + tableName + " add column `canAddSms` int default 1; ");
    }
}
