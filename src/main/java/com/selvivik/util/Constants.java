/*
 * Extends AppConstants with the older names used by checkout and the address pages. Most of them
 * alias AppConstants values, so old and new names resolve to the same keys. The three overseas
 * checkout keys are literals defined only here.
 */
package com.selvivik.util;

/**
 * 旧版页面的常量（同 AppConstants），另有旧版结算页的传值 key 与默认支付方式。
 */
public class Constants extends AppConstants {
    /** 支付方式 id：货到付款 */
    public static final int PAY_MODE_DELIVERY = PAY_ON_DELIVERY;
    /** 默认支付方式：货到付款 */
    public static final int PAY_MODE = PAY_MODE_DELIVERY;
    /** 地址页的打开模式（1 为选择地址） */
    public static final String ADDRESS_SELECT_MODE = EXTRA_MODE;
    /** 新增地址页带回的地址 */
    public static final String EXTRA_ADDRESS_INFO = EXTRA_ADDRESS;
    /** 地址页带回：选中的地址已被删除 */
    public static final String EXTRA_ADDRESS_CLEARED = EXTRA_ADDRESS_EMPTY;
    /** 海外购结算页：购买的商品、价格明细、优惠金额、海外购类型 */
    public static final String EXTRA_GOODS = EXTRA_GOODS_ENTITY;
    /**
     * The sending and receiving pages must use this same literal for the hand-off to work.
     */
    public static final String EXTRA_PRICE_DETAIL = "price_detail";
    public static final String EXTRA_SUBTRACT_PRICE = "subtract_price";
    public static final String EXTRA_OVERSEAS_TYPE = "overseas_type";
}
