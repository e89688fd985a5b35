/*
 * Serializable data holder for one goods line of a user order, made only of fields with plain
 * get/set pairs and no logic. It keeps snake_case fields (prod_id, goods_id, style_desc,
 * color_desc) and camelCase fields (productId, goodsId, styleDesc, colorDesc) as separate storage,
 * so a value written through one accessor is never visible through the other. Besides the order
 * line data it holds a selection flag, comment fields (level, content, reply, images, status), and
 * specification, gift, shop, cover and id fields declared near the end of the class.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

public class UserOrderGoodsInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old id fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7013656582521372637L;
    private String prod_id;
    private String prod_nm;
    private String goods_id;
    /**
     * Quantity, price and amount are stored independently; nothing here derives prod_amount from
     * prod_num times prod_price, so whatever sets them decides whether they agree.
     */
    private int prod_num;
    private int prod_price;
    private int prod_amount;
    private String goods_thumb;
    private String color_desc;
    private String style_desc;
    private int is_trav_pro;
    /**
     * Independent of style_desc and color_desc above; each spelling has its own accessors and its
     * own value.
     */
    private String styleDesc;
    private String colorDesc;
    private String productId;
    /**
     * Distinct from goods_id; setting one leaves the other unchanged, so readers must use the same
     * spelling the producer filled.
     */
    private String goodsId;
    private String goodsName;
    private String classfy;

    private String picUrl;
    private String norm;  // 商品规格
    /**
     * Starts false on every new instance, so an item is unselected until setChecked(true) is
     * called.
     */
    private boolean isChecked = false;  // 是否选中
    
    private int buy_type;
    //评论部分字段
    private String goodsLevel;
    private String content;
    private String replyContent;
    /**
     * Null until setImages runs; the list reference is stored and returned as given, so changes
     * made through that list show up here.
     */
    private List<String> images;
    private int commentStatus;
    
	public String getProd_id() {
		return prod_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getProd_nm() {
		return prod_nm;
	}
	public void setProd_nm(String prod_nm) {
		this.prod_nm = prod_nm;
	}
	public int getProd_num() {
		return prod_num;
	}
	public void setProd_num(int prod_num) {
		this.prod_num = prod_num;
	}
	public int getProd_price() {
		return prod_price;
	}
	public void setProd_price(int prod_price) {
		this.prod_price = prod_price;
	}
	public int getProd_amount() {
		return prod_amount;
	}
	public void setProd_amount(int prod_amount) {
		this.prod_amount = prod_amount;
	}
	public String getGoods_thumb() {
		return goods_thumb;
	}
	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}
	public String getColor_desc() {
		return color_desc;
	}
	public void setColor_desc(String color_desc) {
		this.color_desc = color_desc;
	}
	public String getStyle_desc() {
		return style_desc;
	}
	public void setStyle_desc(String style_desc) {
		this.style_desc = style_desc;
	}
	public int getIs_trav_pro() {
		return is_trav_pro;
	}
	public void setIs_trav_pro(int is_trav_pro) {
		this.is_trav_pro = is_trav_pro;
	}
	/**
	 * The is/set naming makes bean-style tools treat this pair as a property named checked.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getStyleDesc() {
		return styleDesc;
	}
	public void setStyleDesc(String styleDesc) {
		this.styleDesc = styleDesc;
	}
	public String getColorDesc() {
		return colorDesc;
	}
	public void setColorDesc(String colorDesc) {
		this.colorDesc = colorDesc;
	}
	public int getCommentStatus() {
		return commentStatus;
	}
	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}
	public String getGoodsLevel() {
		return goodsLevel;
	}
	public void setGoodsLevel(String goodsLevel) {
		this.goodsLevel = goodsLevel;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller adding to it changes this object.
	 */
	public List<String> getImages() {
		return images;
	}
	public void setImages(List<String> images) {
		this.images = images;
	}
	
	public int getBuy_type() {
		return buy_type;
	}
	public void setBuy_type(int buy_type) {
		this.buy_type = buy_type;
	}
	public String getNorm() {
		return norm;
	}
	public void setNorm(String norm) {
		this.norm = norm;
	}
	public String getClassfy() {
		return classfy;
	}
	public void setClassfy(String classfy) {
		this.classfy = classfy;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

    
	// 评论页带给评价页的商品信息（规格、赠品、店铺、封面图、明细编号）
	private String specification, gift, shopName, cover, id;
	public String getSpecification() { return specification; }
	public String getGift() { return gift; }
	public String getShopName() { return shopName; }
	public String getCover() { return cover; }
	/**
	 * This id is a separate field from productId, goodsId and goods_id; nothing copies values
	 * between them.
	 */
	public String getId() { return id; }
	public void setSpecification(String specification) { this.specification = specification; }
	public void setGift(String gift) { this.gift = gift; }
	public void setShopName(String shopName) { this.shopName = shopName; }
	public void setCover(String cover) { this.cover = cover; }
	public void setId(String id) { this.id = id; }
}
