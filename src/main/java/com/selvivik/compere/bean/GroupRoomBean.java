/*
 * Carries chat-room and cartoon settings: whether the chat room is on, its group id, a user id and
 * signature, and the cartoon switch, address, id and display flag. Every value is a plain string
 * except showCartoon, which is a boolean that reads false until set. Nothing here links
 * cartoonOnoff to showCartoon, so each must be set on its own.
 */
package com.selvivik.compere.bean;

/**
 * 创建群组及聊天室
 */

public class GroupRoomBean {
    /**
     * 是否开启聊天室  on--是
     */
    private String bChatRoomOn;

    /**
     * 聊天室群组ID
     */
    private String bChatRoomGroupId;

    /**
     * 腾讯用户id
     */
    private String qcloudUserId;
    /**
     * 签名
     */
    private String qcloudSign;

    /**
     * 是否隐藏卡通功能
     */
    private String cartoonOnoff;

    /**
     * 卡通链接网址
     */
    private String cartoonUrl;

    /**
     * 卡通ID
     */
    private String cartoonId;

    /**
     * 是否显示卡通
     */
    private boolean showCartoon;

    /**
     * The lower-case b after get is part of the method name, so JavaBeans introspection derives
     * the property bChatRoomOn from it; renaming this accessor changes that property name.
     */
    public String getbChatRoomOn() {
        return bChatRoomOn;
    }

    public void setbChatRoomOn(String bChatRoomOn) {
        this.bChatRoomOn = bChatRoomOn;
    }

    public String getbChatRoomGroupId() {
        return bChatRoomGroupId;
    }

    public void setbChatRoomGroupId(String bChatRoomGroupId) {
        this.bChatRoomGroupId = bChatRoomGroupId;
    }

    public String getQcloudUserId() {
        return qcloudUserId;
    }

    public void setQcloudUserId(String qcloudUserId) {
        this.qcloudUserId = qcloudUserId;
    }

    /**
     * Returns the signature exactly as stored; this class neither computes nor checks it.
     */
    public String getQcloudSign() {
        return qcloudSign;
    }

    public void setQcloudSign(String qcloudSign) {
        this.qcloudSign = qcloudSign;
    }

    public String getCartoonOnoff() {
        return cartoonOnoff;
    }

    public void setCartoonOnoff(String cartoonOnoff) {
        this.cartoonOnoff = cartoonOnoff;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }

    public void setCartoonUrl(String cartoonUrl) {
        this.cartoonUrl = cartoonUrl;
    }

    public boolean isShowCartoon() {
        return showCartoon;
    }

    public void setShowCartoon(boolean showCartoon) {
        this.showCartoon = showCartoon;
    }

    public String getCartoonId() {
        return cartoonId;
    }

    public void setCartoonId(String cartoonId) {
        this.cartoonId = cartoonId;
    }
}
