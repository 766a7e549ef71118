/*
 * Supplies the target schema version and the migration step that DatabaseHelper delegates to, plus
 * the logging methods it inherits from Logger3.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseConfig extends Logger3 {

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws DatabaseUpgradeException, DatabaseException;

    int getVersion();
}
