/*
 * Holds shared constants and mutable static state. Keys for passing extras between pages are
 * string constants, and several names often alias one key string. Beside them sit the currency
 * symbol and the pay_id values. Bar heights and order-list flags are plain public statics that
 * pages write and read directly. These statics live only in process memory, so they return to 0 or
 * false when the process restarts.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 全局常量与运行期共享的状态：货币符号、页面间传值的 key、支付方式 id、测量得到的布局高度、订单列表刷新标记。
 */
public class AppConstants {

    /** 应用上下文（Application 启动时由 AppContextHolder 持有，各处以不同的名字读取） */
    public static Context appContext = AppContextHolder.context;
    /**
     * Each alias copies appContext once, when AppConstants is initialized. They keep whatever
     * AppContextHolder.context held at that moment, null included, and do not follow later changes
     * to it.
     */
    public static Context context = appContext;
    public static Context appId = appContext;
    public static Context loginState = appContext;
    public static Context NETWORK_STATE = appContext;
    public static Context BUY_FROM_PUSH = appContext;
    public static Context pushClickEvent = appContext;

    /** 人民币符号 */
    public static final String CURRENCY_SYMBOL = "¥";
    /**
     * These are aliases of the same "¥" constant, so any of them can be used.
     */
    public static final String MONEY_SYMBOL = CURRENCY_SYMBOL;
    public static final String PRICE_SYMBOL = CURRENCY_SYMBOL;
    public static final String moneySymbol = CURRENCY_SYMBOL;
    public static final String currencySymbol = CURRENCY_SYMBOL;
    public static final String priceSymbol = CURRENCY_SYMBOL;

    /** 地址页：打开模式（0 管理，1 选择） */
    public static final String EXTRA_MODE = "address_mode";
    /**
     * All three names resolve to "address_mode", so a value put under one name is read under any
     * other.
     */
    public static final String EXTRA_ADDRESS_MODE = EXTRA_MODE;
    public static final String ADDRESS_MODE_KEY = EXTRA_MODE;
    /** 地址页：带入和带回的地址对象（选中的、新增的、当前的都用同一个 key） */
    public static final String EXTRA_ADDRESS = "address";
    /**
     * These names all resolve to "address". Putting two addresses into one Intent under two of
     * these names keeps only the last one.
     */
    public static final String EXTRA_SELECTED_ADDRESS = EXTRA_ADDRESS;
    public static final String SELECTED_ADDRESS_KEY = EXTRA_ADDRESS;
    public static final String EXTRA_CURRENT_ADDRESS = EXTRA_ADDRESS;
    public static final String CURRENT_ADDRESS_KEY = EXTRA_ADDRESS;
    public static final String EXTRA_NEW_ADDRESS = EXTRA_ADDRESS;
    public static final String NEW_ADDRESS_KEY = EXTRA_ADDRESS;
    public static final String KEY_USER_ADDRESS = EXTRA_ADDRESS;
    /** 地址页：地址列表为空（需要新增地址） */
    public static final String EXTRA_ADDRESS_EMPTY = "address_empty";
    /**
     * EXTRA_ADDRESS_DELETED shares the key "address_empty" with the empty-list flag, so the two
     * cannot be told apart within one Intent.
     */
    public static final String EXTRA_NO_ADDRESS = EXTRA_ADDRESS_EMPTY;
    public static final String NEED_ADD_ADDRESS_KEY = EXTRA_ADDRESS_EMPTY;
    public static final String EXTRA_ADDRESS_DELETED = EXTRA_ADDRESS_EMPTY;

    /** 下单页：购买的商品 */
    public static final String EXTRA_GOODS_ENTITY = "shop_cart_goods";
    /**
     * These are aliases of "shop_cart_goods".
     */
    public static final String EXTRA_PAY_GOODS = EXTRA_GOODS_ENTITY;
    public static final String GOODS_ENTITY_KEY = EXTRA_GOODS_ENTITY;
    public static final String shopCartGoodsExtra = EXTRA_GOODS_ENTITY;
    /** 下单页：来源页面 */
    public static final String EXTRA_SOURCE_PAGE = "from_page";
    /**
     * EXTRA_PROGRAM_ID shares the key "from_page" with the source page, so one overwrites the
     * other within an Intent.
     */
    public static final String EXTRA_PROGRAM_ID = EXTRA_SOURCE_PAGE;
    public static final String FROM_PAGE_KEY = EXTRA_SOURCE_PAGE;
    public static final String fromPageExtra = EXTRA_SOURCE_PAGE;
    /** 收银台、下单成功、订单列表：订单支付信息 */
    public static final String EXTRA_ORDER_PAY_INFO = "order_pay_info";
    public static final String EXTRA_PAY_INFO = EXTRA_ORDER_PAY_INFO;

    /** 支付方式 id（pay_id） */
    public static final int PAY_ON_DELIVERY = 1;
    /**
     * Alias of PAY_ON_DELIVERY, so both names mean pay_id 1.
     */
    public static final int PAY_ID_CASH_ON_DELIVERY = PAY_ON_DELIVERY;
    public static final int PAY_MODE_ALIPAY = 2;
    public static final int PAY_MODE_WECHAT = 3;
    public static final int PAY_MODE_UNIONPAY = 4;
    public static final int PAY_MODE_ALIPAY_WEB = 5;
    public static final int PAY_MODE_EHKING = 6;

    public static final String loginSuccessTip = "登录成功";

    /** 测量得到的底部结算栏高度，各页面共用 */
    public static int bottomBarHeight;
    /**
     * These are separate static ints, not aliases. Each starts at 0, and setting one does not
     * change the others.
     */
    public static int bottomLayoutHeight;
    public static int payBottomHeight;
    public static int submitBarHeight;
    public static int SUBMIT_LAYOUT_HEIGHT;

    /** 订单列表刷新、查询标记 */
    public static boolean needRefreshOrder;
    /**
     * Each flag is its own static boolean and starts false. Setting needRefreshOrder does not set
     * needRefreshOrderList or refreshOrderList.
     */
    public static boolean needRefreshOrderList;
    public static boolean refreshOrderList;
    public static boolean needSearchOrder;
    public static boolean orderListFromWeb;
    public static boolean fromLoginToAllOrder;
    public static boolean backToAllOrderPage;
    public static boolean hasNewComment;
}
