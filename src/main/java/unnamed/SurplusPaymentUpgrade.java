/*
 * Adds newSurplusPayment_99999 to t_bank_card as a two-decimal number. Existing rows, and new rows
 * inserted without a value, get -99999.99.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class SurplusPaymentUpgrade {

    public static void upgrade(SQLiteDatabase db) {
        addSurplusPaymentColumn(db);
    }

    public static void addSurplusPaymentColumn(SQLiteDatabase db) {
        String addNewSql = "ALTER TABLE 't_bank_card' ADD 'newSurplusPayment_99999' DECIMAL(12,2) DEFAULT -99999.99;";
        db.execSQL(addNewSql);
    }

}
