/*
 * Plain holder for one payment: a description, the amount as an int, the payment order number and
 * how many orders the single payment covers.
 */
package com.selvivik.bean;

public class PayInfoEntity {
    private String payDesc;// 支付描述
    private int payMoney;// 支付金额
    /**
     * The accessor names keep the same spelling, getPayOrderBumber and setPayOrderBumber.
     */
    private String payOrderBumber;// 支付订单号
    private int payOrderCount;// 一次支付的订单数

    public String getPayDesc() {
        return payDesc;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public String getPayOrderBumber() {
        return payOrderBumber;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayOrderBumber(String payOrderBumber) {
        this.payOrderBumber = payOrderBumber;
    }

    public void setPayOrderCount(int payOrderCount) {
        this.payOrderCount = payOrderCount;
    }
}
