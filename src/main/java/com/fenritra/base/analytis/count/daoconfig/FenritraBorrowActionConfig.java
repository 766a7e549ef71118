/*
 * Describes the borrowing-action table in the same shape as ActionConfig: public ColumnDef
 * constants, plus a cached group subset and a cached full column list built on top of
 * CommonConfig. The column set is narrower. dfrom is kept out of the group subset, and three
 * columns of its own, pre_product_code, sdk_version and nav, end the full list.
 */
package com.fenritra.base.analytis.count.daoconfig;

import unnamed.ColumnDef;
import unnamed.CommonConfig;
import unnamed.DaoUtils;

/**
 * 借贷action行为数据配置
 */
public class FenritraBorrowActionConfig extends CommonConfig {
    /**
     * This must equal the table name in FenritraBorrowActionDao's ALTER statements. Renaming one
     * without the other sends those upgrades to a different table.
     */
    public static final String TABLE_NAME = "bdl_riskcrtl_sswl_credit_behaviour";
    //sig:签名
    public static final ColumnDef COLUMN_SIG = new ColumnDef("sig", "t_sig", "TEXT DEFAULT ''", String.class);
    //ts:客户端时间戳
    public static final ColumnDef COLUMN_TS = new ColumnDef("ts", "t_ts", "TEXT DEFAULT ''", String.class);
    /**
     * Every column is TEXT with an empty-string default and String as its Java type. The DAO's
     * ALTERs also default to '', so rows that existed before t_sdk_version or t_nav was added read
     * back an empty string.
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
    /**
     * userId, innerMedia, network, etype, newAction, ip, dfrom and tp go only into the full list,
     * never into the group subset.
     */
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
     * Only this config declares pre_product_code.
     */
    public static final ColumnDef COLUMN_PRE_PRODUCT_CODE = new ColumnDef("pre_product_code", "t_pre_product_code", "TEXT DEFAULT ''", String.class);
    /**
     * t_sdk_version and t_nav are also added by FenritraBorrowActionDao.onUpgradeTable, for tables
     * at oldVersion 9 and 11 respectively. Their column names must match those ALTERs.
     */
    public static final ColumnDef COLUMN_SDK_VERSION = new ColumnDef("sdk_version", "t_sdk_version", "TEXT DEFAULT ''", String.class);
    public static final ColumnDef COLUMN_NAV = new ColumnDef("nav", "t_nav", "TEXT DEFAULT ''", String.class);

    /**
     * Both arrays are built lazily by their getters and then reused; null means not built yet.
     */
    private ColumnDef[] mParams;
    private ColumnDef[] mGroupParams;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ColumnDef[] getGroupParams() {
        // The group subset is super's group params plus seven columns, the same as ActionConfig's
        // list without dfrom.
        if (mGroupParams == null) {
            mGroupParams = DaoUtils.concatParams(super.getGroupParams(),
                    new ColumnDef[]{COLUMN_TS, COLUMN_APPID, COLUMN_APPVER,
                            COLUMN_IFA, COLUMN_SYSTEMVER, COLUMN_ANDROIDID, COLUMN_SYSTEM_NAME});
        }
        return mGroupParams;
    }

    @Override
    public ColumnDef[] getParams() {
        // The full order is super.getParams(), then the group subset, then 19 more columns ending
        // with pre_product_code, sdk_version and nav. The 7 group columns and the 19 others cover
        // all 26 declared here, each exactly once.
        if (mParams == null) {
            mParams = DaoUtils.concatParams(DaoUtils.concatParams(super.getParams(), getGroupParams()),
                    new ColumnDef[]{
                            COLUMN_SIG, COLUMN_DT, COLUMN_M,
                            COLUMN_MAC, COLUMN_USERNAME, COLUMN_BANKCODE,
                            COLUMN_PARTNER, COLUMN_USERID, COLUMN_INNERMEDIA, COLUMN_NETWORK,
                            COLUMN_ETYPE, COLUMN_NEWACTION, COLUMN_IP,
                            COLUMN_TP, COLUMN_DFROM, COLUMN_CUSTOM1,
                            COLUMN_PRE_PRODUCT_CODE, COLUMN_SDK_VERSION, COLUMN_NAV
                    });
        }
        return mParams;
    }
}
