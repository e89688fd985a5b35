/*
 * Describes one content advertisement, extending ComprehensiveBaseBean, with strings for
 * identifiers, images, link targets and text, a nested list of the same type, a category list, and
 * three int positions used for a bottom banner. Every accessor reads or writes its field directly
 * with no checks or copies, so the list getters hand out the live list objects, which callers can
 * change.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容运营广告
 * 
 */
public class ComprehensiveAdBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	private String id;

	private String title;

	private String iconUrl;

	private String picUrl;

	private String h5Url;

	private String wapUrl;

	private String scid;

	private String masId;

	private String subId;

	private String outlinkUrl;

	private String brandType;

	private String goodsId;

	private String proMsg;// 广告详情描述

	private String name;// 作者名称

	/**
	 * Starts as an empty ArrayList, so a fresh instance never returns null from getAdList, but
	 * setAdList can still store null; elements are this same class, allowing ads to nest inside
	 * ads.
	 */
	private List<ComprehensiveAdBean> adList = new ArrayList<ComprehensiveAdBean>();

	/**
	 * Unlike adList, cats2 has no initializer and stays null until setCats2 runs.
	 */
	private ArrayList<CatagoryXmlInfoBean> cats2;

	// 底部横幅属于数据列表中的哪一个索引
	private int index;

	// 底部横幅显示历史图片集合的长度
	private int biHistoryLen;

	// 横幅背景是底部横幅数据集合中的哪一项的背景图索引
	private int itemBIIndex;

	public List<ComprehensiveAdBean> getAdList() {
		return adList;
	}

	public int getBiHistoryLen() {
		return biHistoryLen;
	}

	public String getBrandType() {
		return brandType;
	}

	public ArrayList<CatagoryXmlInfoBean> getCats2() {
		return cats2;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getId() {
		return id;
	}

	/**
	 * The three int position fields default to 0 when never set, which reads the same as pointing
	 * at the first item.
	 */
	public int getIndex() {
		return index;
	}

	public int getItemBIIndex() {
		return itemBIIndex;
	}

	public String getMasId() {
		return masId;
	}

	public String getName() {
		return name;
	}

	public String getOutlinkUrl() {
		return outlinkUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getProMsg() {
		return proMsg;
	}

	public String getScid() {
		return scid;
	}

	public String getSubId() {
		return subId;
	}

	public String getTitle() {
		return title;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes to that list show through
	 * getAdList.
	 */
	public void setAdList(List<ComprehensiveAdBean> adList) {
		this.adList = adList;
	}

	public void setBiHistoryLen(int biHistoryLen) {
		this.biHistoryLen = biHistoryLen;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}

	public void setCats2(ArrayList<CatagoryXmlInfoBean> cats2) {
		this.cats2 = cats2;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setItemBIIndex(int itemBIIndex) {
		this.itemBIIndex = itemBIIndex;
	}

	public void setMasId(String masId) {
		this.masId = masId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutlinkUrl(String outlinkUrl) {
		this.outlinkUrl = outlinkUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setProMsg(String proMsg) {
		this.proMsg = proMsg;
	}

	public void setScid(String scid) {
		this.scid = scid;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
