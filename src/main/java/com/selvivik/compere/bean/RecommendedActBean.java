/*
 * Holds one activity entry attached to a goods item on the recommended page, with plain getters
 * and setters and no logic of its own. RecommendedBean.recommendedProcessData reads h5Type and the
 * size of actPicUrls to decide whether the entry is shown and which holder type it gets. It then
 * writes itemBIIndex and adds the entry to the page's display list right after its goods item.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendedActBean extends ItemBaseBean implements Serializable {
	private String title;
	private String desc;
	/**
	 * 全链接图片地址
	 */
	private String picUrl;
	/**
	 * Checked by recommendedProcessData: H5_ACT and H5_ADVERT entries need at least one URL here
	 * and H5_LIST entries at least six, or the entry is left out of the display list.
	 */
	private List<String> actPicUrls;
	/**
	 * The four counts are kept as strings exactly as received; nothing in this class parses them.
	 */
	private String listGoodsNum;
	private String listBuyNum;
	private String likeNum;
	private String lookNum;

	private String buttonDis;
	/**
	 * 跳转类型：H5_ACT、H5_ADVERT、H5_LIST、H5_IMG_TEXT、H5_ANC_LIFE
	 */
	private String h5Type;
	private String h5Url;
	/**
	 * 跳转手机顶H5
	 */
	private String wapUrl;
	private String atmosPicUrl;
	private int itemBIIndex;///item下标， 用来 BI统计

	private AdvertisementBean adverLinkInfo;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * Compared with equals against the exact type strings, so a null or differently cased value
	 * matches none of them and the entry is skipped.
	 */
	public String getH5Type() {
		return h5Type;
	}

	public void setH5Type(String h5Type) {
		this.h5Type = h5Type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<String> getActPicUrls() {
		return actPicUrls;
	}

	public void setActPicUrls(List<String> actPicUrls) {
		this.actPicUrls = actPicUrls;
	}

	public String getListGoodsNum() {
		return listGoodsNum;
	}

	public void setListGoodsNum(String listGoodsNum) {
		this.listGoodsNum = listGoodsNum;
	}

	public String getListBuyNum() {
		return listBuyNum;
	}

	public void setListBuyNum(String listBuyNum) {
		this.listBuyNum = listBuyNum;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getLookNum() {
		return lookNum;
	}

	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}

	public String getH5Url() {
		return h5Url;
	}
	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}
	public String getWapUrl() {
		return wapUrl;
	}
	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
	public String getAtmosPicUrl() {
		return atmosPicUrl;
	}
	public void setAtmosPicUrl(String atmosPicUrl) {
		this.atmosPicUrl = atmosPicUrl;
	}
	/**
	 * Set from the running position that activity entries share with goods items, so an entry
	 * placed right after goods item 2 gets 3.
	 */
	public int getItemBIIndex() {
		return itemBIIndex;
	}
	public void setItemBIIndex(int itemBIIndex) {
		this.itemBIIndex = itemBIIndex;
	}

	public AdvertisementBean getAdverLinkInfo() {
		return adverLinkInfo;
	}

	public void setAdverLinkInfo(AdvertisementBean adverLinkInfo) {
		this.adverLinkInfo = adverLinkInfo;
	}

	public String getButtonDis() {
		return buttonDis;
	}

	public void setButtonDis(String buttonDis) {
		this.buttonDis = buttonDis;
	}
}
