/*
 * Adds loginToken to t_import_source_ebank, then cityName, companyName and fundUDID to both
 * t_bank_card and t_bank_card_delete.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行卡表添加城市和公司字段
 */
public class BankCardCityMigration {

    public static void migrate(SQLiteDatabase db) {
        addLoginTokenAndCardColumns(db);
    }

    private static void addLoginTokenAndCardColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 't_import_source_ebank' ADD 'loginToken' varchar (512)");
        addCardInfoColumns(db, "t_bank_card");
        addCardInfoColumns(db, "t_bank_card_delete");
    }

    /**
     * Shared so the live and deleted card tables get identical columns; a second call on the same
     * table throws at the first duplicate column.
     */
    private static void addCardInfoColumns(SQLiteDatabase db, String tableName) {
        db.execSQL("alter table " + tableName + " add column cityName varchar(24)");
        db.execSQL("alter table " + tableName + " add column companyName  varchar(100) ");
        db.execSQL("alter table " + tableName + " add column fundUDID  varchar(100) ");
    }
}
