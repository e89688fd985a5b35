/*
 * Holds one product review as public fields with getters and setters: star level, text, time,
 * nickname, avatar URL and photo URLs. Follow-up reviews use the same type and sit in
 * commentAgain, so a review and its follow-ups form a tree of CommentInfo objects.
 */
package com.selvivik.bean;

import java.util.ArrayList;

/**
 * 评论详情列表组件
 *
 */
public class CommentInfo {
  /**
   * 评价星级
   */
  public String level;
  /**
   * 评论内容
   */
  public String content;
  /**
   * 评论时间
   */
  public String time;
  /**
   * 用户昵称
   */
  public String nickName;

  /**
   * 以下为四个追评字段信息
   */
  public String timeFromFirstComment; // 距第一次评论的时间

  /**
   * Has no initializer, so it stays null until set and a review without photos may hold null
   * rather than an empty array.
   */
  public String[] picUrl;// 用户评论晒图地址

  public String userPic; // 用户头像地址

  /**
   * Elements are CommentInfo objects themselves, and this list also starts null, so it must be
   * checked before iterating.
   */
  public ArrayList<CommentInfo> commentAgain; // 用户追评集合

  public ArrayList<CommentInfo> getCommentAgain() {
    return commentAgain;
  }

  public String getContent() {
    return content;
  }

  public String getLevel() {
    return level;
  }

  public String getNickName() {
    return nickName;
  }

  public String[] getPicUrl() {
    return picUrl;
  }

  public String getTime() {
    return time;
  }

  public String getTimeFromFirstComment() {
    return timeFromFirstComment;
  }

  public String getUserPic() {
    return userPic;
  }

  public void setCommentAgain(ArrayList<CommentInfo> commentAgain) {
    this.commentAgain = commentAgain;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPicUrl(String[] picUrl) {
    this.picUrl = picUrl;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setTimeFromFirstComment(String timeFromFirstComment) {
    this.timeFromFirstComment = timeFromFirstComment;
  }

  public void setUserPic(String userPic) {
    this.userPic = userPic;
  }

  @Override
  public String toString() {
    // Prints only level, content, time and nickname; photos, avatar, timeFromFirstComment and
    // follow-ups are left out of the text.
    return "CommentInfo [level=" + level + ", content=" + content + ", time=" + time + ", nickName=" + nickName + "]";
  }


}
