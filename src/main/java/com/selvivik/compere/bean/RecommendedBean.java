/*
 * Holds the raw sections of the recommended page and, through recommendedProcessData, turns them
 * into display items tagged with holder types and one-based BI indices. Several source fields,
 * such as headArea, tvLiveList, advertLoop, advertList, ugoLive, ancLife, ancLifeAdv, goodsList
 * and firstCatList, have no setter here and are only read by that method. The method builds or
 * refills the derived fields that the getters expose, such as buttonHolderItem, tvLiveData,
 * advertItemList, ugoLiveHolderItem, ancLifeAdvList, worthBuyGoodsList and goodsOrActList. Those
 * getters reflect the source data only after the method has run.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendedBean extends ItemBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<AdvertisementBean> headArea = new ArrayList<AdvertisementBean>();
	private List<ComprehensiveDynAdBean> advertGroup = new ArrayList<ComprehensiveDynAdBean>();
	/**
	 * Replaced by recommendedProcessData with a new wrapper whenever tvLiveList has data, so a
	 * value passed to setTvLive is lost in that case.
	 */
	private RecommendedTvLiveBean tvLiveData;
	/**
	 * Each inner list is one channel's items; the first item doubles as the channel entry.
	 */
	private List<List<RecommendedTvLiveBean>> tvLiveList;
	private ArrayList<AdvertisementBean> advertLoop;
	private ArrayList<AdvertisementBean> advertList;
	private List<HolderUgoLiveBean> ugoLive = new ArrayList<HolderUgoLiveBean>();
	private String ancLifeTitle;
	private String ancLifeUrl;
	private List<HolderUgoLiveBean> ancLife = new ArrayList<HolderUgoLiveBean>();
	private List<AdvertisementBean> ancLifeAdv = new ArrayList<AdvertisementBean>();
	private String count;
	private String worthBuyTitle;
	private List<HolderGoodsBean> worthBuy = new ArrayList<HolderGoodsBean>();
	private RecommendedLimitBuyBean limitBuy;
	private List<ItemBaseBean> goodsOrActList = new ArrayList<ItemBaseBean>();
	private List<HolderGoodsBean> goodsList = new ArrayList<HolderGoodsBean>();
	private List<CatagoryXmlInfoBean> firstCatList = new ArrayList<CatagoryXmlInfoBean>();

	private List<ItemBaseBean> worthBuyGoodsList = new ArrayList<ItemBaseBean>();//值得买处理后的数组
	private AdvertisementBean buttonHolderItem;//广告轮播和按钮处理后的item
	private HolderUgoLiveBean ugoLiveHolderItem;//图文直播实体
	private List<ItemBaseBean> ancLifeAdvList = new ArrayList<ItemBaseBean>();//大咖生活视频广告
	private HolderUgoLiveBean ancLifeHolderItem;//大咖生活视频实体

	/**
	 * Starts as an empty instance, so getAdvertLoopItem never returns null even when advertLoop is
	 * empty.
	 */
	private AdvertisementBean advertLoopItem =new AdvertisementBean();//广告轮播item
	private List<ItemBaseBean> advertItemList= new ArrayList<ItemBaseBean>();



	public List<ItemBaseBean> getGoodsOrActList() {
		return goodsOrActList;
	}

	public void setGoodsOrActList(List<ItemBaseBean> goodsOrActList) {
		this.goodsOrActList = goodsOrActList;
	}

	public List<ItemBaseBean> getWorthBuyGoodsList() {
		return worthBuyGoodsList;
	}

	public void setWorthBuyGoodsList(List<ItemBaseBean> worthBuyGoodsList) {
		this.worthBuyGoodsList = worthBuyGoodsList;
	}

	public List<ComprehensiveDynAdBean> getAdvertGroup() {
		return advertGroup;
	}

	public void setAdvertGroup(List<ComprehensiveDynAdBean> advertGroup) {
		this.advertGroup = advertGroup;
	}

	public RecommendedTvLiveBean getTvLive() {
		return tvLiveData;
	}

	public void setTvLive(RecommendedTvLiveBean tvLiveData) {
		this.tvLiveData = tvLiveData;
	}
	public RecommendedLimitBuyBean getLimitBuy() {
		return limitBuy;
	}

	public void setLimitBuy(RecommendedLimitBuyBean limitBuy) {
		this.limitBuy = limitBuy;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public AdvertisementBean getButtonHolderItem() {
		return buttonHolderItem;
	}

	public void setButtonHolderItem(AdvertisementBean buttonHolderItem) {
		this.buttonHolderItem = buttonHolderItem;
	}

	public HolderUgoLiveBean getUgoLiveHolderItem() {
		return ugoLiveHolderItem;
	}

	public void setUgoLiveHolderItem(HolderUgoLiveBean ugoLiveHolderItem) {
		this.ugoLiveHolderItem = ugoLiveHolderItem;
	}

	public HolderUgoLiveBean getAncLifeHolderItem() {
		return ancLifeHolderItem;
	}

	public void setAncLifeHolderItem(HolderUgoLiveBean ancLifeHolderItem) {
		this.ancLifeHolderItem = ancLifeHolderItem;
	}

	public List<HolderGoodsBean> getWorthBuy() {
		return worthBuy;
	}

	public void setWorthBuy(List<HolderGoodsBean> worthBuy) {
		this.worthBuy = worthBuy;
	}

	public String getAncLifeTitle() {
		return ancLifeTitle;
	}
	public String getAncLifeUrl() {
		return ancLifeUrl;
	}

	public void setAncLifeUrl(String ancLifeUrl) {
		this.ancLifeUrl = ancLifeUrl;
	}

	public void setAncLifeTitle(String ancLifeTitle) {
		this.ancLifeTitle = ancLifeTitle;
	}

	public String getWorthBuyTitle() {
		return worthBuyTitle;
	}

	public void setWorthBuyTitle(String worthBuyTitle) {
		this.worthBuyTitle = worthBuyTitle;
	}

	public List<ItemBaseBean> getAncLifeAdvList() {
		return ancLifeAdvList;
	}

	public void setAncLifeAdvList(List<ItemBaseBean> ancLifeAdvList) {
		this.ancLifeAdvList = ancLifeAdvList;
	}

	public AdvertisementBean getAdvertLoopItem() {
		return advertLoopItem;
	}

	public void setAdvertLoopItem(AdvertisementBean advertLoopItem) {
		this.advertLoopItem = advertLoopItem;
	}

	public List<ItemBaseBean> getAdvertItemList() {
		return advertItemList;
	}

	public void setAdvertItemList(List<ItemBaseBean> advertItemList) {
		this.advertItemList = advertItemList;
	}
	
	/**
	 * Runs the sections in a fixed order, and each is skipped when its source is null or empty.
	 * Most derived lists are cleared before refilling, so a repeat call does not duplicate items.
	 * A repeat call does overwrite the holder types and indices again on the same source objects.
	 */
	public void recommendedProcessData() {
		// 处理推荐页头部 滚动广告- 按钮区
		if (headArea != null && !headArea.isEmpty()) {//广告轮播
			AdvertisementBean buttonItem=new AdvertisementBean();
			// Wraps the whole headArea list in one item of holder type 3 rather than one item per
			// advert.
			buttonItem.setHolderType(3);
			buttonItem.setAdList(headArea);
			buttonHolderItem = buttonItem;
		}

		if (advertGroup != null && !advertGroup.isEmpty()) {//两个广告位
			// Positions start at 1: the first group gets 1 and the second gets 2.
			int advPosition = 1;
			for (ComprehensiveDynAdBean advItemList : advertGroup) {
				advItemList.setHolderType(2);
				advItemList.setPosition(advPosition);
				advPosition++;
			}
		}

		// 电视直播：每个频道取第一条作为频道实体，整组作为该频道的商品列表
		if(tvLiveList != null && !tvLiveList.isEmpty()){
			List<RecommendedTvLiveBean> tImpLiveList = new ArrayList<RecommendedTvLiveBean>();
			for (List<RecommendedTvLiveBean> tv : tvLiveList) {

				// Empty or null channels are skipped without using up a channel index.
				if(tv == null || tv.isEmpty())continue;

				RecommendedTvLiveBean channelData = tv.get(0);
				ArrayList<GoodsSummaryInfoBean> goodsImpLiveList = new ArrayList<GoodsSummaryInfoBean>();
				goodsImpLiveList.addAll(tv);
				// The channel entry's goods list holds the whole group, including the channel
				// entry itself.
				channelData.setGoodsLiveList(goodsImpLiveList);
				// Using the current size as the index keeps channel numbers zero-based and
				// gap-free: if channels are A, an empty one, then B, A gets 0 and B gets 1.
				channelData.setChannelIndex(tImpLiveList.size());
				tImpLiveList.add(channelData);
			}
			RecommendedTvLiveBean tvImpLiveData = new RecommendedTvLiveBean();
			tvImpLiveData.setTvLiveList(tImpLiveList);
			this.tvLiveData = tvImpLiveData;
		}

		if(advertLoop != null && !advertLoop.isEmpty()){
			advertLoopItem = new AdvertisementBean();
			advertLoopItem.setHolderType(25);//大咖生活视频播广告
			advertLoopItem.setList(advertLoop);
		}

		if(advertList != null && !advertList.isEmpty()){//顶部广告位
			// Cleared only when new adverts arrive; with an empty advertList the items from an
			// earlier call stay.
			advertItemList.clear();
			for (AdvertisementBean item: advertList) {
				item.setHolderType(26);
				advertItemList.add(item);
			}
		}

		if (ugoLive != null && !ugoLive.isEmpty()) {//图文直播
			int tvLivePosition = 1;
			for (HolderUgoLiveBean tvLive : ugoLive) {
				tvLive.setItemBIIndex(tvLivePosition);
				tvLivePosition++;
			}
			HolderUgoLiveBean ugoLiveItem=new HolderUgoLiveBean();
			ugoLiveItem.setHolderType(4);
			ugoLiveItem.setUgoLive(ugoLive);
			ugoLiveHolderItem = ugoLiveItem;
		}

		//大咖生活
		if(ancLifeAdv != null && !ancLifeAdv.isEmpty() && ancLifeAdv.size()==1){//大家生活视频广告
			// Filled only when exactly one advert is present; with two or more, ancLifeAdvList
			// keeps whatever it held before.
			ancLifeAdvList.clear();
			for (AdvertisementBean item: ancLifeAdv) {
				item.setHolderType(24);
				ancLifeAdvList.add(item);
			}
		}
		if(ancLife != null && !ancLife.isEmpty()){//大家生活视频数据
			int ancLifePosition = 1;
			for (HolderUgoLiveBean item: ancLife) {
				item.setItemBIIndex(ancLifePosition);
				ancLifePosition++;
			}
			HolderUgoLiveBean ugoLiveItem=new HolderUgoLiveBean();
			ugoLiveItem.setHolderType(5);
			ugoLiveItem.setAncLife(ancLife);
			ancLifeHolderItem = ugoLiveItem;
		}


		// Unlike the sections above, there is no empty check, so an empty worthBuy still clears
		// worthBuyGoodsList.
		if(worthBuy != null){//值的买
			worthBuyGoodsList.clear();
			int worthBuyIndex = 1;
			int worthListSize = worthBuy.size();
			for (HolderGoodsBean goodsItem: worthBuy) {
				goodsItem.setHolderType(8);
				goodsItem.setItemBIIndex(worthBuyIndex);
				// Marks the final item: with three goods, the one at index 3 gets
				// setLastItem(true).
				if (worthBuyIndex == worthListSize) {
					goodsItem.setLastItem(true);
				}
				worthBuyIndex++;
				worthBuyGoodsList.add(goodsItem);
			}
		}

		if (limitBuy != null) {//限量购,title数字
			if (!TextUtils.isEmpty(limitBuy.getDesc())) {
				// 将限量购的描述信息中的#号替换成次数
				String limitBuyDesc = limitBuy.getDesc().replace("#", limitBuy.getLimitNum());
				// For example, a desc of "Buy # times" with limitNum "2" becomes "Buy 2 times".
				// The result is stored back, so a later call finds no # left to replace.
				limitBuy.setDesc(limitBuyDesc);
			}

			limitBuy.setHolderType(7);
		}

		// One counter numbers goods and their accepted activities together. For example, goods A
		// with two accepted activities followed by goods B gives A=1, the activities 2 and 3, and
		// B=4.
		int goodsPosition = 1;
		if(goodsList != null){//挑礼品
			// Cleared only when goodsList is non-null, so a null goodsList leaves the previous
			// list in place.
			goodsOrActList.clear();
			for (HolderGoodsBean goodsbean : goodsList) {
				goodsbean.setHolderType(10);
				goodsbean.setItemBIIndex(goodsPosition);
				goodsPosition++;
				// 往list集合里面添加商品
				this.goodsOrActList.add(goodsbean);
				// 将goodsList集合的每个商品的活动数据源加入到集合中一起显示
				if (goodsbean.getActList() != null && !goodsbean.getActList().isEmpty()) {
					for (RecommendedActBean recommendedActBean : goodsbean.getActList()) {
						if (("H5_ACT".equals(recommendedActBean.getH5Type())|| "H5_ADVERT".equals(recommendedActBean.getH5Type()))) {
							// 图片数组不能为空
							if (recommendedActBean.getActPicUrls() == null
									|| recommendedActBean.getActPicUrls().size() == 0) {
								// Skipped entries are never added and do not advance
								// goodsPosition.
								continue;
							} else {
								recommendedActBean.setHolderType(13);
							}
						} else if ("H5_LIST".equals(recommendedActBean.getH5Type())) {
							// 图片数组不能为空，并且大小至少得等于6
							if (recommendedActBean.getActPicUrls() == null
                            		|| recommendedActBean.getActPicUrls().size() < 6) {
								continue;
							} else {
								recommendedActBean.setHolderType(12);
							}
						} else if ("H5_IMG_TEXT".equals(recommendedActBean.getH5Type())
								|| "H5_ANC_LIFE".equals(recommendedActBean.getH5Type())) {
							recommendedActBean
									.setHolderType(14);
						} else {
							// Any other h5Type, including null, is dropped from the display.
							continue;
						}
						recommendedActBean.setItemBIIndex(goodsPosition);
						goodsPosition++;
						this.goodsOrActList.add(recommendedActBean);
					}
				}
			}

			// 添加一个item（排列分类），用来显示商品分类
			if (goodsList.size() > 0 && firstCatList != null && !firstCatList.isEmpty()) {
				// The category item is appended once, after all goods and activities, and only
				// when both goodsList and firstCatList have entries.
				CatagoryXmlInfoBean category = new CatagoryXmlInfoBean();
				category.setHolderType(15);
				category.setHolderCategoryList(firstCatList);
				this.goodsOrActList.add(category);
			}
		}
	}
}
