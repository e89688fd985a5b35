/*
 * Holds one product comment or a list of them. Most fields are public and also reachable through
 * getters and setters. list and commentAgain nest further CommentInfoBean instances, so one object
 * can carry several comments and each comment its follow-ups. Picture links come as three parallel
 * String arrays for full, small and middle sizes. Values are stored exactly as set, and toString
 * is the only method that does more than read or write a field.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Because level, content, picUrl and the other public fields can be assigned directly, a setter is
 * not the only way in, and nothing here checks or copies what is stored.
 */
public class CommentInfoBean implements Serializable{

    /**
     * The fixed serialVersionUID keeps earlier serialized forms readable; changing it makes Java
     * serialization reject them with InvalidClassException.
     */
    private static final long serialVersionUID = -4406403172302374623L;
    /**
     * 评论列表
     */
    public List<CommentInfoBean> list;
    /**
     * 等级
     */
    public String level;
    /**
     * 评论内容
     */
    public String content;
    /**
     * 评论日期
     */
    public String time;
    /**
     * 评论者昵称
     */
    public String nickName;
    /**
     * 评论者头像
     */
    public String userPic;
    /**
     * 第一次评论以来的自然时间
     */
    public String timeFromFirstComment;
    /**
     * 评论上传的图片
     */
    public String[] picUrl;
    /**
     * 评论图片小图
     */
    public String[] picUrlSmall;
    /**
     * 评论图片中图
     */
    public String[] picUrlMiddle;
    /**
     * 再次评论的内容
     */
    public ArrayList<CommentInfoBean> commentAgain;

    /**
     * 是否为最新评论
     */
    public String isNew;

    /**
     * 回复内容
     */
    private String replyContent;
    /**
     * 是否点赞
     */
    private boolean thumbsup;
    /**
     * 评论点赞次数
     */
    private int thumbsupCount;
    /**
     * 评论id
     */
    private String commentId;
    /**
     * Like thumbsupCount, this is an int that reads 0 until set, so an unset count can't be told
     * from zero.
     */
    private int youtuCount;

    private String userLevelDisp; // 用户等级描述
    private String ctimeDisp; // 下单时间

    /**
     * Returns the live list, so edits through it change this bean; a nested comment's own list can
     * be walked the same way.
     */
    public List<CommentInfoBean> getList() {
        return list;
    }

    public void setList(List<CommentInfoBean> list) {
        this.list = list;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getTimeFromFirstComment() {
        return timeFromFirstComment;
    }

    public void setTimeFromFirstComment(String timeFromFirstComment) {
        this.timeFromFirstComment = timeFromFirstComment;
    }

    /**
     * Returns the array itself, not a copy, so writing an element through it alters this bean.
     */
    public String[] getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String[] picUrl) {
        this.picUrl = picUrl;
    }

    public ArrayList<CommentInfoBean> getCommentAgain() {
        return commentAgain;
    }

    public void setCommentAgain(ArrayList<CommentInfoBean> commentAgain) {
        this.commentAgain = commentAgain;
    }

    public String[] getPicUrlMiddle() {
        return picUrlMiddle;
    }

    public void setPicUrlMiddle(String[] picUrlMiddle) {
        this.picUrlMiddle = picUrlMiddle;
    }

    public String[] getPicUrlSmall() {
        return picUrlSmall;
    }

    public void setPicUrlSmall(String[] picUrlSmall) {
        this.picUrlSmall = picUrlSmall;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getUserLevelDisp() {
        return userLevelDisp;
    }

    public void setUserLevelDisp(String userLevelDisp) {
        this.userLevelDisp = userLevelDisp;
    }

    @Override
    public String toString() {
        // Uses Arrays.toString for picUrl so its elements print instead of the array's identity,
        // while list and commentAgain print by recursing into each nested comment's toString.
        // picUrlSmall, picUrlMiddle, isNew, replyContent, thumbsup, thumbsupCount, commentId,
        // youtuCount, userLevelDisp and ctimeDisp are left out.
        return "CommentInfoBean{" +
                "list=" + list +
                ", level='" + level + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userPic='" + userPic + '\'' +
                ", timeFromFirstComment='" + timeFromFirstComment + '\'' +
                ", picUrl=" + Arrays.toString(picUrl) +
                ", commentAgain=" + commentAgain +
                '}';
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public boolean isThumbsup() {
        return thumbsup;
    }

    /**
     * Stored apart from thumbsupCount, and setting one never updates the other, so the two agree
     * only if the caller changes both.
     */
    public void setThumbsup(boolean thumbsup) {
        this.thumbsup = thumbsup;
    }

    public int getThumbsupCount() {
        return thumbsupCount;
    }

    public void setThumbsupCount(int thumbsupCount) {
        this.thumbsupCount = thumbsupCount;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getYoutuCount() {
        return youtuCount;
    }

    public void setYoutuCount(int youtuCount) {
        this.youtuCount = youtuCount;
    }

    public String getCtimeDisp() {
        return ctimeDisp;
    }

    public void setCtimeDisp(String ctimeDisp) {
        this.ctimeDisp = ctimeDisp;
    }
}
