/*
 * Creates t_sms_bank with two lookup indexes and seeds it with thirty rows, each pairing a phone
 * value with a bank name. Each phone value is stored as what SimpleAES.encryptString returns for
 * the number. migrate then adds two loan columns to t_transaction_template. createSmsBankTable is
 * public, so it can also be run on its own.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.fenritra.encrypt.SimpleAES;

/**
 * 短信银行表迁移
 */
public class SmsBankMigration {

    /**
     * The two steps touch different tables; a throw in the first step skips the second.
     */
    public static void migrate(SQLiteDatabase db) {
        createSmsBankTable(db);
        addTemplateLoanColumns(db);
    }

    /**
     * The CREATE has no IF NOT EXISTS, so this throws if t_sms_bank already exists, before any row
     * is inserted.
     */
    public static void createSmsBankTable(SQLiteDatabase db) {
        // The AUTOINCREMENT id never reuses a value. server_state and version are NOT NULL with no
        // default, so every insert must supply them.
        db.execSQL("CREATE TABLE t_sms_bank (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,phone TEXT NOT NULL,bank_code TEXT,bank_name TEXT(20) NOT NULL,server_state INTEGER(2) NOT NULL,version INTEGER(4) NOT NULL);");
        // This index is not unique, and the seed rows depend on that, since several of them share
        // a bank name.
        db.execSQL("CREATE INDEX idx_t_sms_bank_bank_name ON t_sms_bank(bank_name ASC)");
        // This index serves lookups on the stored phone value, which is the transformed form.
        db.execSQL("CREATE INDEX idx_t_sms_bank_phone ON t_sms_bank(phone ASC)");

        // phone therefore holds this call's return value, not the digits themselves.
        String phone = SimpleAES.encryptString("95588");
        // The positional VALUES list follows the column order id, phone, bank_code, bank_name,
        // server_state, version. Every row leaves bank_code null and sets server_state 0 and
        // version -1, and %1$s prints the id as plain digits.
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 1, phone, "工商银行"));
        phone = SimpleAES.encryptString("95599");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 2, phone, "农业银行"));
        phone = SimpleAES.encryptString("95566");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 3, phone, "中国银行"));
        phone = SimpleAES.encryptString("95533");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 4, phone, "建设银行"));
        phone = SimpleAES.encryptString("95559");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 5, phone, "交通银行"));
        phone = SimpleAES.encryptString("95555");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 6, phone, "招商银行"));
        phone = SimpleAES.encryptString("95511");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 7, phone, "平安银行"));
        phone = SimpleAES.encryptString("95528");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 8, phone, "浦发银行"));
        phone = SimpleAES.encryptString("95561");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 9, phone, "兴业银行"));
        phone = SimpleAES.encryptString("95508");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 10, phone, "广发银行"));
        phone = SimpleAES.encryptString("95568");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 11, phone, "民生银行"));
        phone = SimpleAES.encryptString("95595");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 12, phone, "光大银行"));
        phone = SimpleAES.encryptString("95558");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 13, phone, "中信银行"));
        phone = SimpleAES.encryptString("95577");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 14, phone, "华夏银行"));
        phone = SimpleAES.encryptString("95580");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 15, phone, "邮储银行"));
        phone = SimpleAES.encryptString("95526");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 16, phone, "北京银行"));
        phone = SimpleAES.encryptString("95594");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 17, phone, "上海银行"));
        // Ids 18 to 30 each repeat a bank name from ids 1 to 17 with another number, so one bank
        // can have several rows.
        phone = SimpleAES.encryptString("106902895577");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 18, phone, "华夏银行"));
        phone = SimpleAES.encryptString("1258395588");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 19, phone, "工商银行"));
        phone = SimpleAES.encryptString("69012");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 20, phone, "农业银行"));
        phone = SimpleAES.encryptString("1258395566");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 21, phone, "中国银行"));
        phone = SimpleAES.encryptString("106980095533");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 22, phone, "建设银行"));
        phone = SimpleAES.encryptString("1069009888");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 23, phone, "交通银行"));
        phone = SimpleAES.encryptString("1065795555");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 24, phone, "招商银行"));
        phone = SimpleAES.encryptString("1258395588");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 25, phone, "平安银行"));
        phone = SimpleAES.encryptString("106992895568");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 26, phone, "民生银行"));
        phone = SimpleAES.encryptString("9555801");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 27, phone, "中信银行"));
        phone = SimpleAES.encryptString("11185");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 28, phone, "邮储银行"));
        phone = SimpleAES.encryptString("10690289601169");
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 29, phone, "北京银行"));
        phone = SimpleAES.encryptString("96288");
        // Ids were written explicitly up to 30, so afterwards sqlite_sequence records 30 and the
        // next insert without an id gets 31.
        db.execSQL(String.format("INSERT INTO t_sms_bank VALUES (%1$s, '%2$s', null, '%3$s', 0, -1)", 30, phone, "上海银行"));
    }

    /**
     * Adds loanOrderId and loanProductId text columns to t_transaction_template; as with the other
     * column additions, a second run throws.
     */
    private static void addTemplateLoanColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE 't_transaction_template' ADD 'loanOrderId' varchar(100);");
        db.execSQL("ALTER TABLE 't_transaction_template' ADD 'loanProductId' varchar(100);");
    }
}
