/*
 * Serializable holder for one brand entry in search results: an id, a description, the brand's
 * first letter and a picture URL, all kept as strings and reached only through plain getters and
 * setters, with no parsing or checks.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 * 搜索品牌实体
 */
public class SearchBrandEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String brandId;
    private String desc;
    private String firstLetter;
    private String picUrl;

    public String getBrandId() {
        return brandId;
    }

    public String getDesc() {
        return desc;
    }

    public String getFirstLetter() {
        return firstLetter;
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

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
