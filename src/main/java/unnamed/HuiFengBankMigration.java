/*
 * Inserts a bank with the explicit Id 89 and two phone rows that point at it.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 汇丰银行数据迁移
 */
public class HuiFengBankMigration {

    public static void migrate(SQLiteDatabase db) {
        insertHuiFengBank(db);
    }

    private static void insertHuiFengBank(SQLiteDatabase db) {
        db.execSQL("insert into t_bank(Id,Parentid,BankName) values(89,0,'汇丰银行');");
        // Bankid here and BankId elsewhere name the same column, because SQLite identifiers ignore
        // case.
        db.execSQL("insert into t_bank_tel(Bankid,Title,Tel) values(89,'客服热线','400-820-3090');");
        db.execSQL("insert into t_bank_tel(Bankid,Title,Tel) values(89,'紧急挂失','400-820-3090');");
    }
}
