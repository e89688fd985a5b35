/*
 * Holds the cart response shown to the user: raw activity JSON, goods and grouping, totals and
 * discounts, order-type state, out-of-stock product IDs and the nested planning result. Only act
 * and outStockGroup carry ServiceField annotations, and the other fields are set through their
 * setters. jsonToList is overridden to read the given text as a JSON array of strings into this
 * instance's noStockList. It then returns what the inherited jsonToList builds from the same text.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 购物车响应实体
 */
public class ShopCartEntity extends BaseEntity<ShopCartEntity> {
    /**
     * 定义香港订单的类型
     */
    public static final int ORDERTYPE_OVERSEAS = 2;
    /**
     * 定义 订单 为普通单
     */
    public static final int ORDERTYPE_COMMON = 0;
    /**
     * 定义海购丰的订单类型
     * */
    public static final int ORDERTYPE_THREE = 5;
    private static final long serialVersionUID = 1L;
    /**
     * Raw JSON text for all activities, kept as a string. This class does not expand it.
     */
    @ServiceField(desc = "所有活动信息", field = "act", type = String.class)
    private String act;
    /**
     * 商品列表
     */
    List<ShopCartGoodsEntity> mGoodsList;
    /**
     * 产品分组信息
     */
    ProductGroupEntity mGroupEntity;
    /**
     * 总价
     */
    private int totalMoney;
    /**
     * Raw text of product IDs that have no stock when the user is not logged in. It is stored as
     * given, separate from noStockList.
     */
    @ServiceField(desc = "在未登录下获取没有库存的商品productId组", field = "outStockGroup", type = String.class)
    private String outStockGroup;

    /**
     * 当前使用多少积分,可抵用多少钱
     */
    private int ponitNumber;

    /**
     * Starts as an empty list and is replaced by the caller's list through setActive.
     */
    private ArrayList<ShopCartActiveEntity> active = new ArrayList<ShopCartActiveEntity>();
    /**
     * LinkedHashMap keeps insertion order, so iterating the selected activities follows the order
     * in which they were put.
     */
    private LinkedHashMap<String, ShopCartActiveEntity> mActivitySelectedMap = new LinkedHashMap<String, ShopCartActiveEntity>();

    /**
     * 购物车的满减的价格
     */
    private int discountPrice = 0;
    /**
     * 线上支付优惠了多少钱
     */
    private int onlinePayReducePrice = 0;

    /**
     * False until setGetCartState changes it. The getter is named isGetCartState.
     */
    private boolean isGetCartState = false;

    /**
     * 按钮的状态： -1-没有商品，0 是普通单，5是海购丰单，2是香港保税
     */
    private int orderType = -1;

    /**
     * 单笔订单最低支付金额
     */
    private String leastPayAmount;

    /**
     * 海购丰的订单类型
     */
    private String overseasType;
    /**
     * 香港保税的订单类型
     */
    private String overseasStkType;

    /**
     * 没有货的productId集合
     */
    private List<String> noStockList = new ArrayList<String>();

    /**
     * 企划数据
     */
    ShopCartEnterprisePlanActiveEntity mShopCartEnterprisePlanActiveEntity;

    public String getAct() {
        return act;
    }

    public ArrayList<ShopCartActiveEntity> getActive() {
        return active;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public List<ShopCartGoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public ProductGroupEntity getGroupEntity() {
        return mGroupEntity;
    }

    public String getLeastPayAmount() {
        return leastPayAmount;
    }

    public List<String> getNoStockList() {
        // Returns the live list that jsonToList clears and refills, so a reference held by a
        // caller changes after each parse.
        return noStockList;
    }

    public int getOnlinePayReducePrice() {
        return onlinePayReducePrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutStockGroup() {
        return outStockGroup;
    }

    public String getOverseasStkType() {
        return overseasStkType;
    }

    public String getOverseasType() {
        return overseasType;
    }

    public int getPonitNumber() {
        return ponitNumber;
    }

    public ShopCartEnterprisePlanActiveEntity getShopCartEnterprisePlanActiveEntity() {
        return mShopCartEnterprisePlanActiveEntity;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public LinkedHashMap<String, ShopCartActiveEntity> getmActivitySelectedMap() {
        return mActivitySelectedMap;
    }

    public boolean isGetCartState() {
        return isGetCartState;
    }

    /**
     * Has a side effect on this instance: it replaces noStockList with the strings of the given
     * array. It then returns the inherited jsonToList result for the same text, and noStockList is
     * not part of that returned list.
     */
    @Override
    public List<ShopCartEntity> jsonToList(String jsonString) {
        // For null or empty text noStockList is left untouched, holding whatever a previous call
        // stored.
        if (!StringUtil.isEmpty(jsonString)) {
            try {
                JSONArray ja = NBSJSONArrayInstrumentation.init(jsonString);
                // Cleared before filling, so each successful parse replaces the old IDs. For
                // example, the text ["A","B"] leaves exactly A and B.
                noStockList.clear();
                for (int i = 0; i < ja.length(); i++) {
                    // If an element fails to read, the JSONException is swallowed and noStockList
                    // keeps only the entries added before it, since it was already cleared.
                    noStockList.add(ja.getString(i));
                }
            } catch (JSONException e) {
            }
        }
        // Reached in every case, including empty or malformed text, with the original string
        // unchanged.
        return super.jsonToList(jsonString);
    }

    public void setAct(String act) {
        this.act = act;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getActive.
     */
    public void setActive(ArrayList<ShopCartActiveEntity> active) {
        this.active = active;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setGetCartState(boolean isGetCartState) {
        this.isGetCartState = isGetCartState;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> goodsList) {
        this.mGoodsList = goodsList;
    }

    public void setGroupEntity(ProductGroupEntity groupEntity) {
        this.mGroupEntity = groupEntity;
    }

    public void setLeastPayAmount(String leastPayAmount) {
        this.leastPayAmount = leastPayAmount;
    }

    public void setOnlinePayReducePrice(int onlinePayReducePrice) {
        this.onlinePayReducePrice = onlinePayReducePrice;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutStockGroup(String outStockGroup) {
        this.outStockGroup = outStockGroup;
    }

    public void setOverseasStkType(String overseasStkType) {
        this.overseasStkType = overseasStkType;
    }

    public void setOverseasType(String overseasType) {
        this.overseasType = overseasType;
    }

    public void setPonitNumber(int ponitNumber) {
        this.ponitNumber = ponitNumber;
    }

    public void setShopCartEnterprisePlanActiveEntity(ShopCartEnterprisePlanActiveEntity planActiveEntity) {
        this.mShopCartEnterprisePlanActiveEntity = planActiveEntity;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Replaces the map reference, so the caller and this entity share the same map afterwards.
     */
    public void setmActivitySelectedMap(LinkedHashMap<String, ShopCartActiveEntity> activitySelectedMap) {
        this.mActivitySelectedMap = activitySelectedMap;
    }
}
