/*
 * Holds the data for one goods item as a serializable bean: names, identifiers, prices, pictures,
 * sale timing, purchase limits, shipping, sharing and display flags, plus nested objects for price
 * details and video playback. Most members are plain get/set pairs. Many fields are also public,
 * so state can be read or written either through the accessors or directly on the fields, and any
 * logic in an accessor only applies when the accessor is used. The market price accessors keep two
 * spellings of one value in step and fall back between them. change2SummaryInfo copies a subset of
 * fields, including the first picture, into a new GoodsSummaryInfoBean. toString renders a fixed
 * subset of fields as text.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization writes every non-static, non-transient field.
 * That includes the referenced beans, the lists and any inner-class instances reachable from here.
 * Several values live in more than one field: goodsId, prodId and productId; maketPrice and
 * marketPrice; isOversea and isOverSea, which Java treats as distinct names. Only the market price
 * pair is kept in step by code in this class.
 */
public class GoodsInfoBean implements Serializable {

    /**
     * Fixed at 1, so streams written by one build deserialize in another only while this constant
     * is unchanged. Changing it makes older streams fail with InvalidClassException on read.
     */
    private static final long serialVersionUID = 1L;
    public String mailExplain;
    public String OriginFlagPic;
    private String goodsFromDesc;
    public String fromOriginName;
    public FlagShipInfoBean flagshipInfo;
    /**
     * Held as a String rather than a boolean. The accessors keep the underscore (getIs_limit), so
     * the JavaBeans property name derived from them is is_limit, matching the field.
     */
    public String is_limit;//是否限时购
    public String limit_total_num;//活动限制总购买量
    public String limit_usr_num;//活动限制用户购买量
    public String type;//商品类型
    /**
     * Primitive int, so an item whose stock was never set reads as 0, the same as an item that is
     * out of stock.
     */
    public int remain;//库存
    public String salePic;//小图url
    public String discountPrice;
    public String beginTime;//活动开始时间
    public String endTime;//活动结束时间
    public String remainTime;//剩余时间
    public String gift;//赠品
    public String spec;//规格
    public String packList;//包装清单
    public String prop;//属性
    public String goodsDetail;//商品详情
    public String afterService;//售后服务说明
    public String brandDesc;//品牌描述
    public String goodsVideo;//视频url
    /**
     * Typed as ArrayList in the field, getter and setter, so callers holding only a List must
     * convert before calling setGoodsDescPics.
     */
    public ArrayList<String> goodsDescPics;//商品详情图片
    private String goodsDescHead;
    public String productId;  //商品的product id
    public String favorable;//优惠
    public String mainPic;//商品列表图片
    private String leftUpLogo;
    public String nationalPic;//原产地旗帜图片
    public String nationalFlagPic;
    /**
     * With the accessors isCollection() and setCollection, JavaBeans naming derives the property
     * name collection, not isCollection.
     */
    public boolean isCollection;//是否收藏
    public String pic;//商品
    public String desc;
    public String ugoPrice;
    public String begin;
    public String end;
    public String sellinPoint;
    public String point;
    public String price;
    public String goodsId;//商品id
    public String prodId;//商品id
    public String goodsName;
    public String goodsDesc;
    public String goodSn;
    public String title;
    public String content;
    /**
     * change2SummaryInfo reads element 0 of this list, so it must be non-null and non-empty before
     * that call.
     */
    public ArrayList<String> pics;//展示图片地址集合
    /**
     * Two spellings of the market price. setMarketPrice writes both, but a direct write to either
     * public field leaves them different. When that happens, getMarketPrice and change2SummaryInfo
     * choose between them in opposite orders.
     */
    public String maketPrice;//市场价
    public String marketPrice;//市场价
    public String prodName;
    public String overseasType;//是否跨境商品
    public String fromNationnalName;
    public String discount;
    /**
     * Starts as an empty ArrayList, so getRecommendGoods returns a non-null list until
     * setRecommendGoods(null) or a direct null assignment replaces it.
     */
    public List<GoodsSummaryInfoBean> recommendGoods = new ArrayList<>();//推荐商品
    public AdvertisementBean pageAdvert;
    /**
     * The explicit 0 is the same as the int default, so an item with no limit set reads as 0.
     */
    private int buyLimit = 0;//购买限制

    /**
     * With the accessors isTemporaryTiaojia() and setTemporaryTiaojia, JavaBeans naming derives
     * the property temporaryTiaojia.
     */
    private boolean isTemporaryTiaojia;//是否临时调价
    /**
     * Instance of the non-static inner class below, so any instance placed here was created
     * against some GoodsInfoBean, not necessarily this one.
     */
    private PriceDetailInfo priceDetailInfo;//价格详情相关信息
    private String reductionAmount;//免邮件的满多少金额
    public String whereSend;//从哪里发货
    /**
     * Preset colour string that stays in place until setFontBackGroundColor or a direct write
     * replaces it. Java deserialization restores whatever value was serialized.
     */
    public String fontBackGroundColor = "#ff5a90";
    public String finalPrice;
    public String actLogo;
    public ShareContentEntity shareContent;
    public String isOnSale;
    public String shopTax;
    public String clothSizeFormat;
    public String sellingPointInfo;
    public String freeMailIcon;
    public String freeMailDetail;
    public String shareUrl;
    /**
     * Int flag whose 0 default applies whenever it is not set; its paired text is messageShowInfo.
     */
    public int messageShowFlag;//即将开抢提示
    public String messageShowInfo;
    public int isCloting;

    public String serviceOverSeaIcon; //跨境直供字段
    public String serviceTVIcon; //TV同步购字段
    public String serviceOtherIcon; //其他服务字段
    public String servicePromiseIcon;//服务承诺
    private String comPricePrefix;  //降价价格前标示
    private String comPrice;
    private String comPriceMark;
    public String promotionInfo;
    public String normalDiscount;//原折扣
    public String promotionDiscount;//促销折扣
    public String shareDesc;//分享描述
    public String sharePic;//分享图片
    private String goodsFromType; //商品来源类型
    public String gioCate;//商品类目
    public String gioCanal;//流量来源渠道
    public String gioSkn;
    /**
     * A separate field from isOverSea further down; Java names are case-sensitive, and nothing
     * here copies one into the other.
     */
    public int isOversea;//是否跨境商品（0否1是）
    public int remaindType; //当前状态
    public int remaindTime;
    public int commentCount;//评论条数
    public int buyCount;//已购买的数量

    private String singlePrice;//单次体验价格

    private String nyuanDesc; //n元购描述
    private String nyuanId; //n元购prod_id
    private String fewNum;
    private String remaindDesc; //商品状态的描述,如即将开抢,限时折扣
    private String showReportFlag;//上报接口标示
    private String showRemaindTime;//是否显示商品状态
    private String showDiscount;//是否显示折扣
    /**
     * Per its comment, 1 means yes and 0 means no. The int default therefore reads as no when
     * unset. It is printed by toString.
     */
    public int isSub; //是否预约  1:是；0:否
    public String remainString;
    private PlayVideoInfo playVideoInfo;//视频播放信息
    private String fullGiftsDesc;//满减赠
    private String limitFlag;//限购商品类型
    private String limitDesc;//限购商品描述信息
    private String limitSellinPoint;
    private String actTagFlag;
    private String sharePCUrl;
    public String actPic;
    /**
     * Never initialized, so getPromotionList returns null until a list is set. When a list is set,
     * the getter hands back the same reference, and changes made through it change this bean.
     */
    private List<GoodsActivityBean> promotionList;//商品活动list
    private List<UgoServiceBean> serviceDesc;
    private List<UseExperienceBean> useExperience;//达人使用心得
    /**
     * Stored independently of useExperience; nothing in this class keeps it equal to that list's
     * size.
     */
    private int useExperienceNum;  //达人使用心得个数
    private List<GoodsVideoBean> picPlayInfo;
    private String onlineCustShareUrl;
    private String isBargain; //是否砍价商品
    private String shopPrice; //店铺价格
    private String promotionDesc;//提示（限购/秒杀/商品促销）

    public String nationalName;
    public String isFree;//是否包邮
    public int isTravPro;
    /**
     * Distinct from isOversea above because of the capital S. Neither field has an accessor here,
     * so both are read and written only directly.
     */
    public int isOverSea;//是否跨境
    public int isMobile;
    public String businessUnits;

    private String ivMedia; //视频直供
    private String tvChnlType; //TV频道类型
    private String vipPriceDesc;

    public String getMailExplain() {
        return mailExplain;
    }

    public void setMailExplain(String mailExplain) {
        this.mailExplain = mailExplain;
    }

    public String getOriginFlagPic() {
        return OriginFlagPic;
    }

    /**
     * The field name starts with a capital O, which differs from the parameter originFlagPic, so
     * the assignment needs no this qualifier.
     */
    public void setOriginFlagPic(String originFlagPic) {
        OriginFlagPic = originFlagPic;
    }

    public String getFromOriginName() {
        return fromOriginName;
    }

    public void setFromOriginName(String fromOriginName) {
        this.fromOriginName = fromOriginName;
    }

    public String getGoodsFromDesc() {
        return goodsFromDesc;
    }

    public void setGoodsFromDesc(String goodsFromDesc) {
        this.goodsFromDesc = goodsFromDesc;
    }

    /**
     * Returns the raw String as received; any numeric use requires parsing by the caller.
     */
    public String getLimit_total_num() {
        return limit_total_num;
    }

    public void setLimit_total_num(String limit_total_num) {
        this.limit_total_num = limit_total_num;
    }

    public String getLimit_usr_num() {
        return limit_usr_num;
    }

    public void setLimit_usr_num(String limit_usr_num) {
        this.limit_usr_num = limit_usr_num;
    }

    public String getIs_limit() {
        return is_limit;
    }

    public void setIs_limit(String is_limit) {
        this.is_limit = is_limit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getSalePic() {
        return salePic;
    }

    public void setSalePic(String salePic) {
        this.salePic = salePic;
    }

    /**
     * Reads picUrl, which is declared further down. Field order does not affect method bodies in
     * Java.
     */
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

    /**
     * Printed by toString but not copied by change2SummaryInfo, which fills the summary's picUrl
     * from the first element of pics.
     */
    public String picUrl;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUgoPrice() {
        return ugoPrice;
    }

    public void setUgoPrice(String ugoPrice) {
        this.ugoPrice = ugoPrice;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Reads isCurrent, an int field declared further down in the class.
     */
    public int getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getSellinPoint() {
        return sellinPoint;
    }

    public void setSellinPoint(String sellinPoint) {
        this.sellinPoint = sellinPoint;
    }

    /**
     * Public field that sits between accessors; it is read by getComingStartTime and printed by
     * toString.
     */
    public String comingStartTime;//即将开抢时间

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

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodSn() {
        return goodSn;
    }

    public void setGoodSn(String goodSn) {
        this.goodSn = goodSn;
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

    /**
     * Declared to return List while setPics requires an ArrayList. The object returned is the
     * stored list itself, not a copy.
     */
    public List<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    /**
     * Prefers marketPrice and falls back to maketPrice only when marketPrice is null. After
     * setMarketPrice("99") both fields hold "99" and "99" is returned. If only maketPrice was
     * assigned directly as "80", marketPrice is still null and "80" is returned. If both are null,
     * null is returned.
     */
    public String getMarketPrice() {
        if (marketPrice == null) {
            return maketPrice;
        } else {
            return marketPrice;
        }
    }

    /**
     * The parameter is named maketPrice, but the setter writes both spellings. That way
     * getMarketPrice and change2SummaryInfo return the same value whichever field they check
     * first.
     */
    public void setMarketPrice(String maketPrice) {
        this.maketPrice = maketPrice;
        this.marketPrice = maketPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {

        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPackList() {
        return packList;
    }

    public void setPackList(String packList) {
        this.packList = packList;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getAfterService() {
        return afterService;
    }

    public void setAfterService(String afterService) {
        this.afterService = afterService;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getGoodsVideo() {
        return goodsVideo;
    }

    public void setGoodsVideo(String goodsVideo) {
        this.goodsVideo = goodsVideo;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public ArrayList<String> getGoodsDescPics() {
        return goodsDescPics;
    }

    public void setGoodsDescPics(ArrayList<String> goodsDescPics) {
        this.goodsDescPics = goodsDescPics;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getLeftUpLogo() {
        return leftUpLogo;
    }

    public void setLeftUpLogo(String leftUpLogo) {
        this.leftUpLogo = leftUpLogo;
    }

    /**
     * Boolean accessor following the is-prefix form, paired with setTemporaryTiaojia.
     */
    public boolean isTemporaryTiaojia() {
        return isTemporaryTiaojia;
    }

    public void setTemporaryTiaojia(boolean isTemporaryTiaojia) {
        this.isTemporaryTiaojia = isTemporaryTiaojia;
    }

    public PriceDetailInfo getPriceDetailInfo() {
        return priceDetailInfo;
    }

    public void setPriceDetailInfo(PriceDetailInfo priceDetailInfo) {
        this.priceDetailInfo = priceDetailInfo;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(String reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public String getWhereSend() {
        return whereSend;
    }

    public void setWhereSend(String whereSend) {
        this.whereSend = whereSend;
    }

    public String getFontBackGroundColor() {
        return fontBackGroundColor;
    }

    public void setFontBackGroundColor(String fontBackGroundColor) {
        this.fontBackGroundColor = fontBackGroundColor;
    }

    public String getOverseasType() {
        return overseasType;
    }

    public void setOverseasType(String overseasType) {
        this.overseasType = overseasType;
    }

    public String getFromNationnalName() {
        return fromNationnalName;
    }

    public void setFromNationnalName(String fromNationnalName) {
        this.fromNationnalName = fromNationnalName;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * Int flag read through getIsCurrent and printed by toString; unset reads as 0.
     */
    public int isCurrent;//是否当前正在进行活动

    public String getActLogo() {
        return actLogo;
    }

    public void setActLogo(String actLogo) {
        this.actLogo = actLogo;
    }

    public String getComingStartTime() {
        return comingStartTime;
    }

    public void setComingStartTime(String comingStartTime) {
        this.comingStartTime = comingStartTime;
    }

    public int getMessageShowFlag() {
        return messageShowFlag;
    }

    public void setMessageShowFlag(int messageShowFlag) {
        this.messageShowFlag = messageShowFlag;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(String promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    public String getNormalDiscount() {
        return normalDiscount;
    }

    public void setNormalDiscount(String normalDiscount) {
        this.normalDiscount = normalDiscount;
    }

    public String getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(String promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public ShareContentEntity getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContentEntity shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * JavaBeans boolean getter for the collection property backed by the isCollection field.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getShopTax() {
        return shopTax;
    }

    public void setShopTax(String shopTax) {
        this.shopTax = shopTax;
    }

    public String getClothSizeFormat() {
        return clothSizeFormat;
    }

    public void setClothSizeFormat(String clothSizeFormat) {
        this.clothSizeFormat = clothSizeFormat;
    }

    public String getSellingPointInfo() {
        return sellingPointInfo;
    }

    public void setSellingPointInfo(String sellingPointInfo) {
        this.sellingPointInfo = sellingPointInfo;
    }

    public String getFreeMailIcon() {
        return freeMailIcon;
    }

    public void setFreeMailIcon(String freeMailIcon) {
        this.freeMailIcon = freeMailIcon;
    }

    public String getFreeMailDetail() {
        return freeMailDetail;
    }

    public void setFreeMailDetail(String freeMailDetail) {
        this.freeMailDetail = freeMailDetail;
    }

    public String getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getMessageShowInfo() {
        return messageShowInfo;
    }

    public void setMessageShowInfo(String messageShowInfo) {
        this.messageShowInfo = messageShowInfo;
    }

    public String getServiceOverSeaIcon() {
        return serviceOverSeaIcon;
    }

    public void setServiceOverSeaIcon(String serviceOverSeaIcon) {
        this.serviceOverSeaIcon = serviceOverSeaIcon;
    }

    public String getServiceTVIcon() {
        return serviceTVIcon;
    }

    public void setServiceTVIcon(String serviceTVIcon) {
        this.serviceTVIcon = serviceTVIcon;
    }

    public String getServiceOtherIcon() {
        return serviceOtherIcon;
    }

    public void setServiceOtherIcon(String serviceOtherIcon) {
        this.serviceOtherIcon = serviceOtherIcon;
    }

    public String getServicePromiseIcon() {
        return servicePromiseIcon;
    }

    public void setServicePromiseIcon(String servicePromiseIcon) {
        this.servicePromiseIcon = servicePromiseIcon;
    }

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
     * Builds a fresh GoodsSummaryInfoBean on every call and copies id, name, description, prices,
     * times and productId into it. String references are shared, which is harmless because Strings
     * are immutable. Fields not listed, such as discountPrice and prodId, are left at the
     * summary's own defaults.
     */
    public GoodsSummaryInfoBean change2SummaryInfo() {
        GoodsSummaryInfoBean info = new GoodsSummaryInfoBean();
        info.goodsId = goodsId;
        // Takes the first picture only. A null pics throws NullPointerException, and an empty pics
        // throws IndexOutOfBoundsException, before any further field is copied.
        info.picUrl = pics.get(0);
        info.goodsName = goodsName;
        info.goodsDesc = goodsDesc;
        // Prefers maketPrice here, the reverse of getMarketPrice. With maketPrice null and
        // marketPrice "120" the summary gets "120". With maketPrice "100" and marketPrice "120" it
        // gets "100", while getMarketPrice would return "120". The two only agree when both were
        // written through setMarketPrice or hold the same value.
        if (maketPrice == null) {
            info.marketPrice = marketPrice;
        } else {
            info.marketPrice = maketPrice;
        }
        info.price = price;
        // Always an empty string, so summaries built here carry no catalog id regardless of the
        // source item.
        info.catalogId = "";
        info.endTime = endTime;
        info.beginTime = beginTime;
        // Always 1, so each summary starts as a single unit.
        info.count = 1;
        info.productId = productId;
        return info;
    }

    @Override
    public String toString() {
        // Concatenates a fixed subset of fields under the prefix GoodsInfo; fields not named here,
        // such as the shipping and sharing data, never appear. Null fields print as null, and pics
        // and goodsDescPics print through the list's own toString. Each field appears as
        // label=value, except the last two, comingStartTime and actLogo, which are written with
        // the label followed directly by the value after a bare comma.
        return "GoodsInfo [goodsId=" + goodsId + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc + ", goodSn=" + goodSn
                + ", title=" + title + ", content=" + content + ", pics="
                + pics + ", maketPrice=" + maketPrice + ", marketPrice="
                + marketPrice + ", price=" + price + ", discountPrice="
                + discountPrice + ", beginTime=" + beginTime + ", endTime="
                + endTime + ", remaindTime=" + remaindTime + ", gift=" + gift
                + ", spec=" + spec + ", packList=" + packList + ", prop="
                + prop + ", goodsDetail=" + goodsDetail + ", afterService="
                + afterService + ", brandDesc=" + brandDesc + ", goodsVideo="
                + goodsVideo + ", goodsDescPics=" + goodsDescPics
                + ", productId=" + productId + ", point=" + point
                + ", favorable=" + favorable + ", mainPic=" + mainPic
                + ", pic=" + pic + ", picUrl=" + picUrl + ", prodId=" + prodId
                + ", desc=" + desc + ", ugoPrice=" + ugoPrice + ", begin="
                + begin + ", end=" + end + ", isCurrent=" + isCurrent
                + ", sellinPoint=" + sellinPoint + ", type=" + type
                + ", remain=" + remain + ", salePic=" + salePic
                + ", remainTime=" + remainTime + ", isSub=" + isSub
                + ", remainString=" + remainString + ", messageShowFlag="
                + messageShowFlag + ",comingStartTime" + comingStartTime
                + ",actLogo" + actLogo + "]";
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public PlayVideoInfo getPlayVideoInfo() {
        return playVideoInfo;
    }

    public void setPlayVideoInfo(PlayVideoInfo playVideoInfo) {
        this.playVideoInfo = playVideoInfo;
    }

    /**
     * Returns the stored limit, which is 0 unless setBuyLimit was called.
     */
    public int getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }

    public String getShowRemaindTime() {
        return showRemaindTime;
    }

    public void setShowRemaindTime(String showRemaindTime) {
        this.showRemaindTime = showRemaindTime;
    }

    public String getRemaindDesc() {
        return remaindDesc;
    }

    public void setRemaindDesc(String remaindDesc) {
        this.remaindDesc = remaindDesc;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getNyuanDesc() {
        return nyuanDesc;
    }

    public void setNyuanDesc(String nyuanDesc) {
        this.nyuanDesc = nyuanDesc;
    }

    public String getFewNum() {
        return fewNum;
    }

    public void setFewNum(String fewNum) {
        this.fewNum = fewNum;
    }

    public String getFullGiftsDesc() {
        return fullGiftsDesc;
    }

    public void setFullGiftsDesc(String fullGiftsDesc) {
        this.fullGiftsDesc = fullGiftsDesc;
    }

    public String getShowDiscount() {
        return showDiscount;
    }

    public void setShowDiscount(String showDiscount) {
        this.showDiscount = showDiscount;
    }

    public String getNyuanId() {
        return nyuanId;
    }

    public void setNyuanId(String nyuanId) {
        this.nyuanId = nyuanId;
    }

    public String getLimitFlag() {
        return limitFlag;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
    }

	public String getLimitDesc() {
		return limitDesc;
	}

	public void setLimitDesc(String limitDesc) {
		this.limitDesc = limitDesc;
	}

    public String getLimitSellinPoint() {
        return limitSellinPoint;
    }

    public void setLimitSellinPoint(String limitSellinPoint) {
        this.limitSellinPoint = limitSellinPoint;
    }

    public String getActTagFlag() {
        return actTagFlag;
    }

    public void setActTagFlag(String actTagFlag) {
        this.actTagFlag = actTagFlag;
    }

    public String getSharePCUrl() {
        return sharePCUrl;
    }

    public void setSharePCUrl(String sharePCUrl) {
        this.sharePCUrl = sharePCUrl;
    }

    public String getActPic() {
        return actPic;
    }

    public void setActPic(String actPic) {
        this.actPic = actPic;
    }

    /**
     * May return null, because promotionList has no initial value.
     */
    public List<GoodsActivityBean> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<GoodsActivityBean> promotionList) {
        this.promotionList = promotionList;
    }

    public String getNationalPic() {
        return nationalPic;
    }

    public void setNationalPic(String nationalPic) {
        this.nationalPic = nationalPic;
    }

    public int getRemaindType() {
        return remaindType;
    }

    public void setRemaindType(int remaindType) {
        this.remaindType = remaindType;
    }

    public FlagShipInfoBean getFlagshipInfo() {
        return flagshipInfo;
    }

    public void setFlagshipInfo(FlagShipInfoBean flagshipInfo) {
        this.flagshipInfo = flagshipInfo;
    }

    public AdvertisementBean getPageAdvert() {
        return pageAdvert;
    }

    public void setPageAdvert(AdvertisementBean pageAdvert) {
        this.pageAdvert = pageAdvert;
    }

    /**
     * Returns the live list, either the empty list created at construction or whatever was last
     * set; no copy is made.
     */
    public List<GoodsSummaryInfoBean> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(List<GoodsSummaryInfoBean> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getGioCate() {
        return gioCate;
    }

    public void setGioCate(String gioCate) {
        this.gioCate = gioCate;
    }

    public String getGioCanal() {
        return gioCanal;
    }

    public void setGioCanal(String gioCanal) {
        this.gioCanal = gioCanal;
    }

    public String getGioSkn() {
        return gioSkn;
    }

    public void setGioSkn(String gioSkn) {
        this.gioSkn = gioSkn;
    }

    public String getIsBargain() {
        return isBargain;
    }

    public void setIsBargain(String isBargain) {
        this.isBargain = isBargain;
    }

    public String getOnlineCustShareUrl() {
        return onlineCustShareUrl;
    }

    public void setOnlineCustShareUrl(String onlineCustShareUrl) {
        this.onlineCustShareUrl = onlineCustShareUrl;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    /**
     * Returns the stored list reference or null when none was set.
     */
    public List<UgoServiceBean> getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(List<UgoServiceBean> serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    /**
     * Returns the stored reference. Its size is not checked against useExperienceNum.
     */
    public List<UseExperienceBean> getUseExperience() {
        return useExperience;
    }

    public void setUseExperience(List<UseExperienceBean> useExperience) {
        this.useExperience = useExperience;
    }

    /**
     * Returns the separately stored count, which may differ from the useExperience list size.
     */
    public int getUseExperienceNum() {
        return useExperienceNum;
    }

    public void setUseExperienceNum(int useExperienceNum) {
        this.useExperienceNum = useExperienceNum;
    }

    /**
     * Returns the stored list reference or null when none was set.
     */
    public List<GoodsVideoBean> getPicPlayInfo() {
        return picPlayInfo;
    }

    public void setPicPlayInfo(List<GoodsVideoBean> picPlayInfo) {
        this.picPlayInfo = picPlayInfo;
    }

    public String getGoodsFromType() {
        return goodsFromType;
    }

    public void setGoodsFromType(String goodsFromType) {
        this.goodsFromType = goodsFromType;
    }

    public String getGoodsDescHead() {
        return goodsDescHead;
    }

    public void setGoodsDescHead(String goodsDescHead) {
        this.goodsDescHead = goodsDescHead;
    }

    public String getShowReportFlag() {
        return showReportFlag;
    }

    public void setShowReportFlag(String showReportFlag) {
        this.showReportFlag = showReportFlag;
    }

    public String getVipPriceDesc() {
        return vipPriceDesc;
    }

    public void setVipPriceDesc(String vipPriceDesc) {
        this.vipPriceDesc = vipPriceDesc;
    }

    public String getIvMedia() {
        return ivMedia;
    }

    public void setIvMedia(String ivMedia) {
        this.ivMedia = ivMedia;
    }

    public String getTvChnlType() {
        return tvChnlType;
    }

    public void setTvChnlType(String tvChnlType) {
        this.tvChnlType = tvChnlType;
    }

    /**
     * 价格细则
     */
    public class PriceDetailInfo implements Serializable {
        /**
         * Non-static inner class: each PriceDetailInfo holds a hidden reference to the
         * GoodsInfoBean that created it, so it must be made as outer.new PriceDetailInfo().
         * Serializing one also serializes that outer bean. The flags here are ints whose comments
         * give 0 as no and 1 as yes, so an unset flag reads as no.
         */
        private int shippingFeeFreeFlag;        //是否包邮(0：否；1：是)
        private int overseasShippingFeeFreeFlag;    //是否包运费(0：否；1：是)
        /**
         * Tax and the two shipping fees are kept as Strings, so any arithmetic on them requires
         * parsing first.
         */
        private String tax;             //税费
        private int personalMailTax;   //是否包税费(0：否；1：是)
        private String shippingFee;         //运费
        private String overseasShippingFee; //跨境运费

        public int getShippingFeeFreeFlag() {
            return shippingFeeFreeFlag;
        }

        public void setShippingFeeFreeFlag(int shippingFeeFreeFlag) {
            this.shippingFeeFreeFlag = shippingFeeFreeFlag;
        }

        public int getOverseasShippingFeeFreeFlag() {
            return overseasShippingFeeFreeFlag;
        }

        public void setOverseasShippingFeeFreeFlag(int overseasShippingFeeFreeFlag) {
            this.overseasShippingFeeFreeFlag = overseasShippingFeeFreeFlag;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public int getPersonalMailTax() {
            return personalMailTax;
        }

        public void setPersonalMailTax(int personalMailTax) {
            this.personalMailTax = personalMailTax;
        }

        public String getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(String shippingFee) {
            this.shippingFee = shippingFee;
        }

        public String getOverseasShippingFee() {
            return overseasShippingFee;
        }

        public void setOverseasShippingFee(String overseasShippingFee) {
            this.overseasShippingFee = overseasShippingFee;
        }
    }

    /**
     * Non-static inner class like PriceDetailInfo. It needs an enclosing GoodsInfoBean to be
     * created, and serializing it carries that outer bean along.
     */
    public class PlayVideoInfo implements Serializable {
        /**
         * uuid and videoId are both described as a video id, yet they are separate fields. Nothing
         * here derives one from the other.
         */
        private String uuid;//视频id
        private String userKey;//唯一KEY值
        private String videoId;//视频ID
        private String videoName;//视频名称

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }


    }
}
