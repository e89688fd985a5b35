package com.selvivik.bean;

import com.selvivik.compere.bean.CouponInfo;

/**
 * 选择优惠券页列表中的一张券。
 */
public class CouponInfoChoose extends CouponInfo {
}
