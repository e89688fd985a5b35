/*
 * Serializable holder for one goods item in a TV product list. It is filled only through its
 * setters and read back through matching getters, with no checks or conversion. Prices, counts,
 * discounts and most flags are kept as strings exactly as supplied, while status, pass, the
 * overseas flag and the share reward are plain ints. The only logic is the constructor, which
 * gives goodsType a default, and the nested enum that supplies its two values. TodayTVListBean
 * holds one of these in its tv field and more in its list.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 今日tv 商品
 */
public class TodayTVGoodsBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to deserialize into this class.
     */
    private static final long serialVersionUID = 5724109610709545092L;
    private String h5Url;
    private String prodId;
    private String desc;
    private String shareUrl;    // 分享链接
    private String picUrl;
    private String goodsSn;
    private String sellinPoint;
    private String leftUpLogo;  // 左上角标识
    private String videoFlag;
    private String discount;    // 折扣
    private String discountDesc;
    /**
     * goodsStatus, pass and isOversea are ints, so they read as 0 when never set, whereas the
     * String flags around them read as null.
     */
    private int goodsStatus;
    /**
     * Prices and counts are stored as text and never parsed here, so whatever string is set is
     * returned unchanged and callers must parse it before doing arithmetic.
     */
    private String marketPrice;  // 市场价
    private String saleNum;     // 销售数量
    private String singlePrice; // 单次购价
    private int pass;

    private String ugoPrice;
    private String promotionFlag;
    private String limitFlag;       // 限购
    private String rigDowLogo;
    private String fewNum;

    private String nyuanNum;
    private String nyuanNumSuff;
    private String nyuanPrice;
    private String nyuanPriceSuff;
    private String isLimitAct;

    private String taxFreeFlag; // 保税仓库标识
    private String postFreeFlag; // 包邮标识
    private int isOversea;
    private String nationalPic;     // 国旗图标
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getAfterPriceUrl; the field is null until set.
     */
    private List<String> afterPriceUrl; // 价格后面添加的logo

    /**
     * Being an int, this reads as 0 when the value was never supplied, which is indistinguishable
     * from a real reward of zero.
     */
    private int total; // 每件分享所得钻石
    /**
     * Non-null after construction; it becomes null only if setGoodsType(null) is called.
     */
    private Type goodsType;     // 商品类型

    public TodayTVGoodsBean() {
        // Without this default a freshly built bean would report a null type; with it, a bean
        // reports ITEM_TYPE_COMMEN until setGoodsType changes it.
        this.goodsType = Type.ITEM_TYPE_COMMEN;
    }

    public List<String> getAfterPriceUrl() {
        return afterPriceUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getFewNum() {
        return fewNum;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public Type getGoodsType() {
        return goodsType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getIsLimitAct() {
        return isLimitAct;
    }

    public int getIsOversea() {
        return isOversea;
    }

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public String getLimitFlag() {
        return limitFlag;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getNationalPic() {
        return nationalPic;
    }

    public String getNyuanNum() {
        return nyuanNum;
    }

    public String getNyuanNumSuff() {
        return nyuanNumSuff;
    }

    public String getNyuanPrice() {
        return nyuanPrice;
    }

    public String getNyuanPriceSuff() {
        return nyuanPriceSuff;
    }

    public int getPass() {
        return pass;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPostFreeFlag() {
        return postFreeFlag;
    }

    public String getProdId() {
        return prodId;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public String getRigDowLogo() {
        return rigDowLogo;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getTaxFreeFlag() {
        return taxFreeFlag;
    }

    public int getTotal() {
        return total;
    }

    public String getUgoPrice() {
        return ugoPrice;
    }

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setAfterPriceUrl(List<String> afterPriceUrl) {
        this.afterPriceUrl = afterPriceUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setFewNum(String fewNum) {
        this.fewNum = fewNum;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * Accepts any value, including null, which would replace the constructor's default.
     */
    public void setGoodsType(Type goodsType) {
        this.goodsType = goodsType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIsLimitAct(String isLimitAct) {
        this.isLimitAct = isLimitAct;
    }

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setNationalPic(String nationalPic) {
        this.nationalPic = nationalPic;
    }

    public void setNyuanNum(String nyuanNum) {
        this.nyuanNum = nyuanNum;
    }

    public void setNyuanNumSuff(String nyuanNumSuff) {
        this.nyuanNumSuff = nyuanNumSuff;
    }

    public void setNyuanPrice(String nyuanPrice) {
        this.nyuanPrice = nyuanPrice;
    }

    public void setNyuanPriceSuff(String nyuanPriceSuff) {
        this.nyuanPriceSuff = nyuanPriceSuff;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPostFreeFlag(String postFreeFlag) {
        this.postFreeFlag = postFreeFlag;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public void setRigDowLogo(String rigDowLogo) {
        this.rigDowLogo = rigDowLogo;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setTaxFreeFlag(String taxFreeFlag) {
        this.taxFreeFlag = taxFreeFlag;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    /**
     * 商品 类型
     */
    public enum Type {
        /**
         * Java serializes enum constants by name, so renaming either constant breaks reading beans
         * that were serialized earlier through the goodsType field.
         */
        ITEM_TYPE_LIVE,   // 直播中
        ITEM_TYPE_COMMEN  // 预告
    }
}
