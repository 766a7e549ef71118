package com.fenritra.base.analytis.count.dataevent;

import android.database.Cursor;

import com.fenritra.base.analytis.count.daoconfig.FenritraHeadlinesConfig;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ColumnDef;
import unnamed.DaoConfig;
import unnamed.DaoUtils;
import unnamed.LogHelper;
import unnamed.ProductCommonData;

/**
 * 头条行为事件数据类: read back from its row by FenritraHeadlinesDao; the event columns of
 * FenritraHeadlinesConfig are sent under their keys.
 */
public class FenritraHeadlinesEvent extends ProductCommonData {

    /**
     * 数据库类
     */
    public final static DaoConfig CONFIG = new FenritraHeadlinesConfig();

    private static final ColumnDef[] EVENT_COLUMNS = new ColumnDef[]{
            FenritraHeadlinesConfig.COLUMN_UID, FenritraHeadlinesConfig.COLUMN_IP,
            FenritraHeadlinesConfig.COLUMN_NETWORKTYPE, FenritraHeadlinesConfig.COLUMN_MODEL,
            FenritraHeadlinesConfig.COLUMN_CHANNEL, FenritraHeadlinesConfig.COLUMN_URL,
            FenritraHeadlinesConfig.COLUMN_USERAGENT, FenritraHeadlinesConfig.COLUMN_REFERRER,
            FenritraHeadlinesConfig.COLUMN_TITLE, FenritraHeadlinesConfig.COLUMN_EVENTTIME,
            FenritraHeadlinesConfig.COLUMN_ETYPE, FenritraHeadlinesConfig.COLUMN_TID,
            FenritraHeadlinesConfig.COLUMN_BID, FenritraHeadlinesConfig.COLUMN_TTYPE,
            FenritraHeadlinesConfig.COLUMN_POSITION};

    private final JSONObject event = new JSONObject();

    public FenritraHeadlinesEvent(Cursor cursor) {
        super(cursor);
        try {
            for (ColumnDef column : EVENT_COLUMNS) {
                event.put(column.key, DaoUtils.getStringColumn(column, cursor));
            }
        } catch (JSONException e) {
            LogHelper.logException(e);
        }
    }

    @Override
    public JSONObject toEventJSON() {
        return event;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CONFIG;
    }
}
