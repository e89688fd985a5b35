/*
 * Holds one upcoming brand entry as strings: brand id, description, favorite flag, isNo1 and a
 * picture URL. Four fields are public and can be read directly, while isNo1 is private and
 * reachable only through getIsNo1 and setIsNo1; unlike its neighbouring beans, the class is not
 * Serializable.
 */
package com.selvivik.bean;

public class UpcomingNewInfo {

    public String brandId;
    public String desc;
    public String isFavorite;
    private String isNo1;
    public String picUrl;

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
