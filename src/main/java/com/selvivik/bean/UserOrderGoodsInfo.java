/*
 * Describes one goods line of a user's order: product ids, names, pictures, spec text, quantity,
 * prices, purchase type, comment content and images, plus a selection flag. Several values exist
 * twice under different naming styles, once in snake_case and once in camelCase, each as an
 * independent field with its own accessors, and nothing here copies between the pairs. Every
 * accessor only reads or assigns, with no validation.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.List;

public class UserOrderGoodsInfo implements Serializable {

    private static final long serialVersionUID = -7013656582521372637L;

    /**
     * The snake_case fields are separate from the camelCase ones, for example color_desc and
     * colorDesc, style_desc and styleDesc, or goods_id as an int and goodsId as a String, so a
     * value written to one is not visible through the other.
     */
    private String color_desc; // 颜色描述
    private int goods_id; // 商品ID
    private String goods_thumb; // 商品缩略图
    /**
     * Documented values are 1 for yes and 0 for no; as an int it defaults to 0, so an unset item
     * reads as not direct-mail.
     */
    private int is_trav_pro; // 是否直邮商品
    private String style_desc; // 规格描述
    private int prod_id;// 商品规格ID
    private String prod_nm; // 商品名称
    private int prod_num; // 商品数量
    /**
     * prod_amount is stored on its own, and nothing here derives it from prod_price and prod_num;
     * with price 50 and quantity 3, the total reads 150 only if 150 was set explicitly.
     */
    private int prod_price; // 商品销售价
    private int prod_amount; // 商品销售总价
    private String picUrl;
    /**
     * Only codes 1, 2 and 3 are documented; the setter accepts any int, and an unset value stays
     * 0.
     */
    private int buy_type; // buytype--购买类型(1-新品抢购,2-正常购买 3商品专场)
    private String goodsLevel;
    private String goodsName;
    private String colorDesc;
    private String styleDesc;
    private String goodsId;
    /**
     * The image list is held by reference and is null until setImages runs.
     */
    private List<String> images;
    private String norm;
    private String productId;
    private String content;
    /**
     * Defaults to 0 when unset, which is neither of the documented states.
     */
    private int commentStatus;// 评价状态（1.已经评价；-1.未进行评价）
    /**
     * Starts false on every new instance. The isChecked and setChecked pair follows boolean
     * JavaBeans naming, so bean-style tools see a property named checked.
     */
    private boolean isChecked; // 是否选中，默认为false

    /**
     * 商品晒单默认不选中
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * buytype--购买类型(1-新品抢购,2-正常购买 3商品专场)
     */
    public int getBuy_type() {
        return buy_type;
    }

    /**
     * 颜色描述
     */
    public String getColorDesc() {
        return colorDesc;
    }

    public String getColor_desc() {
        return color_desc;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public String getContent() {
        return content;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsLevel() {
        return goodsLevel;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * 商品ID
     */
    public int getGoods_id() {
        return goods_id;
    }

    /**
     * 商品缩略图
     */
    public String getGoods_thumb() {
        return goods_thumb;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * 是否直邮商品 ,is_trav_pro---是否直邮，1：是，0：否
     */
    public int getIs_trav_pro() {
        return is_trav_pro;
    }

    public String getNorm() {
        return norm;
    }

    /**
     * 商品图片url
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * 商品销售总价
     */
    public int getProd_amount() {
        return prod_amount;
    }

    /**
     * 商品规格ID
     */
    public int getProd_id() {
        return prod_id;
    }

    /**
     * 商品名称
     */
    public String getProd_nm() {
        return prod_nm;
    }

    /**
     * 商品数量
     */
    public int getProd_num() {
        return prod_num;
    }

    /**
     * 商品销售价
     */
    public int getProd_price() {
        return prod_price;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * 规格描述
     */
    public String getStyleDesc() {
        return styleDesc;
    }

    public String getStyle_desc() {
        return style_desc;
    }

    /**
     * 设置购买类型，buytype--购买类型(1-新品抢购,2-正常购买,3-商品专场)
     */
    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    /**
     * 设置选中状态
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * 设置颜色描述
     */
    public void setColorDesc(String colorDesc) {
        this.colorDesc = colorDesc;
    }

    public void setColor_desc(String color_desc) {
        this.color_desc = color_desc;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsLevel(String goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 设置商品ID
     */
    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * 设置商品缩略图
     */
    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * 设置是否直邮商品 is_trav_pro---是否直邮，1：是，0：否
     */
    public void setIs_trav_pro(int is_trav_pro) {
        this.is_trav_pro = is_trav_pro;
    }

    public void setNorm(String norm) {
        this.norm = norm;
    }

    /**
     * 设置商品图片url
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * 设置商品销售总价
     */
    public void setProd_amount(int prod_amount) {
        this.prod_amount = prod_amount;
    }

    /**
     * 商品规格ID
     */
    public void setProd_id(int prod_id) {
        this.prod_id = prod_id;
    }

    /**
     * 设置商品名称
     */
    public void setProd_nm(String prod_nm) {
        this.prod_nm = prod_nm;
    }

    /**
     * 设置商品数量
     */
    public void setProd_num(int prod_num) {
        this.prod_num = prod_num;
    }

    /**
     * 设置商品销售价
     */
    public void setProd_price(int prod_price) {
        this.prod_price = prod_price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 设置规格描述
     */
    public void setStyleDesc(String styleDesc) {
        this.styleDesc = styleDesc;
    }

    public void setStyle_desc(String style_desc) {
        this.style_desc = style_desc;
    }

}
