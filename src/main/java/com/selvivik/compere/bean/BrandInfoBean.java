/*
 * Carries one brand's id, description, selling point, share link and content, picture and
 * collection flag as serializable data; each setter stores and each getter returns its field
 * unchanged, and nothing is validated or derived.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class BrandInfoBean implements Serializable {

    private static final long serialVersionUID = 4664248694071449708L;
    /**
     * 品牌编号
     */
    private int brandId;
    /**
     * 品牌介绍
     */
    private String desc;
    /**
     * 品牌卖点
     */
    private String sellinPoint;
    /**
     * 分享连接
     */
    private String shareUrl;
    /**
     * 分享内容
     */
    private ShareContentEntity shareContent;
    /**
     * 图片地址
     */
    private String picUrl;
    /**
     * 是否已收藏
     */
    private String isCollection;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Java serialization of this bean with a non-null shareContent works only if
     * ShareContentEntity is serializable too, since it is written as part of this object.
     */
    public void setShareContent(ShareContentEntity shareContent) {
        this.shareContent = shareContent;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * isCollection is kept as a String, not a boolean, so callers compare its text themselves and
     * must expect null until it is set.
     */
    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getDesc() {
        return desc;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ShareContentEntity getShareContent() {
        return shareContent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getIsCollection() {
        return isCollection;
    }
}
