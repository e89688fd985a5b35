/*
 * Carries the display and sales data of one supermarket item, on top of whatever
 * SupermarketBaseBean holds. Every field is a plain value that is read and written through its own
 * getter and setter. There are no checks, conversions or links between fields, so the calls may
 * come in any order. A setter stores null or any text exactly as given. Most counts, prices and
 * flags are kept as Strings, so a caller must parse or compare them as text itself.
 */
package com.selvivik.compere.bean;

/*
* 超市商品javabean
* */
public class SupermarketBean extends SupermarketBaseBean {

    private String saleNum;    //销量
    private String leftUpLogo;//左上角logo
    private String rigDowLogo;//右下角logo
    /**
     * pass and total are ints with no initializer. If their setters are never called, they read as
     * 0.
     */
    private int pass;
    private int total;
    private String url;//广告活动链接
    private String goodsSn;//商品sn信息
    private String h5Url;//商品详情h5链接
    /**
     * This is an int with no initializer, so an item whose status was never set reads as 0.
     */
    private int goodsStatus;//商品是否售完
    private String discount;//折扣
    private String discountDesc;//折扣描述
    private String desc; //商品原型
    private String sellinPoint; //卖点
    /**
     * Because the flag is text, test it with equals, for example "2".equals(getPromotionFlag()).
     * Do not use == or numeric comparison.
     */
    private String promotionFlag;//商品活动标识符，0表示无，N表示从1-N的活动

    private String postFreeFlag;//是否是包邮商品，0：不包邮，1：包邮
    private String videoFlag;  //是否是视频商品 0：无视频，1有视频
    private String isBrand;//是否品牌商品。1：品牌，0：非品牌
    private String isNo1;//是否唯一，1：是，0：否
    /**
     * The stock count stays text. A caller needing a number must convert it, for example "10000"
     * to 10000. It must also handle null or non-numeric text itself, since nothing here checks the
     * value.
     */
    private String remain;//剩余库存数，字符串，如：10000
    /**
     * Grouping by brand means comparing the first two characters, for example "0101" and "0102"
     * share "01". A value shorter than two characters would make substring(0, 2) throw, and
     * nothing here prevents that.
     */
    private String brandType;//品牌id，前2位相同属于一个品牌
    private String brandId;//数字ID，可直接用于商品列表拉取
    private String wapUrl;//wap地址，备用
    private String remainTime;//到下次秒杀xx点开场还剩多久

    /**
     * The prices and counts in this group are kept as received text. No arithmetic or formatting
     * happens in this class.
     */
    private String singlePrice;
    private String nyuanPrice;
    private String nyuanPriceSuff;
    private String nyuanNum;
    private String nyuanNumSuff;
    private String fewNum;
    /**
     * Stored as text, so compare it with equals against "0" or "1".
     */
    private String limitFlag; // 0 常规, 1 每日限购
    /**
     * Unlike postFreeFlag and the other 0/1 flags above, "0" here marks an item that is in the
     * time-limited activity, as the note says.
     */
    private String isLimitAct; // 0 是限时活动商品, N 非限时活动商品
    private String prodId;
    private String nationalPic;
    private String picUrl;
    private String ugoPrice;
    private String marketPrice;

    /**
     * Starts at -1 rather than Java's default 0, so an index that was never set can be told apart
     * from a real index of 0.
     */
    private int index=-1;

    public String getUgoPrice() {
        return ugoPrice;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * The isOversea field is declared further down. Java allows a member to be used before its
     * declaration, and as an int it defaults to 0 until set.
     */
    public int getIsOversea() {
        return isOversea;
    }

    public void setIsOversea(int isOversea) {
        this.isOversea = isOversea;
    }

    private int isOversea;

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPass() {
        return pass;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }


    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    public String getRigDowLogo() {
        return rigDowLogo;
    }

    public void setRigDowLogo(String rigDowLogo) {
        this.rigDowLogo = rigDowLogo;
    }

    public String getNationalPic() {
        return nationalPic;
    }

    public void setNationalPic(String nationalPic) {
        this.nationalPic = nationalPic;
    }

    public String getPostFreeFlag() {
        return postFreeFlag;
    }

    public void setPostFreeFlag(String postFreeFlag) {
        this.postFreeFlag = postFreeFlag;
    }

    /**
     * Reads taxFreeFlag, whose declaration and 0/1 note come just after this setter. It is null
     * until the setter runs.
     */
    public String getTaxFreeFlag() {
        return taxFreeFlag;
    }

    public void setTaxFreeFlag(String taxFreeFlag) {
        this.taxFreeFlag = taxFreeFlag;
    }

    private String taxFreeFlag;//是否包税商品，0：不包税，1：包税

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    /**
     * shareUrl is declared after the index accessors. Like every String field here, it stays null
     * until set.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String shareUrl;

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getIsBrand() {
        return isBrand;
    }

    public void setIsBrand(String isBrand) {
        this.isBrand = isBrand;
    }

    public String getIsNo1() {
        return isNo1;
    }

    public void setIsNo1(String isNo1) {
        this.isNo1 = isNo1;
    }

    /**
     * Returns the stock count as the same text that setRemain stored, with no parsing.
     */
    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getNyuanPrice() {
        return nyuanPrice;
    }

    public void setNyuanPrice(String nyuanPrice) {
        this.nyuanPrice = nyuanPrice;
    }

    public String getNyuanPriceSuff() {
        return nyuanPriceSuff;
    }

    public void setNyuanPriceSuff(String nyuanPriceSuff) {
        this.nyuanPriceSuff = nyuanPriceSuff;
    }

    public String getNyuanNum() {
        return nyuanNum;
    }

    public void setNyuanNum(String nyuanNum) {
        this.nyuanNum = nyuanNum;
    }

    public String getNyuanNumSuff() {
        return nyuanNumSuff;
    }

    public void setNyuanNumSuff(String nyuanNumSuff) {
        this.nyuanNumSuff = nyuanNumSuff;
    }

    public String getFewNum() {
        return fewNum;
    }

    public void setFewNum(String fewNum) {
        this.fewNum = fewNum;
    }
    /**
     * The value is returned as stored. Nothing here limits it to "0" or "1".
     */
    public String getLimitFlag() {
        return limitFlag;
    }
    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }
    /**
     * The value is returned as stored. Nothing here checks it against the 0 / N rule noted on the
     * field.
     */
    public String getIsLimitAct() {
        return isLimitAct;
    }
    public void setIsLimitAct(String isLimitAct) {
        this.isLimitAct = isLimitAct;
    }
}
