package com.selvivik.order.bean;

import android.text.TextUtils;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

import java.util.List;

/**
 * @category 积分
 */
public class PointEntity extends BaseEntity<PointEntity> {

    /**
     * 系列化编号
     */
    private static final long serialVersionUID = 1L;
    private String ivBizUntCd;
    /**
     * 积分
     */
    private String integral;
    /**
     * 兑换比率，空或null或200为：200积分=1元 100为：100积分=1元，以此类推
     */
    @ServiceField(desc = "兑换比率，空或null或200为：200积分=1元 100为：100积分=1元，以此类推", field = "exchange_rate", type = int.class)
    private int exchange_rate;
    /**
     * 总计分数
     */
    @ServiceField(desc = "总计分数", field = "sum_integral", type = String.class)
    private String sum_integral;
    /**
     * 可用积分
     */
    @ServiceField(desc = "可用积分", field = "sum_avail_integral", type = String.class)
    private String sum_avail_integral;
    /**
     * 被冻结的积分
     */
    @ServiceField(desc = "被冻结的积分", field = "sum_frost_integral", type = String.class)
    private String sum_frost_integral;

    private String avail_integral;// 可用积分
    private String frost_integral;// 被冻结积分
    private String biz_unt_name; // 积分来源
    private String userid;
    private int saveMoney;//可抵金额
    private String sum_avail_integral_yuan;// 可抵金额

    private double dbPointAmount;//用户积分
    private double dbPointAvail;//可抵用积分
    private double dbPointFreeze;

    private List<PointEntity> list;

    public PointEntity() {

    }


    /**
     * Copies the three sum_* strings into doubles; null or empty text leaves the previous value
     * (0.0 on a new entity). Non-numeric text throws NumberFormatException, and fields converted
     * before the throw stay updated.
     */
    public void toDouble() {
        if (!TextUtils.isEmpty(sum_integral)) {
            dbPointAmount = Double.parseDouble(sum_integral);
        }

        if (!TextUtils.isEmpty(sum_avail_integral)) {
            dbPointAvail = Double.parseDouble(sum_avail_integral);
        }

        if (!TextUtils.isEmpty(sum_frost_integral)) {
            dbPointFreeze = Double.parseDouble(sum_frost_integral);
        }
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getSaveMoney() {
        return saveMoney;
    }

    public void setSaveMoney(int saveMoney) {
        this.saveMoney = saveMoney;
    }

    /**
     * The property name differs from the field it exposes, sum_avail_integral_yuan; keep both
     * accessors in step.
     */
    public String getPoint_avail_yuan() {
        return sum_avail_integral_yuan;
    }

    public void setPoint_avail_yuan(String sum_avail_integral_yuan) {
        this.sum_avail_integral_yuan = sum_avail_integral_yuan;
    }


    public double getDbPointAmount() {
        return dbPointAmount;
    }

    public double getDbPointAvail() {
        return dbPointAvail;
    }

    public double getDbPointFreeze() {
        return dbPointFreeze;
    }

    public int getPointAmount() {
        return (int) dbPointAmount;
    }

    public int getPointAvail() {
        return (int) dbPointAvail;
    }

    /**
     * Held as an int, so it can never be null. By the field note, a rate of 100 makes 500 points
     * worth 5 yuan, and a rate of 200 makes them worth 2.5 yuan.
     */
    public int getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public List<PointEntity> getList() {
        return list;
    }

    public void setList(List<PointEntity> list) {
        this.list = list;
    }

    public String getIvBizUntCd() {
        return ivBizUntCd;
    }

    public void setIvBizUntCd(String ivBizUntCd) {
        this.ivBizUntCd = ivBizUntCd;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getAvail_integral() {
        return avail_integral;
    }

    public void setAvail_integral(String avail_integral) {
        this.avail_integral = avail_integral;
    }

    public String getFrost_integral() {
        return frost_integral;
    }

    public void setFrost_integral(String frost_integral) {
        this.frost_integral = frost_integral;
    }

    public String getBiz_unt_name() {
        return biz_unt_name;
    }

    public void setBiz_unt_name(String biz_unt_name) {
        this.biz_unt_name = biz_unt_name;
    }
}
