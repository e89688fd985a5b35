/*
 * Holds the response of a cart promotion-planning call: int totals, counts, a UUID, and nested
 * JSON strings for activities and goods. jsonToEntity runs the inherited parsing first, then turns
 * the activities string into ShopCartActiveEntity objects. It also hands the whole JSON text,
 * together with the key goods, to ShopCartGoodsEntity to build the goods list. Both lists start
 * empty and are replaced wholesale, either by jsonToEntity or by their setters.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

import java.util.ArrayList;
import java.util.List;

public class ShopCartEnterprisePlanActiveEntity extends BaseEntity<ShopCartEnterprisePlanActiveEntity> {

    @ServiceField(desc = "调用企划返回的UUID,根据UUID可以查询企划返回日志", field = "actUUID", type = String.class)
    private String actUUID;
    /**
     * Raw JSON array text of activities. jsonToEntity expands it into mActivityList.
     */
    @ServiceField(desc = "可选活动", field = "activities", type = String.class)
    private String activities;
    @ServiceField(desc = "总价(此值是已经减去 促销立减的金额和使用积分抵掉的金额)", field = "amount", type = int.class)
    private int amount;
    @ServiceField(desc = "总券数", field = "coupon_amount", type = int.class)
    private int couponAmount;
    /**
     * Raw goods text. The goods list is built from the full JSON passed to jsonToEntity, not from
     * this field.
     */
    @ServiceField(desc = "商品数据", field = "goods", type = String.class)
    private String goods;
    @ServiceField(desc = "满额/件类的企划活动,结果同上", field = "next", type = String.class)
    private String next;
    @ServiceField(desc = "总积分", field = "point", type = int.class)
    private int point;
    @ServiceField(desc = "可使用积分的最大金额", field = "point_amount", type = int.class)
    private int pointUsedAmount;
    @ServiceField(desc = "总价(此值是未减去 促销立减的金额和使用积分抵掉的金额)", field = "pre_amount", type = int.class)
    private int preAmount;
    @ServiceField(desc = "总价", field = "product_amount", type = int.class)
    private int productAmount;
    @ServiceField(desc = "商品数", field = "total", type = int.class)
    private int total;
    /**
     * Starts empty. jsonToEntity replaces it with a new list, and setActivityList may set it to
     * any list or to null.
     */
    private List<ShopCartActiveEntity> mActivityList = new ArrayList<>();

    private List<ShopCartGoodsEntity> mGoodsList = new ArrayList<>();


    /**
     * Appends to the current activity list. If setActivityList left the list null, the entity is
     * dropped silently instead of throwing.
     */
    public void addActivityToList(ShopCartActiveEntity entity) {
        if (mActivityList != null) {
            mActivityList.add(entity);
        }
    }

    public String getActUUID() {
        return actUUID;
    }

    public String getActivities() {
        return activities;
    }

    public List<ShopCartActiveEntity> getActivityList() {
        return mActivityList;
    }

    public int getAmount() {
        return amount;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public String getGoods() {
        return goods;
    }

    public List<ShopCartGoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public String getNext() {
        return next;
    }

    public int getPoint() {
        return point;
    }

    public int getPointUsedAmount() {
        return pointUsedAmount;
    }

    public int getPreAmount() {
        return preAmount;
    }

    public int getProductAmount() {
        return productAmount;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Extends the inherited parsing with the two typed lists. The inherited call must run first
     * because the activity list is built from whatever that call left in activities.
     */
    @Override
    public void jsonToEntity(String jsonString) {
        super.jsonToEntity(jsonString);

        //获取可参与活动的列表
        setActivityList(new ShopCartActiveEntity().jsonToList(getActivities()));
        //获取商品列表
        setGoodsList(new ShopCartGoodsEntity().jsonToList(jsonString, "goods"));
    }

    public void setActUUID(String actUUID) {
        this.actUUID = actUUID;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    /**
     * Replaces the list reference. Passing null makes addActivityToList a no-op until a list is
     * set again.
     */
    public void setActivityList(List<ShopCartActiveEntity> activityList) {
        this.mActivityList = activityList;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> goodsList) {
        this.mGoodsList = goodsList;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointUsedAmount(int pointUsedAmount) {
        this.pointUsedAmount = pointUsedAmount;
    }

    public void setPreAmount(int preAmount) {
        this.preAmount = preAmount;
    }

    public void setProductAmount(int productAmount) {
        this.productAmount = productAmount;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
