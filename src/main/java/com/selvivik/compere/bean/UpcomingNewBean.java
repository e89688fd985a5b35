/*
 * Plain holder for one brand entry; unlike the TV beans it is not Serializable.
 */
package com.selvivik.compere.bean;

public class UpcomingNewBean {
    /**
     * These four fields are public and can be written directly, bypassing the setters; only isNo1
     * is reachable solely through its accessors.
     */
    public String brandId;// 品牌ID
    public String desc;// 品牌描述
    public String picUrl;// 品牌logo
    /**
     * Kept as a string, so no true/false conversion is done here.
     */
    public String isFavorite;// 是否关注

    private String isNo1;

    public String getBrandId() {
        return brandId;
    }

    public String getDesc() {
        return desc;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getIsNo1() {
        return isNo1;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsNo1(String isNo1) {
        this.isNo1 = isNo1;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
