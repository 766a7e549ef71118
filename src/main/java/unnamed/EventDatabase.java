/*
 * Keeps serialized log events in a local SQLite table so they can be read back oldest first and
 * deleted in batches by id. One lazily created instance per process wraps a SQLiteOpenHelper,
 * which exists only if the first getInstance call received a non-null context. Every method checks
 * for that helper first. Errors are swallowed: insert reports them as false, query and count2 fall
 * back to an empty list or zero, and delete does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件数据库-单例
 */
public class EventDatabase {

    //单例
    private static volatile EventDatabase instance = null;

    private DatabaseHelper helper;

    private EventDatabase(Context context) {
        if (null != context) {
            helper = new DatabaseHelper(context);
        }
    }

    /**
     * 单例
     */
    public static EventDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field makes the finished instance visible to other
        // threads. Only the first caller's context is used, and later calls get the same instance
        // whatever context they pass.
        if (null == instance) {
            // 当前没有实例化
            synchronized (EventDatabase.class) {
                //当前如果第二次进入，将阻塞
                if (null == instance) {
                    // 再次判断是否实例化
                    instance = new EventDatabase(context);
                }
            }
        }
        return instance;
    }

    private synchronized DatabaseHelper getHelper() {
        return helper;
    }

    /**
     * 插入记录
     */
    public boolean insert(LogEvent event) {
        boolean result = false;
        if (null != getHelper()) {
            // Stays -1 when db or event is null or anything throws; SQLiteDatabase.insert also
            // returns -1 on failure, so any of these gives false.
            long id = -1;
            try {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                if (null != db && null != event) {
                    String recordData = event.serialize();
                    if (KingLogConfig.isTestMode()) {
                        Logger2.json("KingLog", recordData, "onEvent : ");
                    }

                    ContentValues values = new ContentValues();
                    values.put("data", recordData);
                    values.put("_insert_time", System.currentTimeMillis());
                    // The log type is stored in its own column so query can rebuild the event
                    // without parsing the data text.
                    values.put("_log_type", event.getLogType());

                    id = db.insert("t_events", null, values);
                }
            } catch (Exception ignore) {
            }
            result = (id >= 0);
        }
        return result;
    }

    /**
     * 删除事件
     */
    public void delete(List<LogEvent> events) {
        if (null != getHelper()) {
            SQLiteDatabase db = null;
            try {
                db = getHelper().getWritableDatabase();
                if (null != db && null != events && !events.isEmpty()) {
                    // All deletes share one transaction, so if any of them throws,
                    // setTransactionSuccessful is skipped and none are committed.
                    db.beginTransaction();
                    for (LogEvent event : events) {
                        db.delete("t_events", "_id=?", new String[]{String.valueOf(event.getId())});
                    }
                    db.setTransactionSuccessful();
                }
            } catch (Exception ignore) {
            } finally {
                if (null != db) {
                    try {
                        // endTransaction commits only when setTransactionSuccessful was reached;
                        // otherwise it rolls the batch back.
                        db.endTransaction();
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    /**
     * 查询
     */
    public List<LogEvent> query(int count) {
        List<LogEvent> events = new ArrayList<>();
        if (null != getHelper()) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                // A count of zero or less returns an empty list without touching the table.
                if (null != db && count > 0) {
                    // Sorted by _insert_time ascending with LIMIT count, so count 50 yields the 50
                    // oldest rows, or fewer if the table holds less.
                    cursor = db.query("t_events", new String[]{"_id", "data", "_log_type"}, null,
                            null, null, null, "_insert_time", String.valueOf(count));
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String data = cursor.getString(cursor.getColumnIndex("data"));
                        int logType = cursor.getInt(cursor.getColumnIndex("_log_type"));
                        // The row id is kept so the same events can be handed back to delete after
                        // they are processed.
                        events.add(new LogEvent(id, data, logType));
                    }
                }
            } catch (Exception ignore) {
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return events;
    }

    /**
     * 表数据
     */
    public int count2() {
        int count = 0;
        if (null != getHelper()) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getHelper().getWritableDatabase();
                if (null == db || !db.isOpen()) {
                    return count;
                }

                cursor = db.rawQuery("SELECT count(*) FROM t_events", null);
                // count(*) without GROUP BY always returns exactly one row, so moving to the first
                // row is enough.
                cursor.moveToFirst();
                count = cursor.getInt(0);
            } catch (Exception ignore) {
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * 数据库辅助
     */
    class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Database file kinglog, schema version 1; raising the version triggers onUpgrade.
            super(context, "kinglog", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE t_events ( "
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "_log_type INTEGER, "
                    + "data TEXT NOT NULL, "
                    + "_insert_time INT8 NOT NULL);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Any version change drops the table and every pending event in it, then recreates an
            // empty table.
            db.execSQL("DROP TABLE IF EXISTS t_events");
            onCreate(db);
        }
    }
}
