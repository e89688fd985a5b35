/*
 * Describes one anchor entry as Strings: ids, nickname, descriptions, favorite count, icon, a
 * comment and its date, a favorited flag, video type and state. Each is stored and returned
 * unchanged by its setter and getter, on top of whatever ComprehensiveBaseBean holds.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 综合频道: 主播列表
 */
public class ComprehensiveAnchorBean extends ComprehensiveBaseBean implements Serializable {

    /**
     * The class declares no serialVersionUID, so Java serialization derives one from the class
     * shape; adding or changing members then breaks reading of earlier serialized forms.
     */
    private String anchorId;    // 主播编号
    private String nickName;    // 主播昵称
    private String anchorDesc;  // 主播简介
    /**
     * A count held as a String, so arithmetic such as adding one for a new favorite needs parsing
     * and a fallback for null or non-numeric text.
     */
    private String favoriteNum; // 主播喜欢人数
    private String iconUrl;     // 主播图标
    private String comment;     // 主播评论
    private String videoDesc;   // 直播间描述
    private String commentDate; // 评论时间
    /**
     * Also a String rather than a boolean, so callers compare its text, and it is null until
     * setIsFavorited is called.
     */
    private String isFavorited; // 是否已收藏这个主播
    private String anchorUserId; //主播用户编号
    private String videoType;   // 视频类型
    /**
     * state and videoType are free text here; no value passed to their setters is checked.
     */
    private String state;   // 视频状态

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAnchorDesc() {
        return anchorDesc;
    }

    public void setAnchorDesc(String anchorDesc) {
        this.anchorDesc = anchorDesc;
    }

    public String getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getIsFavorited() {
        return isFavorited;
    }

    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public String getAnchorUserId() {
        return anchorUserId;
    }

    public void setAnchorUserId(String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
