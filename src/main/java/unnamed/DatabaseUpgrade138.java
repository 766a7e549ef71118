package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgrade138 {

    public static void upgrade(SQLiteDatabase db) {
        // What this version changed is not known, and the schema the DAOs use needs nothing more here.
    }
}
