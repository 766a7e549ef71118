/*
 * Holds the department and business name strings that analytics events are tagged with; it has
 * only constants and no behavior.
 */
package com.fenritra.base.analytis.count;

/**
 * 埋点常量
 * 
 */
public class EventContants {
    /**
     * These are compile-time String constants, so Java copies their values into the calling
     * classes; after changing one, every user must be recompiled or it keeps the old value.
     */
    public static final String DEPARTMENT_FENRITRA  = "Fenritra";
    
    /**
     * 财经资讯
     */
    public static final String BUSINESS_FENRITRA_HEADLINES = "fenritra_headlines";
    /**
     * 产品推荐
     */
    public static final String BUSINESS_FENRITRA_RECOMMEND = "fenritra_recommend";

    public static final String BUSINESS_PRODUCT_CAPACITY = "fenritra_product_capacity";
    
    /**
     * 新增激活数统计
     */
    public static final String BUSINESS_NEW_ACTIVATION_STATISTICS = "NewActivationStatistics";
    
    
    /**
     * 同盾Info
     */
    public static final String BUSINESS_TD_INFO = "td_info";

    /**
     * 部门：借钱
     */
    public static final String DEPARTMENT_BORROW = "riskctrl_sswl";

    /**
     * 理财
     */
    public static final String BUSINESS_FINANCE = "behaviour_common";

    /**
     * 行为数据
     */
    public static final String BUSINESS_BORROW = "credit_behaviour";

    public static final String DEPARTMENT_FINANCE = "financing";

    /**
     * 部门：借呗
     */
    public static final String DEPARTMENT_LOAN = "loan";
    public static final String BUSINESS_LAON_BEHAVIOR = "behaviour"; // 行为数据
    public static final String DEPARTMENT_COMMUNITY = "community";// 社区

}
