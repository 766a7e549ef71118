/*
 * Deletes the t_bank_tel rows with Id 109, 110 or 111; ids that are absent are skipped without
 * error.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 银行电话表清理
 */
public class BankTelCleanupMigration {

    public static void migrate(SQLiteDatabase db) {
        deleteBankTels(db);
    }

    private static void deleteBankTels(SQLiteDatabase db) {
        db.execSQL("delete from t_bank_tel where Id in(109,110,111);");
    }
}
