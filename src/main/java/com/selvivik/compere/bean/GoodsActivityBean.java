/*
 * Describes one goods activity: ids, price and count labels with their suffixes, text, share data,
 * an image URL and type strings, a list of rule lines, and a details list of the same type. The
 * details list lets one activity hold nested activities, such as vouchers that share this
 * structure with goods. All values pass through plain accessors with no parsing, so prices and
 * counts remain display text.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品活动实体类
 */
public class GoodsActivityBean implements Serializable{

	private static final long serialVersionUID = 7525710510709587569L;
	// 活动ID
	private String actId;
	// 活动价格
	private String actPrice;
	// 活动数量标签
	private String actNum;
	// 活动价格后缀
	private String actPriceSuff;
	// 活动数量后缀
	private String actNumSuff;
	// 活动后缀
	private String actSuff;
	// 活动描述
	private String actDesc;

	private String label;
	private String title;
	private String shareUrl;
	
	/**
	 * Share data kept as a whole object next to the plain shareUrl string; the two are set
	 * separately and nothing keeps them in step.
	 */
	private ShareContentEntity shareContent;
	// 图片url
	private String picUrl;
	private String type;

	private String actTitle;//  活动标题
	private String actContent;// 内容

	// 限时购 标签 预热 疯抢 等等
	private String actSecType;
    // 优惠规则描述
	private ArrayList<String> desc;


    /**
     * Children use this same class, so a tree can nest to any depth. The setter keeps the list
     * reference it is given, and any walk over the tree must handle null details.
     */
    private List<GoodsActivityBean> details;  //优惠券，和商品共享

    //商品是否显示活动标签
    private String actGoodsShowLabel;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActPrice() {
		return actPrice;
	}

	public void setActPrice(String actPrice) {
		this.actPrice = actPrice;
	}

	public String getActNum() {
		return actNum;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	public String getActSuff() {
		return actSuff;
	}

	public void setActSuff(String actSuff) {
		this.actSuff = actSuff;
	}

	public String getActDesc() {
		return actDesc;
	}

	public void setActDesc(String actDesc) {
		this.actDesc = actDesc;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public ShareContentEntity getShareContent() {
		return shareContent;
	}

	public void setShareContent(ShareContentEntity shareContent) {
		this.shareContent = shareContent;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActPriceSuff() {
		return actPriceSuff;
	}

	public void setActPriceSuff(String actPriceSuff) {
		this.actPriceSuff = actPriceSuff;
	}

	public String getActNumSuff() {
		return actNumSuff;
	}

	public void setActNumSuff(String actNumSuff) {
		this.actNumSuff = actNumSuff;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public String getActContent() {
		return actContent;
	}

	public void setActContent(String actContent) {
		this.actContent = actContent;
	}

	public String getActSecType() {
		return actSecType;
	}

	public void setActSecType(String actSecType) {
		this.actSecType = actSecType;
	}

	public ArrayList<String> getDesc() {
		return desc;
	}

	public void setDesc(ArrayList<String> desc) {
		this.desc = desc;
	}

	/**
	 * Returns the stored list itself, or null when none was set.
	 */
	public List<GoodsActivityBean> getDetails() {
		return details;
	}

	public void setDetails(List<GoodsActivityBean> details) {
		this.details = details;
	}

	/**
	 * A String flag rather than a boolean; callers decide which text values mean the label should
	 * be shown.
	 */
	public String getActGoodsShowLabel() {
		return actGoodsShowLabel;
	}

	public void setActGoodsShowLabel(String actGoodsShowLabel) {
		this.actGoodsShowLabel = actGoodsShowLabel;
	}
}
