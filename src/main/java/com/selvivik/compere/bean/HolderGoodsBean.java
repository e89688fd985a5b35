/*
 * Carries the display data for one product entry in a list: its id and jump code, names, images,
 * several price texts, promotion, limited-purchase and N-yuan states, overseas and tax labels,
 * badges and a list of related activities. Every field is a plain value set and read through its
 * own accessor, with no checks and no derived values. Each one stays null, 0 or false until it is
 * set. Through ItemBaseBean it also carries the holder type, the refresh flag and the top index,
 * and it is Serializable.
 */
package com.selvivik.compere.bean;

import java.util.List;

/**
 * Holder为商品item实体类
 */
public class HolderGoodsBean extends ItemBaseBean{

    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 商品code，跳转详情所需参数
     */
    private String ivCode;
    /**
     * 商家自定义货号
     */
    private String goodsSn;
    /**
     * 商品名
     */
    private String goodsName;
    /**
     * 分享链接
     */
    private String shareUrl;
    /**
     * 商品主图
     */
    private String picUrl;
    /**
     * 商品描述
     */
    private String desc;
    /**
     * 商品主图宣传语
     */
    private String sellinPoint;
    /**
     * 语音宣传语
     */
    private String sellinPointTemp;
    /**
     * 电商价
     */
    private String price;
    /**
     * 商城价
     */
    private String shopPrice;
    /**
     * 默认图URL
     */
    private String mainPicUrl;

    /**
     * 抢购 开始时间
     */
    private String promoteStartDate;
    /**
     * 抢购 结束时间
     */
    private String promoteEndDate;

    /**
     * 商品状态 0 上，1下
     */
    private String goodsStatus;

    /**
     * 商品视频地址
     */
    private String streaMediaUrl;

    /**
     * 套装标识，1：是，其他：不是
     */
    private String isSuite;

    /**
     * 是否增加重力感应角标 1兰精裙，2针织衫，其余类型不显示角标
     */
    private String isClothing;

    /**
     * 活动促销标题 1：是，0:不是
     */
    private String promotionFlag;

    /**
     * 货到付款商品标签
     */
    private String postFreeFlag;

    /**
     * 商品子集id(商品筛选勾选中)
     */
    private String productIds;

    /**
     * 新品标签
     */
    private String isNewGoods;

    /**
     * 限购标签 商品限制购买数量,，数值，默认0不显示，小于0抛给前端就不显示
     */
    private String limitTotal;

    /**
     * 限购(N元购，限时购)标签 1 N元购，2限时购
     */
    private String limitFlag;

    /**
     * N元购图文说明
     */
    private String nyuanDesc;

    /**
     * N元购活动id
     */
    private String nyuanId;

    /**
     * N元购商品状态: 1活动未开始或进行中  2活动未开始或进行中，但超过限购数量 3活动已结束 4未参加活动，但该商品使用了N元购优惠券(含gsac和外站)
     */
    private String nyuanNum;

    /**
     * 限时购倒计时 N元购-倒计时的文案
     */
    private String remainTime;

    /**
     * 直播标签
     */
    private String videoFlag;

    /**
     * 海外购标签,1普通，2保税仓，3直邮，4 0元购
     *
     */
    private String overseasMode;

    /**
     * 国家名
     */
    private String nationalName;

    /**
     * 国家标签
     * */
    private String nationalPic;

    /**
     * 发货地
     */
    private String whereSend;

    /**
     * 活动结束提示语
     */
    private String isTvTagDesc;

    /**
     * 活动列表
     */
    private List<RecommendedActBean> actList;

    /**
     *
     * 主播id
     */
    private String ancId;

    /**
     * 主播头像
     */
    private String ancPic;

    /**
     * 是否港、自贸区标签 true 是 false 否
     */
    private String isOversea;

    /**
     * 角标
     */
    private String leftUpLogo;
    /**
     * Kept as text beside leftUpLogo and set or read only through its own accessors; nothing here
     * links the two values.
     */
    private String leftUpLogoDesc;
    /**
     * Another badge value held as text; it has no default, so it stays null until setRigDowLogo is
     * called.
     */
    private String rigDowLogo;

    /**
     * 拼音首字母，标题显示拼音
     */
    private String postfixDesc;

    /**
     * String flag that this class never parses; its getter returns exactly what was set, null
     * included.
     */
    private String isMobile;

    /**
     * 品牌入驻的类型,0 天猫 1聚美 2 考拉 3 苏宁 4 gsaxian 5 gsac
     */
    private String exGoodsFrom;

    /**
     * 免税标签
     */
    private String taxFreeFlag;


    /**
     * 视频播放的Index，用于决定是否这个item有视频
     */
    private int playIndex;

    /**
     * 已售数量
     */

    private String saleNum;

    /**
     * 秒购价
     */
    private String singlePrice;

    /**
     * N元购或者限时的价格
     */
    private String nyuanPrice;

    /**
     * N元购或者限时的价格(小数点后的价格)
     */
    private String nyuanPriceSuff;

    /**
     * Companion text to nyuanNum, in the same way that nyuanPriceSuff pairs with nyuanPrice; this
     * class never joins the two strings.
     */
    private String nyuanNumSuff;

    /**
     * 商品评论次数
     */
    private String goodCommentNum;

    /**
     * 保存是否是第一个热卖的item
     * */
    private int itemBIIndex;

    /**
     * 标记是否是最后一个热卖的item
     * */
    private boolean lastItem;

    /**
     * 会员到手价描述
     * */
    private String vipPriceDesc;

    /**
     * 比价描述
     * */
    private String comPricePrefix;
    /**
     * Comparison price held as text with no numeric parsing, so a value such as "99.00" comes back
     * exactly as it was set.
     */
    private String comPrice;
    /**
     * Stored apart from comPricePrefix and comPrice; the three are independent fields, and no
     * method here builds a combined string from them.
     */
    private String comPriceMark;

    /**
     * 商品来源描述
     * */
    private String goodsFromDesc;


    /**
     * The id is kept as a String, so any comparison must use equals rather than ==; nothing here
     * trims or validates it.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public String getSellinPointTemp() {
        return sellinPointTemp;
    }

    public void setSellinPointTemp(String sellinPointTemp) {
        this.sellinPointTemp = sellinPointTemp;
    }

    /**
     * Dates are stored as unparsed text and never checked against each other, so an end date
     * earlier than the start date is kept as given.
     */
    public String getPromoteStartDate() {
        return promoteStartDate;
    }

    public void setPromoteStartDate(String promoteStartDate) {
        this.promoteStartDate = promoteStartDate;
    }

    public String getPromoteEndDate() {
        return promoteEndDate;
    }

    public void setPromoteEndDate(String promoteEndDate) {
        this.promoteEndDate = promoteEndDate;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    /**
     * This is a text flag, not a boolean: a test for the suite case has to check equals("1"), and
     * null, "0" or "2" all fall into the other case.
     */
    public String getIsSuite() {
        return isSuite;
    }

    public void setIsSuite(String isSuite) {
        this.isSuite = isSuite;
    }

    /**
     * Returns the code string as set; the mapping in the field comment is not coded in this class,
     * so an unknown code passes through unchanged.
     */
    public String getExGoodsFrom() {
        return exGoodsFrom;
    }

    public void setExGoodsFrom(String exGoodsFrom) {
        this.exGoodsFrom = exGoodsFrom;
    }

    public String getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(String isMobile) {
        this.isMobile = isMobile;
    }

    /**
     * The display rules in the field comment are not applied here; the getter returns whatever was
     * set, including null, "0" or a negative value.
     */
    public String getLimitTotal() {
        return limitTotal;
    }

    public void setLimitTotal(String limitTotal) {
        this.limitTotal = limitTotal;
    }

    /**
     * price and shopPrice are independent strings; neither is derived from the other, and no
     * method here compares them.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    /**
     * The badge is chosen by text: "1" and "2" pick the two badges, and any other value, null
     * included, matches neither.
     */
    public String getIsClothing() {
        return isClothing;
    }

    public void setIsClothing(String isClothing) {
        this.isClothing = isClothing;
    }

    public String getIsNewGoods() {
        return isNewGoods;
    }

    public void setIsNewGoods(String isNewGoods) {
        this.isNewGoods = isNewGoods;
    }

    public String getNyuanId() {
        return nyuanId;
    }

    public void setNyuanId(String nyuanId) {
        this.nyuanId = nyuanId;
    }

    public String getNyuanDesc() {
        return nyuanDesc;
    }

    public void setNyuanDesc(String nyuanDesc) {
        this.nyuanDesc = nyuanDesc;
    }

    public String getGoodCommentNum() {
        return goodCommentNum;
    }

    public void setGoodCommentNum(String goodCommentNum) {
        this.goodCommentNum = goodCommentNum;
    }

    public String getNationalName() {
        return nationalName;
    }

    public void setNationalName(String nationalName) {
        this.nationalName = nationalName;
    }

    public String getOverseasMode() {
        return overseasMode;
    }

    public void setOverseasMode(String overseasMode) {
        this.overseasMode = overseasMode;
    }

    public String getWhereSend() {
        return whereSend;
    }

    public void setWhereSend(String whereSend) {
        this.whereSend = whereSend;
    }

    public String getPromotionFlag() {
        return promotionFlag;
    }

    public void setPromotionFlag(String promotionFlag) {
        this.promotionFlag = promotionFlag;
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

    public String getVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(String videoFlag) {
        this.videoFlag = videoFlag;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getIsOversea() {
        return isOversea;
    }

    public void setIsOversea(String isOversea) {
        this.isOversea = isOversea;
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

    public String getTaxFreeFlag() {
        return taxFreeFlag;
    }

    public void setTaxFreeFlag(String taxFreeFlag) {
        this.taxFreeFlag = taxFreeFlag;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    /**
     * The price is split across two strings. For a shown price of 9.90, nyuanPrice would hold 9
     * and nyuanPriceSuff the part after the point; this class never splits or joins them.
     */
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

    /**
     * The status code is kept as text, and the four cases in the field comment are not enforced,
     * so a value outside 1 to 4 is stored and returned as is.
     */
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

    /**
     * Returns the raw flag, so a value other than "1" or "2", or null, reaches the reader
     * unchanged.
     */
    public String getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getIsTvTagDesc() {
        return isTvTagDesc;
    }

    public void setIsTvTagDesc(String isTvTagDesc) {
        this.isTvTagDesc = isTvTagDesc;
    }

    public String getStreaMediaUrl() {
        return streaMediaUrl;
    }

    public void setStreaMediaUrl(String streaMediaUrl) {
        this.streaMediaUrl = streaMediaUrl;
    }

    public String getPostfixDesc() {
        return postfixDesc;
    }

    public void setPostfixDesc(String postfixDesc) {
        this.postfixDesc = postfixDesc;
    }

    /**
     * A primitive int, so an item never given a play index reads 0 rather than null; a reader
     * cannot tell an explicit 0 from an unset one.
     */
    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    /**
     * Returns the very list passed to setActList, not a copy, so a change made through either
     * reference shows in the other; it is null until set.
     */
    public List<RecommendedActBean> getActList() {
        return actList;
    }

    /**
     * Stores the reference as given. Serializing this bean, which is Serializable through
     * ItemBaseBean, also writes every RecommendedActBean in the list, so each element must itself
     * be serializable or the write fails.
     */
    public void setActList(List<RecommendedActBean> actList) {
        this.actList = actList;
    }

    public String getAncId() {
        return ancId;
    }

    public void setAncId(String ancId) {
        this.ancId = ancId;
    }

    public String getAncPic() {
        return ancPic;
    }

    public void setAncPic(String ancPic) {
        this.ancPic = ancPic;
    }
    public String getActLabelDesc() {
        return actLabelDesc;
    }

    public void setActLabelDesc(String actLabelDesc) {
        this.actLabelDesc = actLabelDesc;
    }

    /**
     * Declared after its accessors but still an ordinary instance field with no initializer; its
     * position has no effect on the getter and setter above.
     */
    private String actLabelDesc;

    public String getLeftUpLogoDesc() {
        return leftUpLogoDesc;
    }

    public void setLeftUpLogoDesc(String leftUpLogoDesc) {
        this.leftUpLogoDesc = leftUpLogoDesc;
    }

    /**
     * Reads 0 when never set, so an item left unset cannot be told apart from one explicitly set
     * to 0.
     */
    public int getItemBIIndex() {
        return itemBIIndex;
    }

    public void setItemBIIndex(int itemBIIndex) {
        this.itemBIIndex = itemBIIndex;
    }

    /**
     * Reads false by default, so an item reports itself as last only after setLastItem(true);
     * nothing here keeps that flag unique within a list.
     */
    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public String getVipPriceDesc() {
        return vipPriceDesc;
    }

    public void setVipPriceDesc(String vipPriceDesc) {
        this.vipPriceDesc = vipPriceDesc;
    }

    /**
     * The prefix is stored on its own; pairing it with comPrice and comPriceMark when displaying
     * is not done in this class.
     */
    public String getComPricePrefix() {
        return comPricePrefix;
    }

    public void setComPricePrefix(String comPricePrefix) {
        this.comPricePrefix = comPricePrefix;
    }

    public String getComPrice() {
        return comPrice;
    }

    public void setComPrice(String comPrice) {
        this.comPrice = comPrice;
    }

    public String getComPriceMark() {
        return comPriceMark;
    }

    public void setComPriceMark(String comPriceMark) {
        this.comPriceMark = comPriceMark;
    }

    /**
     * Returns the source text as stored, null until set; it is not derived from exGoodsFrom.
     */
    public String getGoodsFromDesc() {
        return goodsFromDesc;
    }

    public void setGoodsFromDesc(String goodsFromDesc) {
        this.goodsFromDesc = goodsFromDesc;
    }
}
