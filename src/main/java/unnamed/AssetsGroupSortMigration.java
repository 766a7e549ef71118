/*
 * Creates the t_assets_group_child_sort table with a generated key and columns for card account
 * id, group type, sort and three LONG values.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 资产分组子排序表
 */
public class AssetsGroupSortMigration {

    public static void migrate(SQLiteDatabase db) {
        createAssetsGroupChildSortTable(db);
    }

    private static void createAssetsGroupChildSortTable(SQLiteDatabase db) {
        // The AUTOINCREMENT key aliases the rowid and never reuses a value; LONG columns get
        // NUMERIC affinity, and nothing makes cardAccountId plus groupType unique.
        db.execSQL("CREATE TABLE t_assets_group_child_sort " +
                "(assetsGroupChildSortPOID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "cardAccountId INTEGER," +
                "groupType INTEGER," +
                "sort INTEGER," +
                "lastUpdateTime LONG," +
                "cardAccountCreateTime LONG," +
                "cardAccountImportUpdateTime LONG" +
                ");");
    }
}
