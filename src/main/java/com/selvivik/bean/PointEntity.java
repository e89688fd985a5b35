/*
 * Holds a user's points, namely the total, available and frozen counts, each paired with an
 * annotated key. It also holds two money values, usePointMoney and saveMoney, which carry no
 * annotation and are filled through their setters. The class only stores and returns these ints.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

/**
 * 积分实体类
 */
public class PointEntity extends BaseEntity<PointEntity> {
    private static final long serialVersionUID = 1L;

    @ServiceField(desc = "总计分数", type = int.class, field = "point")
    private int pointAmount;
    @ServiceField(desc = "可用积分", type = int.class, field = "point_avail")
    private int pointAvail;
    /**
     * The key paired with this field is point_frost, which does not match the field name. Keep
     * that key when matching incoming data.
     */
    @ServiceField(desc = "被冻结的积分", type = int.class, field = "point_frost")
    private int pointFreeze;
    /**
     * Neither this field nor saveMoney has a ServiceField annotation, unlike the three point
     * counts above.
     */
    private int usePointMoney;

    private int saveMoney;// 省
    public int getPointAmount() {
        return pointAmount;
    }

    public int getPointAvail() {
        return pointAvail;
    }

    public int getPointFreeze() {
        return pointFreeze;
    }

    public int getSaveMoney() {
        return saveMoney;
    }

    public int getUsePointMoney() {
        return usePointMoney;
    }

    public void setPointAmount(int pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setPointAvail(int pointAvail) {
        this.pointAvail = pointAvail;
    }

    public void setPointFreeze(int pointFreeze) {
        this.pointFreeze = pointFreeze;
    }

    public void setSaveMoney(int saveMoney) {
        this.saveMoney = saveMoney;
    }

    public void setUsePointMoney(int usePointMoney) {
        this.usePointMoney = usePointMoney;
    }

}
