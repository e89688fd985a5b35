/*
 * Holds one shipment-tracking message: its text, a time string, an end flag that starts false and
 * a flag field that starts true, all as public fields with no accessors.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 订单物流消息内容的实体类
 */
public class ExpressInfoBean extends ComprehensiveBaseBean implements Serializable {
    private static final long serialVersionUID = -4408129503294073491L;
    /**
     * 物流内容详情
     */
    public String orderStateDesc;

    /**
     * 时间
     */
    public String time;

    /**
     * 是否是最新信息
     */
    public boolean end = false;

    public boolean flag = true;
}
