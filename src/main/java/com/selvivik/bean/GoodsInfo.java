/*
 * Holds one product's detail data as a serializable bean: names, descriptions, picture lists,
 * several price strings, flash-sale times and counts, cross-border and shipping data, and video
 * and share data. Most fields are public and also have plain getters and setters, so a caller can
 * read either way and gets the same value. getMarketPrice is the only getter that merges two
 * fields. Prices and times stay as strings and are never parsed here. Two inner classes carry the
 * video and price-detail sub-objects, and change2SummaryInfo copies a subset of fields into a
 * GoodsSummaryInfo for the cart summary page.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ShareContentEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新商品详情
 */
public class GoodsInfo implements Serializable {

    /**
     * Fixed version id. Serialized GoodsInfo data stays readable across builds only while this
     * value and the field layout stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Product name, held apart from goodsName. Neither field is copied into the other, and only
     * this one has accessors near the end of the class.
     */
    public String prodName;
    /**
     * 商品id
     **/
    public String goodsId;

    /** 商品名称 **/
    public String goodsName;

    /** 商品描述信息 **/
    public String goodsDesc;

    /**
     * 商品唯一编号
     **/
    public String goodSn;

    /** 商品详情描述 **/
    public String title;

    /** 商品详情 **/
    public String content;

    /** 商品图片 **/
    public ArrayList<String> pics;

    /**
     * 市场价.
     */
    public String maketPrice;
    /**
     * Second spelling of the market price. setMarketPrice writes both this and maketPrice, but
     * data filled field by field may set only one. For that reason getMarketPrice and
     * change2SummaryInfo each fall back to the other field when one is null.
     */
    public String marketPrice;

    /** 会买价 **/
    public String price;

    /** 特价 **/
    public String discountPrice;

    /** 抢购开始时间 **/
    public String beginTime;

    /**
     * 抢购结束时间
     */
    public String endTime;

    /**
     * 剩余抢购时间
     */
    public String remainTime;

    /**
     * 赠品
     */
    public String gift;

    /**
     * 规格
     */
    public String spec;

    /**
     * 包装清单
     */
    public String packList;

    /**
     * 参数
     */
    public String prop;

    /**
     * 商品详情
     */
    public String goodsDetail;

    /**
     * 售后服务
     */
    public String afterService;

    /**
     * 品牌介绍
     */
    public String brandDesc;

    /**
     * 商品视频节点
     */
    public String goodsVideo;

    /**
     * picUrl商品描述的图片的url地址
     */
    public ArrayList<String> goodsDescPics;

    /**
     * 会买定义prodId
     */
    public String productId;

    /**
     * Like favorable, mainPic's neighbours and several fields below, it is read and written only
     * through the public field where no accessor exists.
     */
    public String point;

    public String favorable;

    public String mainPic;

    public String pic;

    /**
     * 接口返回 商品主图
     **/
    public String picUrl;

    /**
     * Separate from productId. Only productId is copied by change2SummaryInfo, while prodId has
     * its own accessors.
     */
    public String prodId;

    public String desc;

    public String ugoPrice;
    /**
     * begin and end are separate from beginTime and endTime. Only the beginTime/endTime pair
     * reaches change2SummaryInfo.
     */
    public String begin;
    public String end;
    /**
     * An int flag, not a boolean, so callers compare numbers.
     */
    public int isCurrent;
    /**
     * 接口为商品描述
     */
    public String sellinPoint;

    /** 商品标签 **/
    public String type;
    /**
     * 剩余数量
     */
    public int remain;

    /**
     * 话题接口图片
     */
    public String salePic;
    /**
     * Text form of the remaining amount, held apart from the int remain. Nothing here keeps the
     * two in step.
     */
    public String remainString;

    /**
     * Integer flag with no accessor here; toString reports it.
     */
    public int isSub;

    /**
     * 每件限购数 0表示不限制
     **/
    private int buyLimit = 0;
    /**
     * 整数返回距离本次抢购结束的时间 秒为单位
     */
    public int remaindTime;

    /**
     * Private, so it is reached only through getPlayVideoInfo and setPlayVideoInfo. The stored
     * inner-class instance always carries a reference to an enclosing GoodsInfo.
     */
    private PlayVideoInfo playVideoInfo;

    // 返回的js商品分享url
    public String shareUrl;

    public int messageShowFlag;//是否显示，0：不显示，1：显示秒杀tag标签，2：显示商品组合标签

    /**
     * Private and reached only through getLeftUpLogo and setLeftUpLogo.
     */
    private String leftUpLogo;//左上角活动标签
    /**
     * Private sub-object for shipping and tax data. It is null until setPriceDetailInfo stores
     * one.
     */
    private PriceDetailInfo priceDetailInfo;

    /**
     * 即将开始抢购时间 字段
     */
    public String comingStartTime;//即将开始秒杀时间

    /**
     * Set to this colour string when the object is constructed. It changes only when something
     * assigns the field, so an unset response still yields a value.
     */
    public String fontBackGroundColor = "#ff5a90";//抢购tag标签的前置背景色


    /**
     * 是否开启临时调价
     */
    private boolean isTemporaryTiaojia;

    /** 满减金额 描述 */
    private String reductionAmount;
    /**
     * Public and also exposed through getActLogo and setActLogo. toString prints it last.
     */
    public String actLogo;

    /***商品类型,1.CLOTHING 服装　0.NORMAL　普通商品 **/
    public int isCloting;

    /**
     * 商品疑问 商品发货地
     */
    public String whereSend;

    /**
     * 商品跨境类型
     */
    public String overseasType;


    /**
     * 国家名称
     */
    public String fromNationnalName;

    /**
     * 国旗地址
     */
    public String nationalFlagPic;


    /**
     * 是否是跨境商品 0-普通 1-跨境
     */
    public int isOversea;

    /**
     * finalPrice 活动价格 临时调价的价格
     **/
    public String finalPrice;

    /**
     * (1：频道，2：活动/专题/、3：营销排期内的商品--新增类型)允许多添加一次，但是仅显示第一次添加的内容。允许对排期商品进行修改和删除操作。
     **/
    public int isTravPro;

    public String discount;

    /** 今日购入数量 **/
    public int buyCount;

    /** 评论数量 **/
    public int commentCount;

    /** 商品是否收藏 **/
    public boolean isCollection;

    /** 是否是闪购商品 1是0否 **/
    public String isFree;

    /**
     * isMobile and businessUnits have no accessors and are not printed by toString.
     */
    public int isMobile;

    public String businessUnits;

    /**
     * 秒杀商品活动标签 promotionInfo promotionDiscount normalDiscount
     **/
    public String promotionInfo;// 活动标签
    public String normalDiscount; // 原价折扣
    public String promotionDiscount; // 活动价格

    /**
     * Returns the stored sub-object, or null until setPlayVideoInfo has stored one.
     */
    public PlayVideoInfo getPlayVideoInfo() {
        return playVideoInfo;
    }

    /**
     * Stores the reference as given; passing null clears it.
     */
    public void setPlayVideoInfo(PlayVideoInfo playVideoInfo) {
        this.playVideoInfo = playVideoInfo;
    }

    /**
     * Video reference attached to a product: uuid, user key, video id and name, each a private
     * string. Because this is a non-static inner class, it can only be created through an existing
     * GoodsInfo (goods.new PlayVideoInfo()). Its default serialized form includes that enclosing
     * object.
     */
    public class PlayVideoInfo implements Serializable {
        private String uuid;

        private String userKey;

        private String videoId;

        private String videoName;

        /**
         * These four accessors store and return the value exactly as given, with no checks.
         */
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
     * Returns the raw int; callers decide what each number means.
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
     * Exposes the ArrayList field through the List type. The returned list is the stored object
     * itself, so a caller's changes show up here.
     */
    public List<String> getPics() {
        return pics;
    }

    /**
     * Requires an ArrayList, not any List, because the field is declared as ArrayList.
     */
    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    /**
     * Prefers marketPrice and falls back to maketPrice only when marketPrice is null. For example,
     * marketPrice null and maketPrice "99" gives "99". If both are set, marketPrice wins even if
     * the two differ.
     */
    public String getMarketPrice() {
        return (marketPrice == null ? maketPrice : marketPrice);
    }

    /**
     * Writes both spellings so the getter and change2SummaryInfo return the same value afterwards,
     * whichever field each reads first.
     */
    public void setMarketPrice(String marketPrice) {
        this.maketPrice = marketPrice;
        this.marketPrice = marketPrice;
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

    /**
     * Returns the string remainTime. The int remaindTime, in seconds, is a separate field with no
     * accessor, and toString prints both.
     */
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

    /**
     * Returns the stored ArrayList directly, typed as ArrayList unlike getPics.
     */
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
     * The boolean accessor pair uses the isX/setX form, so bean tools see a property named
     * temporaryTiaojia.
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

    /**
     * Returns the stored string as is. Nothing here compares it with price or discountPrice.
     */
    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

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

    /**
     * The accessors appear before the shareContent field declaration, which Java allows for fields
     * used inside methods.
     */
    public ShareContentEntity getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContentEntity shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Like isTemporaryTiaojia, the isX/setX pair makes bean tools see a property named collection,
     * while the public field keeps the name isCollection.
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

    /**
     * Public share payload, also reachable through getShareContent and setShareContent.
     */
    public ShareContentEntity shareContent;


    /**
     * Concatenates field values into one line, and null fields print as "null". maketPrice and
     * marketPrice appear separately, not as getMarketPrice's merged value.
     */
    @Override
    public String toString() {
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
                + ", remainString=" + remainString + ", messageShowFlag=" + messageShowFlag
                + ",comingStartTime" + comingStartTime + ",actLogo" + actLogo + "]";
    }


    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * Price detail for one product: domestic and cross-border shipping flags and fees, tax amount
     * and whether tax is included. Flags are ints and amounts are strings. As a non-static inner
     * class, it needs an enclosing GoodsInfo to be created, and its default serialized form
     * includes that outer object.
     */
    public class PriceDetailInfo implements Serializable {
        /**
         * shippingFeeFreeFlag overseasShippingFeeFreeFlag tax personalMailTax
         * shippingFee overseasShippingFee
         * */

        // 国内运费是否免邮 0-不免 1-免邮
        private int shippingFeeFreeFlag;

        // 是否跨境商品免邮 0-不免 1-免邮
        private int overseasShippingFeeFreeFlag;

        // 跨境商品税金
        private String tax;

        // 是否含关税 0 – 不含 1-含
        private int personalMailTax;

        // 国内运费
        private String shippingFee;

        // 跨境运费
        private String overseasShippingFee;

        /**
         * Returns the raw flag; the field comments give 0 and 1 as the meaningful values.
         */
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
     * Returns the per-item limit, where 0, the initial value, means no limit.
     */
    public int getBuyLimit() {
        return buyLimit;
    }

    /**
     * Stores any int without checks, negative values included.
     */
    public void setBuyLimit(int buyLimit) {
        this.buyLimit = buyLimit;
    }

    /**
     * <p>
     * 转为购物车汇总页数据
     * </p>
     *
     * @return {@link GoodsSummaryInfo}
     */
    public GoodsSummaryInfo change2SummaryInfo() {
        // Builds a fresh summary object and sets each field it needs by direct assignment.
        GoodsSummaryInfo info = new GoodsSummaryInfo();
        info.goodsId = goodsId;
        // Takes the first picture as the summary image. pics must be non-null and hold at least
        // one entry: null throws NullPointerException and an empty list throws
        // IndexOutOfBoundsException.
        info.picUrl = pics.get(0);
        info.goodsName = goodsName;
        info.goodsDesc = goodsDesc;

        // Prefers maketPrice here, the reverse of getMarketPrice. For example, maketPrice null and
        // marketPrice "120" gives "120", but with both set, maketPrice is used.
        if (maketPrice == null) {
            info.marketPrice = marketPrice;
        } else {
            info.marketPrice = maketPrice;
        }
        info.price = price;
        // The catalog id is always the empty string, whatever this product carries.
        info.catalogId = "";
        info.endTime = endTime;
        info.beginTime = beginTime;
        // A summary entry always starts with a quantity of 1.
        info.count=1;
        info.productId=productId;
        return info;
    }
}
