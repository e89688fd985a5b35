/*
 * Holds a coupon list together with two counts that are kept as strings, so callers must parse
 * them before comparing or adding. The list stays null until setList is called.
 */
package com.selvivik.compere.bean;

import java.util.List;

/**
 * 劵找宝
 * 用于 解析返回的成份
 **/
public class UserCouponData {
    private List<CouponNewBean> list;

    private String canUseCount;//该商品可用劵的数量
    private String count;//该商品全部类型可用劵的数量，包含已过期的优惠劵

    public List<CouponNewBean> getList() {
        return list;
    }

    public void setList(List<CouponNewBean> list) {
        this.list = list;
    }

    public String getCanUseCount() {
        return canUseCount;
    }

    public void setCanUseCount(String canUseCount) {
        this.canUseCount = canUseCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
