/*
 * Serves both as one goods entry in a mixed list and as a page wrapper. In a wrapper, list and
 * goodsOrActList hold entries of the same type, count holds the total, and toBottom and
 * resultOptions hold the paging and filter state. N-yuan deal data comes either as four flat
 * strings or as the nested NYuanInfoBean. itemBIIndex starts at 0 and holds whatever position the
 * caller assigns for statistics.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品概要 (列表中的一件商品); 作为一页数据时 list 为商品, count 为总数, 并带 N 元购信息与筛选项
 */
public class GoodsSummaryInfoBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Public fields can be read and written directly, so they bypass any accessor; private fields
	 * are reachable only through the methods below.
	 */
	public String goodsId;
	public String productId;
	private String prodId;
	public String goodsName;
	public String goodsDesc;
	public String picUrl;
	public String marketPrice;
	public String price;
	public String catalogId;
	public String beginTime;
	public String endTime;
	private String remainTime;
	private String remain;
	private String isClothing;
	private String isTravPro;
	/**
	 * Because count is an int, a missing value reads as 0, unlike the text count in
	 * AttentionGoodsBeanData.
	 */
	public int count;
	public int isMobile;
	public int isOverSea;
	private int goodsStatus;
	private int brandStatus;
	private String linkGoodState;
	private String nyuanPrice;
	private String nyuanNum;
	private String nyuanPriceSuff;
	private String nyuanNumSuff;
	/**
	 * NYuanInfoBean is an inner, non-static class, so each instance belongs to an enclosing
	 * GoodsSummaryInfoBean and needs one to be created.
	 */
	private NYuanInfoBean nyuanInfo;
	private List<GoodsSummaryInfoBean> list;
	private List<GoodsSummaryInfoBean> goodsOrActList; // 分类页一页的商品
	private boolean toBottom;
	private ResultOptionsBean resultOptions;

	public String getGoodsId() {
		return goodsId;
	}

	public String getProdId() {
		return prodId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public String getRemain() {
		return remain;
	}

	public String getIsClothing() {
		return isClothing;
	}

	public String getIsTravPro() {
		return isTravPro;
	}

	public int getCount() {
		return count;
	}

	public int getGoodsStatus() {
		return goodsStatus;
	}

	public int getBrandStatus() {
		return brandStatus;
	}

	public void setBrandStatus(int brandStatus) {
		this.brandStatus = brandStatus;
	}

	public String getLinkGoodState() {
		return linkGoodState;
	}

	public void setLinkGoodState(String linkGoodState) {
		this.linkGoodState = linkGoodState;
	}

	/**
	 * These four flat N-yuan strings have setters but no getters here, and writing them does not
	 * change nyuanInfo.
	 */
	public void setNyuanPrice(String nyuanPrice) {
		this.nyuanPrice = nyuanPrice;
	}

	public void setNyuanNum(String nyuanNum) {
		this.nyuanNum = nyuanNum;
	}

	public void setNyuanPriceSuff(String nyuanPriceSuff) {
		this.nyuanPriceSuff = nyuanPriceSuff;
	}

	public void setNyuanNumSuff(String nyuanNumSuff) {
		this.nyuanNumSuff = nyuanNumSuff;
	}

	public NYuanInfoBean getNyuanInfo() {
		return nyuanInfo;
	}

	public List<GoodsSummaryInfoBean> getList() {
		return list;
	}

	public List<ItemBaseBean> getGoodsOrActList() {
		// Copies into a new ArrayList typed as ItemBaseBean, so callers can add other item kinds
		// without touching the stored list. A null list stays null, and the elements themselves
		// are shared with the stored list.
		return goodsOrActList == null ? null : new ArrayList<ItemBaseBean>(goodsOrActList);
	}

	public boolean isToBottom() {
		return toBottom;
	}

	public ResultOptionsBean getResultOptions() {
		return resultOptions;
	}

	/** N 元购信息 */
	public class NYuanInfoBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String nyuanName;
		private String nyuanNum;
		private String nyuanPrice;
		private String nyuanPriceSuff;
		private String nyuanNumSuff;
		private String nyuanDesc;
		private String picUrl;
		private String shareUrl;
		private ShareContentEntity shareContent;

		public String getNyuanName() {
			return nyuanName;
		}

		public String getNyuanNum() {
			return nyuanNum;
		}

		public String getNyuanPrice() {
			return nyuanPrice;
		}

		public String getNyuanPriceSuff() {
			return nyuanPriceSuff;
		}

		public String getNyuanNumSuff() {
			return nyuanNumSuff;
		}

		public String getNyuanDesc() {
			return nyuanDesc;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public ShareContentEntity getShareContent() {
			return shareContent;
		}
	}

	/** 搜索/分类结果的筛选项 */
	public static class ResultOptionsBean implements Serializable {
		/**
		 * Static, unlike NYuanInfoBean, so it needs no enclosing instance. Every list here stays
		 * null until filled, since there are no setters.
		 */
		private static final long serialVersionUID = 1L;
		private boolean showSelectFlag;
		private List<RelHotWordBean> sortList;
		private List<RelHotWordBean> categoryList;
		private List<RelHotWordBean> brandList;
		private List<RelHotWordBean> selectList;

		public boolean isShowSelectFlag() {
			return showSelectFlag;
		}

		public List<RelHotWordBean> getSortList() {
			return sortList;
		}

		public List<RelHotWordBean> getCategoryList() {
			return categoryList;
		}

		public List<RelHotWordBean> getBrandList() {
			return brandList;
		}

		public List<RelHotWordBean> getSelectList() {
			return selectList;
		}
	}

	/**
	 * Starts at 0, and only setItemBIIndex changes it; nothing here computes it.
	 */
	private int itemBIIndex; // 统计用的位置序号

	public int getItemBIIndex() {
		return itemBIIndex;
	}

	public void setItemBIIndex(int itemBIIndex) {
		this.itemBIIndex = itemBIIndex;
	}
}
