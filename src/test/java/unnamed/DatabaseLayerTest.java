package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.data.model.CycleBillRepayment;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app database: created on first use, written and read through the DAOs, upgraded. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseLayerTest {

    @Test
    public void repaymentSavedThroughTheDaoReadsBack() {
        CycleBillRepayment saved = new CycleBillRepayment(0, 7, 3, new BigDecimal("1234.5"), 0, 1000L, 0);
        assertTrue(RepaymentDao.INSTANCE.saveRepayment(saved));

        List<CycleBillRepayment> read = RepaymentDao.INSTANCE.queryRepaymentsByTemplateId(7);
        assertEquals(1, read.size());
        assertEquals(3, read.get(0).getCycleRepayBillId());
        assertEquals(new BigDecimal("1234.5"), read.get(0).getMoney());
        assertEquals(1000L, read.get(0).getUpdateTime());
    }

    /**
     * Columns each step from 109 on adds, by table. The test starts at 108 because step 108 seeds
     * t_sms_bank through SimpleAES, whose native library the JVM does not have.
     */
    private static final String[][] ADDED_AFTER_108 = {
            {"t_forum_category", "fid"},
            {"t_account", "canAddSms"},
            {"t_bank_card", "fundCardStatus", "fundGrowthRate", "availableLimit", "cityName", "companyName",
                    "fundUDID", "userChangeBillDay", "userChangeRepayDay", "annualFeeMemo", "availablePoints"},
            {"t_bank_card_delete", "fundCardStatus", "fundGrowthRate", "cityName", "companyName", "fundUDID",
                    "userChangeBillDay", "userChangeRepayDay"},
            {"t_import_source_ebank", "loginToken"},
            {"t_transaction", "transMemo", "targetAccountName", "balanceHistory"},
            {"t_deleted_transaction", "transMemo", "targetAccountName", "balanceHistory"},
            {"t_transaction_template", "totalPeriods", "latestRepayTime"},
    };
    /** Tables the steps from 109 on create. */
    private static final List<String> CREATED_AFTER_108 = Arrays.asList("t_forum_subscriber",
            "t_loan_account", "t_loan_debt_order", "t_loan_installment", "t_assets_group_child_sort",
            "t_cycle_bill_repayment");

    @Test
    public void databaseAtVersion108EndsWithTheNewSchema() {
        SQLiteDatabase created = DatabaseManager.getAccessor(BaseApplication.getSQLiteParams());

        DatabaseManager.DatabaseSettings oldSettings = BaseApplication.getSQLiteParams();
        oldSettings.basePath = oldSettings.basePath + "old" + File.separator;
        new File(oldSettings.basePath).mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(new File(oldSettings.basePath, "mymoney.sqlite"), null);
        // The 108 schema: the new one without what later steps add, and with the table 125 drops.
        Cursor master = created.rawQuery("select type, name, sql from sqlite_master where sql is not null"
                + " and name not in ('android_metadata', 'sqlite_sequence') order by type desc", null);
        while (master.moveToNext()) {
            String name = master.getString(1);
            if (CREATED_AFTER_108.contains(name)) {
                continue;
            }
            List<String> added = addedColumns(name);
            old.execSQL(added.isEmpty() ? master.getString(2) : createWithout(created, name, added));
        }
        master.close();
        old.execSQL("CREATE TABLE t_creditcard_repayment (id INTEGER)");
        old.execSQL("INSERT INTO t_metadata (database_version) VALUES (108)");
        old.close();

        SQLiteDatabase upgraded = DatabaseManager.getAccessor(oldSettings);

        assertEquals(schema(created), schema(upgraded));
        Cursor version = upgraded.rawQuery("select database_version from t_metadata", null);
        version.moveToFirst();
        assertEquals(147, version.getInt(0));
        version.close();
    }

    @Test(expected = DatabaseVersionException.class)
    public void databaseNewerThanTheProgramIsRefused() {
        DatabaseManager.DatabaseSettings settings = BaseApplication.getSQLiteParams();
        settings.basePath = settings.basePath + "newer" + File.separator;
        new File(settings.basePath).mkdirs();
        SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(new File(settings.basePath, "mymoney.sqlite"), null);
        newer.execSQL("CREATE TABLE t_metadata (database_version INTEGER)");
        newer.execSQL("INSERT INTO t_metadata (database_version) VALUES (148)");
        newer.close();

        DatabaseManager.getAccessor(settings);
    }

    private static List<String> addedColumns(String table) {
        for (String[] row : ADDED_AFTER_108) {
            if (row[0].equals(table)) {
                return Arrays.asList(row).subList(1, row.length);
            }
        }
        return new ArrayList<>();
    }

    private static String createWithout(SQLiteDatabase db, String table, List<String> dropped) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (");
        Cursor columns = db.rawQuery("pragma table_info(" + table + ")", null);
        Set<String> left = new HashSet<>(dropped);
        while (columns.moveToNext()) {
            if (left.remove(columns.getString(1))) {
                continue;
            }
            sql.append(columns.getString(1)).append(' ').append(columns.getString(2));
            if (columns.getInt(3) == 1) {
                sql.append(" NOT NULL");
            }
            if (!columns.isNull(4)) {
                sql.append(" DEFAULT ").append(columns.getString(4));
            }
            if (columns.getInt(5) == 1) {
                sql.append(" PRIMARY KEY");
            }
            sql.append(", ");
        }
        columns.close();
        assertTrue(table + " lacks " + left, left.isEmpty());
        return sql.substring(0, sql.length() - 2) + ")";
    }

    /** Table and index names, each table with its columns as pragma table_info gives them. */
    private static TreeMap<String, String> schema(SQLiteDatabase db) {
        TreeMap<String, String> schema = new TreeMap<>();
        Cursor master = db.rawQuery("select type, name from sqlite_master", null);
        while (master.moveToNext()) {
            StringBuilder columns = new StringBuilder(master.getString(0));
            if ("table".equals(master.getString(0))) {
                Cursor info = db.rawQuery("pragma table_info(" + master.getString(1) + ")", null);
                while (info.moveToNext()) {
                    columns.append(" | ").append(info.getString(1)).append(' ').append(info.getString(2))
                            .append(" notnull=").append(info.getInt(3)).append(" default=").append(info.getString(4))
                            .append(" pk=").append(info.getInt(5));
                }
                info.close();
            }
            schema.put(master.getString(1), columns.toString());
        }
        master.close();
        return schema;
    }
}
