/*
 * Describes the columns of common records: the three base columns followed by department id,
 * business id and udid, six in all. isLegal needs a non-empty table name and at least one column,
 * so with the empty name this class returns, it is false. The combined array is built on the first
 * getParams call and kept per instance.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 基础信息参数集合 departmentID、businessID、udid
 */
public class CommonConfig extends BaseConfig {

    public static final ColumnDef COLUMN_DEPARTMENT_ID = new ColumnDef("departmentID", "t_departmentID", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_BUSINESS_ID = new ColumnDef("businessID", "t_businessID", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_UDID = new ColumnDef("udid", "t_udid", "TEXT DEFAULT ''", String.class);

    private static final ColumnDef[] PARAMS = new ColumnDef[]{COLUMN_DEPARTMENT_ID, COLUMN_BUSINESS_ID, COLUMN_UDID};

    private ColumnDef[] params;

    @Override
    public String getTableName() {
        return "";
    }

    @Override
    public boolean isLegal() {
        return !TextUtils.isEmpty(this.getTableName()) && this.getParams() != null && this.getParams().length != 0;
    }

    @Override
    public ColumnDef[] getParams() {
        if (params == null) {
            params = DaoUtils.concatParams(super.getParams(), PARAMS);
        }
        return params;
    }


}
