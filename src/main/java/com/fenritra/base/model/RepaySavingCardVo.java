package com.fenritra.base.model;

/**
 * A savings card of the repayment module (RepayModuleProvider), which this app does not include.
 * Only the provider signatures name it, so it carries no data yet.
 */
public class RepaySavingCardVo {
}
