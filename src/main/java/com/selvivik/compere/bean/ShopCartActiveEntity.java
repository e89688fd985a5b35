/*
 * Holds one cart promotion activity: its identifiers, rule data, discount and limit figures, and
 * client-side state such as chosen coupons, use counts and the selected rule. jsonToList turns a
 * JSON array string into a list of these entities. For each element it first lets the inherited
 * jsonToEntity fill the fields, then expands two fields that hold nested JSON text: fitProds
 * becomes a list of product ID strings and results becomes ActiveResultEntity objects. List-valued
 * members start as empty lists, and discountList can hold further instances of this class as
 * children.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends BaseEntity parameterized with itself, so the overridden jsonToList returns lists of this
 * same type.
 */
@NBSInstrumented
public class ShopCartActiveEntity extends BaseEntity<ShopCartActiveEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * 选中的优惠券集合
     */
    ArrayList<CouponInfo> mSelectedCouponList = new ArrayList<CouponInfo>();

    public String getSelectedInfoId() {
        return selectedInfoId;
    }

    public void setSelectedInfoId(String selectedInfoId) {
        this.selectedInfoId = selectedInfoId;
    }

    /**
     * Has no ServiceField annotation, unlike infoId, and its only writer in this class is
     * setSelectedInfoId.
     */
    private String selectedInfoId;

    public int getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    public int getIsSingle() {
        return isSingle;
    }

    public void setIsSingle(int isSingle) {
        this.isSingle = isSingle;
    }

    /**
     * 赠品是否可以多选一
     */
    @ServiceField(desc = "赠品是否可以多选一,1是，0否  默认是0", field = "isSingle", type = int.class)
    private int isSingle;

    public ArrayList<CouponInfo> getSelectedCouponList() {
        return mSelectedCouponList;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list show up here. A null
     * argument makes getSelectedCouponList return null instead of an empty list.
     */
    public void setSelectedCouponList(ArrayList<CouponInfo> selectedCouponList) {
        this.mSelectedCouponList = selectedCouponList;
    }

    /**
     * 活动子项
     */
    private List<ActiveResultEntity> mResultList = new ArrayList<ActiveResultEntity>();

    public List<ActiveResultEntity> getResultList() {
        return mResultList;
    }

    /**
     * jsonToList calls this only when the results text is non-empty; otherwise the initial empty
     * list stays in place.
     */
    public void setResultList(List<ActiveResultEntity> resultList) {
        this.mResultList = resultList;
    }


    /**
     * 折扣
     */
    @ServiceField(desc = "必选活动折扣比例值", field = "discount", type = String.class)
    private String discount;


    /**
     * Returned exactly as received text; no numeric conversion happens here, so callers must parse
     * it before doing arithmetic.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    /**
     * Not annotated like the server fields. Its value comes only from setSaveMoney and defaults to
     * 0.
     */
    public int getSaveMoney() {
        return saveMoney;
    }

    public void setSaveMoney(int saveMoney) {
        this.saveMoney = saveMoney;
    }

    /**
     * 折扣名
     */
    @ServiceField(desc = "必选活动赠折扣名称", field = "discoutn_nm", type = String.class)
    private String discountName;


    /**
     * 立减金额
     */
    @ServiceField(desc = "必选活动立减金额", field = "reduce_price", type = String.class)
    private String reducePrice;

    /**
     * 节省的金额
     */
    private int saveMoney;

    /**
     * 可用状态
     */
    private int useableState = -1;

    /**
     * 已经使用同个状态活动的数量
     */
    private int useCount;

    /**
     * Returns -1 until setUseableState is called, because the field starts at -1 rather than
     * Java's default of 0.
     */
    public int getUseableState() {
        return useableState;
    }

    public void setUseableState(int useableState) {
        this.useableState = useableState;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }


    /**
     * 积分加倍数
     */
    @ServiceField(desc = "必选活动积分加倍数", field = "point_times", type = String.class)
    private String pointTimes;


    public String getPointTimes() {
        return pointTimes;
    }

    public void setPointTimes(String pointTimes) {
        this.pointTimes = pointTimes;
    }


    /**
     * 满足条件的产品
     */
    private ArrayList<String> mFitProdsList = new ArrayList<String>();

    /**
     * Holds one string per element of the fitProds JSON array, in array order. It stays empty when
     * fitProds is null or empty.
     */
    public ArrayList<String> getFitProdsList() {
        return mFitProdsList;
    }

    /**
     * Stores the given list itself; jsonToList passes in a freshly built list.
     */
    public void setFitProdsList(ArrayList<String> goodsList) {
        this.mFitProdsList = goodsList;
    }


    /**
     * 活动名称
     */
    @ServiceField(desc = "活动类型", field = "act_name", type = String.class)
    private String activeName;

    /**
     * 活动id
     */
    @ServiceField(desc = "活动ID", field = "act_id", type = String.class)
    private String activeId;

    /**
     * 活动类型
     */
    @ServiceField(desc = "活动类型", field = "act_style", type = String.class)
    private String activeStyle;

    /**
     * 优先级
     */
    @ServiceField(desc = "优先级", field = "youxian", type = String.class)
    private String priority;

    /**
     * 活动批次id
     */
    @ServiceField(desc = "批次ID", field = "bat_id", type = String.class)
    private String batId;

    /**
     * This is separate from getId, which reads the field under key id. Nothing in this class links
     * the two, and addActivityToList in the plan entity matches on getId, not this value.
     */
    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveStyle() {
        return activeStyle;
    }

    public void setActiveStyle(String activeStyle) {
        this.activeStyle = activeStyle;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getBatId() {
        return batId;
    }

    public void setBatId(String batId) {
        this.batId = batId;
    }

    /**
     * 满足的条件产品ID集合
     */
    @ServiceField(desc = "满足的条件产品ID", field = "fitProds", type = String.class)
    private String fitProds;


    /**
     * 规则ID
     */
    @ServiceField(desc = "规则ID", field = "info_id", type = String.class)
    private String infoId;

    /**
     * 规则名称
     */
    @ServiceField(desc = "规则名称", field = "info_name", type = String.class)
    private String infoName;

    /**
     * 规则类型
     */
    @ServiceField(desc = "规则类型", field = "cash_type", type = String.class)
    private String cashType;

    /**
     * 规则类型名称
     */
    @ServiceField(desc = "规则类型名称", field = "cash_type_nm", type = String.class)
    private String cashTypeName;

    /**
     * 规则值
     */
    @ServiceField(desc = "规则值", field = "casha", type = String.class)
    private String cashValue;

    /**
     * 查询结果数组
     **/
    @ServiceField(desc = "结果数组", field = "results", type = String.class)
    private String results;


    /**
     * 商品限购总数量，（-1为无限制
     **/
    @ServiceField(desc = "商品限购总数量，（-1为无限制", field = "total_num", type = int.class)
    private int total_num;

    /**
     * 用户购买数量（-1无限制）
     **/
    @ServiceField(desc = "用户购买数量（-1无限制）", field = "user_num", type = int.class)
    private int user_num;

    /**
     * 商品限购剩余数量
     **/
    @ServiceField(desc = "商品限购剩余数量", field = "total_num_last", type = int.class)
    private int total_num_last;

    /**
     * 用户限购剩余数量
     **/
    @ServiceField(desc = "用户限购剩余数量", field = "user_num_last", type = int.class)
    private int user_num_last;

    /**
     * Raw text of the fitProds value. jsonToList parses it as a JSON array, and text that is not a
     * valid array throws, which ends the whole list parse at this element.
     */
    public String getFitProds() {
        return fitProds;
    }

    public void setFitProds(String fitProds) {
        this.fitProds = fitProds;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public String getCashTypeName() {
        return cashTypeName;
    }

    public void setCashTypeName(String cashTypeName) {
        this.cashTypeName = cashTypeName;
    }

    public String getCashValue() {
        return cashValue;
    }

    public void setCashValue(String cashValue) {
        this.cashValue = cashValue;
    }

    /**
     * Raw JSON text of nested result items; jsonToList passes it to ActiveResultEntity.jsonToList
     * to build the result list.
     */
    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    /**
     * Per its annotation, -1 means no total limit, so callers must check for -1 before comparing
     * this with a quantity.
     */
    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    /**
     * Here too, -1 means no per-user limit.
     */
    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getTotal_num_last() {
        return total_num_last;
    }

    public void setTotal_num_last(int total_num_last) {
        this.total_num_last = total_num_last;
    }

    public int getUser_num_last() {
        return user_num_last;
    }

    public void setUser_num_last(int user_num_last) {
        this.user_num_last = user_num_last;
    }


    /**
     * 活动ID
     */
    @ServiceField(desc = "活动ID", field = "id", type = String.class)
    private String id;

    /**
     * 细分类型
     */
    @ServiceField(desc = "细分类型", field = "batch_id", type = String.class)
    private String batchId;

    /**
     * 描述
     **/
    @ServiceField(desc = "活动文案", field = "desc", type = String.class)
    private String desc;

    /**
     * addActivityToList in ShopCartEnterprisePlanActiveEntity matches activities by this value and
     * calls equals on it, so it must be non-null for any activity kept in that list.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * 是否需凑单
     **/
    @ServiceField(desc = "1 需凑单 0 否", field = "isMakeUp", type = String.class)
    private String isMakeUp;


    /**
     * 活动是否选中 0为不选中，1为选中
     **/
    @ServiceField(desc = "活动是否选中 0为不选中，1为选中", field = "is_selected", type = int.class)
    private int selectedState;

    /**
     * 系统id
     */
    private String sys_id;

    /**
     * Holds the flag as text, "1" or "0" per its annotation, so compare it with string equality
     * rather than ==.
     */
    public String getIsMakeUp() {
        return isMakeUp;
    }

    public void setIsMakeUp(String isMakeUp) {
        this.isMakeUp = isMakeUp;
    }

    /**
     * 子项（折扣）
     **/
    private List<ShopCartActiveEntity> discountList = new ArrayList<ShopCartActiveEntity>();

    /**
     * Starts empty and jsonToList does not fill it. It only gains entries through setDiscountList
     * or through callers adding to the list returned here.
     */
    public List<ShopCartActiveEntity> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<ShopCartActiveEntity> discountList) {
        this.discountList = discountList;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    /**
     * 内购标识  1 是 0 否
     */
    @ServiceField(desc = "内购标识  1 是 0 否 (v5.0.0版本 产品确定内购只支持折扣和立减活动，且不可选)", field = "inside_buy", type = String.class)
    private String inside_buy;

    /**
     * Like isMakeUp, this is a text flag ("1" or "0"), not a number.
     */
    public String getInside_buy() {
        return inside_buy;
    }

    public void setInside_buy(String inside_buy) {
        this.inside_buy = inside_buy;
    }

    @ServiceField(desc = "标识大促活动。  0：非大促 1：大促活动",field = "is_big_act",type = String.class)
    private String is_big_act;

    public String getIs_big_act() {
        return is_big_act;
    }

    public void setIs_big_act(String is_big_act) {
        this.is_big_act = is_big_act;
    }

    /**
     * Has no ServiceField annotation; it is null until setActImage is called.
     */
    private ShopCartExtendEntity actImage;

    public ShopCartExtendEntity getActImage() {
        return actImage;
    }

    public void setActImage(ShopCartExtendEntity actImage) {
        this.actImage = actImage;
    }

    /**
     * 解析json为bean集合
     */
    @Override
    public List<ShopCartActiveEntity> jsonToList(String jsonString) {
        // The result list is created before the emptiness check, so null or empty input returns an
        // empty list, never null.
        List<ShopCartActiveEntity> list = new ArrayList<ShopCartActiveEntity>();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                // Parses the whole string as a JSON array. A string that is not an array throws
                // JSONException, which is caught below and gives back the still-empty list.
                JSONArray array = NBSJSONArrayInstrumentation.init(jsonString);
                ShopCartActiveEntity entitie;
                for (int i = 0; i < array.length(); i++) {
                    // A fresh entity for each element, so no field values carry over between array
                    // items.
                    entitie = new ShopCartActiveEntity();
                    // Element i is read back as JSON text and parsed by the inherited
                    // jsonToEntity. fitProds and results have to be set by this call for the two
                    // expansions below to run.
                    entitie.jsonToEntity(array.getString(i));

                    //满足条件的产品
                    if (!TextUtils.isEmpty(entitie.getFitProds())) {
                        // The product IDs arrive as text holding a JSON array. For example,
                        // fitProds of ["p1","p2"] gives a two-item list "p1", "p2".
                        JSONArray fitProdeArray = NBSJSONArrayInstrumentation.init(entitie.getFitProds());
                        ArrayList<String> fitProds = new ArrayList<String>();
                        for (int j = 0; j < fitProdeArray.length(); j++) {
                            fitProds.add(fitProdeArray.getString(j));
                        }
                        entitie.setFitProdsList(fitProds);
                    }

                    //活动子项
                    if (!TextUtils.isEmpty(entitie.getResults())) {
                        // This ActiveResultEntity instance is created only so its jsonToList can
                        // be called on the results text.
                        ActiveResultEntity activeResultEntity = new ActiveResultEntity();
                        entitie.setResultList(activeResultEntity.jsonToList(entitie.getResults()));
                    }


                    // The entity is added only after both nested parses succeed, so an element
                    // whose fitProds or results fails to parse is left out.
                    list.add(entitie);
                }
            } catch (JSONException ex) {
            }
        }
        // On a JSONException the loop stops at the failing element. For a three-element array
        // whose second element breaks, the returned list holds only the first entity.
        return list;
    }


}
