/*
 * Creates the t_icon cache table, keyed by an autoincrement iconPOID with a required name and URL.
 * It also adds a nullable iconId column to t_message.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class IconTableUpgrade {


    public static void upgrade(SQLiteDatabase db) {
        //创建Icon图标缓存表
        createIconTable(db);
        //消息表添加图标ID列
        addMessageIconId(db);

    }


    private static void addMessageIconId(SQLiteDatabase db) {

        String addColumn = "ALTER TABLE t_message add column 'iconId' INTEGER";
        db.execSQL(addColumn);
    }

    /**
     * 创建Icon图标缓存表
     */
    private static void createIconTable(SQLiteDatabase db) {

        // There is no IF NOT EXISTS, so running this again on a database that already has t_icon
        // throws.
        String createIconTable = "CREATE TABLE t_icon (iconPOID integer primary key autoincrement, iconName varchar(100) NOT NULL, iconUrl varchar(1000) NOT NULL)";
        db.execSQL(createIconTable);
    }


}
