package com.fenritra.base.analytis.count.daoconfig;

import unnamed.ColumnDef;
import unnamed.CommonConfig;
import unnamed.DaoUtils;

/**
 * 产品运行指标数据配置
 */
public class ProductCapacityConfig extends CommonConfig {
    /**
     * This must equal the table name in ProductCapacityDao's ALTER statement, and COLUMN_CUSTOM
     * its t_custom column.
     */
    public static final String TABLE_NAME = "t_product_capacity";
    public static final ColumnDef COLUMN_UID = new ColumnDef("uid", "t_uid", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TIME = new ColumnDef("time", "t_time", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_USER_AGENT = new ColumnDef("userAgent", "t_user_agent", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_INNER_MEDIA = new ColumnDef("innerMedia", "t_inner_media", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_CHANNEL = new ColumnDef("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_VERSION = new ColumnDef("version", "t_version", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_AID = new ColumnDef("aid", "t_aid", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_A_AREA = new ColumnDef("a_area", "t_a_area", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_A_SEQ = new ColumnDef("a_seq", "t_a_seq", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_EVENT_TYPE = new ColumnDef("eventType", "t_event_type", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_CUSTOM = new ColumnDef("custom1", "t_custom", "TEXT DEFAULT ''", String.class);

    private ColumnDef[] mParams;
    private ColumnDef[] mGroupParams;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ColumnDef[] getGroupParams() {
        // version and channel are the group values of ProductCapacityEvent.getGroupParamValues.
        if (mGroupParams == null) {
            mGroupParams = DaoUtils.concatParams(super.getGroupParams(),
                    new ColumnDef[]{COLUMN_VERSION, COLUMN_CHANNEL});
        }
        return mGroupParams;
    }

    @Override
    public ColumnDef[] getParams() {
        if (mParams == null) {
            mParams = DaoUtils.concatParams(DaoUtils.concatParams(super.getParams(), getGroupParams()),
                    new ColumnDef[]{COLUMN_UID, COLUMN_TIME, COLUMN_USER_AGENT, COLUMN_INNER_MEDIA,
                            COLUMN_AID, COLUMN_A_AREA, COLUMN_A_SEQ, COLUMN_EVENT_TYPE, COLUMN_CUSTOM});
        }
        return mParams;
    }
}
