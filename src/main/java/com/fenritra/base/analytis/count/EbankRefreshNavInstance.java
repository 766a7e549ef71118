/*
 * Keeps one process-wide record of where the latest refresh started, so a later analytics event
 * can report it. Callers set one of the constants below before a refresh and read it back when
 * sending; the value stays until the next set.
 */
package com.fenritra.base.analytis.count;

import unnamed.LogHelper;
import unnamed.StringUtils;

/**
 * 为了在发送统计实例中能够获得发送信息之前的页面路径信息
 */
public class EbankRefreshNavInstance {

    public static final String NAV_ADD_CREDIT_CARD = "Addcredit_Manual";// 个人设置中手动添加信用卡账户
    public static final String NAV_CARD_MANUAL = "Card_Manual";// 个人info页面点击“添加信用卡”，手动录入信用卡账户，跳转新增信用卡账户（信用卡框架化）页面。
    public static final String NAV_CARD_REFRESH = "Cardadd_Refresh";// 个人录入信用卡导入流水再刷
    public static final String NAV_DATA_SOURCE_ADD = "Dataadd_Manual";// 个人设置手动添加新的数据源
    public static final String NAV_DATA_SOURCE_IMPORT_REFRESH = "Dataimport_Refresh";// 个人info页面跳转到添加新的数据源首次刷入流水
    public static final String NAV_DATA_SOURCE_REFRESH = "Data_Refresh";// 个人录入数据源导入流水再刷
    public static final String NAV_DATA_SOURCE_REIMPORT_ALL_REFRESH = "Datareimport_Refresh";// 个人重新导入全部流水再刷
    /**
     * 点击提额攻略的刷新
     */
    public static final String NAV_UPGRADE_LIMIT_REFRESH = "Amounthelp_Refresh";
    /**
     * 首页流水列表刷新（卡片）
     */
    public static final String NAV_HOME_CARD_REFRESH = "Homecard_Refresh";
    public static final String NAV_HOME_PULL_DOWN_REFRESH = "Homedown_Refresh";
    public static final String NAV_LOAN_REFRESH = "Loanbill_Refresh";
    public static final String OTHER_REFRESH = "Other_Refresh";
    // 回款提醒
    public static final String NAV_NOTIFICATION_REPAY_REFRESH = "Messagerepay_Refresh";
    public static final String NAV_NOTIFICATION_DEBIT_REFRESH = "Messagedebit_Refresh";
    private static final EbankRefreshNavInstance INSTANCE = new EbankRefreshNavInstance();
    /**
     * The empty initializer is replaced by OTHER_REFRESH in the constructor, so a fresh instance
     * never reports blank.
     */
    private String pNav = "";

    private EbankRefreshNavInstance() {
        pNav = OTHER_REFRESH;
    }

    public static EbankRefreshNavInstance getInstance() {
        return INSTANCE;
    }

    public String getpNav() {
        // A null or blank value stored through setpNav is read back as OTHER_REFRESH rather than
        // passed on.
        if (StringUtils.isBlank(pNav)) {
            return OTHER_REFRESH;
        }
        return pNav;
    }

    public void setpNav(String pNav) {
        LogHelper.debug("Set EbankRefreshpNav->" + pNav);
        // Any value is stored as given, null included; getpNav applies the fallback on read.
        this.pNav = pNav;
    }

}
