/*
 * Base for data-access classes that run SQL against the database chosen by the DatabaseSettings
 * given at construction. Each insert, delete, update and query asks DatabaseManager for the
 * accessor on every call, and queryMapped wraps a raw query so the cursor is always closed after
 * the mapper has read it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

public abstract class BaseDao2 {
    protected DatabaseManager.DatabaseSettings database;

    public BaseDao2(DatabaseManager.DatabaseSettings database) {
        this.database = database;
    }

    /**
     * Accepts null and cursors that are already closed, so a mapper that closes its own cursor
     * does not make this fail.
     */
    protected void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected long insert(String table, String nullColumnHack, ContentValues contentValues) {
        return DatabaseManager.getAccessor(database).insert(table, nullColumnHack, contentValues);
    }

    protected int delete(String table, String whereClause, String[] whereArgs) {
        return DatabaseManager.getAccessor(database).delete(table, whereClause, whereArgs);
    }

    protected int update(String table, ContentValues values,
                         String whereClause, String[] whereArgs) {
        return DatabaseManager.getAccessor(database).update(table, values, whereClause, whereArgs);
    }

    protected Cursor query(String sql, String[] selectionArgs) {
        return DatabaseManager.getAccessor(database).rawQuery(sql, selectionArgs);
    }


    /**
     * The mapper reads the cursor while it is open, and the finally block closes it even if the
     * mapper throws, so the mapper must not keep the cursor. SQLiteException is rethrown
     * unchanged, and the result is null only when the mapper returns null.
     */
    protected Object queryMapped(String sql, String[] selectArgs, CursorMapper mapper) {
        Object result = null;
        Cursor cursor = null;
        try {
            cursor = query(sql, selectArgs);
            result = mapper.map(cursor);
        } catch (SQLiteException exception) {
            throw exception;
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Turns an open cursor into a result object and must finish reading before it returns, because
     * the cursor is closed right after.
     */
    public interface CursorMapper {
        Object map(Cursor cursor);
    }
}
