/*
 * Serializable summary holder for an order home page: counts of orders in each state, after-sale
 * requests, usable tickets, collected goods and point balances. It has plain fields with get/set
 * pairs and no logic.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 订单主页实体
 */
public class UserOrderOverViewBean implements Serializable {

    /**
     * Fixed serialization version id; changing it breaks reading instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = 2302713449706323917L;
    /**
     * The int counts default to 0 when never set, so a missing value reads the same as zero.
     */
    private int               unPaiedCount;        // 待支付订单
    private int               unGetedCount;        // 待收货订单数量
    private int               unCommentedCount;    // 待评论订单数量
    private int               afteringCount;       // 进行中售后申请数量
    private double            canUseIntegral;      // 可用积分
    private int               canUseTicketCount;   // 可用优惠券
    private int               collectGoodsNum;     // 收藏商品
    private double            frostIntegral;       // 冻结积分
    /**
     * Held as a String, unlike the other point fields, so no numeric conversion or arithmetic
     * happens on it here.
     */
    private String            willLoseIntegral;    // 即将失效积分

    public int getUnPaiedCount() {
        return unPaiedCount;
    }

    public void setUnPaiedCount(int unPaiedCount) {
        this.unPaiedCount = unPaiedCount;
    }

    public int getUnGetedCount() {
        return unGetedCount;
    }

    public void setUnGetedCount(int unGetedCount) {
        this.unGetedCount = unGetedCount;
    }

    public int getUnCommentedCount() {
        return unCommentedCount;
    }

    public void setUnCommentedCount(int unCommentedCount) {
        this.unCommentedCount = unCommentedCount;
    }

    public double getCanUseIntegral() {
        return canUseIntegral;
    }

    public void setCanUseIntegral(int canUseIntegral) {
        this.canUseIntegral = canUseIntegral;
    }

    public int getCanUseTicketCount() {
        return canUseTicketCount;
    }

    public void setCanUseTicketCount(int canUseTicketCount) {
        this.canUseTicketCount = canUseTicketCount;
    }

    public int getCollectGoodsNum() {
        return collectGoodsNum;
    }

    public void setCollectGoodsNum(int collectGoodsNum) {
        this.collectGoodsNum = collectGoodsNum;
    }

    public double getFrostIntegral() {
        return frostIntegral;
    }

    public void setFrostIntegral(int frostIntegral) {
        this.frostIntegral = frostIntegral;
    }

    public String getWillLoseIntegral() {
        return willLoseIntegral;
    }

    public void setWillLoseIntegral(String willLoseIntegral) {
        this.willLoseIntegral = willLoseIntegral;
    }

    public int getAfteringCount() {
        return afteringCount;
    }

    public void setAfteringCount(int afteringCount) {
        this.afteringCount = afteringCount;
    }
}
