/*
 * Holds one entry's identifiers, display text, discount text, logo and image addresses, links and
 * a position on top of TodayNewGoodsBaseBean. Getters and setters store and return each value
 * unchanged, with no checks or conversion. The class is Serializable with a fixed id, and every
 * field it adds is a String or an int.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class TodayNewGoodsBean extends TodayNewGoodsBaseBean implements Serializable {

    private static final long serialVersionUID = 7213554263426356343L;
    private String brandId;
    private String brandType;
    private String desc;
    /**
     * discount and discountDesc are independent, so updating one does not change the other.
     */
    private String discount;
    private String discountDesc;
    private String isBrand;
    private String isNo1;
    private String leftUpLogo;
    private String logoUrl;
    private String picUrl;
    /**
     * Starts at -1, so a reading of -1 means setPosition was never called or was given -1. Any
     * value of 0 or more was set explicitly.
     */
    private int position = -1;
    private String prodId;
    private String remain;
    /**
     * remain and remainTime are stored as text, with no time parsing here.
     */
    private String remainTime;
    private String sellinPoint;
    /**
     * type is free text, and no set of allowed values is enforced by this class.
     */
    private String type;
    private String  url;
    /**
     * url, wapUrl, picUrl and logoUrl are independent addresses, and none is derived from another.
     */
    private String videoFlag;
    private String wapUrl;
    
    public String getBrandId() {
        return brandId;
    }

    public String getBrandType() {
        return brandType;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getIsBrand() {
        return isBrand;
    }

    public String getIsNo1() {
        return isNo1;
    }

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns -1 until setPosition is called.
     */
    public int getPosition() {
        return position;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRemain() {
        return remain;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
		return url;
	}

	public String getVideoFlag() {
        return videoFlag;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    /**
     * Setters accept null, which clears the field, and overwrite without checks.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setIsBrand(String isBrand) {
        this.isBrand = isBrand;
    }

    public void setIsNo1(String isNo1) {
        this.isNo1 = isNo1;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Any int is accepted, including negatives, and -1 restores the unset reading.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    /**
     * Stores type exactly as given, with no trimming or case change.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
}
