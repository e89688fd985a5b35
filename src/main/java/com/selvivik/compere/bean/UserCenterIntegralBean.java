/*
 * Serializable summary of a user's points: available and frozen amounts as ints, a running total
 * as a string, and a list of UserCenterIntegralDetailBean entries.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class UserCenterIntegralBean implements Serializable {

    private static final long serialVersionUID = -1429953925700651307L;

    private int canUseIntegral; // 可用积分
    private int frostIntegral; // 冻结积分
    /**
     * The total is text while the parts are ints, and no code here relates them, so totalScore is
     * not checked against canUseIntegral plus frostIntegral.
     */
    private String totalScore; // 累计积分
    private List<UserCenterIntegralDetailBean> list;

    public int getCanUseIntegral() {
        return canUseIntegral;
    }

    public int getFrostIntegral() {
        return frostIntegral;
    }

    public List<UserCenterIntegralDetailBean> getList() {
        return list;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setCanUseIntegral(int canUseIntegral) {
        this.canUseIntegral = canUseIntegral;
    }

    public void setFrostIntegral(int frostIntegral) {
        this.frostIntegral = frostIntegral;
    }

    public void setList(List<UserCenterIntegralDetailBean> list) {
        this.list = list;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }


}
