/*
 * Holds one TV or live programme entry with its goods, price, anchor and schedule fields, read and
 * written through accessors that store and return values unchanged. adList and liveMap start as
 * empty collections, so their getters return non-null until a setter replaces them, while every
 * other reference field starts null. Both collections hold beans of this same type, so one
 * instance can carry nested programme or ad entries.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComprehensiveTvLiveBean extends ComprehensiveBaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * goodsId and prodId are separate fields; setting one leaves the other unchanged.
     */
    private String goodsId;// 商品ID
    private String prodId;// 商品id
    private String goodsSn;// 商品sn
    private String picUrl;// 商品图片
    private String watchTotal;//观看人数
    private String videoType;//视频类型
    private String videoId;//视频ID
    private String jumpType;//跳转类型
    private String leftUpLogo;//角标左上小流
    private String marketPrice;//原价
    private String promotionFlag;// 特价标志
    private String discountDesc;//打折信息
    private String discount;//折扣
    private String price;// 售放价
    private String ancPic;//主播图片
    private String ancRcmDesc;//主播推荐描述
    private String tvTime;//时间
    private String tvDate;//日期
    /**
     * Kept as the text "1" or "0", so callers compare with equals rather than parsing a number.
     */
    private String shownType;//是否显示日期（1：显示日期时间；0：仅显示时间）
    private String isCurrent;//是否为当前节目(1:当前节目,0:非当前节目)
    /**
     * Created empty here so getAdList can be iterated without a null check, as long as setAdList
     * is never given null.
     */
    private List<ComprehensiveTvLiveBean> adList = new ArrayList<>();//广告列表
    private String desc;//描述
    private String sellinPoint;//卖点
    /**
     * Both total and pass default to 0 and are never derived inside this class; the caller
     * computes and sets them.
     */
    private int total;//未开播节目的总数
    private int pass;//未开播节目的第一条数据没在屏幕中的条数
    /**
     * Starts at -1 so an offset that was never saved can be told apart from a real offset of 0.
     */
    private int otherScrollX = -1;   //热门推荐水平偏移量
    private String shareUrl;// 分享地址
    private String postfixDesc;
    private String goodsName;//节目名称
	/**
	 * Declared as HashMap rather than Map, so setLiveMap accepts only a HashMap; putting the same
	 * key twice keeps the later bean.
	 */
	private HashMap<String, ComprehensiveTvLiveBean> liveMap = new HashMap<>(); // 获取到了直播信息的map


    public String getUgoPrice() {
		return ugoPrice;
	}

	public void setUgoPrice(String ugoPrice) {
		this.ugoPrice = ugoPrice;
	}

	/**
	 * Declared after its accessors, which Java allows; it starts null like the other String
	 * fields.
	 */
	private  String ugoPrice; // 优购价

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }


    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }




    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the count unchecked; a negative or stale value is kept as given.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTvTime() {
        return tvTime;
    }

    public void setTvTime(String tvTime) {
        this.tvTime = tvTime;
    }

    public String getShownType() {
        return shownType;
    }

    public void setShownType(String shownType) {
        this.shownType = shownType;
    }

    public List<ComprehensiveTvLiveBean> getAdList() {
        return adList;
    }

    /**
     * Replaces the initial empty list with the caller's reference, so passing null makes getAdList
     * return null.
     */
    public void setAdList(List<ComprehensiveTvLiveBean> adList) {
        this.adList = adList;
    }



	/**
	 * Returns -1 until setOtherScrollX stores a value.
	 */
	public int getOtherScrollX() {
        return otherScrollX;
    }

    public void setOtherScrollX(int otherScrollX) {
        this.otherScrollX = otherScrollX;
    }

    public String getTvDate() {
        return tvDate;
    }

    public void setTvDate(String tvDate) {
        this.tvDate = tvDate;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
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

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public String getWatchTotal() {
        return watchTotal;
    }

    public void setWatchTotal(String watchTotal) {
        this.watchTotal = watchTotal;
    }

	/**
	 * Returns the live map itself, so a caller's put or remove changes this bean's state directly.
	 */
	public HashMap<String, ComprehensiveTvLiveBean> getLiveMap() {
		return liveMap;
	}

	/**
	 * As with setAdList, the stored map becomes the caller's object, and null here undoes the
	 * non-null default.
	 */
	public void setLiveMap(HashMap<String, ComprehensiveTvLiveBean> liveMap) {
		this.liveMap = liveMap;
	}

    public String getPostfixDesc() {
        return postfixDesc;
    }

    public void setPostfixDesc(String postfixDesc) {
        this.postfixDesc = postfixDesc;
    }

    /**
     * isCurrent also uses "1" and "0" as text, so compare with equals.
     */
    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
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

}
