/*
 * Adds identifiers, an image address and two link addresses to TodayNewGoodsBaseBean, with plain
 * getters and setters and no checks. The class is Serializable with a fixed id, and every field it
 * adds is a String.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class TodayNewGoodsActBean extends TodayNewGoodsBaseBean implements Serializable {

    /**
     * A fixed id keeps streams readable after compatible changes. It must be changed by hand when
     * fields change incompatibly.
     */
    private static final long serialVersionUID = 4581666133530047760L;
    private String brandType;
    /**
     * goodsId, masId and subId are separate Strings, and nothing here links them or checks their
     * format.
     */
    private String goodsId;
    private String h5Url;
    private String masId;
    private String picUrl;
    private String subId;
    private String wapUrl;

    public String getBrandType() {
        return brandType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getMasId() {
        return masId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSubId() {
        return subId;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    /**
     * Setters accept null and overwrite the old value.
     */
    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setMasId(String masId) {
        this.masId = masId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

}
