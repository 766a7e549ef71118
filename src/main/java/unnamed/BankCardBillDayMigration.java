/*
 * Adds userChangeBillDay and userChangeRepayDay, default 0, to both card tables, and hidden,
 * default 0, to t_loan_account.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行卡表添加用户更改账单日列
 */
public class BankCardBillDayMigration {

    public static void migrate(SQLiteDatabase db) {
        addBillDayColumns(db);
    }

    private static void addBillDayColumns(SQLiteDatabase db) {
        db.execSQL("alter table t_bank_card add column userChangeBillDay int default 0");
        db.execSQL("alter table t_bank_card add column userChangeRepayDay int default 0");

        db.execSQL("alter table t_bank_card_delete add column userChangeBillDay int default 0");
        db.execSQL("alter table t_bank_card_delete add column userChangeRepayDay int default 0");

        // t_loan_account exists only after LoanTableRenameMigration has renamed t_jd_account, so
        // that migration must run first.
        db.execSQL("alter table t_loan_account add column hidden integer default 0");
    }
}
