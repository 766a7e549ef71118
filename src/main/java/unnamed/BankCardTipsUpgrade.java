/*
 * Runs a one-time schema upgrade. upgrade first adds a notifyType column to t_message, defaulting
 * to 0, and sets it to 1 for types 103, 143 and 144. It then adds an isShowReflashTips flag,
 * defaulting to 1, to t_bank_card and t_bank_card_delete. Each ALTER throws if its column already
 * exists, so a database must take this upgrade only once.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class BankCardTipsUpgrade {

    public static void upgrade(SQLiteDatabase db) {

        //消息表添加一个消息类型
        addMessageNotifyType(db);

        //添加  t_bank_card 是否显示刷新提示
        addTipsColumn(db, "t_bank_card");
        //添加  t_bank_card_delete 是否显示刷新提示
        addTipsColumn(db, "t_bank_card_delete");
    }


    private static void addTipsColumn(SQLiteDatabase db, String table) {

        // The table name is spliced into the statement, so only the fixed names passed from
        // upgrade reach it.
        String isShowReflashTipsSql = "alter table " + table + " add column `isShowReflashTips` tinyint(4) default 1; ";

        db.execSQL(isShowReflashTipsSql);

    }


    /**
     * 添加一个 消息类型
     */
    private static void addMessageNotifyType(SQLiteDatabase db) {

        //添加消息类型
        String notifyType = "ALTER TABLE 't_message' ADD 'notifyType' INTEGER default '0';";
        //添加消息类型
        db.execSQL(notifyType);
        //更新历史消息的消息类型
        String updateNotifyType = "UPDATE 't_message' SET notifyType= '1' where type='103' OR type='143' OR type='144'";
        //更新消息的消息类型
        db.execSQL(updateNotifyType);

    }

}
