/*
 * Describes a table: its name, group columns, all columns and whether it is usable.
 */
package unnamed;

public interface DaoConfig {

    String getTableName();

    ColumnDef[] getGroupParams();

    ColumnDef[] getParams();

    boolean isLegal();
}
