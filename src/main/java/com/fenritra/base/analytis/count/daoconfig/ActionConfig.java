/*
 * Describes the t_action table: each public constant pairs a plain name with a t_-prefixed TEXT
 * column, and the two getters assemble them into ordered arrays on top of what CommonConfig
 * provides. getGroupParams returns the group subset, and getParams returns the full column list.
 * The full list embeds the group subset, so the two stay consistent. Both arrays are built on the
 * first call and reused, and getParams triggers the group build if it has not happened yet.
 */
package com.fenritra.base.analytis.count.daoconfig;

import unnamed.ColumnDef;
import unnamed.CommonConfig;
import unnamed.DaoUtils;

/**
 * action行为数据配置
 */
public class ActionConfig extends CommonConfig {
    public static final String TABLE_NAME = "t_action";
    //sig:签名
    public static final ColumnDef COLUMN_SIG = new ColumnDef("sig", "t_sig", "TEXT DEFAULT ''", String.class);
    //ts:客户端时间戳
    public static final ColumnDef COLUMN_TS = new ColumnDef("ts", "t_ts", "TEXT DEFAULT ''", String.class);
    /**
     * Each ColumnDef takes a plain name, a column name, the column's SQL type with its default,
     * and a Java type. Every column here is TEXT defaulting to an empty string and typed as
     * String.
     */
    public static final ColumnDef COLUMN_APPID = new ColumnDef("appId", "t_app_id", "TEXT DEFAULT ''", String.class);
    //appVer:当前应用版本
    public static final ColumnDef COLUMN_APPVER = new ColumnDef("appVer", "t_app_ver", "TEXT DEFAULT ''", String.class);
    //ifa:设备ID
    public static final ColumnDef COLUMN_IFA = new ColumnDef("ifa", "t_ifa", "TEXT DEFAULT ''", String.class);
    //dt:时间
    public static final ColumnDef COLUMN_DT = new ColumnDef("dt", "t_dt", "TEXT DEFAULT ''", String.class);
    //m:机型名称
    public static final ColumnDef COLUMN_M = new ColumnDef("m", "t_m", "TEXT DEFAULT ''", String.class);
    //mac:手机mac值
    public static final ColumnDef COLUMN_MAC = new ColumnDef("mac", "t_mac", "TEXT DEFAULT ''", String.class);
    //userName:客户端用户名
    public static final ColumnDef COLUMN_USERNAME = new ColumnDef("userName", "t_username", "TEXT DEFAULT ''", String.class);
    //bankCode:银行代码
    public static final ColumnDef COLUMN_BANKCODE = new ColumnDef("bankCode", "t_bank_code", "TEXT DEFAULT ''", String.class);
    //partner:渠道号
    public static final ColumnDef COLUMN_PARTNER = new ColumnDef("partner", "t_partner", "TEXT DEFAULT ''", String.class);
    //systemVer:手机系统版本
    public static final ColumnDef COLUMN_SYSTEMVER = new ColumnDef("systemVer", "t_system_ver", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_USERID = new ColumnDef("userId", "t_user_id", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_ANDROIDID = new ColumnDef("androidId", "t_android_id", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_INNERMEDIA = new ColumnDef("innerMedia", "t_inner_media", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_NETWORK = new ColumnDef("network", "t_network", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_ETYPE = new ColumnDef("etype", "t_etype", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_NEWACTION = new ColumnDef("newAction", "t_new_action", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_IP = new ColumnDef("ip", "t_ip", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_DFROM = new ColumnDef("dfrom", "t_dfrom", "TEXT DEFAULT ''", String.class);
    //systemName:系统名
    public static final ColumnDef COLUMN_SYSTEM_NAME = new ColumnDef("systemName", "t_system_name", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_TP = new ColumnDef("tp", "t_tp", "TEXT DEFAULT ''", String.class);
    //custom1:自定义
    public static final ColumnDef COLUMN_CUSTOM1 = new ColumnDef("custom1", "t_custom1", "TEXT DEFAULT ''", String.class);
    /**
     * The columns from phone_type through product_version appear in this config but not in
     * FenritraBorrowActionConfig, and they are the last entries of getParams.
     */
    public static final ColumnDef COLUMN_PHONE_TYPE = new ColumnDef("phone_type", "t_phone_type", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_SCREEN_SIZE = new ColumnDef("screen_size", "t_screen_size", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_RESOLUTION = new ColumnDef("resolution", "t_resolution", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_P_NAV = new ColumnDef("p_nav", "t_p_nav", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_T_POWER = new ColumnDef("power", "t_power", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_T_GYRO = new ColumnDef("gyro", "t_gyro", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_T_BATTERY_STATUS = new ColumnDef("batterystatus", "t_battery_status", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_T_WIFI_SSID = new ColumnDef("wifi_ssid", "t_wifi_ssid", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_NAME = new ColumnDef("product_name", "t_product_name", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_PRODUCT_VERSION = new ColumnDef("product_version", "t_product_version", "TEXT DEFAULT ''", String.class);

    /**
     * These are the caches for getParams and getGroupParams, where null means not yet built.
     * Nothing in this class resets them, so a changed column list takes effect only in a new
     * instance.
     */
    private ColumnDef[] mParams;
    /**
     * getParams reads this subset through getGroupParams, so it is filled whenever getParams is
     * first called.
     */
    private ColumnDef[] mGroupParams;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ColumnDef[] getGroupParams() {
        // Group columns are super's group params followed by these 8. DFROM is a group column
        // here, but a plain column in FenritraBorrowActionConfig.
        if (mGroupParams == null) {
            mGroupParams = DaoUtils.concatParams(super.getGroupParams(),
                    new ColumnDef[]{COLUMN_TS, COLUMN_APPID, COLUMN_APPVER,
                            COLUMN_IFA, COLUMN_SYSTEMVER, COLUMN_ANDROIDID, COLUMN_DFROM, COLUMN_SYSTEM_NAME});
        }
        return mGroupParams;
    }

    @Override
    public ColumnDef[] getParams() {
        // The result order is super.getParams(), then getGroupParams() (super's group params plus
        // 8), then the 25 columns listed below. Together the 8 and the 25 cover all 33 columns
        // declared in this class, each exactly once.
        if (mParams == null) {
            // In the nested concatParams, the inner call joins super's columns with the group set,
            // and the outer call appends the non-group columns. Moving a column between the two
            // lists changes grouping but keeps it in the full list, as long as it stays in one of
            // them.
            mParams = DaoUtils.concatParams(DaoUtils.concatParams(super.getParams(), getGroupParams()),
                    new ColumnDef[]{
                            COLUMN_SIG, COLUMN_DT, COLUMN_M,
                            COLUMN_MAC, COLUMN_USERNAME, COLUMN_BANKCODE,
                            COLUMN_PARTNER, COLUMN_USERID, COLUMN_INNERMEDIA, COLUMN_NETWORK,
                            COLUMN_ETYPE, COLUMN_NEWACTION, COLUMN_IP,
                            COLUMN_TP, COLUMN_CUSTOM1, COLUMN_PHONE_TYPE,
                            COLUMN_SCREEN_SIZE, COLUMN_RESOLUTION,
                            COLUMN_P_NAV,COLUMN_T_POWER,COLUMN_T_GYRO,COLUMN_T_BATTERY_STATUS,COLUMN_T_WIFI_SSID,
                            COLUMN_PRODUCT_NAME, COLUMN_PRODUCT_VERSION
                            });
        }
        return mParams;
    }
}
