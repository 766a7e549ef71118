/*
 * Brings an on-device SQLite schema up to the current version by running one upgrade step per
 * version number between the stored and target versions, then records the target in t_metadata.
 * getVersion reports 147, the highest step in the switch. The logging overrides route output
 * through LogHelper. Callers use the single eager instance that getInstance returns, and onUpgrade
 * keeps no state between calls beyond what it writes into the database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgrader implements DatabaseConfig {
    /**
     * Created when the class loads, so getInstance has nothing to initialise and always returns
     * this object.
     */
    private static DatabaseUpgrader instance = new DatabaseUpgrader();

    /**
     * Returns the same instance on every call. Sharing it is harmless because onUpgrade works only
     * on its arguments and reads no fields.
     */
    public synchronized static DatabaseUpgrader getInstance() {
        return instance;
    }

    /**
     * Chooses among four outcomes from the two version numbers. A non-positive old version is
     * logged as an error and changes nothing, and a downgrade throws DatabaseVersionException. An
     * upgrade runs each step and stamps the new version, and equal versions are only logged. Every
     * step receives the same db object passed in here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //根据oldVersion和newVersion来针对性的选择那些数据库升级脚本需要被运行.
        if (oldVersion <= 0) {
            // No step runs in this case, and the stored version is not rewritten.
            LogHelper.errorAtDepth("MaintainDaoImpl", "数据库升级过程中出现错误");
        } else if (newVersion < oldVersion) {
            // Throwing here leaves the schema untouched, since no step has run yet.
            throw new DatabaseVersionException("程序版本过低,请升级你的程序到最新版本.");
        } else if (newVersion > oldVersion) {
            //从oldVersion+1开始依次执行每个版本的升级脚本
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                // There is no default branch, so a version with no case is skipped silently.
                // Adding a schema version needs both a case here and a matching getVersion value.
                switch (i) {
                    // Each case logs its step before calling the step's upgrader class, so the
                    // last debug line before a failure shows which step was running.
                    case 100:
                        debugWithTag("start upgrade,new version:7.0.0 100");
                        BankCardTipsUpgrade.upgrade(db);
                        break;
                    case 101:
                        debugWithTag("start upgrade,new version:7.0.2 101");
                        IconTableUpgrade.upgrade(db);
                        break;
                    case 102:
                        debugWithTag("start upgrade,new version:7.0.4 101");
                        EbankImportUpgrade.upgrade(db);
                        break;
                    case 103:
                        debugWithTag("start upgrade,new version:7.1.1 103");
                        TransactionTemplateUpgrade.upgrade(db);
                        break;
                    case 104:
                        debugWithTag("start upgrade,new version:7.1.2 104");
                        TemplateNameUpgrade.upgrade(db);
                        break;
                    case 105:
                        debugWithTag("start upgrade,new version:7.1.5 105");
                        SurplusPaymentUpgrade.upgrade(db);
                        break;
                    case 106:
                        debugWithTag("start upgrade,new version:7.2.2 106");
                        MailboxPasswordUpgrade.upgrade(db);
                        break;
                    case 107:
                        debugWithTag("start upgrade,new version:7.3.5 107");
                        DatabaseUpgrade107.upgrade(db);
                        break;
                    case 108:
                        debugWithTag("start upgrade,new version:7.3.7 108");
                        SmsBankMigration.migrate(db);
                        break;
                    case 109:
                        debugWithTag("start upgrade,new version:7.3.9 109");
                        ForumMigration.migrate(db);
                        break;
                    case 110:
                        debugWithTag("start upgrade,new version:7.4.1 110");
                        BankSeedMigration.migrate(db);
                        break;
                    case 111:
                        debugWithTag("start upgrade,new version:7.4.4 111");
                        LoanTablesMigration.migrate(db);
                        break;
                    case 112:
                        debugWithTag("start upgrade,new version:7.5.1 112");
                        DebtOrderSourceMigration.migrate(db);
                        break;
                    case 113:
                        debugWithTag("start upgrade,new version:7.5.2 113");
                        AssetsGroupSortMigration.migrate(db);
                        break;
                    case 114:
                        debugWithTag("start upgrade,new version:7.5.6 114");
                        AccountSmsColumnMigration.migrate(db);
                        break;
                    case 115:
                        debugWithTag("start upgrade, new version:7.5.8 115");
                        BankCardFundMigration.migrate(db);
                        break;
                    case 116:
                        debugWithTag("start upgrade, new version:7.5.9 116");
                        BankCardLimitMigration.migrate(db);
                        break;
                    case 117:
                        debugWithTag("start upgrade, new version:7.6.1 117");
                        LoanTableRenameMigration.migrate(db);
                        break;
                    case 118:
                        debugWithTag("start upgrade, new version:7.6.2 118");
                        BankCardCityMigration.migrate(db);
                        break;
                    case 119:
                        debugWithTag("start upgrade, new version:7.6.4 119");
                        LoanAccountTypeMigration.migrate(db);
                        break;
                    case 120:
                        debugWithTag("start upgrade, new version:7.6.8 120");
                        BankCardBillDayMigration.migrate(db);
                        break;
                    case 121:
                        debugWithTag("start upgrade, new version:7.7.1 121");
                        HuiFengBankMigration.migrate(db);
                        break;
                    case 122:
                        debugWithTag("start upgrade, new version:7.7.2 122");
                        AnnualFeeMemoMigration.migrate(db);
                        break;
                    case 123:
                        debugWithTag("start upgrade, new version:7.7.3 123");
                        BankTelCleanupMigration.migrate(db);
                        break;
                    case 124:
                        debugWithTag("start upgrade, new version:7.7.5 124");
                        AvailablePointsMigration.migrate(db);
                        break;
                    case 125:
                        debugWithTag("start upgrade, new version:7.7.8 125");
                        // Step 125 uses a differently named entry point,
                        // dropCreditcardRepaymentTable, but runs in sequence like the rest.
                        CreditcardRepaymentDropMigration.dropCreditcardRepaymentTable(db);
                        break;
                    case 126:
                        debugWithTag("start upgrade, new version:7.8.1 126");
                        BillDayResetMigration.migrate(db);
                        break;
                    case 127:
                        debugWithTag("start upgrade, new version:7.8.2 127");
                        DatabaseUpgrade127.upgrade(db);
                        break;
                    case 128:
                        debugWithTag("start upgrade, new version:7.8.4 128");
                        DatabaseUpgrade128.upgrade(db);
                        break;
                    case 129:
                        debugWithTag("start upgrade, new version:7.8.8 129");
                        DatabaseUpgrade129.upgrade(db);
                        break;
                    case 130:
                        debugWithTag("start upgrade, new version:7.8.8 130");
                        DatabaseUpgrade130.upgrade(db);
                        break;
                    case 131:
                        debugWithTag("start upgrade, new version:7.9.1 131");
                        DatabaseUpgrade131.upgrade(db);
                        break;
                    case 132:
                        debugWithTag("start upgrade, new version:7.9.3 132");
                        DatabaseUpgrade132.upgrade(db);
                        break;
                    case 133:
                        debugWithTag("start upgrade, new version:7.9.4 133");
                        DatabaseUpgrade133.upgrade(db);
                        break;
                    case 134:
                        debugWithTag("start upgrade, new version:7.9.5 134");
                        DatabaseUpgrade134.upgrade(db);
                        break;
                    case 135:
                        debugWithTag("start upgrade, new version:8.0.0 135");
                        DatabaseUpgrade135.upgrade(db);
                        break;
                    case 136:
                        debugWithTag("start upgrade, new version:8.0.1 136");
                        DatabaseUpgrade136.upgrade(db);
                        break;
                    case 137:
                        debugWithTag("start upgrade, new version:8.0.2 137");
                        DatabaseUpgrade137.upgrade(db);
                        break;
                    case 138:
                        debugWithTag("start upgrade, new version:8.2.2 138");
                        DatabaseUpgrade138.upgrade(db);
                        break;
                    case 139:
                        debugWithTag("start upgrade, new version:8.2.5 138");
                        DatabaseUpgrade139.upgrade(db);
                        break;
                    case 140:
                        debugWithTag("start upgrade, new version:8.2.5 138");
                        DatabaseUpgrade140.upgrade(db);
                        break;
                    case 141:
                        debugWithTag("start upgrade, new version:8.3.6 141");
                        DatabaseUpgrade141.upgrade(db);
                        break;
                    case 142:
                        debugWithTag("start upgrade, new version:8.3.7 142");
                        DatabaseUpgrade142.upgrade(db);
                        break;
                    case 143:
                        debugWithTag("start upgrade, new version:8.5.6 143");
                        DatabaseUpgrade143.upgrade(db);
                        break;
                    case 144:
                        debugWithTag("start upgrade, new version:8.6.2 144");
                        DatabaseUpgrade144.upgrade(db);
                        break;
                    case 145:
                        debugWithTag("start upgrade, new version:8.6.6 145");
                        DatabaseUpgrade145.upgrade(db);
                        break;
                    case 146:
                        debugWithTag("start upgrade, new version:8.6.6 146");
                        DatabaseUpgrade146.upgrade(db);
                        break;
                    case 147:
                        debugWithTag("start upgrade, new version:8.6.6 147");
                        // This is the last case, and its number equals getVersion, so an upgrade
                        // to the current version ends here.
                        DatabaseUpgrade147.upgrade(db);
                        break;
                }
            }

            //更新数据库版本信息
            ContentValues values = new ContentValues();
            // This is written only after every step has returned. If a step throws, the loop stops
            // and the stored version keeps its old value.
            values.put("database_version", newVersion);
            // A null selection and null arguments update every row of t_metadata, so all rows get
            // the new version.
            db.update("t_metadata", values, null, null);
            debugWithTag("database upgrade finish");
        } else {
            // Equal versions reach here, and nothing is run or written.
            debugWithTag("database not need upgrade");
        }
    }

    /**
     * All upgrade progress messages go out under one fixed tag, separate from the tags passed to
     * logInfo and logError.
     */
    private void debugWithTag(String message) {
        LogHelper.debugWithTag("MaintainDaoImpl", message);
    }

    @Override
    public int getVersion() {
        // Must equal the highest case in onUpgrade. A larger value would make the loop pass
        // versions that have no step while still stamping the new number.
        return 147;
    }

    @Override
    public void logInfo(String tag, String message) {
        // Info messages are logged at debug level through LogHelper under the caller's tag.
        LogHelper.debugWithTag(tag, message);
    }

    @Override
    public void logError(String tag, Throwable thr) {
        // Passes the throwable to LogHelper with the caller's tag.
        LogHelper.logThrowableWithTag(tag, thr);
    }

}
