package com.fenritra.base.analytis.count.dataevent;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritra.base.analytis.count.daoconfig.FenritraBorrowActionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ColumnDef;
import unnamed.CommonData;
import unnamed.DaoConfig;
import unnamed.DaoUtils;
import unnamed.LogHelper;

/**
 * 借贷action行为事件数据类: read back from its row by FenritraBorrowActionDao. As in ActionEvent,
 * the group columns of FenritraBorrowActionConfig go into the common JSON and the group values,
 * the other columns into the event JSON.
 */
public class FenritraBorrowActionEvent extends CommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new FenritraBorrowActionConfig();

    private static final ColumnDef[] GROUP_COLUMNS = new ColumnDef[]{
            FenritraBorrowActionConfig.COLUMN_TS, FenritraBorrowActionConfig.COLUMN_APPID,
            FenritraBorrowActionConfig.COLUMN_APPVER, FenritraBorrowActionConfig.COLUMN_IFA,
            FenritraBorrowActionConfig.COLUMN_SYSTEMVER, FenritraBorrowActionConfig.COLUMN_ANDROIDID,
            FenritraBorrowActionConfig.COLUMN_SYSTEM_NAME};

    private static final ColumnDef[] EVENT_COLUMNS = new ColumnDef[]{
            FenritraBorrowActionConfig.COLUMN_SIG, FenritraBorrowActionConfig.COLUMN_DT,
            FenritraBorrowActionConfig.COLUMN_M, FenritraBorrowActionConfig.COLUMN_MAC,
            FenritraBorrowActionConfig.COLUMN_USERNAME, FenritraBorrowActionConfig.COLUMN_BANKCODE,
            FenritraBorrowActionConfig.COLUMN_PARTNER, FenritraBorrowActionConfig.COLUMN_USERID,
            FenritraBorrowActionConfig.COLUMN_INNERMEDIA, FenritraBorrowActionConfig.COLUMN_NETWORK,
            FenritraBorrowActionConfig.COLUMN_ETYPE, FenritraBorrowActionConfig.COLUMN_NEWACTION,
            FenritraBorrowActionConfig.COLUMN_IP, FenritraBorrowActionConfig.COLUMN_TP,
            FenritraBorrowActionConfig.COLUMN_DFROM, FenritraBorrowActionConfig.COLUMN_CUSTOM1,
            FenritraBorrowActionConfig.COLUMN_PRE_PRODUCT_CODE, FenritraBorrowActionConfig.COLUMN_SDK_VERSION,
            FenritraBorrowActionConfig.COLUMN_NAV};

    private final ContentValues groupValues = new ContentValues();
    private final JSONObject event = new JSONObject();

    public FenritraBorrowActionEvent(Cursor cursor) {
        super(cursor);
        for (ColumnDef column : GROUP_COLUMNS) {
            groupValues.put(column.columnName, DaoUtils.getStringColumn(column, cursor));
        }
        try {
            for (ColumnDef column : EVENT_COLUMNS) {
                event.put(column.key, DaoUtils.getStringColumn(column, cursor));
            }
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
    }

    @Override
    public JSONObject toCommonJSON() {
        JSONObject object = super.toCommonJSON();
        try {
            for (ColumnDef column : GROUP_COLUMNS) {
                object.put(column.key, groupValues.getAsString(column.columnName));
            }
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
        return object;
    }

    @Override
    public JSONObject toEventJSON() {
        return event;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }

    @Override
    public ContentValues getGroupParamValues() {
        ContentValues values = new ContentValues();
        values.putAll(super.getGroupParamValues());
        values.putAll(groupValues);
        return values;
    }
}
