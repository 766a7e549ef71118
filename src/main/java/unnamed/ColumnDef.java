package unnamed;

import android.text.TextUtils;

/**
 * Describes one column of an event table: the field key, the table column, its SQL type clause
 * and the Java type it is read back as.
 */
public class ColumnDef {
    /**
     * The record's field key, for example "sig". SQL never uses it; statements use columnName.
     */
    public final String key;
    /**
     * The table column, for example "t_sig".
     */
    public final String columnName;
    /**
     * Everything after the name in CREATE TABLE, for example "TEXT DEFAULT ''".
     */
    public final String columnType;
    public final Class<?> javaType;

    public ColumnDef(String key, String columnName, String columnType, Class<?> javaType) {
        this.key = key;
        this.columnName = columnName;
        this.columnType = columnType;
        this.javaType = javaType;
    }

    /**
     * A column can go into SQL only with a column name, a type clause and a Java type.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(columnType) && javaType != null;
    }
}
