/*
 * Keeps one process-wide page path string so an analytics event can include the page the user came
 * from. Callers store one of the constants below with setpNav before the event is built, then read
 * it with getpNav; the value persists until the next set.
 */
package com.fenritra.base.analytis.count;

import unnamed.LogHelper;

/**
 * 为了在发送统计实例中能够获得发送信息之前的页面路径信息
 */
public class NavInstance {

    public static final String NAV_COUPON = "My_coupon";
    public static final String NAV_HOME_BILL = "Home_Bill";
    public static final String NAV_ACTIVITY_BILL = "Activity_Bill";
    public static final String NAV_CREDIT = "Creditcard";
    public static final String NAV_MISSION = "My_mission";
    public static final String NAV_SIGN = "My_sign";
    public static final String NAV_LOAN = "My_loan";
    public static final String NAV_WALLET = "My_wallet";
    public static final String NAV_WELFARE = "My_welfare";
    public static final String NAV_MEMBER = "My_Member";
    public static final String NAV_HOME_MEMBER = "Home_Member";
    /**
     * 视频会员领取
     */
    public static final String NAV_VIP_ACTIVE_MEMBER = "My_activemember";
    public static final String NAV_FINANCE = "Finance";
    public static final String NAV_THEME_DOWNLOAD = "Theme_download";
    /**
     * 精选贷款产品页
     */
    public static final String NAV_LOAN_PRODUCTS = "Loanpage_products";
    /**
     * 贷款账单
     */
    public static final String NAV_LOAN_BILL = "DK_Bill";
    /**
     * 其他
     */
    public static final String NAV_OTHER = "other";
    /**
     * 还款账单
     */
    public static final String NAV_REPAYMENT_BILL = "HKJ_Bill";
    /**
     * 其他账单
     */
    public static final String NAV_OTHER_BILL = "Other_Bill";
    /**
     * 导入入口-增量（降频），其他登陆方式
     */
    public static final String NAV_IMPORT_OTHER = "Other";
    /**
     * 设备导入（虚拟）
     */
    public static final String NAV_IMPORT_VIRTUAL = "Virtual";
    /**
     * 条件指定
     */
    public static final String NAV_IMPORT_TJZD = "TJZD";
    /**
     * 社区
     */
    public static final String NAV_COMMUNITY = "My_community";
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static NavInstance instance = new NavInstance();

    private NavInstance() {
    }

    public static NavInstance getInstance() {
        return instance;
    }

    /**
     * Starts empty; unlike the refresh holder, the getter applies no fallback, so callers see
     * empty or null exactly as stored.
     */
    private String pNav = "";

    public String getpNav() {
        return pNav;
    }

    public void setpNav(String pNav) {
        // Logged at debug level before storing; any string, null included, replaces the previous
        // value.
        LogHelper.debug("Set pNav->" + pNav);
        this.pNav = pNav;
    }

}
