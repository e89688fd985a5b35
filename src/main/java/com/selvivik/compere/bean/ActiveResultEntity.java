/*
 * Holds one promotion result parsed from server JSON. The fields marked with ServiceField are
 * filled by BaseEntity.jsonToEntity, which calls each field's setter by reflection with a value
 * converted to the annotation's type. jsonToList turns a JSON array into a list of these entities.
 * For each entity it also parses the fit_cashtics text as a JSON array and stores the items in
 * useableTickedList. Each setter's name and parameter type must match its field name and
 * ServiceField type, because jsonToEntity looks setters up by exactly that pair.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * ActiveResultEntity(活动信息实体类)
 *
 */
@NBSInstrumented
public class ActiveResultEntity extends BaseEntity<ActiveResultEntity> {

    /**
     * @Field @resultId : 结果ID
     */
    @ServiceField(field = "result_id", desc = "结果ID", type = String.class)
    private String resultId;

    /**
     * @Description: 用于区分尺寸和规格，此字段为null时显示规格
     */
    @ServiceField(field = "style_classify_desc", desc = "用于区分尺寸和规格，此字段为null时显示规格", type = String.class)
    private String sizeClassifyDesc;

    /**
     * @Field @sizeStyle : 赠品规格
     */
    @ServiceField(field = "style", desc = "赠品规格", type = String.class)
    private String sizeStyle;

    /**
     * @Field @colorStyle : 赠品颜色
     */
    @ServiceField(field = "color", desc = "赠品颜色", type = String.class)
    private String colorStyle;

    /**
     * @Field @resultType : 结果类型
     */
    @ServiceField(field = "res_type", desc = "结果类型", type = String.class)
    private String resultType;

    /**
     * @Field @unitSeq : 元素ID
     */
    @ServiceField(field = "unit_seq", desc = "元素ID", type = String.class)
    private String unitSeq;

    /**
     * @Field @unitName : 元素名称
     */
    @ServiceField(field = "unit_nm", desc = "元素名称", type = String.class)
    private String unitName;

    /**
     * @Field @prodCount : 数量
     */
    @ServiceField(field = "prod_num", desc = "数量", type = String.class)
    private String prodCount;

    /**
     * @Field @goodsId : 商品id
     */
    @ServiceField(field = "good_id", desc = "商品id", type = String.class)
    private String goodsId;

    /**
     * @Field @prodPrice : 元素价格
     */
    @ServiceField(field = "prod_price", desc = "元素价格", type = String.class)
    private String prodPrice;

    /**
     * @Field @prodName : 元素名称
     */
    @ServiceField(field = "prod_name", desc = "元素名称", type = String.class)
    private String prodName;

    /**
     * @Field @prodPicUrl : 元素图片路径
     */
    @ServiceField(field = "prod_thumb", desc = "元素图片路径", type = String.class)
    private String prodPicUrl;

    /**
     * @Field @prodDiscount : 折扣比例 如：0.75
     */
    @ServiceField(field = "prod_dis", desc = "折扣比例 如：0.75", type = String.class)
    private String prodDiscount;

    /**
     * @Field @prodDiscountDesc : 折扣名称，就是将prod_dis的比例值转换成中文形式，如：prod_dis
     * = 0.75那么prod_disnm = 七五折
     */
    @ServiceField(field = "prod_disnm", desc = "折扣名称，就是将prod_dis的比例值转换成中文形式，如：prod_dis = 0.75那么prod_disnm = 七五折", type = String.class)
    private String prodDiscountDesc;

    /**
     * @Field @prodSaveMoney : 产品可节省金额，使用优惠券等的最大优惠值
     */
    @ServiceField(field = "prod_spec", desc = "产品可节省金额，使用优惠券等的最大优惠值", type = int.class)
    private int prodSaveMoney;

    /**
     * @Field @doubleCount : 积分加倍的倍数
     */
    @ServiceField(field = "int_mult", desc = "积分加倍的倍数", type = String.class)
    private String doubleCount;

    /**
     * @Field @fitCashtic : 未知含义
     */
    @ServiceField(field = "fit_cashtic", desc = "未知含义", type = String.class)
    private String fitCashtic;

    /**
     * @Field @fitCashtics : 可使用优惠券的ID数组
     */
    @ServiceField(field = "fit_cashtics", desc = "可使用优惠券的ID数组", type = String.class)
    private String fitCashtics;

    /**
     * @Field @tickStartTime : 优惠券有效期开始时间
     */
    @ServiceField(field = "tick_stime", desc = "券有效期开始时间", type = String.class)
    private String tickStartTime;

    /**
     * @Field @tickEndTime : 优惠券有效期结束时间
     */
    @ServiceField(field = "tick_etime", desc = "券有效期结束时间", type = String.class)
    private String tickEndTime;

    /**
     * @Field @pointType : 送积分类型
     */
    @ServiceField(field = "res_type_num", desc = "送积分类型", type = String.class)
    private String pointType;

    /**
     * @Field @pointNumber : 赠送积分数量
     */
    @ServiceField(field = "inter_gift", desc = "赠送积分数量", type = String.class)
    private String pointNumber;

    /**
     * @Field @useableTickedList : 可用优惠券列表
     */
    private ArrayList<String> useableTickedList = new ArrayList<String>();

    /**
     * @Field @isSelect : 活动是否选中 0为不选中，1为选中
     */
    @ServiceField(field = "is_select", desc = "活动是否选中 0为不选中，1为选中", type = int.class)
    private int isSelect;

    /**
     * @Fields 赠品默认大图对应的path
     */
    private String ivMediaLarge;

    public String getResultId() {
        return resultId;
    }

    /**
     * Called by reflection from jsonToEntity with the result_id value. The name must stay
     * setResultId(String) or getMethod fails, and parsing of every later field stops.
     */
    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getSizeStyle() {
        return sizeStyle;
    }

    /**
     * Filled from the style key, not from a key named after the field.
     */
    public void setSizeStyle(String sizeStyle) {
        this.sizeStyle = sizeStyle;
    }

    public String getSizeClassifyDesc() {
        return sizeClassifyDesc;
    }

    /**
     * Filled from the style_classify_desc key, so the JSON key and the Java name differ here.
     */
    public void setSizeClassifyDesc(String sizeClassifyDesc) {
        this.sizeClassifyDesc = sizeClassifyDesc;
    }

    public String getColorStyle() {
        return colorStyle;
    }

    public void setColorStyle(String colorStyle) {
        this.colorStyle = colorStyle;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getUnitSeq() {
        return unitSeq;
    }

    public void setUnitSeq(String unitSeq) {
        this.unitSeq = unitSeq;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getProdCount() {
        return prodCount;
    }

    public void setProdCount(String prodCount) {
        this.prodCount = prodCount;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(String prodPrice) {
        this.prodPrice = prodPrice;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdPicUrl() {
        return prodPicUrl;
    }

    public void setProdPicUrl(String prodPicUrl) {
        this.prodPicUrl = prodPicUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProdDiscount() {
        return prodDiscount;
    }

    public void setProdDiscount(String prodDiscount) {
        this.prodDiscount = prodDiscount;
    }

    public String getProdDiscountDesc() {
        return prodDiscountDesc;
    }

    public void setProdDiscountDesc(String prodDiscountDesc) {
        this.prodDiscountDesc = prodDiscountDesc;
    }

    public int getProdSaveMoney() {
        return prodSaveMoney;
    }

    /**
     * Takes a primitive int because the annotation declares int.class. getMethod searches for
     * setProdSaveMoney(int) exactly, so changing the parameter to Integer would no longer match.
     */
    public void setProdSaveMoney(int prodSaveMoney) {
        this.prodSaveMoney = prodSaveMoney;
    }

    public String getDoubleCount() {
        return doubleCount;
    }

    public void setDoubleCount(String doubleCount) {
        this.doubleCount = doubleCount;
    }

    public String getFitCashtic() {
        return fitCashtic;
    }

    public void setFitCashtic(String fitCashtic) {
        this.fitCashtic = fitCashtic;
    }

    public String getFitCashtics() {
        return fitCashtics;
    }

    /**
     * Receives the raw fit_cashtics text unchanged. jsonToList later parses this text as a JSON
     * array to build useableTickedList.
     */
    public void setFitCashtics(String fitCashtics) {
        this.fitCashtics = fitCashtics;
    }

    public String getTickStartTime() {
        return tickStartTime;
    }

    public void setTickStartTime(String tickStartTime) {
        this.tickStartTime = tickStartTime;
    }

    public String getTickEndTime() {
        return tickEndTime;
    }

    public void setTickEndTime(String tickEndTime) {
        this.tickEndTime = tickEndTime;
    }

    public String getPointType() {
        return pointType;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public String getPointNumber() {
        return pointNumber;
    }

    public void setPointNumber(String pointNumber) {
        this.pointNumber = pointNumber;
    }

    public ArrayList<String> getUseableTickedList() {
        return useableTickedList;
    }

    /**
     * This field has no ServiceField annotation, so jsonToEntity never calls this setter; only
     * jsonToList does. Until then the getter returns the empty list created by the field
     * initializer, not null.
     */
    public void setUseableTickedList(ArrayList<String> useableTickedList) {
        this.useableTickedList = useableTickedList;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * Filled from is_select as an int, matching the annotation's int.class type.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getIvMediaLarge() {
        return ivMediaLarge;
    }

    /**
     * Not annotated, so JSON parsing never sets it; only explicit callers do.
     */
    public void setIvMediaLarge(String ivMediaLarge) {
        this.ivMediaLarge = ivMediaLarge;
    }

    /**
     * Parses a JSON array of result objects, fills each one through jsonToEntity and then expands
     * its coupon ID array. The list is built in array order.
     */
    @Override
    public List<ActiveResultEntity> jsonToList(String json) {
        List<ActiveResultEntity> list = new ArrayList<ActiveResultEntity>();
        // Null or empty input returns the empty list at once. The order of the checks is harmless
        // because "".equals(null) is false.
        if (!"".equals(json) && json != null) {
            try {
                // Builds a JSONArray from the whole text. If the text is not an array, the
                // exception goes to the catch below and an empty list is returned.
                JSONArray ja = NBSJSONArrayInstrumentation.init(json);
                for (int i = 0; i < ja.length(); i++) {
                    ActiveResultEntity entity = new ActiveResultEntity();
                    // getString on an object element returns its JSON text, which jsonToEntity
                    // parses again into this fresh entity.
                    entity.jsonToEntity(ja.getString(i));
                    String userTicks = entity.getFitCashtics();
                    // Only entities whose fit_cashtics is non-empty get a new list. The others
                    // keep the initial empty list.
                    if (!TextUtils.isEmpty(userTicks)) {
                        ArrayList<String> userTickList = new ArrayList<String>();
                        // The stored text must itself be a JSON array. If it is not, the exception
                        // leaves the loop. For example, in a three-element input where the second
                        // element has bad fit_cashtics, only the first entity is returned.
                        JSONArray tickArr = NBSJSONArrayInstrumentation.init(entity.getFitCashtics());
                        for (int j = 0; j < tickArr.length(); j++) {
                            // Each item is kept as text, so [101, 102] becomes "101" and "102".
                            userTickList.add(tickArr.getString(j));
                        }
                        entity.setUseableTickedList(userTickList);
                    }
                    list.add(entity);
                }
            } catch (Exception e) {
            }
        }
        // Never null. After a parse error it holds only the entities added before the failure.
        return list;
    }


}
