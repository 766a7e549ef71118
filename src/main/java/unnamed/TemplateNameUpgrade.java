/*
 * Adds a nullable selfDefineName column to t_transaction_template, so existing templates get NULL.
 * SQLite does not enforce the 200-character varchar length.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class TemplateNameUpgrade {


    public static void upgrade(SQLiteDatabase db) {

        addTemplateSelfDefineName(db);
    }

    private static void addTemplateSelfDefineName(SQLiteDatabase db) {
        String selfDefineNameSql = "ALTER TABLE 't_transaction_template' ADD 'selfDefineName' varchar(200);";
        db.execSQL(selfDefineNameSql);

    }


}
