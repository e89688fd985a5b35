/*
 * Holds one goods item as parsed from a service response, with prices, counts and text kept as
 * strings and the stock and goods kinds as ints. The ServiceField annotations describe each field
 * for the shared BaseEntity handling, and one of them gives a field name, whereSend, that differs
 * from the Java name. jsonToList turns a JSON array under a named node into a list of these,
 * parsing each element with the inherited jsonToEntity.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.NetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public fields can be read and written directly as well as through the accessors; the two int
 * fields and sendGoodsType are private and reachable only through their getters and setters.
 */
public class OverseasGoodsEntity extends BaseEntity<OverseasGoodsEntity> {

	/** 成交价 */
	@ServiceField(desc = "成交价")
	public String price;
	
	/** 折扣 */
	@ServiceField(desc = "折扣")
	public String discount;

	/** 已售数量 */
	@ServiceField(desc = "已售数量")
	public String selledCount;

	/** 图片路径 */
	@ServiceField(desc = "图片路径")
	public String picUrl;

	/** 货号 */
	@ServiceField(desc = "货号")
	public String goodsId;

	/**
	 * 库存类型 0：正常 ,1：紧张,2：缺货
	 */
	@ServiceField(type = int.class,desc = "库存类型 0：正常 ,1：紧张,2：缺货")
	private int stockStatus;

	/** 市场价 */
	@ServiceField(desc = "市场价")
	public String marketPrice;

	/** 仅剩数量 */
	@ServiceField(desc = "仅剩数量")
	public String surplusCount;
	/**
	 * 商品类型 1：普通商品 2：海外购商品
	 */
	@ServiceField(type = int.class,desc = "商品类型 1：普通商品 2：海外购商品")
	private int goodsInfoFlag;

	/** 国家名称 */
	@ServiceField(desc = "国家名称")
	public String nationalName;
	/** 国家图标 */
	@ServiceField(desc = "国家图标")
	public String nationalFlagPic;

	/** 海外购商品介绍图片 */
	@ServiceField(desc = "海外购商品介绍图片")
	public String introductionPicUrl;

	/** 商品名称 */
    @ServiceField(desc = "商品名称")
    public String goodsName;
	
	/** 分享数量 */
	@ServiceField(desc = "分享数量")
	public String shareCount;
	
	/**
	 * 发货方式
	 * 主要包括：海外直邮 保税区发货
	 */
	@ServiceField(field = "whereSend",desc = "发货方式 主要包括：海外直邮、保税区发货")
	private String sendGoodsType;

	/** 折扣 */
	public String getDiscount() {
		return discount;
	}
	/** 折扣 */
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	/** 货号 */
	public String getGoodsId() {
		return goodsId;
	}
	/** 货号 */
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	/** 商品类型 1：普通商品 2：海外购商品 */
	public int getGoodsInfoFlag() {
		// The setter stores any int; only 1 and 2 have a documented meaning.
		return goodsInfoFlag;
	}
	/** 商品类型 1：普通商品 2：海外购商品 */
	public void setGoodsInfoFlag(int goodsInfoFlag) {
		this.goodsInfoFlag = goodsInfoFlag;
	}
    /** 商品名称 */
    public String getGoodsName() {
        return goodsName;
    }
    /** 商品名称 */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
	/** 海外购商品介绍图片 */
	public String getIntroductionPicUrl() {
		return introductionPicUrl;
	}
	/** 海外购商品介绍图片 */
	public void setIntroductionPicUrl(String introductionPicUrl) {
		this.introductionPicUrl = introductionPicUrl;
	}
	/** 市场价 */
	public String getMarketPrice() {
		return marketPrice;
	}
	/** 市场价 */
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	/** 国家图标 */
	public String getNationalFlagPic() {
		return nationalFlagPic;
	}
	/** 国家图标 */
	public void setNationalFlagPic(String nationalFlagPic) {
		this.nationalFlagPic = nationalFlagPic;
	}
	/** 国家名称 */
	public String getNationalName() {
		return nationalName;
	}
	/** 国家名称 */
	public void setNationalName(String nationalName) {
		this.nationalName = nationalName;
	}
	/** 图片路径 */
	public String getPicUrl() {
		return picUrl;
	}
	/** 图片路径 */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	/** 成交价 */
	public String getPrice() {
		// Kept as text, so a caller has to parse it before any arithmetic.
		return price;
	}
	/** 成交价 */
	public void setPrice(String price) {
		this.price = price;
	}
	/** 已售数量 */
	public String getSelledCount() {
		return selledCount;
	}
	/** 已售数量 */
	public void setSelledCount(String selledCount) {
		this.selledCount = selledCount;
	}
	/**
	 * 发货方式
	 */
	public String getSendGoodsType() {
		// Its annotation names whereSend as the service field for this value.
		return sendGoodsType;
	}
	/**
	 * 发货方式
	 */
	public void setSendGoodsType(String sendGoodsType) {
		this.sendGoodsType = sendGoodsType;
	}
	/** 分享数量 */
	public String getShareCount() {
		return shareCount;
	}
	/** 分享数量 */
	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}
	/**
	 * 库存类型 0：正常 ,1：紧张,2：缺货
	 */
	public int getStockStatus() {
		// The setter stores any int; only 0, 1 and 2 have a documented meaning.
		return stockStatus;
	}
	/**
	 * 库存类型 0：正常 ,1：紧张,2：缺货
	 */
	public void setStockStatus(int stockStatus) {
		this.stockStatus = stockStatus;
	}
	/** 仅剩数量 */
	public String getSurplusCount() {
		return surplusCount;
	}
	/** 仅剩数量 */
	public void setSurplusCount(String surplusCount) {
		this.surplusCount = surplusCount;
	}
	@Override
	public List<OverseasGoodsEntity> jsonToList(String jsonStr, String jsonNode) {
	 	// A fresh list comes back on every path, so callers never receive null; input that
	 	// NetworkUtil.isEmpty rejects yields an empty list.
	 	List<OverseasGoodsEntity> themesList = new ArrayList<OverseasGoodsEntity>();
		if (!NetworkUtil.isEmpty(jsonStr)) {
			try {
				JSONObject jsonData = NBSJSONObjectInstrumentation.init(jsonStr);
				// org.json throws if the node is absent or not an array, which lands in the catch
				// below and returns the empty list.
				JSONArray jsonArray = jsonData.getJSONArray(jsonNode);
				for (int i = 0; i < jsonArray.length(); i++) {
					OverseasGoodsEntity entity = new OverseasGoodsEntity();
					// Each element is taken as JSON text and parsed into a new instance by the
					// inherited jsonToEntity.
					entity.jsonToEntity(jsonArray.getString(i));
					// If one element throws, the loop stops and items added so far stay: with five
					// elements and the third failing, two come back.
					themesList.add(entity);
 				}
			} catch (Exception e) {
				// 解析出错时返回已解析的部分
			}
		}
	
		return themesList;
	}
}
