package com.fenritra.base.model.adv;

/**
 * 运营位数据: the ad slot a coupon list item carries (MyCouponVo.opertionVo). The ad module that
 * fills it is not part of this app, so nothing reads its content here.
 */
public class AdOperationVo {
}
