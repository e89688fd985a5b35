/*
 * Orders coupons by state descending, then by fee descending; for example, states 1 and 0 put the
 * state-1 coupon first. The activity argument is not kept.
 */
package com.selvivik.usercenter.activity;

import com.selvivik.bean.CouponInfoChoose;

import java.util.Comparator;

/**
 * 选券列表排序：可用的在前，同样可用时面额大的在前。
 */
class CouponChooseComparator implements Comparator<CouponInfoChoose> {

    CouponChooseComparator(ChooseCouponActivity activity) {
    }

    @Override
    public int compare(CouponInfoChoose a, CouponInfoChoose b) {
        if (a.getCouponState() != b.getCouponState()) {
            return b.getCouponState() - a.getCouponState();
        }
        return b.getCouponFee() - a.getCouponFee();
    }
}
