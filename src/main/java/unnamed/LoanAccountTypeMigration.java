/*
 * Adds loanType, completeStatus and openStatus to t_loan_account; all are integers, and existing
 * rows read 0.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 贷款账户表添加类型和状态列
 */
public class LoanAccountTypeMigration {

    public static void migrate(SQLiteDatabase db) {
        addLoanAccountColumns(db);
    }

    private static void addLoanAccountColumns(SQLiteDatabase db) {
        // Needs the table name produced by LoanTableRenameMigration.
        db.execSQL("alter table t_loan_account add column loanType integer default 0");
        db.execSQL("alter table t_loan_account add column completeStatus integer default 0");
        db.execSQL("alter table t_loan_account add column openStatus integer default 0");
    }
}
