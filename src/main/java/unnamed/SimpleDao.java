/*
 * A BaseDao that uses the shared CommonData.CONFIG table layout, builds CommonData from cursor
 * rows and reports every upgrade as done without touching the database; createData is left to
 * subclasses.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class SimpleDao extends BaseDao {
    public SimpleDao(DaoOptions.Options options) {
        super(options);
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase db, int versionCode) {
        return true;
    }

    @Override
    public CommonData createCommonData(Cursor cursor) {
        return new CommonData(cursor);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CommonData.CONFIG;
    }
}
