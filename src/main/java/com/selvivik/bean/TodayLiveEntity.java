/*
 * Parses a today's-live goods response in two stages. The inherited jsonToEntity first fills count
 * and the raw JSON strings list and tv, then the override turns tv into the single current live
 * item and list into a list of goods items. Goods items are the inner class TodayLiveGoodsEntity,
 * which reads a top-level JSON array in jsonToList and compares items by prodId in equals and
 * hashCode. Because the inner class is not static, every goods item is created through an
 * enclosing TodayLiveEntity instance.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.LogUtil;
import com.selvivik.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TodayLiveEntity extends BaseEntity<TodayLiveEntity> {

    @ServiceField(desc = "商品总数", field = "count", type = int.class)
    private int count;
    /**
     * Kept as raw JSON array text; jsonToEntity converts it into todayLiveGoodsEntityList.
     */
    @ServiceField(desc = "普通商品列表", field = "list", type = String.class)
    private String list;
    /**
     * Raw JSON text of the item currently on air, which jsonToEntity converts into
     * currentLiveGoodsEntity.
     */
    @ServiceField(desc = "正在直播的商品", field = "tv", type = String.class)
    private String tv;

    /**
     * Stays null until jsonToEntity finds a non-empty tv string or setCurrentLiveGoodsEntity is
     * called.
     */
    private TodayLiveGoodsEntity currentLiveGoodsEntity;
    /**
     * Starts as an empty list so the getter does not return null after construction. Parsing
     * appends to it, so calling jsonToEntity twice on one instance leaves both batches in the
     * list.
     */
    private List<TodayLiveGoodsEntity> todayLiveGoodsEntityList = new ArrayList<>();

    @Override
    public void jsonToEntity(String json) {
        // Runs before the checks below so that getTv and getList see the values the inherited
        // parsing assigns; reversing the order would read the strings before they are filled.
        super.jsonToEntity(json);
        // An empty tv string skips parsing and leaves any earlier currentLiveGoodsEntity in place.
        if (!StringUtil.isEmpty((Object) getTv())) {
            // Created inside this outer instance, so the new item's enclosing TodayLiveEntity is
            // this object.
            TodayLiveGoodsEntity tempEntity = new TodayLiveGoodsEntity();
            tempEntity.jsonToEntity(getTv());
            setCurrentLiveGoodsEntity(tempEntity);
        }
        if (!StringUtil.isEmpty((Object) getList())) {
            // A throwaway item serves only as the receiver for jsonToList, which builds a fresh
            // item for each array element.
            List<TodayLiveGoodsEntity> tempList = new TodayLiveGoodsEntity().jsonToList(getList());
            todayLiveGoodsEntityList.addAll(tempList);
        }
    }

    /**
     * count is stored separately and is not derived from the size of todayLiveGoodsEntityList.
     */
    public int getCount() {
        return count;
    }

    public TodayLiveGoodsEntity getCurrentLiveGoodsEntity() {
        return currentLiveGoodsEntity;
    }

    public String getList() {
        return list;
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this entity.
     */
    public List<TodayLiveGoodsEntity> getTodayLiveGoodsEntityList() {
        return todayLiveGoodsEntityList;
    }

    public String getTv() {
        return tv;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentLiveGoodsEntity(TodayLiveGoodsEntity currentLiveGoodsEntity) {
        this.currentLiveGoodsEntity = currentLiveGoodsEntity;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * Replacing the list changes where later jsonToEntity calls append. Passing null makes the
     * addAll in jsonToEntity throw a NullPointerException whenever the list string is non-empty.
     */
    public void setTodayLiveGoodsEntityList(List<TodayLiveGoodsEntity> todayLiveGoodsEntityList) {
        this.todayLiveGoodsEntityList = todayLiveGoodsEntityList;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    /**
     * Inner, non-static class: creating one needs an enclosing TodayLiveEntity, written as
     * outer.new TodayLiveGoodsEntity() from outside the outer class.
     */
    public class TodayLiveGoodsEntity extends BaseEntity<TodayLiveGoodsEntity> {
        /**
         * 已售数量
         */
        @ServiceField(desc = "已售数量", type = int.class)
        private int saleNum;

        /**
         * 商品id
         */
        @ServiceField
        private String prodId;

        /**
         * 商品名称
         */
        @ServiceField
        private String desc;

        /**
         * 商品图片地址
         */
        @ServiceField
        private String picUrl;

        /**
         * 商品市场价格
         */
        @ServiceField
        private String marketPrice;

        /**
         * 商品直购价格
         */
        @ServiceField
        private String ugoPrice;

        /**
         * 商品卖点
         */
        @ServiceField
        private String sellinPoint;

        /**
         * 折扣描述
         */
        @ServiceField
        private String discount;

        /**
         * 折扣描述
         */
        @ServiceField
        private String discountDesc;

        /**
         * 商品状态:0：正常 1：售光 2：下架 3：库存紧张
         */
        @ServiceField(desc = "商品状态0:正常 1：售光 2：下架 3：库存紧张", type = int.class)
        private int goodsStatus;

        /**
         * 是否免税	
         */
        @ServiceField(desc = "是否免税", field = "taxFreeFlag", type = String.class)
        private String taxFreeFlag;

        /**
         * 是否免运费	
         */
        @ServiceField(desc = "是否免运费", field = "postFreeFlag", type = String.class)
        private String postFreeFlag;

        /**
         * 左上标签图	
         */
        @ServiceField(desc = "左上标签图", field = "leftUpLogo", type = String.class)
        private String leftUpLogo;

        /**
         * 右下标签图	
         */
        @ServiceField(desc = "右下标签图", field = "rigDowLogo", type = String.class)
        private String rigDowLogo;

        /**
         * 降价标识	
         */
        @ServiceField(desc = "降价标识", field = "promotionFlag", type = String.class)
        private String promotionFlag;

        /**
         * 国旗图片	
         */
        @ServiceField(desc = "国旗图片", field = "nationalPic", type = String.class)
        private String nationalPic;
        /**
         * 海外购商品标识  0：非海外购 1：海外购		
         */
        @ServiceField(desc = "海外购商品标识  0：非海外购 1：海外购", type = int.class)
        private int isOversea;

        /**
         * H5活动跳转url,如果此属性不为null则直接跳H5		
         */
        @ServiceField(desc = "H5活动跳转url,如果此属性不为null则直接跳H5")
        private String h5Url;

        /**
         * 直播总时长		
         */
        @ServiceField(desc = "直播总时长", type = int.class)
        private int total;

        /**
         * 直播已播放时长		
         */
        @ServiceField(desc = "直播已播放时长", type = int.class)
        private int pass;

        public String getDesc() {
            return desc;
        }

        public String getDiscount() {
            return discount;
        }

        /**
         * Returned as the raw int; this class defines no constants for the states listed on the
         * field.
         */
        public int getGoodsStatus() {
            return goodsStatus;
        }

        public int getIsOversea() {
            return isOversea;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getProdId() {
            return prodId;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public String getSellinPoint() {
            return sellinPoint;
        }

        public String getUgoPrice() {
            return ugoPrice;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getLeftUpLogo() {
            return leftUpLogo;
        }

        public String getNationalPic() {
            return nationalPic;
        }

        /**
         * The played duration is returned as delivered; it is an int like total and is not
         * compared with total here.
         */
        public int getPass() {
            return pass;
        }

        public String getPostFreeFlag() {
            return postFreeFlag;
        }

        public String getPromotionFlag() {
            return promotionFlag;
        }

        public String getRigDowLogo() {
            return rigDowLogo;
        }

        public String getTaxFreeFlag() {
            return taxFreeFlag;
        }

        public int getTotal() {
            return total;
        }

        public String getDiscountDesc() {
            return discountDesc;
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

        public void setGoodsStatus(int goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public void setIsOversea(int isOversea) {
            this.isOversea = isOversea;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public void setSellinPoint(String sellinPoint) {
            this.sellinPoint = sellinPoint;
        }

        public void setUgoPrice(String ugoPrice) {
            this.ugoPrice = ugoPrice;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setLeftUpLogo(String leftUpLogo) {
            this.leftUpLogo = leftUpLogo;
        }

        public void setNationalPic(String nationalPic) {
            this.nationalPic = nationalPic;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public void setPostFreeFlag(String postFreeFlag) {
            this.postFreeFlag = postFreeFlag;
        }

        public void setPromotionFlag(String promotionFlag) {
            this.promotionFlag = promotionFlag;
        }

        public void setRigDowLogo(String rigDowLogo) {
            this.rigDowLogo = rigDowLogo;
        }

        public void setTaxFreeFlag(String taxFreeFlag) {
            this.taxFreeFlag = taxFreeFlag;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public List<TodayLiveGoodsEntity> jsonToList(String json) {
            // Unlike CouponInfo.jsonToList, the input must be a top-level JSON array, not an
            // object holding one.
            List<TodayLiveGoodsEntity> entityList = new ArrayList<>();
            try {
                // Malformed input throws JSONException, which is caught below. A failure here
                // returns an empty list; a failure inside the loop returns the items parsed before
                // it.
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    TodayLiveGoodsEntity entity = new TodayLiveGoodsEntity();
                    // Each element is passed back as string text to jsonToEntity for per-item
                    // parsing; the new TodayLiveGoodsEntity() here shares this item's enclosing
                    // TodayLiveEntity.
                    entity.jsonToEntity(jsonArray.getString(i));
                    entityList.add(entity);
                }
            } catch (JSONException e) {
            }
            return entityList;
        }

        @Override
        public boolean equals(Object o) {
            // A null argument returns false; otherwise items match when their prodId strings are
            // equal, and each match writes a debug log line.
            if (o != null) {
                TodayLiveGoodsEntity temp = (TodayLiveGoodsEntity) o;
                if (getProdId().equals(temp.getProdId())) {
                    LogUtil.debug("", "---------->> 两个对象相等");
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses prodId only, matching equals; a null prodId hashes to 0.
            return prodId == null ? 0 : prodId.hashCode();
        }
    }
}
