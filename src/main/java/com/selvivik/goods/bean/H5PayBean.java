/*
 * Holds the fields of one order submission as plain strings, plus one nested GoodsInfo for the
 * item being bought. Every member is a field with a getter and a setter that stores or returns the
 * value unchanged, so no amount is parsed, rounded or checked here, and null stays null. Callers
 * read the top-level fee and shipping amount from this object and the per-item price fields from
 * GoodsInfo.
 */
package com.selvivik.goods.bean;

/**
 * 带h5链接的商品
 */
public class H5PayBean {
    private String submitType;
    /**
     * The total is kept as text, so any arithmetic on it has to parse it first; an empty or
     * non-numeric string is stored exactly as given.
     */
    private String totalFee;
    /**
     * Independent of the isFrom field inside GoodsInfo; setting one never changes the other.
     */
    private String isFrom;
    private String skt_Type;
    private String overseasType;
    private GoodsInfo goodsInfo;
    /**
     * Also a string, stored and returned without conversion.
     */
    private String sheepingFeeAmount; //运费
    private String prm_ord_type;

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public String getSkt_Type() {
        return skt_Type;
    }

    public void setSkt_Type(String skt_Type) {
        this.skt_Type = skt_Type;
    }

    public String getOverseasType() {
        return overseasType;
    }

    public void setOverseasType(String overseasType) {
        this.overseasType = overseasType;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getSheepingFeeAmount() {
        return sheepingFeeAmount;
    }

    public void setSheepingFeeAmount(String sheepingFeeAmount) {
        this.sheepingFeeAmount = sheepingFeeAmount;
    }

    public String getPrm_ord_type() {
        return prm_ord_type;
    }

    public void setPrm_ord_type(String prm_ord_type) {
        this.prm_ord_type = prm_ord_type;
    }

    /**
     * A non-static inner class, so each GoodsInfo instance is tied to an enclosing H5PayBean and
     * has to be created through one, for example bean.new GoodsInfo(), keeping a reference to that
     * outer object.
     */
    public class GoodsInfo {
        private String product_id; //商品子ID
        private String goods_id; //商品SPU
        private String goods_name;
        /**
         * Three separate price strings are kept here (amt, salePrice and shop_price), and nothing
         * in this class keeps them consistent with each other or with the outer totalFee.
         */
        private String amt; //价格
        private String salePrice; //商品单价
        private String shop_price; //原价
        private String smallImg; //图片
        private String style_desc; //款式
        private String color_desc; //颜色
        private String style_classify_desc; //款式分类
        private String isFrom;

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public String getStyle_desc() {
            return style_desc;
        }

        public void setStyle_desc(String style_desc) {
            this.style_desc = style_desc;
        }

        public String getColor_desc() {
            return color_desc;
        }

        public void setColor_desc(String color_desc) {
            this.color_desc = color_desc;
        }

        public String getStyle_classify_desc() {
            return style_classify_desc;
        }

        public void setStyle_classify_desc(String style_classify_desc) {
            this.style_classify_desc = style_classify_desc;
        }

        public String getIsFrom() {
            return isFrom;
        }

        public void setIsFrom(String isFrom) {
            this.isFrom = isFrom;
        }
    }

}
