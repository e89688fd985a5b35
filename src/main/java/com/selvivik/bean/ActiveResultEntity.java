/*
 * Holds one result row of a promotion response, with each field annotated with its JSON key and a
 * description, and parses a JSON array of such rows in jsonToList. Each row is filled by the
 * jsonToEntity it inherits. When the row's fit_cashtics value is non-empty, that value is itself
 * parsed as a JSON array of ids and stored in useableTickedList. Every value except prodSaveMoney
 * is kept as a string, so callers convert numbers such as prodDiscount, prodPrice or prodCount
 * themselves.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 * 功能描述:活动结果实体
 * 
 */
public class ActiveResultEntity extends BaseEntity<ActiveResultEntity> {
    /** 元素名称 */
    @ServiceField(field = "unit_nm", type = String.class, desc = "元素名称")
    private String unitName;
    /** 元素ID */
    @ServiceField(field = "unit_seq", type = String.class, desc = "元素ID")
    private String unitSeq;
    /** 结果类型 */
    @ServiceField(field = "res_type", type = String.class, desc = "结果类型")
    private String resultType;
    /** 结果ID */
    @ServiceField(field = "result_id", type = String.class, desc = "结果ID")
    private String resultId;
    /** 折扣名称 */
    @ServiceField(field = "prod_disnm", type = String.class, desc = "折扣名称，就是将prod_dis的比例值转换成中文形式，如：prod_dis = 0.75那么prod_disnm = 七五折")
    private String prodDiscountDesc;
    /** 数量 */
    @ServiceField(field = "prod_num", type = String.class, desc = "数量")
    private String prodCount;
    /** 券有效期开始时间 */
    @ServiceField(field = "tick_stime", type = String.class, desc = "券有效期开始时间")
    private String tickStartTime;
    /** 券有效期结束时间 */
    @ServiceField(field = "tick_etime", type = String.class, desc = "券有效期结束时间")
    private String tickEndTime;
    /** 商品id */
    @ServiceField(field = "good_id", type = String.class, desc = "商品id")
    private String goodsId;
    /** 元素名称 */
    @ServiceField(field = "prod_name", type = String.class, desc = "元素名称")
    private String prodName;
    /** 元素价格 */
    @ServiceField(field = "prod_price", type = String.class, desc = "元素价格")
    private String prodPrice;
    /** 元素图片路径 */
    @ServiceField(field = "prod_thumb", type = String.class, desc = "元素图片路径")
    private String prodPicUrl;
    /** 折扣比例 如：0.75 */
    @ServiceField(field = "prod_dis", type = String.class, desc = "折扣比例 如：0.75")
    private String prodDiscount;
    /** 赠送积分数量 */
    @ServiceField(field = "inter_gift", type = String.class, desc = "赠送积分数量")
    private String pointNumber;
    /** 送积分类型 */
    @ServiceField(field = "res_type_num", type = String.class, desc = "送积分类型")
    private String pointType;
    /** 积分加倍的倍数 */
    @ServiceField(field = "int_mult", type = String.class, desc = "积分加倍的倍数")
    private String doubleCount;
    /**
     * Kept only as a raw string; unlike fitCashtics, jsonToList never reads it.
     */
    @ServiceField(field = "fit_cashtic", type = String.class, desc = "未知含义")
    private String fitCashtic;
    /** 可使用优惠券的ID数组 */
    @ServiceField(field = "fit_cashtics", type = String.class, desc = "可使用优惠券的ID数组")
    private String fitCashtics;
    /** 可节省金额，使用优惠券等的最大优惠值 */
    @ServiceField(field = "prod_spec", type = int.class, desc = "产品可节省金额，使用优惠券等的最大优惠值")
    private int prodSaveMoney;
    /** 可使用的优惠id存放地 */
    private ArrayList<String> useableTickedList = new ArrayList<String>();

    public String getDoubleCount() {
        return doubleCount;
    }

    public String getFitCashtic() {
        return fitCashtic;
    }

    public String getFitCashtics() {
        return fitCashtics;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPointNumber() {
        return pointNumber;
    }

    public String getPointType() {
        return pointType;
    }

    public String getProdCount() {
        return prodCount;
    }

    public String getProdDiscount() {
        return prodDiscount;
    }

    public String getProdDiscountDesc() {
        return prodDiscountDesc;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdPicUrl() {
        return prodPicUrl;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public int getProdSaveMoney() {
        return prodSaveMoney;
    }

    public String getResultId() {
        return resultId;
    }

    public String getResultType() {
        return resultType;
    }

    public String getTickEndTime() {
        return tickEndTime;
    }

    public String getTickStartTime() {
        return tickStartTime;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUnitSeq() {
        return unitSeq;
    }

    /**
     * Returns the list held by the entity, not a copy. It starts empty and is replaced by
     * jsonToList when the row has fit_cashtics.
     */
    public ArrayList<String> getUseableTickedList() {
        return useableTickedList;
    }

    /**
     * Returns an empty list for null or empty input. Any parse failure is caught and printed, and
     * the rows finished before it are still returned: if the third of five rows fails, the list
     * holds two.
     */
    @Override
    public List<ActiveResultEntity> jsonToList(String jsonStr) {
        List<ActiveResultEntity> list = new ArrayList<ActiveResultEntity>();
        // equals is called on the literal, so a null jsonStr reaches the null check without
        // throwing.
        if ("".equals(jsonStr) || jsonStr == null) {
            return list;
        }
        try {
            ActiveResultEntity entity = null;
            // Builds the JSONArray from the text; malformed text lands in the catch below, and the
            // list comes back empty.
            JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                // A new entity is made for each element, so rows share no state;
                // array.getString(i) passes that element's JSON text to jsonToEntity.
                entity = new ActiveResultEntity();
                entity.jsonToEntity(array.getString(i));
                // fit_cashtics holds a JSON array written as a string, e.g. ["12","34"] becomes a
                // two-item list "12", "34". A row without it keeps its empty default list.
                if (!StringUtils.isEmpty(entity.getFitCashtics())) {
                    ArrayList<String> useableTickedList = new ArrayList<String>();
                    JSONArray useableTickedArray = NBSJSONArrayInstrumentation.init(entity.getFitCashtics());
                    for (int j = 0; j < useableTickedArray.length(); j++) {
                        useableTickedList.add(useableTickedArray.getString(j));
                    }
                    entity.setUseableTickedList(useableTickedList);
                }
                // A row is added only after its ids parse, so a failure in the nested array drops
                // that row as well.
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void setDoubleCount(String doubleCount) {
        this.doubleCount = doubleCount;
    }

    public void setFitCashtic(String fitCashtic) {
        this.fitCashtic = fitCashtic;
    }

    public void setFitCashtics(String fitCashtics) {
        this.fitCashtics = fitCashtics;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPointNumber(String pointNumber) {
        this.pointNumber = pointNumber;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public void setProdCount(String prodCount) {
        this.prodCount = prodCount;
    }

    public void setProdDiscount(String prodDiscount) {
        this.prodDiscount = prodDiscount;
    }

    public void setProdDiscountDesc(String prodDiscountDesc) {
        this.prodDiscountDesc = prodDiscountDesc;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdPicUrl(String prodPicUrl) {
        this.prodPicUrl = prodPicUrl;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public void setProdSaveMoney(int prodSaveMoney) {
        this.prodSaveMoney = prodSaveMoney;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setTickEndTime(String tickEndTime) {
        this.tickEndTime = tickEndTime;
    }

    public void setTickStartTime(String tickStartTime) {
        this.tickStartTime = tickStartTime;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitSeq(String unitSeq) {
        this.unitSeq = unitSeq;
    }

    /**
     * Replaces the list reference; jsonToList uses it to install the parsed ids.
     */
    public void setUseableTickedList(ArrayList<String> useableTickedList) {
        this.useableTickedList = useableTickedList;
    }

}
