/*
 * Adds a sourceKey text column to t_jd_debt_order, so it must run before LoanTableRenameMigration
 * renames that table.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 欠款订单表添加来源标识字段
 */
public class DebtOrderSourceMigration {

    public static void migrate(SQLiteDatabase db) {
        addSourceKeyColumn(db);
    }

    private static void addSourceKeyColumn(SQLiteDatabase db) {
        db.execSQL("alter table t_jd_debt_order add column  sourceKey char (255)");
    }
}
