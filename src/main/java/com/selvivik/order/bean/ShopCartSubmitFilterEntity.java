/*
 * Gathers what the cart submit step needs for one sub-order. That covers the activities that
 * apply, the selected activities keyed by id, the goods to show, and money figures such as the
 * online-pay reduction, shipping fee, points and series-activity discount. The class implements
 * Serializable directly and does no parsing, so every value comes in through setters. The active
 * list, the selected-activity map and the show list start empty, while the goods list, the
 * enterprise plan activity and the group start null until set.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.ProductGroupEntity;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.compere.bean.ShopCartEnterprisePlanActiveEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShopCartSubmitFilterEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private ArrayList<ShopCartActiveEntity> active = new ArrayList<ShopCartActiveEntity>();
    // 选中活动商品对应的活动信息<活动id，活动信息>
    private LinkedHashMap<String,ShopCartActiveEntity> mActivitySelectedMap = new LinkedHashMap<String,ShopCartActiveEntity>();
    private ArrayList<ShopCartSubmitFilterListEntity> showGoodsList = new ArrayList<ShopCartSubmitFilterListEntity>();

    private int onlinePayReducePrice = 0; // 线上支付立减
    /**
     * Starts at 1 rather than the int default 0, so a caller that never calls setSheepingFee reads
     * 1.
     */
    private int sheepingFee = 1; // 是否使用包邮
    private String subOrdDesc; // 子订单描述
    private int sheepingFeeAmount; // 邮费
    private int ponitNumber; // 积分
    /**
     * Unlike the other collections, this one has no initial value, so getGoodsList returns null
     * until setGoodsList is called.
     */
    private List<ShopCartGoodsEntity> mGoodsList; // 商品
    private ShopCartEnterprisePlanActiveEntity mShopCartEnterprisePlanActiveEntity; // 下单时,当前加载好的系列活动Bean
    private int discountPrice; //系列活动可抵用金额

    private ProductGroupEntity groupEntity;

    /** 当前所拥有的一次性活动；其中小于未下单商品数量总和（即上次未下单,本次要提交多商品） **/
    private String cancelActs;

    public int getOnlinePayReducePrice() {
        return onlinePayReducePrice;
    }

    public void setOnlinePayReducePrice(int onlinePayReducePrice) {
        this.onlinePayReducePrice = onlinePayReducePrice;
    }

    public ArrayList<ShopCartSubmitFilterListEntity> getShowGoodsList() {
        return showGoodsList;
    }

    public void setShowGoodsList(ArrayList<ShopCartSubmitFilterListEntity> showGoodsList) {
        this.showGoodsList = showGoodsList;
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

    public void setShopCartEnterprisePlanActiveEntity(ShopCartEnterprisePlanActiveEntity shopCartEnterprisePlanActiveEntity) {
        this.mShopCartEnterprisePlanActiveEntity = shopCartEnterprisePlanActiveEntity;
    }

    public int getPonitNumber() {
        return ponitNumber;
    }

    public void setPonitNumber(int ponitNumber) {
        this.ponitNumber = ponitNumber;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getSheepingFee() {
        return sheepingFee;
    }

    public void setSheepingFee(int sheepingFee) {
        this.sheepingFee = sheepingFee;
    }

    public int getSheepingFeeAmount() {
        return sheepingFeeAmount;
    }

    public void setSheepingFeeAmount(int sheepingFeeAmount) {
        this.sheepingFeeAmount = sheepingFeeAmount;
    }

    public ArrayList<ShopCartActiveEntity> getActive() {
        return active;
    }

    public void setActive(ArrayList<ShopCartActiveEntity> active) {
        this.active = active;
    }

    /**
     * Returns the map itself, so a caller's put or remove changes this entity's selected
     * activities directly.
     */
    public LinkedHashMap<String, ShopCartActiveEntity> getmActivitySelectedMap() {
        return mActivitySelectedMap;
    }

    public void setmActivitySelectedMap(LinkedHashMap<String, ShopCartActiveEntity> mActivitySelectedMap) {
        this.mActivitySelectedMap = mActivitySelectedMap;
    }

    public String getSubOrdDesc() {
        return subOrdDesc;
    }

    public void setSubOrdDesc(String subOrdDesc) {
        this.subOrdDesc = subOrdDesc;
    }

    public ProductGroupEntity getGroupEntity() {
        return groupEntity;
    }

    public void setGroupEntity(ProductGroupEntity groupEntity) {
        this.groupEntity = groupEntity;
    }

    public String getCancelActs()
    {
        // The activity list is kept as raw text; this class does not split or validate it.
        return cancelActs;
    }

    public void setCancelActs(String cancelActs)
    {
        this.cancelActs = cancelActs;
    }
}
