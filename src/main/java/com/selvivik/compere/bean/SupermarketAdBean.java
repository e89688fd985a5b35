/*
 * Describes one advertisement: image, link target, linked goods and activity ids, all as strings.
 * adverList holds further SupermarketAdBean objects, so an advertisement can nest child
 * advertisements to any depth; the class itself does no traversal. Serializing an instance also
 * writes the adverList it holds.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class SupermarketAdBean extends SupermarketBaseBean implements Serializable {
    /**
     * Changing this value makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2518621815964110618L;

    private String brandType;
    private String picUrl;// 广告图
    private String h5Url;// 点击跳转
    private String goodsId;// 广告下关联商品
    private String masId;// 图片上眼的活动 ID

    private String subId;// 对应商品下面的活动

    /**
     * Null until set; each child's own adverList may nest further.
     */
    private List<SupermarketAdBean> adverList;


    public List<SupermarketAdBean> getAdverList() {
        return adverList;
    }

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

    public void setAdverList(List<SupermarketAdBean> adverList) {
        this.adverList = adverList;
    }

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
}
