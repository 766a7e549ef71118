/*
 * Adds fundCardStatus text and fundGrowthRate columns to t_bank_card and t_bank_card_delete,
 * keeping both tables' columns aligned.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行卡表添加基金相关字段
 */
public class BankCardFundMigration {

    public static void migrate(SQLiteDatabase db) {
        addFundColumns(db, "t_bank_card");
        addFundColumns(db, "t_bank_card_delete");
    }

    /**
     * A double column gets REAL affinity in SQLite.
     */
    private static void addFundColumns(SQLiteDatabase db, String tableName) {
        db.execSQL("alter table " + tableName + " add column `fundCardStatus` varchar(24)");
        db.execSQL("alter table " + tableName + " add column `fundGrowthRate` double ");
    }
}
