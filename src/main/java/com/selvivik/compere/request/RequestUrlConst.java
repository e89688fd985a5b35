/*
 * Central list of the server method names that request classes send, plus a few integer result
 * codes. A request method passes one of these strings to executeString, as ProductClassifyRequest
 * does with GET_GOODS_BY_CATALOG_ID and PatchRequest with GET_PATCH_INFO, so the string value, not
 * the constant's name, is what identifies the endpoint. Every member is a public static final
 * String or int with a literal value, so the compiler inlines it into each class that uses it, and
 * a changed value only takes effect once those classes are recompiled.
 */
package com.selvivik.compere.request;

/**
 * Holds no instance state; every member is static. Names and values sometimes differ:
 * GET_SEARCH_WORDS is getHotKey, GET_MENU is generateNewSellerCats31 and ADD_ACTION_RULE is
 * getActionRule, so search by value when tracing an endpoint. Near pairs such as
 * GET_CHANNEL_DATA_BY_ID and GET_CHANNEL_DATA_BY_ID_NEW, or GET_OLD_COLOR_STYLE and
 * GET_COLOR_STYLE, hold different strings and so name different endpoints; MotherChildRequest uses
 * the _NEW one. To add an endpoint, add a String here whose value is the server's method name and
 * pass the constant to executeString.
 */
public class RequestUrlConst {
    /**
     * Unlike the other String constants, this holds message text rather than a method name, so it
     * is not an endpoint to pass to executeString.
     */
    public static final String REQUEST_ERROR = "请求异常";
    /**
     * A negative code, so it cannot equal any of the positive codes in this class (201, 202, 203,
     * 500 and 1307). An int code carries no type to tell its meaning apart, so a new code that
     * reused one of these numbers would compare equal to it.
     */
    public static final int ERROR_MSG = -2;
    /**
     * An int like ERROR_MSG and the stock, existence, shelf and server codes further down. It is
     * compared as a number and not sent as a method name, even though it sits among the endpoint
     * strings.
     */
    public static final int SEARCH_HOT_WORD_ERROR = 1307;
    /**
     * 正在直播的商品id
     */
    public static final String GET_CURRET_LIVE_GOOD = "getCurrentLiveGood";
    /**
     * 注册相关
     */
    /** 获取短信才验证码 */
    public static final String USER_GET_CHECKCODENEW = "getCheckCodeNew";
    /** 用户登录 */
    public static final String USER_LOGIN = "userLogin";
    /** 用户注册 */
    public static final String USER_REGISTER = "userRegister";
    /** 用户信息更新 */
    public static final String USER_UPDATE = "userUpdate";
    /** 登录后，用户激活TV */
    public static final String USER_ACTIVETVUSER = "activeTVUser";
    /** 验证验证码是否正确 */
    public static final String VALIDATE_CHECKCODE = "validateCheckCode";
    /** 重置密码 */
    public static final String UPDATEPWBYCHECKCODE = "updatePwByCheckCode";

    /**
     * 获取n元购商品列表id
     */
    public static final String GET_N_YUAN_GOODS_LIST_ID = "getNyuanGoodsList";
    /**
     * 更新用户信息
     */
    public static final String UPDATE_USER_INFO = "updateUserInfo";
    /**
     * 上传图片
     */
    public static final String UPLOAD_AVATAR = "uploadFileFromClient";
    /**
     * 获取商品库存
     */
    public static final String GET_NEW_PRODUCT_STOCK = "getStock";
    /**
     * 获取用户积分明细
     */
    public static final String GET_NEW_USERSCORE_DTL = "getNewUserScoreDtl";


    /**
     * 获取频道数据信息
     */
    public static final String GET_CHANNEL_DATA_BY_ID = "getChannelDataById";
    /**
     * 获取频道数据信息
     */
    public static final String GET_CHANNEL_DATA_BY_ID_NEW = "getChannelDataByIdNew";
    /**
     * 获取跨境超市频道信息
     */
    public static final String GET_GLOBAL_SUPERMARKET = "getGlobalSupermarket";
    /**
     * 根据关键词获取商品
     */
    public static final String SEARCH_GOODS = "searchGoods";
    /**
     * 获取商品评论列表
     */
    public static final String GET_COMMENTS = "getComments";
    /**
     * 新增商品回复
     */
    public static final String ADD_GOODS_REPLY = "addGoodsReply";
    /**
     * 优惠券激活
     */
    public static final String ACTIVE_COUPON = "activateCouponByType";
    /**
     * 获取循环图片
     */
    public static final String GET_LOOP_IMAGE_LIST = "getLoopImg3Point3";

    /**
     * 获取是否弹框
     */
    public static final String IS_POP_WINDOW = "whetherPopWindow";
    /**
     * 进行分享成功以后进行调用
     */
    public static final String GET_H5_SHARE_SUCCESS = "h5SharingSuccess";
    /**
     * 获取分享信息
     */
    public static final String GET_H5_SHARE = "getH5SharingInfo";


    /**
     * 新增评价服务
     */
    public static final String ADD_SERVICE_ASSESS = "addServiceAssess";
    /**
     * 新增意见反馈
     */
    public static final String ADD_NEW_FEEDBACK = "addNewFeedback";
    /**
     * 查询TV客户信息
     */
    public static final String GET_CURR_TV_INFO = "getCurrTVInfo";
    /**
     * 获取用户全部订单
     */
    public static final String GET_ORDER_LIST = "getUserAllOrderInfo";
    /**
     * 获取在线客服
     */
    public static final String GET_ONLINE_CUSTOMER_INFO = "getOnlineCustomerInfo";
    /**
     * 获取首页
     */
    public static final String GET_HOME_PGE = "getHomePgeNew";
    /**
     * 获取商品详情
     */
    public static final String GET_GOODS_DETAILS = "getGoodsDetails";
    /**
     * 查询商品颜色类型及其样式
     */
    public static final String GET_OLD_COLOR_STYLE = "getColorStyle";
    /**
     * 查询所有商品颜色类型及其样式
     */
    public static final String GET_COLOR_STYLE = "getAllColorStyle";
    /**
     * 获取商品的评论信息
     */
    public static final String GET_COMMENT_VIEW_INFO = "getCommentViewInfo";
    /**
     * 获取广告
     */
    public static final String GET_ADVERT_3POINT2 = "getAdvert3Point2";

    /**
     * 获取品牌列表
     */
    public static final String GET_BRAND_GOODS_LIST = "getBrandList";

    /**
     * 获取子品牌
     */
    public static final String GET_SUB_BRAND = "getSubBrand";
    /**
     * 获取尖货列表
     */
    public static final String GET_PRE_NEW = "getPreNew";
    /**
     * 获取今日新品列表
     */
    public static final String GET_TODAY_NEW = "getTodayNew";
    /**
     * 获取所有品牌列表
     */
    public static final String GET_ALL_BRAND_BY_NEW_AND_LAST = "getAllBrandByNewAndLast";

    /**
     * 添加收藏
     */
    public static final String ADD_FAVORITE = "addFavorite";


    /**
     * 获取购物车价格
     */
    public static final String GET_SHOP_CART_PRICE = "getShopCartPrice";

    /**
     * 获取秒杀商品列表
     */
    public static final String GET_SECONDKILL = "getSecondKillSince3Point1";
    /**
     * 获取奖励
     */
    public static final String GET_AWARD = "getAward";
    /**
     * 根据商品编号获取奖励
     */
    public static final String GET_AWARDS_BY_GOODSSNS = "getAwardsByGoodsSns";

    /**
     * 获取搜索热词
     */
    public static final String GET_SEARCH_WORDS = "getHotKey";
    /**
     *获取相关热词
     */
    public static final String GET_RELATIVE_WORD = "getRelHotWord";

    /**
     * 获取手机验证码
     */
    public static final String GET_CHECK_CODE = "getCheckCode";

    /**
     * 删除用户的收藏
     */

    public static final String DELETE_FAVORITE = "deleteFavorite";

    /**
     * 获取临时url
     */
    public static final String GETTEMPURL = "getTempUrl";
    /**
     * 直播商品地址
     */
    public static final String GETLIVEURL = "getLiveUrl";


    /**
     * 获取奖励详情
     */
    public static final String GET_AWARD_DETAIL_LIST = "getAwardDetail";
    /**
     * 查询用户优惠券
     */
    public static final String GET_NEW_TICKET_LIST = "getNewTicketList";
    /**
     * 获取尾货抢购
     */
    public static final String GET_FINALSNAPPEDUP = "getLast";

    /** 根据分类id获取商品类表 */
    public static final String GET_GOODS_BY_CATALOG_ID = "getGoodsByCatalogId";

    // ---------------------------------------------个人中心模块---------------------------------------------------------
    // 获取登录用户基本信息
    public static final String GET_USER_BASIC_INFO = "getNewUserBaseInfo";
    // 获取收藏
    public static final String GET_FAVORITE_GOODS = "getFavoriteGoods";

    /**
     * 获取订单详情
     */
    public static final String GET_NEW_ORDER_DETAIL = "getNewUserOrderDetail";

    // 获取用户订单概览
    public static final String GET_USER_ORDER_OVERVIEW_DATA = "getUserOrderOverviewData";
    // 获取用户中心概览
    public static final String GET_USER_CENTER_OVERVIEW_DATA = "getUserCenterOverviewData";
    // 取消订单
    public static final String CANCEL_ORDER = "cancelOrders";

    // 删除订单
    public static final String DELETE_ORDER = "deleteOrder";

    // 获取订单物流信息
    public static final String GET_ORDER_LOG = "getOrderLog";

    // 确认收货
    public static final String CONFIRM_RECIVE_GOODS = "confirmReciveGoods";

    // 新增用户收货地址
    public static final String ADD_USER_ADDRESS = "addUserAddress";
    // 更新用户收货地址
    public static final String UPDATE_USER_ADDRESS = "updateUserAddress";
    // 设置默认收货地址
    public static final String SET_DEFAULT_ADDRESS = "setDefaultAddress";
    // 删除用户收货地址
    public static final String DELETE_USER_ADDRESS = "deleteUserAddress";
    // 获取用户收货地址
    public static final String GET_USER_ADDRESS = "getUserAddress";
    // 获取订单默认收货地址
    public static final String GET_DEFAULT_ADDRESS = "getDefaultAddress";
    // 获取电子发票手机号
    public static final String GET_ELE_INV_MOBILE = "getEleInvMobile";
    // 添加品牌收藏
    public static final String ADD_FAVORITE_BRAND = "addFavoriteBrand";
    // 获取品牌收藏列表
    public static final String GET_FAVORITE_BRAND = "getFavoriteBrand";
    // 取消品牌收藏
    public static final String REMOVE_FAVORITE_BRAND = "removeFavoriteBrand";
    // 获取活动规则
    public static final String ADD_ACTION_RULE = "getActionRule";

    // 获取免税商品
    public static final String GET_FREE_TAX_GOODS = "getFreeTaxGoods";

    /**
     * ======================================分类接口=========================================
     */
    /** 获取分类列表 */
    public static final String GET_MENU = "generateNewSellerCats31";

    /**
     * 获取底部菜单栏
     */
    public static final String GET_TV = "getTV3Point3";

    /**
     * 商品缺货
     */
    public static final int NO_STOCK = 202;

    /**
     * 商品不存在
     */
    public static final int GOODS_NOT_EXIST = 203;
    /**
     * 商品下架
     */
    public static final int COMMERCIAL_OFF_THE_SHELF = 201;
    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR = 500;

    /**
     * 获取顶部循环图片
     */
    public static final String GET_TOP_LOOP_IMAGE_LIST = "getTopLoopImage";

    /**
     * 获取补丁信息
     */
    public static final String GET_PATCH_INFO = "getPatchInfo";
    /**
     * url加密
     */
    public static final String ENCODE_VALUE_BY_WEBHOME = "encodeValueByWebHome";
    /**
     * 相关频道
     */
    public static final String GET_CHANNEL_33="getChannel33";

}
