/*
 * Holds one promotion result entry (points, discount, gift or coupon data) and turns a JSON array
 * string into a list of these entries. Each field's @ServiceField gives the JSON key and type it
 * corresponds to. jsonToList builds one entity per array element through the inherited
 * jsonToEntity, then derives useableTickedList from the raw fit_cashtics text.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ActiveResultEntity extends BaseEntity<ActiveResultEntity> {

	/**
	 * Only is_select and prod_spec are declared as int; every other key is kept as a string,
	 * including numeric values such as inter_gift, prod_num and prod_dis.
	 */
	@ServiceField(field = "result_id", type = String.class, desc = "结果ID")
	private String resultId;

	@ServiceField(field = "res_type", type = String.class, desc = "结果类型")
	private String resultType;

	@ServiceField(field = "inter_gift", type = String.class, desc = "赠送积分数量")
	private String pointNumber;

	@ServiceField(field = "res_type_num", type = String.class, desc = "送积分类型")
	private String pointType;

	@ServiceField(field = "prod_name", type = String.class, desc = "元素名称")
	private String prodName;

	@ServiceField(field = "prod_thumb", type = String.class, desc = "元素图片路径")
	private String prodPicUrl;

	@ServiceField(field = "prod_num", type = String.class, desc = "数量")
	private String prodCount;

	/**
	 * Per its description, only 0 (not selected) and 1 (selected) are used.
	 */
	@ServiceField(field = "is_select", type = int.class, desc = "活动是否选中 0为不选中，1为选中")
	private int isSelect;

	@ServiceField(field = "prod_dis", type = String.class, desc = "折扣比例 如：0.75")
	private String prodDiscount; // 折扣比例 如：0.75

	@ServiceField(field = "prod_disnm", type = String.class, desc = "折扣名称，就是将prod_dis的比例值转换成中文形式，如：prod_dis = 0.75那么prod_disnm = 七五折")
	private String prodDiscountDesc; // 折扣名称，就是将prod_dis的比例值转换成中文形式
										// 如：prod_dis =
										// 0.75那么prod_disnm =
										// 七五折

	@ServiceField(field = "int_mult", type = String.class, desc = "积分加倍的倍数")
	private String doubleCount;

	@ServiceField(field = "fit_cashtic", type = String.class, desc = "未知含义")
	private String fitCashtic;

	/**
	 * Raw text of a JSON array; useableTickedList holds the parsed form, and calling
	 * setFitCashtics later does not update that list.
	 */
	@ServiceField(field = "fit_cashtics", type = String.class, desc = "可使用优惠券的ID数组")
	private String fitCashtics;

	@ServiceField(field = "prod_spec", type = int.class, desc = "产品可节省金额，使用优惠券等的最大优惠值")
	private int prodSaveMoney; // 产品可节省金额，使用优惠券等的最大优惠值

	@ServiceField(field = "tick_stime", type = String.class, desc = "券有效期开始时间")
	private String tickStartTime;

	@ServiceField(field = "tick_etime", type = String.class, desc = "券有效期结束时间")
	private String tickEndTime;

	@ServiceField(field = "unit_seq", type = String.class, desc = "元素ID")
	private String unitSeq;

	@ServiceField(field = "unit_nm", type = String.class, desc = "元素名称")
	private String unitName;

	@ServiceField(field = "style_classify_desc", type = String.class, desc = "用于区分尺寸和规格，此字段为null时显示规格")
	private String sizeClassifyDesc;

	@ServiceField(field = "style", type = String.class, desc = "赠品规格")
	private String sizeStyle;

	@ServiceField(field = "good_id", type = String.class, desc = "商品id")
	private String goodsId;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getSizeClassifyDesc() {
		return sizeClassifyDesc;
	}

	public void setSizeClassifyDesc(String sizeClassifyDesc) {
		this.sizeClassifyDesc = sizeClassifyDesc;
	}

	public String getSizeStyle() {
		return sizeStyle;
	}

	public void setSizeStyle(String sizeStyle) {
		this.sizeStyle = sizeStyle;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitSeq() {
		return unitSeq;
	}

	public void setUnitSeq(String unitSeq) {
		this.unitSeq = unitSeq;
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

	/**
	 * Starts empty and is replaced only when fit_cashtics is non-empty, so entities without
	 * coupons return an empty list, not null, unless a caller passes null to the setter.
	 */
	private ArrayList<String> useableTickedList = new ArrayList<String>();

	public String getFitCashtic() {
		return fitCashtic;
	}

	public void setFitCashtic(String fitCashtic) {
		this.fitCashtic = fitCashtic;
	}

	public int getProdSaveMoney() {
		return prodSaveMoney;
	}

	public void setProdSaveMoney(int prodSaveMoney) {
		this.prodSaveMoney = prodSaveMoney;
	}

	public String getFitCashtics() {
		return fitCashtics;
	}

	public void setFitCashtics(String fitCashtics) {
		this.fitCashtics = fitCashtics;
	}

	public String getDoubleCount() {
		return doubleCount;
	}

	public void setDoubleCount(String doubleCount) {
		this.doubleCount = doubleCount;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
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

	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getPointNumber() {
		return pointNumber;
	}

	public void setPointNumber(String pointNumber) {
		this.pointNumber = pointNumber;
	}

	public String getPointType() {
		return pointType;
	}

	public void setPointType(String pointType) {
		this.pointType = pointType;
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

	public String getProdCount() {
		return prodCount;
	}

	public void setProdCount(String prodCount) {
		this.prodCount = prodCount;
	}

	public ArrayList<String> getUseableTickedList() {
		return useableTickedList;
	}

	public void setUseableTickedList(ArrayList<String> useableTickedList) {
		this.useableTickedList = useableTickedList;
	}

	@Override
	public List<ActiveResultEntity> jsonToList(String jsonData) {
		List<ActiveResultEntity> entityList = new ArrayList<ActiveResultEntity>();
		// Null or empty input returns an empty list, never null.
		if (!"".equals(jsonData) && jsonData != null) {
			// 将jsonArray的字符串转换成JavaBean
			try {
				// Any parse error, including a malformed fit_cashtics value, silently ends the
				// loop: entities completed before the failing element are returned and the rest
				// are dropped.
				JSONArray jsonArray = new JSONArray(jsonData);
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each element is read back as its JSON text and handed to the inherited
					// jsonToEntity to fill this entity's fields.
					String json = jsonArray.getString(i);
					ActiveResultEntity activeResultEntity = new ActiveResultEntity();
					activeResultEntity.jsonToEntity(json);
					// 若可用优惠券数组字段含有值
					if (!StringUtil.isEmpty(activeResultEntity.getFitCashtics())) {
						ArrayList<String> list = new ArrayList<String>();
						JSONArray array = new JSONArray(activeResultEntity.getFitCashtics());
						for (int len = 0; len < array.length(); len++) {
							list.add(array.getString(len));
						}
						activeResultEntity.setUseableTickedList(list);
					}
					entityList.add(activeResultEntity);
				}
			} catch (Exception e) {
			}
		}
		return entityList;
	}

}
