package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's message store read and written by CSDaoImpl: one "full" row per message, one "small"
 * row per typed item, and the text, image and file rows of each item.
 */
public class CloudSoftDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cloud_soft.db";
    private static final int DB_VERSION = 1;

    public CloudSoftDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE full (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, session_ticket TEXT,"
                + " msg_id TEXT, send_time INTEGER, send_status INTEGER, send_from INTEGER)");
        db.execSQL("CREATE TABLE small (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_id INTEGER, user_id TEXT, type TEXT)");
        db.execSQL("CREATE TABLE small_text (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_id INTEGER, small_id INTEGER,"
                + " user_id TEXT, type TEXT, content TEXT, action TEXT)");
        db.execSQL("CREATE TABLE small_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_id INTEGER, small_id INTEGER,"
                + " user_id TEXT, url TEXT, width INTEGER, height INTEGER, display_width INTEGER, display_height INTEGER)");
        db.execSQL("CREATE TABLE small_file (_id INTEGER PRIMARY KEY AUTOINCREMENT, full_id INTEGER, small_id INTEGER,"
                + " user_id TEXT, name TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
