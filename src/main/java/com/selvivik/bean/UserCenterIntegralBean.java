/*
 * Holds a user's integral summary, with the usable, frozen and total figures as strings, plus a
 * list of detail entries that each carry a message, score and time. Callers read the totals from
 * the outer object and the history from getList; both classes are Serializable.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取用户积分信息
 */
public class UserCenterIntegralBean implements Serializable {

    private static final long serialVersionUID = -1429953925700651307L;

    private String canUseIntegral; // 可用余额
    private String frostIntegral; // 冻结余额
    /**
     * setList stores the caller's list reference and getList returns that same object, so a change
     * made through either side shows in the other; the list stays null until set.
     */
    private List<UserCenterIntegralDetailBean> list; // 余额列表
    private String totalScore; // 总积分

    /**
     * 获取可用余额
     */
    public String getCanUseIntegral() {

        return canUseIntegral;
    }

    /**
     * 获取冻结余额
     */
    public String getFrostIntegral() {

        return frostIntegral;
    }

    /**
     * 余额列表
     */
    public List<UserCenterIntegralDetailBean> getList() {

        return list;
    }

    /**
     * 获取总积分
     */
    public String getTotalScore() {

        return totalScore;
    }

    /**
     * 设置可用余额
     */
    public void setCanUseIntegral(String canUseIntegral) {

        this.canUseIntegral = canUseIntegral;
    }

    /**
     * 设置冻结余额
     */
    public void setFrostIntegral(String frostIntegral) {

        this.frostIntegral = frostIntegral;
    }

    /**
     * 设置余额列表
     */
    public void setList(List<UserCenterIntegralDetailBean> list) {

        this.list = list;
    }

    /**
     * 设置总积分
     */
    public void setTotalScore(String totalScore) {

        this.totalScore = totalScore;
    }

    /**
     * 获取用户积分信息——>余额列表
     */
    public class UserCenterIntegralDetailBean implements Serializable {

        /**
         * As a non-static inner class, every detail holds a hidden reference to its enclosing
         * UserCenterIntegralBean, so one can only be created from an outer instance, and
         * serializing a detail also writes that outer object.
         */
        private static final long serialVersionUID = -6295974232016582757L;

        private String msg; // 描述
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
}
