/*
 * Supplies the three base columns (an auto-increment integer id, an insert-time text and a spare
 * extra text) that CommonConfig puts ahead of its own, plus default config answers for subclasses
 * to override. Here the table name is null, the group columns are an empty array, and isLegal
 * accepts anything.
 */
package unnamed;

public abstract class BaseConfig implements DaoConfig {

    public static final ColumnDef COLUMN_ID = new ColumnDef("preset_id", "t_id", "INTEGER PRIMARY KEY   AUTOINCREMENT", Long.class);
    public static final ColumnDef COLUMN_INSERT_TIME = new ColumnDef("preset_insertTime", "t_insertTime", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_EXTRA = new ColumnDef("preset_extra", "t_extra", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef[] PARAMS = new ColumnDef[]{COLUMN_ID, COLUMN_INSERT_TIME, COLUMN_EXTRA};

    @Override
    public String getTableName() {
        return null;
    }

    @Override
    public ColumnDef[] getGroupParams() {
        return new ColumnDef[0];
    }

    @Override
    public ColumnDef[] getParams() {
        return PARAMS;
    }

    @Override
    public boolean isLegal() {
        return true;
    }
}
