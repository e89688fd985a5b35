/*
 * Holds user-center counters and balance figures as ints, each behind a plain getter and setter.
 * It is Serializable, so a snapshot can be stored or passed whole.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class UserCenterDataInfo implements Serializable {

    private static final long serialVersionUID = -3128391428383421206L;

    /**
     * Balances here are ints, while UserCenterIntegralBean keeps the usable and frozen balances as
     * strings, so moving values between them needs a conversion.
     */
    private int canUseIntegral; // 可用余额
    private int canUseTicketCount; // 待使用券数量
    private int collectGoodsNum; // 收藏商品数量
    private int frostIntegral; // 冻结余额
    /**
     * Counts start at 0 on construction, so an instance that was never filled looks the same as a
     * user with no pending items.
     */
    private int unCommentedCount; // 待评价商品数量
    private int unGetedCount; // 待收货数量
    private int unPaiedCount; // 待付款数量
    /**
     * willLoseIntegral has no counterpart in UserAccountInfoBean, which carries the other seven
     * figures of this class.
     */
    private int willLoseIntegral; // 失效余额

    public int getCanUseIntegral() {
        return canUseIntegral;
    }

    public int getCanUseTicketCount() {
        return canUseTicketCount;
    }

    public int getCollectGoodsNum() {
        return collectGoodsNum;
    }

    public int getFrostIntegral() {
        return frostIntegral;
    }

    public int getUnCommentedCount() {
        return unCommentedCount;
    }

    public int getUnGetedCount() {
        return unGetedCount;
    }

    public int getUnPaiedCount() {
        return unPaiedCount;
    }

    public int getWillLoseIntegral() {
        return willLoseIntegral;
    }

    public void setCanUseIntegral(int canUseIntegral) {
        this.canUseIntegral = canUseIntegral;
    }

    public void setCanUseTicketCount(int canUseTicketCount) {
        this.canUseTicketCount = canUseTicketCount;
    }

    public void setCollectGoodsNum(int collectGoodsNum) {
        this.collectGoodsNum = collectGoodsNum;
    }

    public void setFrostIntegral(int frostIntegral) {
        this.frostIntegral = frostIntegral;
    }

    public void setUnCommentedCount(int unCommentedCount) {
        this.unCommentedCount = unCommentedCount;
    }

    public void setUnGetedCount(int unGetedCount) {
        this.unGetedCount = unGetedCount;
    }

    public void setUnPaiedCount(int unPaiedCount) {
        this.unPaiedCount = unPaiedCount;
    }

    public void setWillLoseIntegral(int willLoseIntegral) {
        this.willLoseIntegral = willLoseIntegral;
    }

}
