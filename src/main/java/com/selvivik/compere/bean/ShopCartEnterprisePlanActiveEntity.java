/*
 * Models the cart pricing result: totals before and after deductions, point and coupon figures,
 * per-channel amounts held as text, and the activities and goods that apply. jsonToEntity first
 * runs the inherited field parsing. It then builds the activity list from the activities text
 * through ShopCartActiveEntity.jsonToList, and the goods list from the raw JSON under the goods
 * key. After parsing, addActivityToList lets the client swap in an updated activity with the same
 * id, or append a new one.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车企划返回的bean
 */
public class ShopCartEnterprisePlanActiveEntity extends BaseEntity<ShopCartEnterprisePlanActiveEntity> {
    /**
     * 调用企划返回的UUID，根据UUID可以查询企划返回日志
     */
    @ServiceField(desc = "调用企划返回的UUID,根据UUID可以查询企划返回日志", field = "actUUID", type = String.class)
    private String actUUID;

    /**
     * 总价(此值是未减去 促销立减的金额和使用积分抵掉的金额)
     */
    @ServiceField(desc = "总价(此值是未减去 促销立减的金额和使用积分抵掉的金额)", field = "pre_amount", type = int.class)
    private int preAmount;

    /**
     * 可选活动
     */
    @ServiceField(desc = "可选活动", field = "activities", type = String.class)
    private String activities;
    /**
     * 活动集合
     */
    private List<ShopCartActiveEntity> mActivityList = new ArrayList<ShopCartActiveEntity>();
    /**
     * 商品
     */
    private List<ShopCartGoodsEntity> mGoodsList = new ArrayList<ShopCartGoodsEntity>();

    /**
     * 下一步活动
     */
    @ServiceField(desc = "满额/件类的企划活动,结果同上", field = "next", type = String.class)
    private String next;
    /**
     * 商品数据
     */
    @ServiceField(desc = "商品数据", field = "goods", type = String.class)
    private String goods;
    /**
     * 企划返回的总价(此值是已经减去 促销立减的金额和使用积分抵掉的金额)
     */
    @ServiceField(desc = "总价(此值是已经减去 促销立减的金额和使用积分抵掉的金额)", field = "amount", type = int.class)
    private int amount;
    /**
     * 总价
     */
    @ServiceField(desc = "总价", field = "product_amount", type = int.class)
    private int productAmount;
    /**
     * 总积分
     */
    @ServiceField(desc = "总积分", field = "point", type = double.class)
    private double point;
    /**
     * 商品总数
     */
    @ServiceField(desc = "商品数", field = "total", type = int.class)
    private int total;
    /**
     * 优惠券总数
     */
    @ServiceField(desc = "总券数", field = "coupon_amount", type = int.class)
    private int couponAmount;
    /**
     * 可使用积分的最大金额
     */
    @ServiceField(desc = "可使用积分的最大金额", field = "point_amount", type = int.class)
    private int pointUsedAmount;


    /**
     * 大促提示信息
     */
    @ServiceField(desc = "大促提示信息", field = "bigActMessage", type = String.class)
    private String bigActMessage;

    public List<ShopCartGoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(List<ShopCartGoodsEntity> goodsList) {
        this.mGoodsList = goodsList;
    }

    /**
     * Returns the live list, so edits made by callers change what addActivityToList later
     * searches.
     */
    public List<ShopCartActiveEntity> getActivityList() {
        return mActivityList;
    }

    /**
     * Accepts null, and addActivityToList then does nothing.
     */
    public void setActivityList(List<ShopCartActiveEntity> activityList) {
        this.mActivityList = activityList;
    }

    /**
     * Replaces the first activity whose id equals the new entity's id, keeping its position; when
     * none match, it appends the entity.
     */
    public void addActivityToList(ShopCartActiveEntity entity) {
        // A null list drops the entity without any error.
        if (mActivityList != null) {
            Iterator<ShopCartActiveEntity> iter = mActivityList.iterator();
            // i counts the elements passed before a match. It ends equal to size when no id
            // matches.
            int i = 0;
            while (iter.hasNext()) {
                // equals is called on each stored activity's id, so every stored activity needs a
                // non-null id. A null id on the new entity never matches, so that entity is
                // appended.
                if (!iter.next().getId().equals(entity.getId())) {
                    i++;
                } else {
                    break;
                }
            }
            // 替换同id的活动，没有则追加
            if (i < mActivityList.size()) {
                mActivityList.set(i, entity);
            } else {
                mActivityList.add(entity);
            }
        }
    }

    /**
     * This total has promotion reductions and point deductions already taken off. preAmount minus
     * amount gives those deductions: preAmount 10000 and amount 8500 means 1500 was deducted.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(int productAmount) {
        this.productAmount = productAmount;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    /**
     * Kept as raw text only; jsonToEntity does not expand it into entities the way it does
     * activities.
     */
    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    @Override
    public void jsonToEntity(String jsonString) {
        // Runs first so that the fields, including the activities text read on the next line, are
        // filled before the lists are built.
        super.jsonToEntity(jsonString);
        // Replaces any earlier activity list with a new one. Empty or invalid activities text
        // gives an empty list rather than null.
        this.setActivityList(new ShopCartActiveEntity().jsonToList(this.getActivities()));
        // Goods are read from the full response using the goods key, not from the goods field
        // text.
        this.setGoodsList(new ShopCartGoodsEntity().jsonToList(jsonString, "goods"));
    }

    public int getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(int preAmount) {
        this.preAmount = preAmount;
    }

    public int getPointUsedAmount() {
        return pointUsedAmount;
    }

    public void setPointUsedAmount(int pointUsedAmount) {
        this.pointUsedAmount = pointUsedAmount;
    }

    public String getActUUID() {
        return actUUID;
    }

    public void setActUUID(String actUUID) {
        this.actUUID = actUUID;
    }


    /**
     * 自营商品总价
     */
    @ServiceField(desc = "自营商品总价格", field = "nomrAmount", type = String.class)
    private String nomrAmount;

    /**
     * These per-channel totals are strings, unlike the int totals above, so they must be parsed
     * before any arithmetic.
     */
    public String getNomrAmount() {
        return nomrAmount;
    }

    public void setNomrAmount(String nomrAmount) {
        this.nomrAmount = nomrAmount;
    }

    public String getNomrPromoteAmount() {
        return nomrPromoteAmount;
    }

    public void setNomrPromoteAmount(String nomrPromoteAmount) {
        this.nomrPromoteAmount = nomrPromoteAmount;
    }

    public String getThirdAmount() {
        return thirdAmount;
    }

    public void setThirdAmount(String thirdAmount) {
        this.thirdAmount = thirdAmount;
    }

    public String getThirdPromoteAmount() {
        return thirdPromoteAmount;
    }

    public void setThirdPromoteAmount(String thridPromoteAmount) {
        this.thirdPromoteAmount = thridPromoteAmount;
    }

    /**
     * 自营优惠后总价格
     */
    @ServiceField(desc = "自营优惠后总价格", field = "nomrPromoteAmount", type = String.class)
    private String nomrPromoteAmount;
    /**
     * 三方商品总价格   （不包含海外）
     */
    @ServiceField(desc = "三方商品总价格   （不包含海外）", field = "thirdAmount", type = String.class)
    private String thirdAmount;
    /**
     * 三方优惠后总价格（不包含海外）
     */
    @ServiceField(desc = "三方优惠后总价格（不包含海外）", field = "thirdPromoteAmount", type = String.class)
    private String thirdPromoteAmount;


    public String getBigActMessage() {
        return bigActMessage;
    }

    public void setBigActMessage(String bigActMessage) {
        this.bigActMessage = bigActMessage;
    }
}
