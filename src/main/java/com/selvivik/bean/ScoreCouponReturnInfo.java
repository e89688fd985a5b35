/*
 * Serializable result of applying a coupon and points: whether an online coupon is used, the
 * coupon object, the entered coupon amount and its discount, the usable points, the points entered
 * and their money value. Amounts and points are held as strings, and toString lists every field.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class ScoreCouponReturnInfo implements Serializable {

    private static final long serialVersionUID = -6047965002589876248L;
    // 是否使用线上优惠券
    public boolean useOnlineCoupon;
    //优惠券对象
    public CouponInfo couponInfo;
    //输入优惠券的输入金额
    public String couponInputNumber;
    //使用优惠券后折扣的金额
    public String couponMoney;
    //能使用的积分
    public String scoreCanUse;
    //积分输入的是可用积分
    public String inputChangeScore;
    //积分折合后的金额
    public String scoreMoney;
    @Override
    public String toString() {
        return "ScoreCouponReturnInfo [useOnlineCoupon=" + useOnlineCoupon + ", couponInfo="
                + couponInfo + ", couponInputNumber=" + couponInputNumber + ", couponMoney="
                + couponMoney + ", scoreCanUse=" + scoreCanUse + ", inputChangeScore="
                + inputChangeScore + ", scoreMoney=" + scoreMoney + "]";
    }

}
