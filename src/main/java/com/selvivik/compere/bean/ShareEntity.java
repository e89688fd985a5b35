/*
 * Plain holder for one share request: the goods id, image URL, text, link, title, PC link, whether
 * to call back the page after a successful share, and a ShareContentEntity with per-channel text.
 * It neither extends BaseEntity nor carries @ServiceField markers, so no JSON parsing fills it
 * here and its values come from calling code.
 */
package com.selvivik.compere.bean;

/**
 * 分享信息实体类
 *
 */
public class ShareEntity {
    private String goodsId; // 分享商品ID
    /**
     * The explicit null is the same as the default; getShareImgUrl returns null until
     * setShareImgUrl is called.
     */
    private String shareImgUrl = null; // 当分享商品时,商品的图片地址
    private String shareText; // 分享内容
    private String shareUrl; // 分享链接
    private String shareTitle; //分享标题
    private String sharePCUrl; // PC 端链接, 复制链接时优先使用
    /**
     * Reads false until setShareSuccessCall(true) is called.
     */
    private boolean shareSuccessCall; // 分享成功后是否回调页面
    private ShareContentEntity shareContentEntity;// 分享内容类

    public String getGoodsId() {
        return goodsId;
    }

    public ShareContentEntity getShareContentEntity() {
        return shareContentEntity;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setShareContentEntity(ShareContentEntity shareContentEntity) {
        this.shareContentEntity = shareContentEntity;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getSharePCUrl() {
        return sharePCUrl;
    }

    public boolean isShareSuccessCall() {
        return shareSuccessCall;
    }

    public void setShareSuccessCall(boolean shareSuccessCall) {
        this.shareSuccessCall = shareSuccessCall;
    }
}
