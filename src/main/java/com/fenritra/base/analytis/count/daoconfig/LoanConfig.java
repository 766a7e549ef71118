package com.fenritra.base.analytis.count.daoconfig;

import unnamed.ColumnDef;
import unnamed.DaoUtils;
import unnamed.SystemInfoConfig;

/**
 * 借贷行为数据配置
 */
public class LoanConfig extends SystemInfoConfig {
    /**
     * Like FenritraHeadlinesConfig, this extends SystemInfoConfig, matching LoanEvent's parent
     * ProductCommonData. Every column is TEXT DEFAULT ''.
     */
    public static final String TABLE_NAME = "t_loan_behaviour";
    public static final ColumnDef COLUMN_USER_ID = new ColumnDef("userId", "t_user_id", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_URL = new ColumnDef("url", "t_url", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_EFROM = new ColumnDef("efrom", "t_efrom", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_ETYPE = new ColumnDef("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TITLE = new ColumnDef("title", "t_title", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_POSITION = new ColumnDef("position", "t_position", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_ID = new ColumnDef("product_id", "t_product_id", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_INNER_MEDIA = new ColumnDef("inner_media", "t_inner_media", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_OUTER_MEDIA = new ColumnDef("outer_media", "t_outer_media", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_P_NAV = new ColumnDef("p_nav", "t_p_nav", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_REFERRER = new ColumnDef("referrer", "t_referrer", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_CHANNEL = new ColumnDef("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_NETWORK_TYPE = new ColumnDef("networkType", "t_network_type", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_EVENT_TIME = new ColumnDef("eventTime", "t_event_time", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TP = new ColumnDef("tp", "t_tp", "TEXT DEFAULT ''", String.class);

    private ColumnDef[] mParams;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ColumnDef[] getParams() {
        if (mParams == null) {
            mParams = DaoUtils.concatParams(super.getParams(),
                    new ColumnDef[]{COLUMN_USER_ID, COLUMN_URL, COLUMN_EFROM, COLUMN_ETYPE, COLUMN_TITLE,
                            COLUMN_POSITION, COLUMN_PRODUCT_ID, COLUMN_INNER_MEDIA, COLUMN_OUTER_MEDIA,
                            COLUMN_P_NAV, COLUMN_REFERRER, COLUMN_CHANNEL, COLUMN_NETWORK_TYPE,
                            COLUMN_EVENT_TIME, COLUMN_TP});
        }
        return mParams;
    }
}
