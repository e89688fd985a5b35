/*
 * Holds a brand entry whose list can contain more entries of the same type, giving a tree of any
 * depth built entirely by callers through setList. The explicit serialVersionUID keeps the stream
 * id stable across compatible member changes, unlike an id derived from the class shape.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Description: 品牌的实体类
 * </p>
 */
public class SearchBrandBean implements Serializable {

    private static final long serialVersionUID = 6073701172791966102L;
    private String brandId; // 品牌ID
    private String desc; // 品牌描述,(品牌名称)
    private String firstLetter; // 首字母
    /**
     * Whether this field serializes depends on the List implementation passed in, because
     * java.util.List itself is not Serializable while ArrayList is. The field is null until set.
     */
    private List<SearchBrandBean> list;
    private String picUrl; // 品牌图片地址

    public String getBrandId() {
        return brandId;
    }

    public String getDesc() {
        return desc;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Returns the stored list rather than a copy, so changes made through it alter this entry's
     * children.
     */
    public List<SearchBrandBean> getList() {
        return list;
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

    public void setList(List<SearchBrandBean> list) {
        this.list = list;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
