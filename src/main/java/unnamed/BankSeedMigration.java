/*
 * Adds columns to two forum tables, then inserts one bank and one phone row.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行种子数据录入
 */
public class BankSeedMigration {

    public static void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 't_forum_category' ADD 'fid' varchar(100);");
        // Needs t_forum_subscriber, which ForumMigration creates.
        db.execSQL("ALTER TABLE 't_forum_subscriber' ADD 'url' varchar(1000);");
        db.execSQL("INSERT INTO t_bank(BankName) VALUES ('花旗银行');");
        // BankId is fixed at 88 and is not read back from the preceding insert.
        db.execSQL("INSERT INTO t_bank_tel(BankId,Title,Tel) VALUES (88,'客服热线','400-821-1880');");
    }
}
