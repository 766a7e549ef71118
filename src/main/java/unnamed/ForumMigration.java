/*
 * Creates t_forum_subscriber and seeds t_forum_category with two rows. The CREATE has no IF NOT
 * EXISTS, so a second run throws before the inserts. The inserts go through insert, which signals
 * failure by returning -1 rather than by throwing, and that result is not checked.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * 社区表和数据迁移
 */
public class ForumMigration {

    public static void migrate(SQLiteDatabase db) {
        createForumSubscriberTable(db);
        insertForumCategories(db);
    }

    /**
     * t_forum_category must already exist with cid, isRecommend, name, show, position and link
     * columns.
     */
    private static void insertForumCategories(SQLiteDatabase db) {
        // 关注
        ContentValues values1 = new ContentValues(7);
        // ContentValues(7) above only presizes the map; five values go into this row and six into
        // the next.
        values1.put("cid", "-102");
        values1.put("isRecommend", "0");
        values1.put("name", "关注");
        values1.put("show", 1);
        values1.put("position", 0);
        db.insert("t_forum_category", null, values1);

        // 卡百科
        ContentValues values2 = new ContentValues(7);
        // Both rows use negative cid strings and position 0, and only this row sets link.
        values2.put("cid", "-103");
        values2.put("isRecommend", "0");
        values2.put("link", "https://forum.example/board/?mod=wiki");
        values2.put("name", "卡百科");
        values2.put("show", 1);
        values2.put("position", 0);
        db.insert("t_forum_category", null, values2);
    }

    private static void createForumSubscriberTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // Every column is varchar. The composite primary key rejects a second row with the same
        // id, celebritysId and cSid.
        sql.append("CREATE TABLE ").append("t_forum_subscriber").append(" (")
                .append("id").append(" varchar(100), ")
                .append("celebritysId").append(" varchar(100), ")
                .append("uid").append(" varchar(100), ")
                .append("userTitle").append(" varchar(100), ")
                .append("sign").append(" varchar(1000), ")
                .append("subscribers").append(" varchar(100), ")
                .append("sort").append(" varchar(100), ")
                .append("type").append(" varchar(100), ")
                .append("defaultSubscribe").append(" varchar(100), ")
                .append("cSid").append(" varchar(100), ")
                .append("isfollow").append(" varchar(100), ")
                .append("avatar").append(" varchar(1000), ")
                .append("primary key (")
                .append("id").append(", ")
                .append("celebritysId").append(", ")
                .append("cSid")
                .append(")").append(")");
        db.execSQL(sql.toString());
    }
}
