package unnamed;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Locale;

/**
 * Checks and creates the app database file. A new file gets the current schema directly, with
 * t_metadata at the current version, so DatabaseUpgrader has nothing to do on it. The tables hold
 * the columns that the DAOs and the upgrade steps name, and columns that a step adds keep that
 * step's declaration, so an old file taken through DatabaseUpgrader ends with the same tables and
 * columns as a new one.
 */
public class DatabaseFileSetup {

    /**
     * checkDatabase results: no file yet, a file with nothing in it, a file ready to open.
     */
    private static final int DATABASE_MISSING = 0;
    private static final int DATABASE_DAMAGED = 1;
    private static final int DATABASE_READY = 2;

    /**
     * Tables whose ids come from nextIdSeed. Each seed starts at 2, so ids count down from -2: 0
     * keeps meaning "not saved yet" and -1 marks a top-level account (t_account.parent) and an
     * unset time bound, so no row may have it as id.
     */
    private static final String[] ID_SEED_TABLES = {"t_account", "t_bank_card", "t_category",
            "t_mycard_transaction", "t_transaction_template", "t_cycle_repay_bill"};

    /**
     * Account groups the card accounts sit in (AccountGroup.toAccountGroupId): id, name, type (0
     * keeps a balance, 1 a liability) and first-level parent. The account queries join each
     * account's group and that group's parent, so both levels must exist.
     */
    private static final Object[][] ACCOUNT_GROUPS = {
            {1L, "资产", 0, 0L}, {2L, "负债", 1, 0L},
            {5L, "储蓄卡", 0, 1L}, {9L, "网络账户", 0, 1L}, {4L, "公积金", 0, 1L},
            {14L, "信用卡", 1, 2L}, {38L, "贷款", 1, 2L}};

    /**
     * The first-level categories that new transaction categories go under
     * (CategoryManager.getOrCreateDefaultCategory): id, name, type (0 expense, 1 income).
     */
    private static final Object[][] DEFAULT_CATEGORIES = {{1L, "其他杂项", 0}, {2L, "其他收入", 1}};

    /**
     * The year range that the report queries join months against.
     */
    private static final int FIRST_REPORT_YEAR = 2000;
    private static final int LAST_REPORT_YEAR = 2099;

    private static final String[] SCHEMA = {
            "CREATE TABLE t_metadata (database_version INTEGER)",
            "CREATE TABLE t_id_seed (tableName TEXT, idSeed INTEGER)",

            // canAddSms: 114
            "CREATE TABLE t_account (accountPOID INTEGER PRIMARY KEY, name TEXT, lastUpdateTime INTEGER,"
                    + " accountGroupPOID INTEGER, balance REAL, currencyType TEXT, memo TEXT,"
                    + " amountOfLiability REAL, amountOfCredit REAL, ordered INTEGER, hidden INTEGER,"
                    + " parent INTEGER, clientID INTEGER,"
                    + " canAddSms int default 1)",
            "CREATE TABLE t_account_group (accountGroupPOID INTEGER PRIMARY KEY, name TEXT, type INTEGER,"
                    + " parentAccountGroupPOID INTEGER, ordered INTEGER)",

            // isShowReflashTips: 100, newSurplusPayment_99999: 105, fundCardStatus and fundGrowthRate:
            // 115, availableLimit: 116, cityName, companyName and fundUDID: 118, userChangeBillDay and
            // userChangeRepayDay: 120, annualFeeMemo: 122, availablePoints: 124
            "CREATE TABLE t_bank_card (FID INTEGER PRIMARY KEY, FCreateTime INTEGER, FLastModifyTime INTEGER,"
                    + " clientID INTEGER, accountId INTEGER, bankName TEXT, lastDigitsOfCardNumber TEXT,"
                    + " originalCompleteCardNum TEXT, houseHolder TEXT, billDay INTEGER, billDayType INTEGER,"
                    + " repayDay INTEGER, repayDayType INTEGER, repayAmount REAL, repayDateTime INTEGER,"
                    + " repayState INTEGER, creditLimit REAL, cashAdvanceLimit REAL, billDayInCurrent INTEGER,"
                    + " cardStatus INTEGER, isPrimaryCard INTEGER, groupUUID TEXT, sourceType INTEGER,"
                    + " sourceKey TEXT, importHistorySourceKey TEXT, balance REAL, internalOriginalCardNum TEXT,"
                    + " subAccountType INTEGER, interestRate REAL, depositPeriodBeginDate INTEGER,"
                    + " depositPeriodEndDate INTEGER, interest REAL, accountGroupUserHasConfirm INTEGER,"
                    + " isUserReadAccountTransaction INTEGER, isUserReadAccountMessage INTEGER,"
                    + " isGenerateRepeatMessage INTEGER, annualFeePayMonthDay TEXT, annualFeeMode INTEGER,"
                    + " annualFeeMinUseCount INTEGER, annualFeeMinUseAmount REAL, annualFeeStaticUseAmount REAL,"
                    + " isAnnualFeeWarn INTEGER, isAnnualFeeManually INTEGER, lastAcquireSurplusPaymentTime INTEGER,"
                    + " hasModifyCardName INTEGER, annualCardName TEXT, isSyncCard INTEGER, shareLimitGroupUUID TEXT,"
                    + " isShowReflashTips tinyint(4) default 1,"
                    + " newSurplusPayment_99999 DECIMAL(12,2) DEFAULT -99999.99,"
                    + " fundCardStatus varchar(24), fundGrowthRate double,"
                    + " availableLimit DECIMAL(12,2) DEFAULT -99999.99,"
                    + " cityName varchar(24), companyName varchar(100), fundUDID varchar(100),"
                    + " userChangeBillDay int default 0, userChangeRepayDay int default 0,"
                    + " annualFeeMemo varchar(100),"
                    + " availablePoints int default -1)",
            // isShowReflashTips: 100, fundCardStatus and fundGrowthRate: 115, cityName, companyName and
            // fundUDID: 118, userChangeBillDay and userChangeRepayDay: 120
            "CREATE TABLE t_bank_card_delete (FID INTEGER, FCreateTime INTEGER, FLastModifyTime INTEGER,"
                    + " clientID INTEGER, accountId INTEGER, bankName TEXT, lastDigitsOfCardNumber TEXT,"
                    + " originalCompleteCardNum TEXT, houseHolder TEXT, billDay INTEGER, billDayType INTEGER,"
                    + " repayDay INTEGER, repayDayType INTEGER, repayAmount REAL, repayDateTime INTEGER,"
                    + " repayState INTEGER, creditLimit REAL, cashAdvanceLimit REAL, billDayInCurrent INTEGER,"
                    + " cardStatus INTEGER, isPrimaryCard INTEGER, groupUUID TEXT, sourceType INTEGER,"
                    + " sourceKey TEXT, importHistorySourceKey TEXT, balance REAL, subAccountType INTEGER,"
                    + " accountGroupUserHasConfirm INTEGER, isUserReadAccountTransaction INTEGER,"
                    + " isUserReadAccountMessage INTEGER, isGenerateRepeatMessage INTEGER,"
                    + " isShowReflashTips tinyint(4) default 1,"
                    + " fundCardStatus varchar(24), fundGrowthRate double,"
                    + " cityName varchar(24), companyName varchar(100), fundUDID varchar(100),"
                    + " userChangeBillDay int default 0, userChangeRepayDay int default 0)",

            "CREATE TABLE t_category (categoryPOID INTEGER PRIMARY KEY, name TEXT, parentCategoryPOID INTEGER,"
                    + " path TEXT, depth INTEGER, lastUpdateTime INTEGER, userTradingEntityPOID INTEGER,"
                    + " _tempIconName TEXT, type INTEGER, ordered INTEGER)",
            "CREATE TABLE t_currency (currencyPOID INTEGER PRIMARY KEY, code TEXT, name TEXT, icon TEXT)",
            "CREATE TABLE t_exchange (buy TEXT, sell TEXT, rate REAL)",

            "CREATE TABLE t_mycard_transaction (transactionPOID INTEGER PRIMARY KEY, createdTime INTEGER,"
                    + " modifiedTime INTEGER, tradeTime INTEGER, memo TEXT, notes TEXT, type INTEGER,"
                    + " targetAccountName TEXT, sourceAccountName TEXT, FSourceKey TEXT, postDate INTEGER,"
                    + " sourceType INTEGER, sendToZenlanixSuccess INTEGER, accountPOID INTEGER,"
                    + " categoryPOID INTEGER, money REAL, balance REAL, editCategory TEXT,"
                    + " freshImported INTEGER, importHistorySourceKey TEXT)",
            "CREATE TABLE t_mycard_transaction_delete (transactionPOID INTEGER, createdTime INTEGER,"
                    + " modifiedTime INTEGER, tradeTime INTEGER, memo TEXT, notes TEXT, type INTEGER,"
                    + " targetAccountName TEXT, sourceAccountName TEXT, FSourceKey TEXT, postDate INTEGER,"
                    + " sourceType INTEGER, sendToZenlanixSuccess INTEGER, accountPOID INTEGER,"
                    + " categoryPOID INTEGER, money REAL, balance REAL, editCategory TEXT,"
                    + " freshImported INTEGER, importHistorySourceKey TEXT)",
            "CREATE TABLE t_mycard_sms (accountSourceKey TEXT, statementCycleMonth INTEGER)",

            "CREATE TABLE t_import_source_import_history (sourceKey TEXT, importEndpointAccount TEXT, bankName TEXT)",
            "CREATE TABLE t_import_source_mailbox (email TEXT, password TEXT, independencePassword TEXT)",
            "CREATE TABLE t_import_source_monthly_creditcard_bill (accountId INTEGER, currency TEXT,"
                    + " currentPeriodEndDateTime INTEGER, currentPeriodRepaymentAmount REAL,"
                    + " currentPeriodAdjustmentAmount REAL, currentPeriodMinPaymentAmount REAL)",
            // No statement names a column of its own; id only lets the table exist. cityName and
            // areaCode: 102, loginToken: 118
            "CREATE TABLE t_import_source_ebank (id INTEGER PRIMARY KEY,"
                    + " cityName varchar(100), areaCode varchar(100),"
                    + " loginToken varchar (512))",

            // Year and month are text, so that year||month reads 201901 like the strftime values.
            "CREATE TABLE t_local_reporthelper_year (year TEXT)",
            "CREATE TABLE t_local_reporthelper_month (month TEXT)",

            // remindBeforeType and firstRepayTime: 103, selfDefineName: 104, loanOrderId and
            // loanProductId: 108, totalPeriods and latestRepayTime: 127
            "CREATE TABLE t_transaction_template (transactionTemplatePOID INTEGER PRIMARY KEY, name TEXT,"
                    + " createdTime INTEGER, memo TEXT, type INTEGER, buyerAccountPOID INTEGER,"
                    + " buyerCategoryPOID INTEGER, buyerMoney REAL, sellerAccountPOID INTEGER,"
                    + " sellerCategoryPOID INTEGER, sellerMoney REAL, lastUpdateTime INTEGER, ordered INTEGER,"
                    + " clientID INTEGER, FRepeatType INTEGER, FFirstReminderTime INTEGER, FCreatedSource INTEGER,"
                    + " FGroup INTEGER, FChangedLog TEXT,"
                    + " remindBeforeType int default 1, firstRepayTime datetime,"
                    + " selfDefineName varchar(200),"
                    + " loanOrderId varchar(100), loanProductId varchar(100),"
                    + " totalPeriods int, latestRepayTime datetime)",
            "CREATE TABLE t_cycle_repay_bill (FID INTEGER PRIMARY KEY, FCreateTime INTEGER, FLastModifyTime INTEGER,"
                    + " clientID INTEGER, repayMoney REAL, repayTime INTEGER, repayState INTEGER,"
                    + " transTemplateClientID INTEGER)",
            // 127
            "CREATE TABLE t_cycle_bill_repayment (id INTEGER PRIMARY KEY AUTOINCREMENT, templateId INTEGER,"
                    + " cycleRepayBillId INTEGER, money REAL, createTime INTEGER, updateTime INTEGER)",

            // notifyType: 100, iconId: 101
            "CREATE TABLE t_message (type INTEGER, notifyType INTEGER default '0', iconId INTEGER)",
            // 101
            "CREATE TABLE t_icon (iconPOID integer primary key autoincrement, iconName varchar(100) NOT NULL, iconUrl varchar(1000) NOT NULL)",
            // 108
            "CREATE TABLE t_sms_bank (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,phone TEXT NOT NULL,bank_code TEXT,bank_name TEXT(20) NOT NULL,server_state INTEGER(2) NOT NULL,version INTEGER(4) NOT NULL)",
            "CREATE INDEX idx_t_sms_bank_bank_name ON t_sms_bank(bank_name ASC)",
            "CREATE INDEX idx_t_sms_bank_phone ON t_sms_bank(phone ASC)",

            // fid: 110
            "CREATE TABLE t_forum_category (cid TEXT, isRecommend TEXT, name TEXT, show INTEGER,"
                    + " position INTEGER, link TEXT, fid varchar(100))",
            // 109, url: 110
            "CREATE TABLE t_forum_subscriber (id varchar(100), celebritysId varchar(100), uid varchar(100),"
                    + " userTitle varchar(100), sign varchar(1000), subscribers varchar(100), sort varchar(100),"
                    + " type varchar(100), defaultSubscribe varchar(100), cSid varchar(100), isfollow varchar(100),"
                    + " avatar varchar(1000), url varchar(1000), primary key (id, celebritysId, cSid))",
            "CREATE TABLE t_bank (Id INTEGER PRIMARY KEY, Parentid INTEGER, BankName TEXT)",
            "CREATE TABLE t_bank_tel (Id INTEGER PRIMARY KEY, BankId INTEGER, Title TEXT, Tel TEXT)",

            // 111 as t_jd_*, renamed 117; bankCode: 117, loanType, completeStatus and openStatus:
            // 119, hidden: 120, sourceKey: 112
            "CREATE TABLE [t_loan_account]([accountId] CHAR(100) PRIMARY KEY, [userName] INTEGER,"
                    + " [remindDay] CHAR(60), [quota] DOUBLE , [importHistoryKey] LONG, [availQuta] DOUBLE,"
                    + " [remindTime] CHAR(60), [updatetime] CHAR(60),"
                    + " bankCode CHAR(20) DEFAULT '',"
                    + " loanType integer default 0, completeStatus integer default 0, openStatus integer default 0,"
                    + " hidden integer default 0)",
            "CREATE TABLE [t_loan_debt_order] ([orderId] CHAR(100) PRIMARY KEY, [title] CHAR(200),"
                    + " [costTime] char(60), [payOffTime] CHAR(60), [repayTime] CHAR(60), [repayStatus] INTEGER,"
                    + " [accountId] CHAR(100), [costMoney] DOUBLE, [installmentCount] Integer DEFAULT 0,"
                    + " [stageTag]  CHAR(100), [currentIndex] Integer  DEFAULT -1, [describe] CHAR(300),"
                    + " sourceKey char (255))",
            "CREATE TABLE [t_loan_installment]([id] CHAR(100) PRIMARY KEY, [installmentCount] INTEGER,"
                    + " [curIndex] INTEGER, [payment] DOUBLE, [repayStatus] INTEGER, [repayTime] CHAR(100),"
                    + " [orderId] CHAR(100), [accountId] CHAR(100) , [describe] CHAR(300))",
            // 113
            "CREATE TABLE t_assets_group_child_sort (assetsGroupChildSortPOID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + " cardAccountId INTEGER, groupType INTEGER, sort INTEGER, lastUpdateTime LONG,"
                    + " cardAccountCreateTime LONG, cardAccountImportUpdateTime LONG)",

            // No statement names a column of their own; transactionPOID only lets the tables exist.
            // transMemo, targetAccountName and balanceHistory: 117
            "CREATE TABLE t_transaction (transactionPOID INTEGER PRIMARY KEY, transMemo varchar(100),"
                    + " targetAccountName varchar(50), balanceHistory double(20, 5) DEFAULT -99999.99)",
            "CREATE TABLE t_deleted_transaction (transactionPOID INTEGER PRIMARY KEY, transMemo varchar(100),"
                    + " targetAccountName varchar(50), balanceHistory double(20, 5) DEFAULT -99999.99)",
    };

    /**
     * DATABASE_MISSING when the directory or file is absent, DATABASE_DAMAGED for an empty file,
     * DATABASE_READY otherwise.
     */
    public static int checkDatabase(String dbDir, String dbPath) {
        File file = new File(dbPath);
        if (!new File(dbDir).isDirectory() || !file.exists()) {
            return DATABASE_MISSING;
        }
        return file.length() == 0 ? DATABASE_DAMAGED : DATABASE_READY;
    }

    /**
     * Replaces whatever is at dbPath with a new database. The built app copied a packaged file out
     * of resources, keyed by dbKey; here the schema is created in place, so neither is used.
     */
    public static void prepareDatabase(String dbDir, String dbPath, Resources resources, String dbName,
                                       String dbKey) {
        new File(dbDir).mkdirs();
        File file = new File(dbPath);
        SQLiteDatabase.deleteDatabase(file);

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.beginTransaction();
        try {
            for (String sql : SCHEMA) {
                db.execSQL(sql);
            }

            ContentValues values = new ContentValues();
            values.put("database_version", DatabaseUpgrader.getInstance().getVersion());
            db.insert("t_metadata", null, values);

            for (String table : ID_SEED_TABLES) {
                values = new ContentValues();
                values.put("tableName", table);
                values.put("idSeed", 2);
                db.insert("t_id_seed", null, values);
            }

            for (int i = 0; i < ACCOUNT_GROUPS.length; i++) {
                values = new ContentValues();
                values.put("accountGroupPOID", (Long) ACCOUNT_GROUPS[i][0]);
                values.put("name", (String) ACCOUNT_GROUPS[i][1]);
                values.put("type", (Integer) ACCOUNT_GROUPS[i][2]);
                values.put("parentAccountGroupPOID", (Long) ACCOUNT_GROUPS[i][3]);
                values.put("ordered", i);
                db.insert("t_account_group", null, values);
            }

            for (int i = 0; i < DEFAULT_CATEGORIES.length; i++) {
                values = new ContentValues();
                values.put("categoryPOID", (Long) DEFAULT_CATEGORIES[i][0]);
                values.put("name", (String) DEFAULT_CATEGORIES[i][1]);
                values.put("parentCategoryPOID", 0L);
                values.put("path", "/" + DEFAULT_CATEGORIES[i][0] + "/");
                values.put("depth", 1);
                values.put("lastUpdateTime", System.currentTimeMillis());
                values.put("userTradingEntityPOID", -3);
                values.put("_tempIconName", "icon_other");
                values.put("type", (Integer) DEFAULT_CATEGORIES[i][2]);
                values.put("ordered", i);
                db.insert("t_category", null, values);
            }

            for (int year = FIRST_REPORT_YEAR; year <= LAST_REPORT_YEAR; year++) {
                values = new ContentValues();
                values.put("year", String.valueOf(year));
                db.insert("t_local_reporthelper_year", null, values);
            }
            for (int month = 1; month <= 12; month++) {
                values = new ContentValues();
                values.put("month", String.format(Locale.US, "%02d", month));
                db.insert("t_local_reporthelper_month", null, values);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
