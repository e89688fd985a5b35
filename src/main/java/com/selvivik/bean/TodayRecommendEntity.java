/*
 * Builds the sections of a recommendation screen from one response body. jsonToEntity lets the
 * inherited parse run first, then reads three raw JSON strings. The today and last arrays become
 * RecommendEntity item lists, each with a header RecommendEntity in its own title list, and the
 * cat array becomes CatEntity rows behind a header and a spacer entry. Each nested type parses a
 * single object in jsonToEntity and a whole array in jsonToList, logging failures and returning
 * what it could build rather than throwing.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.R;
import com.selvivik.compere.bean.ServiceField;
import com.selvivik.util.LogUtils;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日推荐
 */

public class TodayRecommendEntity extends BaseEntity<TodayRecommendEntity> {
    /**
     * Raw JSON array text; jsonToEntity turns it into todayList and a todayTitle header.
     */
    @ServiceField(type = String.class, field = "today", desc = "今日上新")
    private String today;
    @ServiceField(type = String.class, field = "last", desc = "最后疯抢")
    private String last;
    @ServiceField(type = String.class, field = "cat", desc = "商品分类")
    private String cat;
    /**
     * Title lists are only ever appended to: todayTitle and lastTitle gain one header for each
     * parse whose array is non-empty, and catTitle gains two entries for each parse with a cat
     * value.
     */
    private List<RecommendEntity> todayTitle = new ArrayList<>();
    private List<RecommendEntity> lastTitle = new ArrayList<>();
    private List<RecommendEntity> catTitle = new ArrayList<>();
    /**
     * todayList and lastList are replaced wholesale by a parse, while catList is appended to with
     * addAll.
     */
    private List<RecommendEntity> todayList = new ArrayList<>();
    private List<RecommendEntity> lastList = new ArrayList<>();
    private List<CatEntity> catList = new ArrayList<>();

    public String getCat() {
        return cat;
    }

    public List<CatEntity> getCatList() {
        return catList;
    }

    public List<RecommendEntity> getCatTitle() {
        return catTitle;
    }

    public String getLast() {
        return last;
    }

    public List<RecommendEntity> getLastList() {
        return lastList;
    }

    public List<RecommendEntity> getLastTitle() {
        return lastTitle;
    }

    public String getToday() {
        return today;
    }

    public List<RecommendEntity> getTodayList() {
        return todayList;
    }

    public List<RecommendEntity> getTodayTitle() {
        return todayTitle;
    }

    @Override
    public void jsonToEntity(String body) {
        // Runs before the getters below are read, since the sections come from the string fields.
        // Title lists and catList are not cleared, so a second parse on the same instance adds a
        // second header per section and repeats the categories, while todayList and lastList just
        // take the newest values.
        super.jsonToEntity(body);
        try {
            if (!StringUtils.isNullOrEmpty(getToday())) {
                // Items from today carry int itemType 1 and items from last carry itemType 2.
                // Their enum type stays the default ITEM_TYPE_2, unlike the headers, which get
                // ITEM_TYPE_1.
                List<RecommendEntity> tmpList = new RecommendEntity().jsonToList(RecommendEntity.ITEM_TYPE_1, getToday());
                // An array that parses to nothing, such as "[]" or invalid text, adds no header
                // and leaves todayList as it was.
                if (!tmpList.isEmpty()) {
                    todayTitle.add(new RecommendEntity(Type.ITEM_TYPE_1, R.drawable
                            .today_recommend_up_icon, "今日上新", "每天10点新特卖"));
                    this.todayList = tmpList;
                }
            }
            if (!StringUtils.isNullOrEmpty(getLast())) {
                List<RecommendEntity> tmpList = new RecommendEntity().jsonToList(RecommendEntity.ITEM_TYPE_2, getLast());
                if (!tmpList.isEmpty()) {
                    lastTitle.add(new RecommendEntity(Type.ITEM_TYPE_1, R.drawable
                            .today_recommend_ashouse_icon, "最后疯抢", "库存紧张 即将下架"));
                    this.lastList = tmpList;
                }
            }
            if (!StringUtils.isNullOrEmpty(getCat())) {
                List<CatEntity> tmpList = new CatEntity().jsonToList(getCat());
                // Unlike the other two sections, the header is added even when tmpList is empty. A
                // cat value of "[]" still gives catTitle two entries: the header and an
                // ITEM_TYPE_3 entry with empty labels and resourceId 0.
                catTitle.add(new RecommendEntity(Type.ITEM_TYPE_1, R.drawable.today_recommend_cat_icon, "商品分类", "明细类别 查看更多"));
                catTitle.add(new RecommendEntity(Type.ITEM_TYPE_3));
                catList.addAll(tmpList);
            }
        } catch (Exception e) {
            LogUtils.e("TodayRecommendEntity --- jsonToEntity()", e.getMessage());
        }
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCatList(List<CatEntity> catList) {
        this.catList = catList;
    }

    public void setCatTitle(List<RecommendEntity> catTitle) {
        this.catTitle = catTitle;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setLastList(List<RecommendEntity> lastList) {
        this.lastList = lastList;
    }

    public void setLastTitle(List<RecommendEntity> lastTitle) {
        this.lastTitle = lastTitle;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setTodayList(List<RecommendEntity> todayList) {
        this.todayList = todayList;
    }

    public void setTodayTitle(List<RecommendEntity> todayTitle) {
        this.todayTitle = todayTitle;
    }

    /**
     * Inner class for one category; its three fields are set only from keys present in the parsed
     * object.
     */
    public class CatEntity extends BaseEntity<CatEntity> {
        private String scid;
        private String iconUrl;
        private String name;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getScid() {
            return scid;
        }

        @Override
        public void jsonToEntity(String body) {
            // A missing key leaves its field at its previous value, which is null on a fresh
            // instance. A parse failure is logged, and any fields set before it remain.
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(body);
                if (object.has("scid")) {
                    setScid(object.getString("scid"));
                }
                if (object.has("iconUrl")) {
                    setIconUrl(object.getString("iconUrl"));
                }
                if (object.has("name")) {
                    setName(object.getString("name"));
                }
            } catch (Exception e) {
                LogUtils.e("CatEntity", e.getMessage());
            }
        }

        /**
         * json转成list
         */
        @Override
        public List<CatEntity> jsonToList(String body) {
            // Never returns null: a body that fails to parse yields an empty list, and a failure
            // partway keeps the entries built so far. Each element is taken as text and reparsed
            // as an object. Because CatEntity.jsonToEntity catches its own errors, a malformed
            // element still adds an entry with null fields.
            List<CatEntity> tmpList = new ArrayList<>();
            CatEntity tmp;
            try {
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(body);
                for (int i = 0; i < jsonArray.length(); i++) {
                    tmp = new CatEntity();
                    tmp.jsonToEntity(jsonArray.getString(i));
                    tmpList.add(tmp);
                }
            } catch (Exception e) {
                LogUtils.e("CatEntity", e.getMessage());
            }

            return tmpList;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }
    }

    /**
     * Row kinds used by RecommendEntity: headers are built with ITEM_TYPE_1, the category spacer
     * with ITEM_TYPE_3, and every other entity falls back to defaultType.
     */
    public enum Type {
        ITEM_TYPE_1,
        ITEM_TYPE_2,
        ITEM_TYPE_3;

        public static Type defaultType() {
            return ITEM_TYPE_2;
        }
    }

    /**
     * One row of a recommendation list, used both for parsed products and for section headers
     * built from a drawable resource id and two labels.
     */
    public class RecommendEntity extends BaseEntity<RecommendEntity> {

        /**
         * Int codes stored in itemType by jsonToList; they are separate from the Type enum held in
         * type.
         */
        public static final int ITEM_TYPE_1 = 1;
        public static final int ITEM_TYPE_2 = 2;
        public static final int ITEM_TYPE_3 = 3;
        /**
         * Most text fields start as empty strings, so their getters return "" before a parse;
         * prodId, actLogo, remainInfo and sharePic start as null.
         */
        private String picUrl = "";
        private String desc = "";
        private String ugoPrice = "";
        private String marketPrice = "";
        private String discount = "";
        private int stock = 0;
        private int sellOut = 0;
        private String sellinPoint = "";
        private String prodId;
        private String share = "";
        private String actLogo;
        private String remainInfo;
        private String sharePic;
        private Type type = Type.defaultType();
        private String label = "";
        private String subLabel = "";
        private int resourceId;
        /**
         * Stays -1 unless set. jsonToList sets it for each parsed item, while headers and the
         * spacer keep -1.
         */
        private int itemType = -1;

        public RecommendEntity() {
        }

        public RecommendEntity(Type type) {
            super();
            this.type = type;
        }

        /**
         * Leaves type at defaultType; the four-argument constructor chains here and then
         * overwrites it.
         */
        public RecommendEntity(int resourceId, String label, String subLabel) {
            super();
            this.resourceId = resourceId;
            this.label = label;
            this.subLabel = subLabel;
        }

        public RecommendEntity(Type type, int resourceId, String label, String subLabel) {
            this(resourceId, label, subLabel);
            this.type = type;
        }

        public String getActLogo() {
            return actLogo;
        }

        public String getDesc() {
            return desc;
        }

        public String getDiscount() {
            return discount;
        }

        public int getItemType() {
            return itemType;
        }

        public String getLabel() {
            return label;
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

        public String getRemainInfo() {
            return remainInfo;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getSellOut() {
            return sellOut;
        }

        public String getSellinPoint() {
            return sellinPoint;
        }

        public String getShare() {
            return share;
        }

        public String getSharePic() {
            return sharePic;
        }

        public int getStock() {
            return stock;
        }

        public String getSubLabel() {
            return subLabel;
        }

        public Type getType() {
            return type;
        }

        public String getUgoPrice() {
            return ugoPrice;
        }

        @Override
        public void jsonToEntity(String body) {
            try {
                // optString and optInt give "" and 0 for absent keys, so these fields are
                // overwritten on every parse. Only a body that is not a JSON object throws here;
                // that is logged and leaves earlier values in place.
                JSONObject object = NBSJSONObjectInstrumentation.init(body);
                setDesc(object.optString("desc"));
                setMarketPrice(object.optString("marketPrice"));
                setPicUrl(object.optString("picUrl"));
                setProdId(object.optString("prodId"));
                setSellinPoint(object.optString("sellinPoint"));
                setUgoPrice(object.optString("ugoPrice"));
                setDiscount(object.optString("discount"));
                setStock(object.optInt("stock"));
                setSellOut(object.optInt("sellOut"));
                setShare(object.optString("share"));
                // Unlike the opt calls above, these fall back to null, so sharePic, remainInfo
                // and actLogo stay null when their key is absent.
                setSharePic(object.optString("sharePic", null));
                setRemainInfo(object.optString("remainInfo", null));
                setActLogo(object.optString("actLogo", null));
            } catch (JSONException e) {
                LogUtils.e("RecommendEntity --- jsonToEntity()", e.getMessage());
            }
        }

        /**
         * json 转成list
         */
        public List<RecommendEntity> jsonToList(int type, String body) {
            // The type code is set before each element is parsed, and every element is taken as
            // text and reparsed as an object. An invalid body gives an empty list, and a failure
            // on element i keeps elements 0 to i-1. An element whose own parse fails with a
            // JSONException is still added with its default fields.
            List<RecommendEntity> entities = new ArrayList<>();
            RecommendEntity tmp;
            try {
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(body);
                for (int i = 0; i < jsonArray.length(); i++) {
                    tmp = new RecommendEntity();
                    tmp.setItemType(type);
                    tmp.jsonToEntity(jsonArray.getString(i));
                    entities.add(tmp);
                }
            } catch (JSONException e) {
                LogUtils.e("RecommendEntity --- jsonToList()", e.getMessage());
            }

            return entities;
        }

        public void setActLogo(String actLogo) {
            this.actLogo = actLogo;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * jsonToList calls this before parsing, so the code is kept even when the element's own
         * parse fails.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLabel(String label) {
            this.label = label;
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

        public void setRemainInfo(String remainInfo) {
            this.remainInfo = remainInfo;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setSellOut(int sellOut) {
            this.sellOut = sellOut;
        }

        public void setSellinPoint(String sellinPoint) {
            this.sellinPoint = sellinPoint;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setSubLabel(String subLabel) {
            this.subLabel = subLabel;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public void setUgoPrice(String ugoPrice) {
            this.ugoPrice = ugoPrice;
        }
    }
}
