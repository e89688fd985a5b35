/*
 * Holds one entry of TV live or prevue channel data together with the goods fields it inherits
 * from GoodsSummaryInfoBean. It also serves as a container: tvLiveList nests further entries of
 * this same type, goodsLiveList holds goods summaries and ancList holds anchor entries. Nearly
 * every member is a plain getter and setter pair with no logic. The exceptions are total and pass,
 * which are stored as strings but read back as ints, and a few fields that start with non-default
 * values. Display flags such as firstItem, lastItem, titleTimePostion and dateTag are plain state
 * that callers must set before reading; nothing here computes them.
 */
package com.selvivik.compere.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendedTvLiveBean extends GoodsSummaryInfoBean implements Serializable {

	private String ivCode;
	private String ancPic;
	/**
	 * Not the same field as ancRecDesc further down. Each has its own accessor pair, and nothing
	 * in this class copies one into the other.
	 */
	private String ancRcmDesc;
	/**
	 * Separate from the lower-case channelkey field further down. The two have their own accessors
	 * (getChannelKey versus getChannelkey), so a value set through one is not visible through the
	 * other.
	 */
	private String channelKey;
	private String smallVideo;
	private String channelName;
	private String leftUpLogoDesc;// tv商城-商品离开时显示，0为NA（不显示），1为LIVE，2为NOW（非当前分会场的），3为NOW，4为NEXT，5为4级男装，6为T台厅
	private boolean emptyData; //空数据标识

	/**
	 * goodsId, goodsName, price and picUrl are not declared in this class, so these accessors read
	 * and write fields inherited from GoodsSummaryInfoBean. goodsSn, by contrast, is declared in
	 * this class.
	 */
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public String getIvCode() {
		return ivCode;
	}

	public void setIvCode(String ivCode) {
		this.ivCode = ivCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAncPic() {
		return ancPic;
	}

	public void setAncPic(String ancPic) {
		this.ancPic = ancPic;
	}

	public String getAncRcmDesc() {
		return ancRcmDesc;
	}

	public void setAncRcmDesc(String ancRcmDesc) {
		this.ancRcmDesc = ancRcmDesc;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getAncId() {
		return ancId;
	}

	public void setAncId(String ancId) {
		this.ancId = ancId;
	}

	public String getAncName() {
		return ancName;
	}

	public void setAncName(String ancName) {
		this.ancName = ancName;
	}

	public String getIsConcernFlag() {
		return isConcernFlag;
	}

	public void setIsConcernFlag(String isConcernFlag) {
		this.isConcernFlag = isConcernFlag;
	}

	private String ancId;
	private String ancName;
	private String isConcernFlag;
	private String goodsSn;
	private String sellinPointTemp;
	
	private String videoId;
	
	private List<RecommendenAnchorBean> ancList;

	private List<GoodsSummaryInfoBean> goodsLiveList;
	private String begin;
	private String end;
	private int channelIndex;
	/**
	 * Starts as an empty list, so getTvLiveList can be added to without a null check. This holds
	 * until setTvLiveList replaces it, possibly with null.
	 */
	private List<RecommendedTvLiveBean> tvLiveList=new ArrayList<RecommendedTvLiveBean>();
	
	/**
	 * Starts true, as isLocation does; the other primitive boolean flags in this class start
	 * false.
	 */
	private boolean isPrevueDate=true;

	/**
	 * Parses the string stored by setTotal: null or "" gives 0 and "12" gives 12. Text that is not
	 * a plain integer, such as "12.5" or " 12", makes Integer.valueOf throw NumberFormatException,
	 * which is not caught here.
	 */
	public int getTotal() {
		return !TextUtils.isEmpty(total)?Integer.valueOf(total):0;
	}

	/**
	 * Takes a String although getTotal returns an int, so a bad value is not rejected here and
	 * only fails later, when getTotal parses it.
	 */
	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Uses the same parsing as getTotal. In this class pass is written only by setPass, which
	 * stores decimal digits, so setPass(-3) reads back as -3. The result is 0 while pass is still
	 * null.
	 */
	public int getPass() {
		return !TextUtils.isEmpty(pass)?Integer.valueOf(pass):0;
	}

	/**
	 * Stores the int as its decimal text (7 becomes "7"), unlike setTotal, which receives the text
	 * directly.
	 */
	public void setPass(int pass) {
		this.pass = pass+"";
	}
	
	private String total;
	private String pass;
	/*以下是tv首页频道下的参数*/
	private String isBrand;//是否品牌馆轮播对应的数据，1为true，其它为false
	private String isSub;//isSub:是否订阅，1为true，0为false
	private String wxPic;//wxPic:品牌馆直播时对应的背景图片
	private String isCurrent;//isCurrent:1：当前直播频道，0!:非当前直播频道
	private int remains;//该场次还剩余观看人数
	private String liveFlag;//直播频道标识,0:直播，1：预告
	/**
	 * Public as well as having accessors, so other code can assign it directly without going
	 * through setRefreshRemainTime.
	 */
	public long refreshRemainTime;//定时刷新剩余观看人数时间
	private String subscribeTime;//预告频道时间
	private String channelLogo;//频道logo
	private String ancUserId;//主持人id
	private String ancRecDesc;//主持人推荐理由
	private String firstCategoryName;//头部一级分类名称

	private String dateTitle;
	private String titleTime;
	private int titleTimeColor;
	private int titleTimePostion;//0:左边， 1:右边
	private String titleDay;//1:今天，2:明天，3:后天
	private String dateTag;//title tag
	private boolean firstItem;
	private boolean lastItem;
	private boolean trailerLastItem;//预告lastItem


	public String getLeftUpLogoDesc() {
		return leftUpLogoDesc;
	}

	public void setLeftUpLogoDesc(String leftUpLogoDesc) {
		this.leftUpLogoDesc = leftUpLogoDesc;
	}

	public String getIsBrand() {
		return isBrand;
	}

	public void setIsBrand(String isBrand) {
		this.isBrand = isBrand;
	}

	public String getIsSub() {
		return isSub;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public String getWxPic() {
		return wxPic;
	}

	public void setWxPic(String wxPic) {
		this.wxPic = wxPic;
	}

	public String getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(String isCurrent) {
		this.isCurrent = isCurrent;
	}

	public int getRemains() {
		return remains;
	}

	public void setRemains(int remains) {
		this.remains = remains;
	}

	public String getLiveFlag() {
		return liveFlag;
	}

	public void setLiveFlag(String liveFlag) {
		this.liveFlag = liveFlag;
	}

	public long getRefreshRemainTime() {
		return refreshRemainTime;
	}

	public void setRefreshRemainTime(long refreshRemainTime) {
		this.refreshRemainTime = refreshRemainTime;
	}

	public String getSubscribeTime() {
		return subscribeTime;
	}

	public void setSubscribeTime(String subscribeTime) {
		this.subscribeTime = subscribeTime;
	}

	public String getAncUserId() {
		return ancUserId;
	}

	public void setAncUserId(String ancUserId) {
		this.ancUserId = ancUserId;
	}

	public String getAncRecDesc() {
		return ancRecDesc;
	}

	public void setAncRecDesc(String ancRecDesc) {
		this.ancRecDesc = ancRecDesc;
	}

	public String getFirstCategoryName() {
		return firstCategoryName;
	}

	public void setFirstCategoryName(String firstCategoryName) {
		this.firstCategoryName = firstCategoryName;
	}

	public String getDateTitle() {
		return dateTitle;
	}

	public void setDateTitle(String dateTitle) {
		this.dateTitle = dateTitle;
	}

	public String getTitleTime() {
		return titleTime;
	}

	public void setTitleTime(String titleTime) {
		this.titleTime = titleTime;
	}

	public int getTitleTimeColor() {
		return titleTimeColor;
	}

	public void setTitleTimeColor(int titleTimeColor) {
		this.titleTimeColor = titleTimeColor;
	}

	public int getTitleTimePostion() {
		return titleTimePostion;
	}

	public void setTitleTimePostion(int titleTimePostion) {
		this.titleTimePostion = titleTimePostion;
	}

	public String getTitleDay() {
		return titleDay;
	}

	public void setTitleDay(String titleDay) {
		this.titleDay = titleDay;
	}

	public boolean isEmptyData() {
		return emptyData;
	}

	public void setEmptyData(boolean emptyData) {
		this.emptyData = emptyData;
	}

	public String getDateTag() {
		return dateTag;
	}

	public void setDateTag(String dateTag) {
		this.dateTag = dateTag;
	}

	public boolean isFirstItem() {
		return firstItem;
	}

	public void setFirstItem(boolean firstItem) {
		this.firstItem = firstItem;
	}

	public boolean isLastItem() {
		return lastItem;
	}

	public void setLastItem(boolean lastItem) {
		this.lastItem = lastItem;
	}

	public boolean isTrailerLastItem() {
		return trailerLastItem;
	}

	public void setTrailerLastItem(boolean trailerLastItem) {
		this.trailerLastItem = trailerLastItem;
	}

	public String getVideoBackUrl() {
		return videoBackUrl;
	}

	public void setVideoBackUrl(String videoBackUrl) {
		this.videoBackUrl = videoBackUrl;
	}

	private String videoBackUrl;

	/**
	 * Returns the boxed Boolean. After setSubscribe(null) this returns null, and unboxing that
	 * into a boolean throws NullPointerException.
	 */
	public Boolean getSubscribe() {
		return isSubscribe;
	}

	public void setSubscribe(Boolean subscribe) {
		isSubscribe = subscribe;
	}

	/**
	 * Starts as false rather than null, so getSubscribe returns a value until a caller passes
	 * null.
	 */
	private Boolean isSubscribe = false;//预告是否订阅过

	public String getTvTabDate() {
		return tvTabDate;
	}

	public void setTvTabDate(String tvTabDate) {
		this.tvTabDate = tvTabDate;
	}

	/**
	 * Starts as an empty string, so a bean whose setTvTabDate was never called returns "" rather
	 * than null.
	 */
	private String tvTabDate = "";//详情页tab时间

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	private int index;

	public boolean isPrevue() {
		return isPrevue;
	}

	public void setPrevue(boolean prevue) {
		isPrevue = prevue;
	}

	private boolean isPrevue;


	/**
	 * Reads the lower-case channelkey field, not channelKey; the two are independent.
	 */
	public String getChannelkey() {
		return channelkey;
	}

	public void setChannelkey(String channelkey) {
		this.channelkey = channelkey;
	}

	private String channelkey;

	public boolean isShowSub() {
		return showSub;
	}

	public void setShowSub(boolean showSub) {
		this.showSub = showSub;
	}

	private boolean showSub;


	public boolean isLiveBlock() {
		return isLiveBlock;
	}

	public void setLiveBlock(boolean liveBlock) {
		isLiveBlock = liveBlock;
	}
    private boolean isLiveBlock;//区分直播\预告模块and相关推荐模块标识

	public AdvertisementBean getmAdvertisementBean() {
		return mAdvertisementBean;
	}

	public void setmAdvertisementBean(AdvertisementBean mAdvertisementBean) {
		this.mAdvertisementBean = mAdvertisementBean;
	}

	private AdvertisementBean mAdvertisementBean;//广告



	public String getChannelKey() {
		return channelKey;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}
	
	public String getChannelLogo() {
		return channelLogo;
	}

	public void setChannelLogo(String channelLogo) {
		this.channelLogo = channelLogo;
	}

	public String getSmallVideo() {
		return smallVideo;
	}

	public void setSmallVideo(String smallVideo) {
		this.smallVideo = smallVideo;
	}

	public String getSellinPointTemp() {
		return sellinPointTemp;
	}

	public void setSellinPointTemp(String sellinPointTemp) {
		this.sellinPointTemp = sellinPointTemp;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public List<GoodsSummaryInfoBean> getGoodsLiveList() {
		return goodsLiveList;
	}

	public void setGoodsLiveList(List<GoodsSummaryInfoBean> goodsLiveList) {
		this.goodsLiveList = goodsLiveList;
	}


	/**
	 * Returns the stored list itself, so adding to or removing from it changes this bean's nested
	 * entries.
	 */
	public List<RecommendedTvLiveBean> getTvLiveList() {
		return tvLiveList;
	}

	/**
	 * Keeps the passed reference rather than copying it, so later changes made to that list show
	 * through getTvLiveList.
	 */
	public void setTvLiveList(List<RecommendedTvLiveBean> tvLiveList) {
		this.tvLiveList = tvLiveList;
	}
	public List<RecommendenAnchorBean> getAncList() {
		return ancList;
	}

	public void setAncList(List<RecommendenAnchorBean> ancList) {
		this.ancList = ancList;
	}
	
    public int getChannelIndex() {
		return channelIndex;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	
	public boolean isPrevueDate() {
		return isPrevueDate;
	}

	public void setPrevueDate(boolean isPrevueDate) {
		this.isPrevueDate = isPrevueDate;
	}




  public boolean isLocation() {
	return isLocation;
}

public void setLocation(boolean isLocation) {
	this.isLocation = isLocation;
}

/**
 * Starts true, so isLocation() reports true until setLocation(false) is called.
 */
private boolean isLocation = true;
}
