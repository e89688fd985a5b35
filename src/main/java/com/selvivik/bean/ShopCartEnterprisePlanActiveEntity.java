/*
 * Holds the enterprise-plan section returned when the cart is initialised: goods, money and point
 * totals as ints, the selectable activities, and the actUUID used to look up the plan's log.
 * jsonToEntity first lets the base class fill the annotated fields, then turns the activities text
 * into ShopCartActiveEntity objects and parses the goods list from the same input JSON. The next
 * field is kept only as raw text.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车初始化接口返回的企划活动实体类
 */

public class ShopCartEnterprisePlanActiveEntity extends BaseEntity<ShopCartEnterprisePlanActiveEntity> {

    //--以下是goods列表信息
    @ServiceField(desc = "商品数据", field = "goods", type = String.class)
    private String goods;

    @ServiceField(desc = "商品数", field = "total", type = int.class)
    private int total;

    @ServiceField(desc = "总价", field = "product_amount", type = int.class)
    private  int productAmount;

    @ServiceField(desc = "总价(此值是已经减去 促销立减的金额和使用积分抵掉的金额)", field = "amount", type = int.class)
    private  int amount;

    /**
     * Example: with preAmount 10000 and amount 9200, 800 was taken off by promotion reductions and
     * point deductions together; productAmount is a separate server value.
     */
    @ServiceField(desc = "总价(此值是未减去 促销立减的金额和使用积分抵掉的金额)", field = "pre_amount", type = int.class)
    private  int preAmount;

    @ServiceField(desc = "总券数", field = "coupon_amount", type = int.class)
    private  int couponAmount;

    @ServiceField(desc = "总积分", field = "point", type = int.class)
    private  int point;

    @ServiceField(desc = "可使用积分的最大金额", field = "point_amount", type = int.class)
    private  int pointUsedAmount;

    //--以下是前端可选和默认选中的企划活动
    @ServiceField(desc = "可选活动", field = "activities", type = String.class)
    private String activities;

    @ServiceField(desc = "满额/件类的企划活动,结果同上", field = "next", type = String.class)
    private String next;

    @ServiceField(desc = "调用企划返回的UUID,根据UUID可以查询企划返回日志", field = "actUUID", type = String.class)
    private String actUUID;

    /**
     * Both lists start empty and are replaced wholesale by jsonToEntity, never appended to.
     */
    private List<ShopCartActiveEntity> mActivityList = new ArrayList<>();//可选活动
    private List<ShopCartGoodsEntity> mGoodsList = new ArrayList<>(); 

    public String getGoods() {
        return goods;
    }

    public int getTotal() {
        return total;
    }

    public int getProductAmount() {
        return productAmount;
    }

    /**
     * 商品项活动减掉优惠金额后的总价
     *
     * @return 总价
     */
    public int getAmount() {
        return amount;
    }

    public int getPreAmount() {
        return preAmount;
    }


    public int getCouponAmount() {
        return couponAmount;
    }

    public int getPoint() {
        return point;
    }

    public int getPointUsedAmount() {
        return pointUsedAmount;
    }

    public String getActivities() {
        return activities;
    }

    public String getNext() {
        return next;
    }

    public String getActUUID() {
        return actUUID;
    }

    public List<ShopCartActiveEntity> getActivityList() {
        return mActivityList;
    }

    public List<ShopCartGoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setProductAmount(int productAmount) {
        this.productAmount = productAmount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPreAmount(int preAmount) {
        this.preAmount = preAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointUsedAmount(int pointUsedAmount) {
        this.pointUsedAmount = pointUsedAmount;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setActUUID(String actUUID) {
        this.actUUID = actUUID;
    }

    public void setActivityList(List<ShopCartActiveEntity> activityList) {
        this.mActivityList = activityList;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> goodsList) {
        this.mGoodsList = goodsList;
    }


    /**
     * super.jsonToEntity must run first because getActivities returns the server text only after
     * the base class has filled the annotated fields; if the order were reversed, the activity
     * list would be built from an unset field.
     */
    @Override
    public void jsonToEntity(String jsonString) {
        super.jsonToEntity(jsonString);
        // ShopCartActiveEntity.jsonToList returns an empty list for an empty string, so a response
        // without activities still yields a usable list.
        List<ShopCartActiveEntity> activityList = new ShopCartActiveEntity().jsonToList(getActivities());
        setActivityList(activityList);


        ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
        // Goods are read again from the whole jsonString under the key goods through the
        // two-argument jsonToList, not from the goods field kept above.
        List<ShopCartGoodsEntity> goodsList = entity.jsonToList(jsonString, "goods");

        setGoodsList(goodsList);
    }
}
