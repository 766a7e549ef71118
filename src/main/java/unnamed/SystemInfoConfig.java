/*
 * Describes the columns of product records: all of CommonConfig's columns plus four system and
 * product columns, with those four alone as group columns.
 */
package unnamed;

import android.text.TextUtils;

public class SystemInfoConfig extends CommonConfig {
    public static final ColumnDef COLUMN_SYSTEM_NAME = new ColumnDef("systemName", "t_system_name", "VARCHAR(20) DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_SYSTEM_VERSION = new ColumnDef("systemVersion", "t_system_version", "VARCHAR(20) DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_NAME = new ColumnDef("productName", "t_product_name", "VARCHAR(30) DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_VERSION = new ColumnDef("productVersion", "t_product_version", "VARCHAR(30) DEFAULT ''", String.class);
    /**
     * Static caches shared by every instance, filled on the first call and reused after that.
     */
    private static ColumnDef[] mGroupParams;
    private static ColumnDef[] mParams;

    @Override
    public String getTableName() {
        return "";
    }

    @Override
    public boolean isLegal() {
        // Same rule as CommonConfig: an empty table name, as returned here, makes it false
        // whatever the columns.
        return !TextUtils.isEmpty(this.getTableName()) && this.getParams() != null && this.getParams().length != 0;
    }

    @Override
    public ColumnDef[] getGroupParams() {
        if (mGroupParams == null) {
            // The parent chain gives an empty group array, so the result is just the four columns.
            mGroupParams = DaoUtils.concatParams(super.getGroupParams(), new ColumnDef[]{COLUMN_SYSTEM_NAME, COLUMN_SYSTEM_VERSION, COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_VERSION});
        }
        return mGroupParams;
    }

    @Override
    public ColumnDef[] getParams() {
        if (mParams == null) {
            // The six inherited columns followed by the four new ones make ten, in that order.
            mParams = DaoUtils.concatParams(super.getParams(), new ColumnDef[]{COLUMN_SYSTEM_NAME, COLUMN_SYSTEM_VERSION, COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_VERSION});
        }
        return mParams;
    }
}
