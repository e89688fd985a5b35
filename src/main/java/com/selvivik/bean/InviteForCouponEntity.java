/*
 * Holds the data shown on the invite-for-cash page: invite count, total earned, the award per
 * invite for the inviter and the invitee, share title, content, icon and link, QR code image, page
 * image, activity time and user key. It has no parsing of its own. Every field carries
 * @ServiceField and is exposed through plain getters and setters, and filling is left to
 * BaseEntity<InviteForCouponEntity>.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

import java.io.Serializable;

/**
 * 功能：邀请现金页面所需类
 */
public class InviteForCouponEntity extends BaseEntity<InviteForCouponEntity> implements Serializable {


    /**
     * serialVersionUID : 序列化版本
     */
    private static final long serialVersionUID = 1L;

    /**
     * 邀请总数
     */
    @ServiceField(desc = "邀请总数", type = int.class)
    private int counts;
    /**
     * 获得总金额
     */
    @ServiceField(desc = "获得总金额", type = int.class)
    private int coupons;
    /**
     * 邀请一位好友，自己获得的金额
     */
    @ServiceField(desc = "邀请一位好友，自己获得的金额", type = int.class)
    private int own_award;
    /**
     * 被邀请之后可获得的金额
     */
    @ServiceField(desc = "被邀请之后可获得的金额", type = int.class)
    private int friend_award;
    /**
     * 被邀请之后可获得的金额
     */
    @ServiceField(desc = "被邀请之后可获得的金额")
    private String shareTitle;
    /**
     * 分享内容
     */
    @ServiceField(desc = "分享内容")
    private String shareContent;
    /**
     * 二维码图片
     */
    @ServiceField(desc = "二维码图片")
    private String code_url;
    /**
     * 分享图标Url
     */
    @ServiceField(desc = "分享图标Url", field = "logo")
    private String iconUrl;
    /**
     * 分享点击跳转Url
     */
    @ServiceField(desc = "分享点击跳转Url", field = "downloadUrl")
    private String shareUrl;
    /**
     * 邀好友界面中的图片
     */
    @ServiceField(desc = "邀好友界面中的图片")
    private String img_url;


    /**
     * Activity time is kept as the raw String, with no type attribute on its annotation and no
     * parsing here.
     */
    @ServiceField(desc = "活动时间")
    private String activeTime;
    /**
     * 用户暗号
     */
    @ServiceField(desc = "用户暗号")
    private String userKey;

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    /**
     * counts, coupons, own_award and friend_award are declared with type int.class, so these
     * accessors hand back whole numbers.
     */
    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public int getFriend_award() {
        return friend_award;
    }

    public void setFriend_award(int friend_award) {
        this.friend_award = friend_award;
    }

    /**
     * The annotation on iconUrl names "logo" as its field, not the Java field name.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getOwn_award() {
        return own_award;
    }

    public void setOwn_award(int own_award) {
        this.own_award = own_award;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * The annotation on shareUrl names "downloadUrl" as its field, so the share link is tied to
     * that key rather than to shareUrl.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Like the other String fields, userKey's annotation gives only a desc, with no field name or
     * type.
     */
    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
