/*
 * Describes the t_fenritra_headlines table on top of SystemInfoConfig instead of CommonConfig. It
 * declares fifteen TEXT columns with empty-string defaults and appends them, after the parent's
 * own columns, to the list that getParams returns. It does not override getGroupParams.
 */
package com.fenritra.base.analytis.count.daoconfig;

import unnamed.ColumnDef;
import unnamed.SystemInfoConfig;
import unnamed.DaoUtils;

/**
 * 头条行为数据配置
 */
public class FenritraHeadlinesConfig extends SystemInfoConfig {
    public static final String TABLE_NAME = "t_fenritra_headlines";
    /**
     * Declaration order differs from list order, since getParams puts uid before ip.
     */
    public static final ColumnDef COLUMN_IP = new ColumnDef("ip", "t_ip", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_UID = new ColumnDef("uid", "t_uid", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_NETWORKTYPE = new ColumnDef("networktype", "t_network_type", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_MODEL = new ColumnDef("model", "t_model", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_CHANNEL = new ColumnDef("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_URL = new ColumnDef("url", "t_url", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_USERAGENT = new ColumnDef("userAgent", "t_user_agent", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_REFERRER = new ColumnDef("referrer", "t_referrer", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TITLE = new ColumnDef("title", "t_title", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_EVENTTIME = new ColumnDef("eventtime", "t_event_time", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_ETYPE = new ColumnDef("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TID = new ColumnDef("tid", "t_tid", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_BID = new ColumnDef("bid", "t_bid", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TTYPE = new ColumnDef("ttype", "t_ttype", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_POSITION = new ColumnDef("position", "t_position", "TEXT DEFAULT ''", String.class);

    /**
     * This caches the full column list: the first getParams call builds it, and later calls reuse
     * it. There is no group cache, since getGroupParams is not overridden.
     */
    private ColumnDef[] mParams;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ColumnDef[] getParams() {
        if (mParams == null) {
            // super.getParams() comes first, then the 15 columns below, which include each
            // declared constant exactly once.
            mParams = DaoUtils.concatParams(super.getParams(),
                    new ColumnDef[]{COLUMN_UID, COLUMN_IP, COLUMN_NETWORKTYPE, COLUMN_MODEL, COLUMN_CHANNEL,
                            COLUMN_URL, COLUMN_USERAGENT, COLUMN_REFERRER, COLUMN_TITLE, COLUMN_EVENTTIME,
                            COLUMN_ETYPE, COLUMN_TID, COLUMN_BID, COLUMN_TTYPE, COLUMN_POSITION});
        }
        return mParams;
    }
}
