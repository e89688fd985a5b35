/*
 * Serializable summary of one order held in public fields, with nested constant holders for the
 * codes kept in type and channel. toString lists most fields but leaves out tranFee, channel and
 * buttonType.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class OrderSummaryInfo implements Serializable {

    private static final long serialVersionUID = 8583253427766373480L;
    //订单编号
    public String ordernumber;
    //订单状态
    public String orderState;
    //订单价格
    public String orderPrice;
    //订单物流费用
    public double tranFee;
    //下单时间
    public String createtime;
    //商品图片
    public String pic;
    //商品主标题
    public String title;
    //子商品个数
    public String subOrderCount;
    //订单类型1 web, 2 biku
    public int type;
    //财务操作独立母单标示是母单1, 不是母单0
    public int isMain;
    //购买渠道 1:WEB 2：Mobile 3：微信 4：TV
    public int channel;

    /**
     * buttonType is the only field reached through accessors. Its values are not defined in this
     * class.
     */
    private int buttonType;

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    @Override
    public String toString() {
        return "OrderSummaryInfo [ordernumber=" + ordernumber + ", orderState=" + orderState
                + ", orderPrice=" + orderPrice + ", createtime=" + createtime + ", pic=" + pic
                + ", title=" + title + ", subOrderCount=" + subOrderCount + ", type=" + type
                + ", isMain=" + isMain + "]";
    }

    /**
     * Codes for the public type field, matching its comment: 1 web, 2 biku.
     */
    public static class OrderType {
        public static final int WEB = 1;
        public static final int BIKU = 2;
    }

    /**
     * Codes for the channel field, matching the 1 to 4 list in its comment.
     */
    public static class OrderChannel {
        public static final int WEB = 1;
        public static final int MOBILE = 2;
        public static final int WEIXIN = 3;
        public static final int TV = 4;
    }



}
