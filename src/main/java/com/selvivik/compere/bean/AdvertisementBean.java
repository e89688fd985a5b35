/*
 * Carries one advertisement or category entry for display: its IDs, URLs, image references,
 * selection state, list position and nested entries. It is a plain holder with no parsing or logic
 * of its own. Some fields start with non-null defaults, so their getters return a value before any
 * setter runs, while the other object fields stay null until set.
 */
package com.selvivik.compere.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 广告页bean
 */
public class AdvertisementBean extends ComprehensiveBaseBean implements Serializable {

    /**
     * Fixes the serialized form's identity. Changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 3072691164379993477L;

    private String id;
    private String title;
    /**
     * Per the field's own note, one URL serves both sharing and navigation.
     */
    private String wapUrl;   //接口返回的分享的URL和跳转的URL
    private String outlinkUrl;
    private String picUrl;
    private String masId;
    private String name;
    /**
     * Child entries of the same type. This stays null until setList runs, unlike adList below,
     * which starts empty.
     */
    private List<AdvertisementBean> list;
    private String advId;       // 广告ID
    private String mainPic;   // 广告大图
    /**
     * Public, so callers may read or write it directly as well as through the accessors.
     */
    public  String videoId;  // 广告视频ID
    /**
     * Public like videoId, so the accessors are not the only way in.
     */
    public  String videoType;// 广告视频类型
    private String advType;//广告类型

    /**
     * Starts with a fixed home-page source label, so a bean that never gets setAdvDesc still
     * reports a source.
     */
    private String advDesc = "首页广告"; // 广告来源
    private String picSizeFlag; // 图片尺寸标记
    private String isShow; // 立即购买按钮标志位
    private String headUrl; // 头部模块短图图片
    private String gIODesc;//传给广告GIO的desc
    /**
     * Defaults to the empty string, so getSubId returns "" rather than null until it is set.
     */
    private String subId = "";
    private int index;
    /**
     * Public with a default of 0, so it can be read without the getter.
     */
    public int seoActType = 0;  //用于区分列表，seo大分类
    private String goodsId;
    private String brandType; //品牌分类
    private String iconUrl; //分类用到的icon
    private String selPicUrl; //分类选中状态下的icon
    private String unselPicUrl;   //未选中状态下的icon
    /**
     * Null until setCats2 runs; callers must check before iterating.
     */
    private ArrayList<CatagoryXmlInfoBean> cats2; //二级目录列表
    /**
     * Starts unselected.
     */
    private boolean isSelected = false; //是否被选中
    private Drawable pic;  //大图
    private String proMsg;//产品信息
    private int itemBIIndex; // 当前的位置
    private int biHistoryLen; // 产品队列中所有内容(BI)
    /**
     * Starts at -1 rather than 0, so an entry that never recorded a scroll can be told apart from
     * one scrolled to offset 0.
     */
    private int scrollXPosition = -1;// 一行滚动框滚动x轴距离
    private String umengDesc; //用于取umeng cause term的desc
    private String h5Url;
    private boolean isBottomMargin; //是否需要添加bottom margin
    /**
     * Starts as an empty list, so getAdList is non-null until setAdList passes null.
     */
    private List<AdvertisementBean> adList = new ArrayList<AdvertisementBean>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getOutlinkUrl() {
        return outlinkUrl;
    }

    public void setOutlinkUrl(String outlinkUrl) {
        this.outlinkUrl = outlinkUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMasId() {
        return masId;
    }

    public void setMasId(String masId) {
        this.masId = masId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    /**
     * Declared below its accessors; field order has no effect in Java.
     */
    private String scid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelPicUrl() {
        return selPicUrl;
    }

    public void setSelPicUrl(String selPicUrl) {
        this.selPicUrl = selPicUrl;
    }

    public String getUnselPicUrl() {
        return unselPicUrl;
    }

    public void setUnselPicUrl(String unselPicUrl) {
        this.unselPicUrl = unselPicUrl;
    }

    public ArrayList<CatagoryXmlInfoBean> getCats2() {
        return cats2;
    }

    public void setCats2(ArrayList<CatagoryXmlInfoBean> cats2) {
        this.cats2 = cats2;
    }

    /**
     * This boolean getter is named getIsSelected, not isSelected, so callers must use this exact
     * name.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getProMsg() {
        return proMsg;
    }

    public void setProMsg(String proMsg) {
        this.proMsg = proMsg;
    }

    public int getItemBIIndex() {
        return itemBIIndex;
    }

    // 当前的位置
    public void setItemBIIndex(int itemBIIndex) {
        this.itemBIIndex = itemBIIndex;
    }

    public int getBiHistoryLen() {
        return biHistoryLen;
    }

    // 产品队列中所有内容(BI)
    public void setBiHistoryLen(int biHistoryLen) {
        this.biHistoryLen = biHistoryLen;
    }

    public int getScrollXPosition() {
        return scrollXPosition;
    }

    public void setScrollXPosition(int scrollXPosition) {
        this.scrollXPosition = scrollXPosition;
    }

    public String getUmengDesc() {
        return umengDesc;
    }

    public void setUmengDesc(String umengDesc) {
        this.umengDesc = umengDesc;
    }

    public List<AdvertisementBean> getList() {
        return list;
    }

    public void setList(List<AdvertisementBean> list) {
        this.list = list;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public Drawable getPic() {
        return pic;
    }

    public void setPic(Drawable pic) {
        this.pic = pic;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getAdvDesc() {
        return advDesc;
    }

    public void setAdvDesc(String advDesc) {
        this.advDesc = advDesc;
    }

    public String getPicSizeFlag() {
        return picSizeFlag;
    }

    public void setPicSizeFlag(String picSizeFlag) {
        this.picSizeFlag = picSizeFlag;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAdvType() {
        return advType;
    }

    public void setAdvType(String advType) {
        this.advType = advType;
    }

    public int getSeoActType() {

        return seoActType;
    }

    public void setSeoActType(int seoActType) {
        this.seoActType = seoActType;
    }

    public List<AdvertisementBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdvertisementBean> adList) {
        this.adList = adList;
    }

    @Override
    public String toString() {
        // Returns only the id, so a bean without an id prints as "null" when concatenated into a
        // string.
        return this.id;
    }

    public boolean isBottomMargin() {
        return isBottomMargin;
    }

    /**
     * The setter drops the "is" prefix to pair with the isBottomMargin() getter.
     */
    public void setBottomMargin(boolean isBottomMargin) {
        this.isBottomMargin = isBottomMargin;
    }

    /**
     * The lower-case g after "get" mirrors the field name gIODesc, so callers must use this exact
     * spelling.
     */
    public String getgIODesc() {
        return gIODesc;
    }

    public void setgIODesc(String gIODesc) {
        this.gIODesc = gIODesc;
    }
}
