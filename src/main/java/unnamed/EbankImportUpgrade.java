/*
 * Adds nullable cityName and areaCode text columns to t_import_source_ebank. Existing rows get
 * NULL in both.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class EbankImportUpgrade {

    public static void upgrade(SQLiteDatabase db) {

        addImportEbankColumns(db);

    }


    /**
     * 添加网银的 导入的 两个字段
     */
    private static void addImportEbankColumns(SQLiteDatabase db) {
        String cityNameSql = "ALTER TABLE 't_import_source_ebank' ADD 'cityName' varchar(100) ;";
        db.execSQL(cityNameSql);
        String areaCodeSql = "ALTER TABLE 't_import_source_ebank' ADD 'areaCode' varchar(100) ;";
        db.execSQL(areaCodeSql);
    }


}
