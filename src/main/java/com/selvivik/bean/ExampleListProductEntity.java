/*
 * Parses product entries from JSON. jsonToList pulls the "list" value out of a response string
 * with JsonFieldUtil and wraps it in a JSONArray through the NBS instrumentation factory. It then
 * passes each element's text to a fresh entity's jsonToEntity, which fills the fields key by key.
 * Parse errors are swallowed, so bad input yields an empty list or partly filled entities rather
 * than an exception. Prices are stored as primitive doubles but exposed through boxed Double
 * getters and setters.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.util.JsonFieldUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExampleListProductEntity extends BaseEntity<ExampleListProductEntity> {
	/**
	 * 图片地址
	 */
	private String		picUrl;

	/**
	 * 商品ID
	 */
	private String		prodId;

	/**
	 * 商品名称
	 */
	private String		desc;

	/**
	 * 会买售价
	 */
	private double		ugoPrice;

	/**
	 * 卖点
	 */
	private String		sellinPoint;

	/**
	 * 折扣
	 */
	private String		discount;

	/**
	 * 原价
	 */
	private double		marketPrice;

	/**
	 * 已购买人数
	 */
	private String		sellCount;

	private String		actLogo;

	public String getActLogo() {
		return actLogo;
	}

	public String getDesc() {
		return desc;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * Returns the primitive field autoboxed, so it is never null and reads 0.0 when unset.
	 */
	public Double getMarketPrice() {
		return marketPrice;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getProdId() {
		return prodId;
	}

	public String getSellCount() {
		return sellCount;
	}

	public String getSellinPoint() {
		return sellinPoint;
	}

	public Double getUgoPrice() {
		return ugoPrice;
	}

	/**
	 * Required keys are read in order with getString and getDouble, which throw JSONException when
	 * a key is absent. The empty catch then ends the method, so fields read before the failing key
	 * keep their values. For example, if "sellinPoint" is missing, desc, marketPrice, picUrl and
	 * prodId are filled, while sellinPoint, ugoPrice and discount stay unset.
	 */
	@Override
	public void jsonToEntity(String result) {
		try {
			JSONObject obj = NBSJSONObjectInstrumentation.init(result);

			setDesc(obj.getString("desc"));
			setMarketPrice(obj.getDouble("marketPrice"));
			setPicUrl(obj.getString("picUrl"));
			setProdId(obj.getString("prodId"));
			// "sold" and "actLogo" are optional: has() guards them, so when they are absent
			// sellCount and actLogo stay null without aborting the parse. The JSON key "sold"
			// fills sellCount.
			if (obj.has("sold")) {
				setSellCount(obj.getString("sold"));
			}
			if (obj.has("actLogo")) {
				setActLogo(obj.getString("actLogo"));
			}
			setSellinPoint(obj.getString("sellinPoint"));
			setUgoPrice(obj.getDouble("ugoPrice"));
			setDiscount(obj.getString("discount"));

		} catch (JSONException e) {
		}
	}

	/**
	 * Always returns a non-null list. When JsonFieldUtil gives null for "list", the list comes
	 * back empty. jsonToEntity catches its own errors, so every element read is added even if only
	 * partly filled. A JSONException from the array itself stops the loop but keeps the entities
	 * already added.
	 */
	@Override
	public List<ExampleListProductEntity> jsonToList(String result) {
		List<ExampleListProductEntity> list = new ArrayList<ExampleListProductEntity>();
		try {
			String jslist = JsonFieldUtil.getJsonString(result, "list");
			if (jslist != null) {
				JSONArray jsList = NBSJSONArrayInstrumentation.init(jslist);
				for (int i = 0; i < jsList.length(); i++) {
					ExampleListProductEntity entity = new ExampleListProductEntity();
					entity.jsonToEntity(jsList.getString(i));
					list.add(entity);
				}
			}
		} catch (JSONException e) {

		}
		return list;
	}

	public void setActLogo(String actLogo) {
		this.actLogo = actLogo;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * The Double argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setMarketPrice(Double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public void setSellinPoint(String sellinPoint) {
		this.sellinPoint = sellinPoint;
	}

	public void setUgoPrice(Double ugoPrice) {
		this.ugoPrice = ugoPrice;
	}

	/**
	 * actLogo is left out of this text.
	 */
	@Override
	public String toString() {
		return "ExampleListProductEntity [picUrl=" + picUrl + ", prodId=" + prodId + ", desc=" + desc + ", ugoPrice="
				+ ugoPrice + ", sellinPoint=" + sellinPoint + ", discount=" + discount + ", marketPrice="
				+ marketPrice + ", sellCount=" + sellCount + "]";
	}
}
