/*
 * Serializable holder for a user's coupon-invite data: coupon amount and count, invite count,
 * background image and QR-code links, expiry time, user key, the amounts granted to the user and
 * to a friend, and the share title, text, link and icon. Each field is plain state behind a getter
 * and setter, with no validation or derived values.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class UserCouponBean implements Serializable {
    /**
     * Fixed version id: serialized instances stay readable while it is unchanged, and changing it
     * breaks reading data written earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as text, while own_award and friend_award are whole ints, so callers must parse amount
     * before doing arithmetic with it.
     */
    private String amount;//优惠卷金额
    private int coupons;//成功邀请人数
    private int counts;//红包（优惠券）张数
    private String img_url;//背景图片URL
    private String code_url;//二维码连接
    /**
     * Stored as a raw string; no date format is enforced here.
     */
    private String activeTime; //优惠卷过期时间
    private String userKey;//用户标识
    private int own_award;//自己领的优惠卷数额（元）
    private int friend_award;//朋友领的优惠卷数额（元）

    private String shareContent;//分享文字内容
    private String shareUrl;//分享地址
    private String iconUrl;//分享图标
    private String shareTitle; //分享标题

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCode_url() {
        return code_url;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getOwn_award() {
        return own_award;
    }

    public void setOwn_award(int own_award) {
        this.own_award = own_award;
    }

    public int getFriend_award() {
        return friend_award;
    }

    public void setFriend_award(int friend_award) {
        this.friend_award = friend_award;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
