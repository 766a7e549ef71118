package com.fenritra.base.analytis.count.daoconfig;

import unnamed.ColumnDef;
import unnamed.CommonConfig;
import unnamed.DaoUtils;

/**
 * 同盾数据配置
 */
public class TongDunConfig extends CommonConfig {
    /**
     * The device id is written to t_device_id; TongDunEvent reads its udid back from the common
     * t_udid column (CommonConfig.COLUMN_UDID), which holds the same device udid.
     */
    public static final String TABLE_NAME = "t_tongdun";
    public static final ColumnDef COLUMN_BLACK_BOX = new ColumnDef("black_box", "t_black_box", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_DEVICE_ID = new ColumnDef("device_id", "t_device_id", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_USER_ID = new ColumnDef("user_id", "t_user_id", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PLATFORM = new ColumnDef("platform", "t_platform", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_NAME = new ColumnDef("product_name", "t_product_name", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_VERSION = new ColumnDef("product_version", "t_product_version", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_CHANNEL = new ColumnDef("channel", "t_channel", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_MOBILE_IP = new ColumnDef("mobile_ip", "t_mobile_ip", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_METADATA = new ColumnDef("metadata", "t_metadata", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_ETYPE = new ColumnDef("etype", "t_etype", "TEXT DEFAULT ''", String.class);

    private ColumnDef[] mParams;
    private ColumnDef[] mGroupParams;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ColumnDef[] getGroupParams() {
        // black_box is the group value of TongDunEvent.getGroupParamValues.
        if (mGroupParams == null) {
            mGroupParams = DaoUtils.concatParams(super.getGroupParams(), new ColumnDef[]{COLUMN_BLACK_BOX});
        }
        return mGroupParams;
    }

    @Override
    public ColumnDef[] getParams() {
        if (mParams == null) {
            mParams = DaoUtils.concatParams(DaoUtils.concatParams(super.getParams(), getGroupParams()),
                    new ColumnDef[]{COLUMN_DEVICE_ID, COLUMN_USER_ID, COLUMN_PLATFORM, COLUMN_PRODUCT_NAME,
                            COLUMN_PRODUCT_VERSION, COLUMN_CHANNEL, COLUMN_MOBILE_IP, COLUMN_METADATA,
                            COLUMN_ETYPE});
        }
        return mParams;
    }
}
