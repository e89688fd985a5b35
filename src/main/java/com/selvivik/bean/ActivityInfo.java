/*
 * Serializable promotion record with public fields, plus getters and setters for some of them.
 * type starts at 1 and seoActType at 0; every other field starts null or 0.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 * 
 * 功能描述:优惠活动实体
 * 
 */
public class ActivityInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets stored or passed instances be read back while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1055368108747857628L;
    /** 活动id */
    public String activityid;
    /** 活动描述 */
    public String activitydesc;
    /** 图片URL */
    public String picurl;
    /** 标题图片URL */
    public String titlePic;
    /** 活动优惠 */
    public String discount;
    /** 卖点 */
    public String sellPiont;
    /** 开始时间 */
    public String begin;
    /** 结束时间 */
    public String end;
    /** 剩余天数 */
    public int remianDay;
    /**
     * No accessor exists for type, titlePic, titleGoodsId, begin or end, so those are reached only
     * as public fields.
     */
    public int type = 1;
    /** 标题商品Id */
    public String titleGoodsId;
    /** SEO用活动类型 */
    public int seoActType = 0;

    public String getActivitydesc() {
        return activitydesc;
    }

    public String getActivityid() {
        return activityid;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getRemianDay() {
        return remianDay;
    }

    public String getSellPiont() {
        return sellPiont;
    }

    public int getSeoActType() {
        return seoActType;
    }

    public void setActivitydesc(String activitydesc) {
        this.activitydesc = activitydesc;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setRemianDay(int remianDay) {
        this.remianDay = remianDay;
    }

    public void setSellPiont(String sellPiont) {
        this.sellPiont = sellPiont;
    }

    public void setSeoActType(int seoActType) {
        this.seoActType = seoActType;
    }
}
