/*
 * Renames the three t_jd_* tables to t_loan_* and adds bankCode to t_loan_account. It then adds
 * transMemo, targetAccountName and balanceHistory to both transaction tables.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 贷款表重命名并添加列
 */
public class LoanTableRenameMigration {

    public static void migrate(SQLiteDatabase db) {
        renameLoanTablesAndAddColumns(db);
    }

    private static void renameLoanTablesAndAddColumns(SQLiteDatabase db) {
        // RENAME keeps the rows and indexes; statements that use the old t_jd_* names must run
        // before this, and those that use the t_loan_* names after it.
        db.execSQL("ALTER TABLE t_jd_account  RENAME TO t_loan_account");
        db.execSQL("ALTER TABLE t_jd_debt_order  RENAME TO t_loan_debt_order");
        db.execSQL("ALTER TABLE t_jd_installment  RENAME TO t_loan_installment");
        db.execSQL("ALTER TABLE t_loan_account ADD COLUMN bankCode CHAR(20) DEFAULT ''");

        // 删除交易相关
        db.execSQL("ALTER TABLE 't_deleted_transaction' ADD 'transMemo' varchar(100);");
        // The deleted and live transaction tables get identical definitions; balanceHistory reads
        // -99999.99 on existing rows.
        db.execSQL("ALTER TABLE 't_deleted_transaction' ADD 'targetAccountName' varchar(50);");
        db.execSQL("ALTER TABLE 't_deleted_transaction' ADD 'balanceHistory' double(20, 5) DEFAULT -99999.99;");
        // 交易相关
        db.execSQL("ALTER TABLE 't_transaction' ADD 'transMemo' varchar(100);");
        db.execSQL("ALTER TABLE 't_transaction' ADD 'targetAccountName' varchar(50);");
        db.execSQL("ALTER TABLE 't_transaction' ADD 'balanceHistory' double(20, 5) DEFAULT -99999.99;");
    }
}
