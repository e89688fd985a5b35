/*
 * Holds the state of one shopping cart: selected goods, gift group, promotions and the ones
 * chosen, discount, points, total and online-payment reduction amounts as int values, order type
 * and overseas codes, and out-of-stock product ids. Only act and outStockGroup carry @ServiceField
 * keys; every other field is filled through its setter, which stores the given reference as is.
 * jsonToList is the one method with logic: it reads the JSON text as an array of ids into
 * noStockList, then hands the same text to BaseEntity's jsonToList and returns that result.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *
 * <br>类描述: 购物车实体类
 */
@NBSInstrumented
public class ShopCartEntity extends BaseEntity<ShopCartEntity> {
    private static final long serialVersionUID = 1L;

    /**
     * 用于标识购物车是普通单还是海外单
     */
    public static final int ORDERTYPE_COMMON = 0;
    /**
     * 海外单
     */
    public static final int ORDERTYPE_OVERSEAS = 2;
    /**
     * 普通单(套餐购)
     */
    public static final int ORDERTYPE_THREE = 5;

    /*** 存在购物车中的活动，0为无添加活动 ***/
    @ServiceField(field = "act", desc = "所有活动信息", type = String.class)
    private String act;
    /*** 选中的商品列表 */
    List<ShopCartGoodsEntity> mGoodsList;

    /*** 企业套餐活动实体 */
    ShopCartEnterprisePlanActiveEntity mShopCartEnterprisePlanActiveEntity;

    /**
     * 赠送商品的存储区域
     */
    ProductGroupEntity mGroupEntity;

    /**
     * Starts as an empty list, so getActive does not return null unless setActive is given null;
     * the same holds for mActivitySelectedMap below, whose insertion order keeps selected
     * promotions in the order they were put.
     */
    private ArrayList<ShopCartActiveEntity> active = new ArrayList<ShopCartActiveEntity>();

    /**
     * 已选择使用的满减活动列表
     */
    private LinkedHashMap<String, ShopCartActiveEntity> mActivitySelectedMap = new LinkedHashMap<String, ShopCartActiveEntity>();
    /**
     * 满减优惠的总额
     */
    private int discountPrice = 0;
    /**
     * 满减时的优惠积分
     */
    private int ponitNumber;
    /**
     * 结算时的总价
     */
    private int totalMoney;
    /**
     * 购物车是否获取成功，默认为false
     */
    private boolean isGetCartState = false;
    /**
     * 用于标识是普通单还是海外单,-1是无初始值状态，0代表普通单,1代表赠品专辑，2代表制浩海外单,3代表全球购商品购物车，
     * 4代表闪购商品购物车
     */
    private int orderType = -1;
    /**
     * 由于优惠活动而造成的价格变化中，由线上支付减价
     */
    private int onlinePayReducePrice = 0;
    /*** 获取购物车商品出现无库存的商品productId */
    private List<String> noStockList = new ArrayList<String>();
    /**
     * 加价购和换购购物单创建失败时返回的需要提示的信息
     */
    private String showMsg;
    /**
     * 海外订单类型 1：日本贸易直邮 2：韩国保税区邮 3：美国直邮 4：英国直邮
     */
    private String overseasType;
    /**
     * 海外订单类型 A：保税区 D：直邮
     */
    private String overseasStkType;
    /**
     * 在未登录下获取没有库存的商品的productId组
     */
    @ServiceField(field = "outStockGroup", desc = "在未登录下获取没有库存的商品productId组", type = String.class)
    private String outStockGroup;
    /**
     * Has no initial value, so getLocalGoodsList returns null until setLocalGoodsList is called;
     * the same holds for mGoodsList.
     */
    private List<ShopCartGoodsEntity> localGoodsList;
    /**
     * 3/6 固定送多少
     */
    private ShopCartExtendEntity actImage;
    /**
     * Kept as a String, unlike the int money fields, so callers must parse it before any
     * arithmetic.
     */
    private String leastPayAmount;
    /**
     * 满减套餐的子单类型
     */
    private String subOrdDesc;
    /**
     * 第三方商品类型
     */
    private String third_type;

    /**
     * Reads JsonResult twice: first as a flat JSON array of product ids, e.g. ["101","102"] leaves
     * noStockList as ["101","102"], then passes the unchanged text to BaseEntity.jsonToList and
     * returns whatever that yields.
     */
    @Override
    public List<ShopCartEntity> jsonToList(String JsonResult) {
        // Null or empty text skips the id parsing, leaving noStockList as it was, but is still
        // delegated below.
        if (!TextUtils.isEmpty(JsonResult)) {
            try {
                // If the text is not a JSON array this throws before the clear, so the exception
                // is swallowed and the earlier ids survive.
                JSONArray arr = NBSJSONArrayInstrumentation.init(JsonResult);
                // noStockList is cleared first, so calling this twice on one instance keeps
                // only the ids of the last array; duplicate ids within it are kept.
                noStockList.clear();
                // A failure inside this loop stops it with the ids read so far already in the
                // list.
                for (int i = 0; i < arr.length(); i++) {
                    noStockList.add(arr.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        // Reached on every path, including empty input and parse failures.
        return super.jsonToList(JsonResult);
    }

    // ---------get/set----------------------------------------------------

    /**
     * 获取由于优惠活动产生的差价
     *
     * @return
     */
    public int getOnlinePayReducePrice() {
        return onlinePayReducePrice;
    }

    /**
     * 设置由优惠活动产生的差价
     *
     * @param onlinePayReducePrice
     */
    public void setOnlinePayReducePrice(int onlinePayReducePrice) {
        this.onlinePayReducePrice = onlinePayReducePrice;
    }

    /**
     * 获取海外单的订单类型： 1：日本贸易直邮 2：韩国保税区邮 3：美国直邮 4：英国直邮
     *
     * @return
     */
    public String getOverseasType() {
        return overseasType;
    }

    /**
     * 设置海外单的订单类型: 1：日本贸易直邮 2：韩国保税区邮 3：美国直邮 4：英国直邮
     *
     * @param overseasType
     */
    public void setOverseasType(String overseasType) {
        this.overseasType = overseasType;
    }

    /**
     * 海外订单类型 A：保税区 D：直邮
     *
     * @return
     */
    public String getOverseasStkType() {
        return overseasStkType;
    }

    /***
     * 设置海外订单类型 A：保税区 D：直邮
     *
     * @param overseasStkType
     */
    public void setOverseasStkType(String overseasStkType) {
        this.overseasStkType = overseasStkType;
    }

    /**
     * 获取购物单类型
     *
     * @return 0,代表普通单 1代表赠品专辑 2, 代表制浩海外单 3, 代表全球购商品购物车 4, 代表闪购商品购物车
     */
    public int getOrderType() {
        // Returns -1 until setOrderType has been called, which keeps the unset state apart from
        // ORDERTYPE_COMMON (0).
        return orderType;
    }

    /**
     * 设置购物单类型
     *
     * @param orderType 0,代表普通单 1代表赠品专辑 2, 代表制浩海外单 3, 代表全球购商品购物车 4, 代表闪购商品购物车
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * 获取在未登录下可以获取到没有库存的商品列表
     *
     * @return
     */
    public List<String> getNoStockList() {
        // Returns the live list rather than a copy; changes made through it are seen by this
        // entity, and the next jsonToList call with a valid array clears them.
        return noStockList;
    }

    /**
     * 在未登录下获取可以获取到没有库存的商品列表
     *
     * @return
     */
    public String getOutStockGroup() {
        return outStockGroup;
    }

    /**
     * 在未登录下设置可以获取到没有库存的商品列表
     *
     * @param outStockGroup
     */
    public void setOutStockGroup(String outStockGroup) {
        this.outStockGroup = outStockGroup;
    }

    /**
     * Not derived here: discountPrice, ponitNumber and totalMoney are only what the setters last
     * stored, with discountPrice starting at 0.
     */
    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPonitNumber() {
        return ponitNumber;
    }

    public void setPonitNumber(int ponitNumber) {
        this.ponitNumber = ponitNumber;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * False until setGetCartState(true) is called; nothing in this class sets it.
     */
    public boolean isGetCartState() {
        return isGetCartState;
    }

    public void setGetCartState(boolean isGetCartState) {
        this.isGetCartState = isGetCartState;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public List<ShopCartGoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> mGoodsList) {
        this.mGoodsList = mGoodsList;
    }

    public ShopCartEnterprisePlanActiveEntity getShopCartEnterprisePlanActiveEntity() {
        return mShopCartEnterprisePlanActiveEntity;
    }

    public void setShopCartEnterprisePlanActiveEntity(ShopCartEnterprisePlanActiveEntity mShopCartEnterprisePlanActiveEntity) {
        this.mShopCartEnterprisePlanActiveEntity = mShopCartEnterprisePlanActiveEntity;
    }

    public ProductGroupEntity getGroupEntity() {
        return mGroupEntity;
    }

    public void setGroupEntity(ProductGroupEntity mGroupEntity) {
        this.mGroupEntity = mGroupEntity;
    }

    public ArrayList<ShopCartActiveEntity> getActive() {
        return active;
    }

    public void setActive(ArrayList<ShopCartActiveEntity> active) {
        this.active = active;
    }

    /**
     * Returns the map itself; callers adding or removing promotions here change the selection this
     * entity holds.
     */
    public LinkedHashMap<String, ShopCartActiveEntity> getmActivitySelectedMap() {
        return mActivitySelectedMap;
    }

    public void setmActivitySelectedMap(LinkedHashMap<String, ShopCartActiveEntity> mActivitySelectedMap) {
        this.mActivitySelectedMap = mActivitySelectedMap;
    }

    public String getLeastPayAmount() {
        return leastPayAmount;
    }

    public void setLeastPayAmount(String leastPayAmount) {
        this.leastPayAmount = leastPayAmount;
    }

    public String getSubOrdDesc() {
        return subOrdDesc;
    }

    public void setSubOrdDesc(String subOrdDesc) {
        this.subOrdDesc = subOrdDesc;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public List<ShopCartGoodsEntity> getLocalGoodsList() {
        return localGoodsList;
    }

    public void setLocalGoodsList(List<ShopCartGoodsEntity> localGoodsList) {
        this.localGoodsList = localGoodsList;
    }

    public ShopCartExtendEntity getActImage() {
        return actImage;
    }

    public void setActImage(ShopCartExtendEntity actImage) {
        this.actImage = actImage;
    }

}
