/*
 * Models one promotion activity offered in the shopping cart. Fields marked @ServiceField name the
 * server's JSON keys and are filled by the inherited jsonToEntity; the overridden jsonToList walks
 * a JSON array of such objects and, for each, also decodes two nested JSON strings, fitProds into
 * a list of product ids and results into ActiveResultEntity objects. The unannotated fields
 * (selected rule, saving, usability, chosen coupons, use count) are never read from JSON and hold
 * state set by callers.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠活动实体类
 */

public class ShopCartActiveEntity extends BaseEntity<ShopCartActiveEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Raw JSON text of the result array; jsonToList turns it into mResultList.
     */
    @ServiceField(desc = "结果数组", field = "results", type = String.class)
    private String results;// --后台返回的活动信息结果

    @ServiceField(desc = "活动ID", field = "act_id", type = String.class)
    private String activeId;//--活动ID

    @ServiceField(desc = "规则ID", field = "info_id", type = String.class)
    private String infoId;// --规则ID

    @ServiceField(desc = "规则名称", field = "info_name", type = String.class)
    private String infoName;// --规则名称

    @ServiceField(desc = "规则类型名称", field = "cash_type_nm", type = String.class)
    private String cashTypeName;// --规则类型名称

    @ServiceField(desc = "活动类型", field = "act_style", type = String.class)
    private String activeStyle;//活动类型

    @ServiceField(desc = "活动类型", field = "act_name", type = String.class)
    private String activeName;//活动名称

    @ServiceField(desc = "规则类型", field = "cash_type", type = String.class)
    private String cashType;//--规则类型

    @ServiceField(desc = "必选活动折扣比例值", field = "discount", type = String.class)
    private String discount;// --必选活动折扣比例值

    @ServiceField(desc = "必选活动赠折扣名称", field = "discoutn_nm", type = String.class)
    private String discountName;// --必选活动赠折扣名称

    @ServiceField(desc = "必选活动立减金额", field = "reduce_price", type = String.class)
    private String reducePrice;// --必选活动立减金额

    @ServiceField(desc = "必选活动积分加倍数", field = "point_times", type = String.class)
    private String pointTimes;// --必选活动积分加倍数

    @ServiceField(desc = "优先级", field = "youxian", type = String.class)
    private String priority;

    @ServiceField(desc = "规则值", field = "casha", type = String.class)
    private String cashValue;

    /**
     * Raw JSON array text of product ids; jsonToList copies each element into mFitProdsList.
     */
    @ServiceField(desc = "满足的条件产品ID", field = "fitProds", type = String.class)
    private String fitProds;

    @ServiceField(desc = "活动是否选中 0为不选中，1为选中", field = "is_selected", type = int.class)
    private int selectedState; //数据返回的状态

    @ServiceField(desc = "批次ID", field = "bat_id", type = String.class)
    private String batId;

    /**
     * Both lists start empty, so a getter returns an empty list rather than null when the matching
     * JSON string was absent, unless a setter replaced the list.
     */
    private List<ActiveResultEntity> mResultList = new ArrayList<>();//解析的活动结果
    private ArrayList<String> mFitProdsList = new ArrayList<>();//解析的满足条件的产品id
    /**
     * Null until setSelectedInfoId is called; like the fields below it, nothing in this class
     * assigns it from JSON.
     */
    private String selectedInfoId;
    private int saveMoney;//如果使用该活动,优惠金额
    /**
     * Starts at -1 rather than the int default 0 and changes only through setUseableState.
     */
    private int useableState = -1; //活动是否可以使用
    /**
     * Package-private, unlike its neighbours, so classes in com.selvivik.bean can reach it without
     * the getter.
     */
    ArrayList<CouponInfo> mSelectedCouponList = new ArrayList<>(); // 选中优惠券
    private int useCount; // 可使用次数

    public String getResults() {
        return results;
    }

    public String getActiveId() {
        return activeId;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getCashTypeName() {
        return cashTypeName;
    }

    public String getActiveStyle() {
        return activeStyle;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getCashType() {
        return cashType;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public String getPointTimes() {
        return pointTimes;
    }

    public String getPriority() {
        return priority;
    }

    public String getCashValue() {
        return cashValue;
    }

    public String getFitProds() {
        return fitProds;
    }

    public int getSelectedState() {
        return selectedState;
    }

    public String getBatId() {
        return batId;
    }

    public List<ActiveResultEntity> getResultList() {
        return mResultList;
    }

    public ArrayList<String> getFitProdsList() {
        return mFitProdsList;
    }

    public String getSelectedInfoId() {
        return selectedInfoId;
    }

    public int getSaveMoney() {
        return saveMoney;
    }

    public int getUseableState() {
        return useableState;
    }

    public ArrayList<CouponInfo> getSelectedCouponList() {
        return mSelectedCouponList;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public void setCashTypeName(String cashTypeName) {
        this.cashTypeName = cashTypeName;
    }

    public void setActiveStyle(String activeType) {
        this.activeStyle = activeType;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    public void setPointTimes(String pointTimes) {
        this.pointTimes = pointTimes;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public void setFitProds(String fitProds) {
        this.fitProds = fitProds;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    public void setBatId(String batId) {
        this.batId = batId;
    }

    /**
     * Replaces the list reference outright; passing null makes getResultList return null.
     */
    public void setResultList(List<ActiveResultEntity> list) {
        this.mResultList = list;
    }

    public void setFitProdsList(ArrayList<String> list) {
        this.mFitProdsList = list;
    }

    public void setSelectedInfoId(String selectedInfoId) {
        this.selectedInfoId = selectedInfoId;
    }

    public void setSaveMoney(int saveMoney) {
        this.saveMoney = saveMoney;
    }

    public void setUseableState(int useableState) {
        this.useableState = useableState;
    }

    public void setSelectedCouponList(ArrayList<CouponInfo> selectedCouponList) {
        this.mSelectedCouponList = selectedCouponList;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    /**
     * Returns a new list on each call; this instance serves only as a factory and its own fields
     * are not changed. An empty input string yields an empty list.
     */
    @Override
    public List<ShopCartActiveEntity> jsonToList(String jsonString) {
        List<ShopCartActiveEntity> list = new ArrayList<ShopCartActiveEntity>();
        if (!StringUtils.isEmpty(jsonString)) {
            try {
                JSONArray activeArray = NBSJSONArrayInstrumentation.init(jsonString);
                for (int i = 0; i < activeArray.length(); i++) {
                    ShopCartActiveEntity entity = new ShopCartActiveEntity();
                    // Each element is taken as text and fed to a fresh entity's jsonToEntity;
                    // fitProds and results are read afterwards because they hold values only once
                    // that call has set them.
                    entity.jsonToEntity(activeArray.getString(i));

                    if (!StringUtils.isEmpty(entity.getFitProds())) {//解析满足条件产品id数组
                        // fitProds is itself JSON: the text ["101","205"] becomes a two-entry list
                        // 101, 205, while an entity without fitProds keeps its default empty list.
                        JSONArray fitProdsArray = NBSJSONArrayInstrumentation.init(entity.getFitProds());
                        ArrayList<String> fitProdsList = new ArrayList<String>();
                        for (int k = 0; k < fitProdsArray.length(); k++) {
                            fitProdsList.add(fitProdsArray.getString(k));
                        }
                        entity.setFitProdsList(fitProdsList);
                    }

                    if (!StringUtils.isEmpty(entity.getResults())) {
                        // The nested results text goes to ActiveResultEntity.jsonToList, whose
                        // list replaces the default empty one.
                        entity.setResultList(new ActiveResultEntity().jsonToList(entity.getResults()));
                    }

                    // The entity is added only after both nested parses succeed; a JSONException
                    // in either one skips this add.
                    list.add(entity);

                }
            } catch (JSONException e) {
                // A JSONException ends the whole loop and the method returns what was collected so
                // far: with three activities and malformed fitProds in the second, the list holds
                // only the first.
                e.printStackTrace();
            }
        }

        return list;
    }

}
