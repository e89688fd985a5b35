/*
 * Holds one cart promotion activity from the server and turns a JSON array of such activities into
 * a typed list. jsonToList builds each element with the inherited jsonToEntity, then expands two
 * nested string fields: fitProds, a JSON array of product IDs, becomes mFitProdsList, and results
 * becomes a list of ActiveResultEntity. Beyond those two lists, jsonToList sets nothing itself.
 * The selection, use-count, saved-money, coupon and usable-state fields are changed here only
 * through their setters.
 */
package com.selvivik.order.bean;

import com.selvivik.bean.CouponInfo;
import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 活动实体
 */
public class ShopCartActiveEntity extends BaseEntity<ShopCartActiveEntity> {
    private static final long serialVersionUID = 1L;


    @ServiceField(desc = "活动ID", field = "act_id", type = String.class)
    private String activeId;
    /**
     * 用户购买数量 （-1无限制）
     */
    @ServiceField(desc = "用户购买数量（-1无限制）", field = "user_num", type = int.class)
    private int user_num;
    /**
     * 用户限购剩余数量
     */
    @ServiceField(desc = "用户限购剩余数量", field = "user_num_last", type = int.class)
    private int user_num_last;
    /**
     * 商品限购总数量，（-1为无限制）
     */
    @ServiceField(desc = "商品限购总数量，（-1为无限制", field = "total_num", type = int.class)
    private int total_num;
    /**
     * 商品限购剩余数量
     */
    @ServiceField(desc = "商品限购剩余数量", field = "total_num_last", type = int.class)
    private int total_num_last;
    @ServiceField(desc = "活动类型", field = "act_name", type = String.class)
    private String activeName;
    @ServiceField(desc = "活动类型", field = "act_style", type = String.class)
    private String activeStyle;
    /**
     * Read as an int flag where 1 means selected and 0 means not selected. This class never checks
     * the value.
     */
    @ServiceField(desc = "活动是否选中 0为不选中，1为选中", field = "is_selected", type = int.class)
    private int selectedState;

    /**
     * 当前选择的infoId
     */
    private String selectedInfoId;
    @ServiceField(desc = "批次ID", field = "bat_id", type = String.class)
    private String batId;
    @ServiceField(desc = "优先级", field = "youxian", type = String.class)
    private String priority;
    /**
     * 使用次数
     */
    private int useCount;
    @ServiceField(desc = "赠品是否可以多选一,1是，0否  默认是0", field = "isSingle", type = int.class)
    private int isSingle;
    @ServiceField(desc = "规则ID", field = "info_id", type = String.class)
    private String infoId;
    @ServiceField(desc = "规则名称", field = "info_name", type = String.class)
    private String infoName;
    @ServiceField(desc = "规则类型", field = "cash_type", type = String.class)
    private String cashType;
    @ServiceField(desc = "规则类型名称", field = "cash_type_nm", type = String.class)
    private String cashTypeName;
    @ServiceField(desc = "规则值", field = "casha", type = String.class)
    private String cashValue;
    @ServiceField(desc = "必选活动折扣比例值", field = "discount", type = String.class)
    private String discount;
    @ServiceField(desc = "必选活动赠折扣名称", field = "discoutn_nm", type = String.class)
    private String discountName;
    @ServiceField(desc = "必选活动立减金额", field = "reduce_price", type = String.class)
    private String reducePrice;
    @ServiceField(desc = "必选活动积分加倍数", field = "point_times", type = String.class)
    private String pointTimes;
    /**
     * Raw JSON array text of product IDs. jsonToList parses it into mFitProdsList, and this string
     * is kept unchanged alongside the list.
     */
    @ServiceField(desc = "满足的条件产品ID", field = "fitProds", type = String.class)
    private String fitProds;
    /**
     * Raw JSON array text of result objects. jsonToList passes it to ActiveResultEntity.jsonToList
     * to fill mResultList.
     */
    @ServiceField(desc = "结果数组", field = "results", type = String.class)
    private String results;
    /**
     * Starts empty, so an entity whose fitProds is empty still returns an empty list rather than
     * null. Only setFitProdsList can make it null.
     */
    private ArrayList<String> mFitProdsList = new ArrayList<String>();
    /**
     * Starts empty and stays empty when results is empty. setResultList replaces it with the
     * caller's list.
     */
    private List<ActiveResultEntity> mResultList = new ArrayList<ActiveResultEntity>();
    /**
     * Starts at -1. In this class it changes only through setUseableState.
     */
    private int useableState = -1;

    public String getActiveId() {
        return activeId;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveStyle() {
        return activeStyle;
    }

    public String getBatId() {
        return batId;
    }

    public String getCashType() {
        return cashType;
    }

    public String getCashTypeName() {
        return cashTypeName;
    }

    public String getCashValue() {
        return cashValue;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getFitProds() {
        return fitProds;
    }

    /**
     * Returns the live list held by this entity, so changes made by the caller are seen by every
     * later reader.
     */
    public ArrayList<String> getFitProdsList() {
        return mFitProdsList;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoName() {
        return infoName;
    }

    public int getIsSingle() {
        return isSingle;
    }

    public String getPointTimes() {
        return pointTimes;
    }


    public String getPriority() {
        return priority;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    /**
     * Returns the live list, not a copy. It is the list built by jsonToList or the one last given
     * to setResultList.
     */
    public List<ActiveResultEntity> getResultList() {
        return mResultList;
    }

    public String getResults() {
        return results;
    }

    public int getSaveMoney() {
        return saveMoney;
    }

    /**
     * Package-visible list of chosen coupons. It starts empty and is replaced wholesale by
     * setSelectedCouponList.
     */
    ArrayList<CouponInfo> mSelectedCouponList = new ArrayList<CouponInfo>();

    public ArrayList<CouponInfo> getSelectedCouponList() {
        return mSelectedCouponList;
    }

    public String getSelectedInfoId() {
        return selectedInfoId;
    }

    public int getSelectedState() {
        return selectedState;
    }

    /**
     * Defaults to 0 and is set only through setSaveMoney, while getSaveMoney above reads it.
     */
    private int saveMoney;


    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_num_last() {
        return total_num_last;
    }

    public int getUseCount() {
        return useCount;
    }

    public int getUseableState() {
        return useableState;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getUser_num_last() {
        return user_num_last;
    }

    /**
     * Builds one entity per element of a JSON array string. Each element is filled by jsonToEntity
     * and then gets its product-ID list and result list expanded from its own nested strings. The
     * returned list is never null.
     */
    @Override
    public List<ShopCartActiveEntity> jsonToList(String value) {
        List<ShopCartActiveEntity> list = new ArrayList<ShopCartActiveEntity>();
        // Null or empty input skips parsing and returns the empty list.
        if (!StringUtil.isEmpty(value)) {
            // A JSONException at any point ends the loop silently. Entities added before the
            // failing element are kept; the failing element and all later ones are dropped.
            try {
                JSONArray ja = NBSJSONArrayInstrumentation.init(value);
                for (int i = 0; i < ja.length(); i++) {
                    ShopCartActiveEntity o = new ShopCartActiveEntity();
                    // Each array element is read back as a string and parsed as a separate entity
                    // on a fresh instance.
                    o.jsonToEntity(ja.getString(i));
                    // The product-ID list is expanded only when fitProds has text; otherwise the
                    // entity keeps its default empty list.
                    if (!StringUtil.isEmpty(o.getFitProds())) {
                        //满足的活动的产品ID集合
                        JSONArray nodesArr = NBSJSONArrayInstrumentation.init(o.getFitProds());
                        ArrayList<String> tempList = new ArrayList<String>();
                        for (int j = 0; j < nodesArr.length(); j++) {
                            // Every element is taken as a string, so the text ["1001","1002"]
                            // yields a two-entry list holding 1001 and 1002.
                            tempList.add(nodesArr.getString(j));
                        }
                        o.setFitProdsList(tempList);
                    }
                    if (!StringUtil.isEmpty(o.getResults())) {
                        //结果集合
                        o.setResultList(new ActiveResultEntity().jsonToList(o.getResults()));
                    }
                    // The entity is added only after both nested parses succeed. A malformed
                    // fitProds or results string therefore drops this activity and every activity
                    // after it.
                    list.add(o);
                }
            } catch (JSONException e) {
            }
        }
        return list;
    }


    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActiveStyle(String activeStyle) {
        this.activeStyle = activeStyle;
    }

    public void setBatId(String batId) {
        this.batId = batId;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public void setCashTypeName(String cashTypeName) {
        this.cashTypeName = cashTypeName;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setFitProds(String fitProds) {
        this.fitProds = fitProds;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through
     * getFitProdsList.
     */
    public void setFitProdsList(ArrayList<String> fitProdsList) {
        this.mFitProdsList = fitProdsList;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    public void setPointTimes(String pointTimes) {
        this.pointTimes = pointTimes;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    /**
     * Replaces the list reference directly, and the argument may be null.
     */
    public void setResultList(List<ActiveResultEntity> resultList) {
        this.mResultList = resultList;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public void setSaveMoney(int saveMoney) {
        this.saveMoney = saveMoney;
    }

    /**
     * Replaces the coupon list with the caller's list object, not a copy.
     */
    public void setSelectedCouponList(ArrayList<CouponInfo> selectedCouponList) {
        this.mSelectedCouponList = selectedCouponList;
    }

    public void setSelectedInfoId(String selectedInfoId) {
        this.selectedInfoId = selectedInfoId;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_num_last(int total_num_last) {
        this.total_num_last = total_num_last;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    /**
     * This is the only place in this class that moves useableState away from its starting value of
     * -1.
     */
    public void setUseableState(int useableState) {
        this.useableState = useableState;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public void setUser_num_last(int user_num_last) {
        this.user_num_last = user_num_last;
    }
}
