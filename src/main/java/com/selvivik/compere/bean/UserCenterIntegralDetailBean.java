/*
 * One balance-detail row made of a description, a score and a time, all kept as strings with plain
 * accessors.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 余额明细 (与 com.selvivik.bean.UserCenterIntegralBean 中的内部类相同)
 */
public class UserCenterIntegralDetailBean implements Serializable {

    /**
     * With this fixed value, changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6295974232016582757L;

    private String msg; // 描述
    /**
     * The score is text, so parse it before any arithmetic.
     */
    private String score; // 积分
    private String time; // 时间

    /**
     * 获取描述
     */
    public String getMsg() {

        return msg;
    }

    /**
     * 获取积分
     */
    public String getScore() {

        return score;
    }

    /**
     * 获取时间
     */
    public String getTime() {

        return time;
    }

    /**
     * 设置描述
     */
    public void setMsg(String msg) {

        this.msg = msg;
    }

    /**
     * 设置积分
     */
    public void setScore(String score) {

        this.score = score;
    }

    /**
     * 设置时间
     */
    public void setTime(String time) {

        this.time = time;
    }

}
