/*
 * Describes one live or video entry. Through the ugoLive and ancLife lists, which hold the same
 * type, it also carries related entries nested under it, so one instance can be the root of a
 * tree. It holds titles, image and page addresses, live status and video type codes, and counts
 * such as likes and views, all as plain values set and read with no checks. Status, type and count
 * values stay text. It is Serializable, so a whole nested tree is written together.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holder 为直播的
 */

public class HolderUgoLiveBean extends ItemBaseBean implements Serializable{

    /**
     * 使用普币观看直播公告显示出来
     */
    private String showDesc;

    /**
     * A page address kept apart from wapUrl; the two are stored independently, and neither is
     * derived from the other.
     */
    private String h5Url;
    /**
     * 直播标题
     */
    private String title;
    /**
     * 主播头像URL
     */
    private String picUrl;
    /**
     * 主播个人相关的直播列表(目前只是：带过该主播的商品列表/品牌)
     */
    private List<HolderUgoLiveBean> ugoLive;

    private String h5Type;

    private String wapUrl;

    /**
     * Watch count held as text, so any formatting in it is kept exactly; nothing here parses it or
     * adds to it.
     */
    private String watchNum;

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }
    /**
     * 目前只是"咕噜商品"和"咕噜品牌"
     */
    private String liveType;

    /**
     * Text that goes with liveType; it is never filled in from liveType, so it stays null unless
     * set.
     */
    private String liveTypeDis;
    /**
     * 直播状态 1:预告 2:播放 3:结束 4:点播'   playbackAdd
     */
    private String liveStatus;

    /**
     * 视频id
     */
    private String videoId;

    /**
     * 是否是点播   ios返回的是playbackAdd
     * PlayBack、LivePlayBack、playbackAdd  表示回放
     * Preview 预录
     */
    private String videoType;

    private String atmosPicUrl;
    /**
     * Plain description text, separate from showDesc; no method here copies one into the other.
     */
    private String desc;

    /**
     * 直播商品数
     */
    private String listGoodsNum;
    /**
     * 直播购买数
     */
    private String listBuyNum;

    /**
     * 直播活动海报URL
     */
    private List<String> actPicUrls;
    /**
     * 直播点赞数
     */
    private String likeNum;
    /**
     * 直播浏览数
     */
    private String lookNum;
    /**
     * 个人生活图集
     */
    private List<HolderUgoLiveBean> ancLife;


    /**
     * Holder标题(只针对主播头像，该属性有值无值,可判断是否有展示大标题)
     */
    private String holderItemTitle;
    /**
     * 当前Item的Id
     */
    private int itemBIIndex;


    /**
     * Returns the raw code; the statuses in the field comment are not checked, so a reader must
     * handle null or any other text.
     */
    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Several different strings mark a replay, so a test for playback has to compare against each
     * spelling, and String.equals is case sensitive.
     */
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns the stored list itself, not a copy. Its elements are HolderUgoLiveBean again, so
     * code walking the tree must stop on a null or empty list.
     */
    public List<HolderUgoLiveBean> getUgoLive() {
        return ugoLive;
    }

    public void setUgoLive(List<HolderUgoLiveBean> ugoLive) {
        this.ugoLive = ugoLive;
    }

    public String getH5Type() {
        return h5Type;
    }

    public void setH5Type(String h5Type) {
        this.h5Type = h5Type;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getAtmosPicUrl() {
        return atmosPicUrl;
    }

    public void setAtmosPicUrl(String atmosPicUrl) {
        this.atmosPicUrl = atmosPicUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public List<String> getActPicUrls() {
        return actPicUrls;
    }

    public void setActPicUrls(List<String> actPicUrls) {
        this.actPicUrls = actPicUrls;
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

    /**
     * Same shape as ugoLive: a nested list of this type, returned by reference and null until set.
     */
    public List<HolderUgoLiveBean> getAncLife() {
        return ancLife;
    }

    public void setAncLife(List<HolderUgoLiveBean> ancLife) {
        this.ancLife = ancLife;
    }

    public String getHolderItemTitle() {
        return holderItemTitle;
    }

    public void setHolderItemTitle(String holderItemTitle) {
        this.holderItemTitle = holderItemTitle;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }

    /**
     * This field is separate from HolderGoodsBean's field of the same name and reads 0 when unset.
     */
    public int getItemBIIndex() {
        return itemBIIndex;
    }

    public void setItemBIIndex(int itemBIIndex) {
        this.itemBIIndex = itemBIIndex;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getLiveTypeDis() {
        return liveTypeDis;
    }

    public void setLiveTypeDis(String liveTypeDis) {
        this.liveTypeDis = liveTypeDis;
    }
}
