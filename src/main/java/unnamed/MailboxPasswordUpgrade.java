/*
 * For mailboxes ending in yeah.net, 163.com or 126.com, copies the stored password into
 * independencePassword and blanks password. Other mailboxes are left unchanged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class MailboxPasswordUpgrade {


    public static void upgrade(SQLiteDatabase db) {

        //163邮箱 与126 邮箱需要特殊处理一下
        migrateMailboxPasswords(db);

    }


    /**
     * 迁移邮箱密码
     */
    public static void migrateMailboxPasswords(SQLiteDatabase db) {

        // SQLite evaluates every SET expression against the row before the update, so
        // independencePassword gets the old password even though password is cleared in the same
        // statement.
        String migrationSql = "update t_import_source_mailbox  set independencePassword = password , password=''  where email like '%@yeah.net' or email like '%@163.com' or email like '%@126.com';";

        db.execSQL(migrationSql);

    }

}
