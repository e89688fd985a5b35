/*
 * Holds the fields for several live-video screens in one type, grouped by the block comments into
 * a date-grouped schedule part, a live square list, a live room and a preview list; nothing links
 * the groups, so any of them can be left unset. Many fields are lists of this same type, so a
 * schedule bean can hold day beans that in turn hold programme beans. No collection is created
 * here, so every list and the frontGoods array stay null, and both booleans stay false, until set.
 * Accessors only store and return values.
 */
package com.selvivik.compere.bean;

import java.util.List;

public class ComprehensiveVideoBean extends ComprehensiveBaseBean {

	/**
	 * Only matters under Java serialization, where a fixed value lets compatible builds of this
	 * class read each other's data.
	 */
	private static final long serialVersionUID = 1L;
	private String priceSuff;
	private String dataTitle;
	/**
	 * info, dateLiveList, officialLiveList, unofficialLiveList, liveBackList and list all hold
	 * this same type, so the nesting depth is set by the data, not by the class.
	 */
	private List<ComprehensiveVideoBean> info;
	private String videoType;
	private String videoId;
	private String picUrl;
	private String watchTotal;
	/**
	 * count and other counters such as watchTotal are Strings, so callers parse them before doing
	 * arithmetic.
	 */
	private String count;
	private String date; // 日期
	/**
	 * Holds the label shown beside date; the two are set separately, and nothing here keeps them
	 * in step.
	 */
	private String dateSuff; // 日期标识（今天，明天，后天）
	private String unofficialTitle;
	private String firstPlace;
	private List<ComprehensiveVideoBean> dateLiveList; // 日期直播列表
	private List<ComprehensiveVideoBean> officialLiveList; // 品牌直播列表
	private List<ComprehensiveVideoBean> unofficialLiveList; // 非品牌直播列表
	/**
	 * A boolean that reads false until set, so only an item explicitly marked with
	 * setLastItem(true) counts as last.
	 */
	private boolean lastItem;

	/* 直播广场列表字段 */
	private String liveType; // 直播类型
	private String liveTypeDisp; //直播类型显示
	private String liveLogo; // 直播类型logo
	private String anchorInfo;
	private String liveAddr; // 直播地址
	private String liveTitle; // 直播名称
	private List<ComprehensiveVideoBean> liveBackList; //直播回顾列表
	/**
	 * programList holds HotLiveProgramBean entries, a different type from liveBackList, so the two
	 * review lists are filled and read separately.
	 */
	private List<HotLiveProgramBean> programList;  // 直播回顾
	private String clickLikeCount; // 点赞数
	/**
	 * Defaults to false until setToBottom runs; which animation each value selects is decided by
	 * the caller.
	 */
	private boolean toBottom; // 判断是悬浮评论还是满屏评论动画


	/* 直播间字段 */
	private String title;
	private String content; //内容详情
	private String price; // 直播间价格
	private String saleNum; //销量
	/**
	 * state and isSub are Strings, so checks against a value must use equals.
	 */
	private String state ; // 直播间状态
	private String isSub;
	/**
	 * An array, not a list; getFrontGoods returns this same array, so writing to its elements
	 * changes the bean.
	 */
	private String[] frontGoods;  // 正在热卖的商品
	/**
	 * A single ComprehensiveAnchorBean object, null until setAnchor runs.
	 */
	private ComprehensiveAnchorBean anchor; // 主播集合
	private List<ComprehensiveVideoBean> list; // 商品集合
	private String userSign; // 直播签名
	private String avRoomId;
	private String groupRoomId;

	/* 预告列表字段 */
	private String startTime; //开始时间
	/**
	 * Stored as the text "1" or "0", so test for pinned with equals("1").
	 */
	private String located; // 是否置顶，1置顶，0不置顶

	public String getPriceSuff() {
		return priceSuff;
	}

	public void setPriceSuff(String priceSuff) {
		this.priceSuff = priceSuff;
	}

	public String getDataTitle() {
		return dataTitle;
	}

	public void setDataTitle(String dataTitle) {
		this.dataTitle = dataTitle;
	}

	public List<ComprehensiveVideoBean> getInfo() {
		return info;
	}

	public void setInfo(List<ComprehensiveVideoBean> info) {
		this.info = info;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getWatchTotal() {
		return watchTotal;
	}

	public void setWatchTotal(String watchTotal) {
		this.watchTotal = watchTotal;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsSub() {
		return isSub;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public String[] getFrontGoods() {
		return frontGoods;
	}

	/**
	 * Stores the caller's array reference, so later edits to that array show through this bean.
	 */
	public void setFrontGoods(String[] frontGoods) {
		this.frontGoods = frontGoods;
	}

	public ComprehensiveAnchorBean getAnchor() {
		return anchor;
	}

	public void setAnchor(ComprehensiveAnchorBean anchor) {
		this.anchor = anchor;
	}

	public List<ComprehensiveVideoBean> getList() {
		return list;
	}

	public void setList(List<ComprehensiveVideoBean> list) {
		this.list = list;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getAvRoomId() {
		return avRoomId;
	}

	public void setAvRoomId(String avRoomId) {
		this.avRoomId = avRoomId;
	}

	public String getGroupRoomId() {
		return groupRoomId;
	}

	public void setGroupRoomId(String groupRoomId) {
		this.groupRoomId = groupRoomId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getLocated() {
		return located;
	}

	public void setLocated(String located) {
		this.located = located;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateSuff() {
		return dateSuff;
	}

	public void setDateSuff(String dateSuff) {
		this.dateSuff = dateSuff;
	}

	public List<ComprehensiveVideoBean> getDateLiveList() {
		return dateLiveList;
	}

	public void setDateLiveList(List<ComprehensiveVideoBean> dateLiveList) {
		this.dateLiveList = dateLiveList;
	}

	public String getFirstPlace() {
		return firstPlace;
	}

	public void setFirstPlace(String firstPlace) {
		this.firstPlace = firstPlace;
	}

	public String getUnofficialTitle() {
		return unofficialTitle;
	}

	public void setUnofficialTitle(String unofficialTitle) {
		this.unofficialTitle = unofficialTitle;
	}

	public List<ComprehensiveVideoBean> getOfficialLiveList() {
		return officialLiveList;
	}

	public void setOfficialLiveList(List<ComprehensiveVideoBean> officialLiveList) {
		this.officialLiveList = officialLiveList;
	}

	public List<ComprehensiveVideoBean> getUnofficialLiveList() {
		return unofficialLiveList;
	}

	public void setUnofficialLiveList(List<ComprehensiveVideoBean> unofficialLiveList) {
		this.unofficialLiveList = unofficialLiveList;
	}

	/**
	 * Named isLastItem rather than getLastItem, following the JavaBeans form for boolean
	 * properties.
	 */
	public boolean isLastItem() {
		return lastItem;
	}

	public void setLastItem(boolean lastItem) {
		this.lastItem = lastItem;
	}

	public String getLiveType() {
		return liveType;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public String getLiveLogo() {
		return liveLogo;
	}

	public void setLiveLogo(String liveLogo) {
		this.liveLogo = liveLogo;
	}

	public String getAnchorInfo() {
		return anchorInfo;
	}

	public void setAnchorInfo(String anchorInfo) {
		this.anchorInfo = anchorInfo;
	}

	public String getLiveAddr() {
		return liveAddr;
	}

	public void setLiveAddr(String liveAddr) {
		this.liveAddr = liveAddr;
	}

	public String getLiveTitle() {
		return liveTitle;
	}

	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}

	public List<ComprehensiveVideoBean> getLiveBackList() {
		return liveBackList;
	}

	public void setLiveBackList(List<ComprehensiveVideoBean> liveBackList) {
		this.liveBackList = liveBackList;
	}

	public List<HotLiveProgramBean> getProgramList() {
		return programList;
	}

	/**
	 * Stores the list as given; null is accepted and is what getProgramList then returns.
	 */
	public void setProgramList(List<HotLiveProgramBean> programList) {
		this.programList = programList;
	}

	public String getClickLikeCount() {
		return clickLikeCount;
	}

	public void setClickLikeCount(String clickLikeCount) {
		this.clickLikeCount = clickLikeCount;
	}

	/**
	 * Also uses the is prefix because the property is a boolean.
	 */
	public boolean isToBottom() {
		return toBottom;
	}

	public void setToBottom(boolean toBottom) {
		this.toBottom = toBottom;
	}

	public String getLiveTypeDisp() {
		return liveTypeDisp;
	}

	public void setLiveTypeDisp(String liveTypeDisp) {
		this.liveTypeDisp = liveTypeDisp;
	}

}
