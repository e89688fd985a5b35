/*
 * Holds the share text prepared for each channel: QQ friends, Sina Weibo, WeChat friends and
 * WeChat moments. Every field carries a bare @ServiceField marker with no field name or type
 * given, unlike the cart entities that spell out their JSON keys, and the class inherits all
 * parsing from BaseEntity.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

public class ShareContentEntity extends BaseEntity<ShareContentEntity> {
    private static final long serialVersionUID = 1L;
    @ServiceField
    private String qqFriend; // QQ好友分享内容
    @ServiceField
    private String sinaWeiBo; // 新浪微博分享内容
    @ServiceField
    private String wxFriend; // 微信朋友分享内容
    @ServiceField
    private String wxFriendQZ; // 微信朋友圈分享内容

    public String getQqFriend() {
        return qqFriend;
    }

    public String getSinaWeiBo() {
        return sinaWeiBo;
    }

    public String getWxFriend() {
        return wxFriend;
    }

    public String getWxFriendQZ() {
        return wxFriendQZ;
    }

    public void setQqFriend(String qqFriend) {
        this.qqFriend = qqFriend;
    }

    public void setSinaWeiBo(String sinaWeiBo) {
        this.sinaWeiBo = sinaWeiBo;
    }

    public void setWxFriend(String wxFriend) {
        this.wxFriend = wxFriend;
    }

    public void setWxFriendQZ(String wxFriendQZ) {
        this.wxFriendQZ = wxFriendQZ;
    }

}
