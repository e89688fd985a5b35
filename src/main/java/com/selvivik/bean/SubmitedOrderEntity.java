/*
 * Holds one order as read from a service response. Most fields carry a @ServiceField annotation
 * naming their JSON key, and the inherited jsonToEntity is given each sub-order's text. orderSn,
 * goodsEntities, goodsInfo and buttonType have no annotation and are set through setters or the
 * parsing methods here. The list-level jsonToList takes a root array of groups, each group a JSON
 * array of sub-orders, and parses every sub-order and its prod_data goods. It returns one entry
 * per group: the sub-order flagged isMain == 1, given the comma-joined order numbers of the group
 * and the summed paid amount. The raw prod_data text in list is parsed again on demand by
 * getGoodsInfo with Gson into UserOrderGoodsInfo objects.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已提交订单内容实体
 */
public class SubmitedOrderEntity extends BaseEntity<SubmitedOrderEntity> {
    private static final long serialVersionUID = 1L;

    // 订单来源：1 网页 2 手机客户端 3 微信 4 TV
    public static class OrderChannel {
        /**
         * Values to compare with getChannel(); the class stores channel as received and never
         * checks it against these constants.
         */
        public static final int WEB = 1;
        public static final int WEIXIN = 3;
        public static final int TV = 4;
        public static final int MOBILE = 2;
    }

    /**
     * Constants with the same numbers as the type field's documented values 1 and 2; type itself
     * is stored as received and not checked against them.
     */
    public static class OrderType {
        public static final int WEB = 1;    //购买App商品
        public static final int BIKU = 2;   //游乐商城商品
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing
     * SubmitedOrderEntity and must be created through one; it keeps the color and style of one
     * product line, under the color_desc and style_desc keys named in its annotations.
     */
    public class SubmitGoodsEntity extends BaseEntity<SubmitGoodsEntity> {
        @ServiceField(desc = "颜色", field = "color_desc", type = String.class)
        private String color;

        @ServiceField(desc = "规格", field = "style_desc", type = String.class)
        private String style;

        public String getColor() {
            return color;
        }

        public String getStyle() {
            return style;
        }

        /**
         * 将json数据转化成Entity中的list属性数据
         *
         * @param strVal
         * @return
         */
        @Override
        public List<SubmitGoodsEntity> jsonToList(String strVal) {
            // Created before the null check so that a null string or a parse failure still yields
            // a non-null list.
            List<SubmitGoodsEntity> dataList = new ArrayList<SubmitGoodsEntity>();
            if (strVal == null) {
                dataList = new ArrayList<SubmitGoodsEntity>();
            } else {
                try {
                    // The text must be a JSON array, and each element becomes one
                    // SubmitGoodsEntity, so a two-element array gives two items.
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(strVal);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This new instance is bound to the same enclosing entity as the list
                        // builder, not to any order being parsed.
                        SubmitGoodsEntity item = new SubmitGoodsEntity();
                        // getString returns an object element as its JSON text, which jsonToEntity
                        // then reads.
                        item.jsonToEntity(jsonArray.getString(i));
                        dataList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return dataList;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setStyle(String style) {
            this.style = style;
        }

    }

    /**
     * 订单号
     */
    @ServiceField(desc = "订单号", field = "ordernumber", type = String.class)
    private String ordernumber;

    /**
     * 订单号 页面显示用
     */
    @ServiceField(desc = "显示订单号", field = "erpOrderNumber", type = String.class)
    private String erpOrderNumber;

    /**
     * dmz_id
     */
    @ServiceField(desc = "dmz_id", field = "dmz_id", type = String.class)
    private String dmz_id;

    /**
     * 订单状态
     */
    @ServiceField(desc = "订单状态", field = "orderState", type = String.class)
    private String orderState;


    /**
     * 订单价
     */
    @ServiceField(desc = "订单价", field = "orderPrice", type = String.class)
    private String orderPrice;

    /**
     * 实付款
     */
    @ServiceField(desc = "实付款", field = "cPrice", type = String.class)
    private String cPrice;


    /**
     * 下单时间
     */
    @ServiceField(desc = "下单时间", field = "createtime", type = String.class)
    private String createtime;

    /**
     * 图片url
     */
    @ServiceField(desc = "图片url", field = "pic", type = String.class)
    private String picUrl;

    /**
     * 标题
     */
    @ServiceField(desc = "订单标题", field = "title", type = String.class)
    private String title;

    /**
     * Has no annotation; jsonToList fills it with the comma-joined order numbers of every
     * sub-order in the group, e.g. A1,A2.
     */
    private String orderSn;

    /**
     * 子订单数量
     */
    @ServiceField(desc = "子订单数量", field = "subOrderCount", type = int.class)
    private int subOrderCount;

    /**
     * 订单状态 --int
     */
    @ServiceField(desc = "订单状态1:已提交订单 2:等待付款 3:已取消 4:已发货 5:已签收 6已支付、7海外发货中", field = "ordInt", type = int.class)
    private int ordInt;

    /**
     * 是否已评价  是否已评价 0：未评价 1：已评价
     */
    @ServiceField(desc = "是否已评价 0：未评价 1：已评价", field = "is_grade", type = int.class)
    private int is_grade;

    /**
     * 订单类型
     */
    @ServiceField(desc = "订单类型0自营普通订单、1秒杀、2海外购、3积分商城、4注册送商品、5第三方订单、6旅游订单、7app特惠买频道、8完善资料赠商品", field = "ord_type", type = int.class)
    private int ord_type;

    /**
     * 物流信息
     */
    @ServiceField(desc = "物流信息", field = "lastTrackDesc", type = String.class)
    private String lastTrackDesc;

    /**
     * 物流时间
     */
    @ServiceField(desc = "物流时间", field = "lastTrackTime", type = String.class)
    private String lastTrackTime;

    /**
     * 商品列表属性
     */
    @ServiceField(desc = "商品列表属性", field = "prod_data", type = String.class)
    private String list;

    /**
     * 列表商品对象
     */
    private List<SubmitGoodsEntity> goodsEntities;

    /**
     * 类型 1:网页版 2:彼客
     */
    @ServiceField(field = "type", type = int.class)
    private int type;

    /**
     * 主商品id
     */
    @ServiceField(desc = "主商品id", field = "goods_id", type = String.class)
    private String goodsId;

    /**
     * 订单来源，见 OrderChannel
     */
    @ServiceField(desc = "订单来源", field = "channel", type = int.class)
    private int channel;

    /**
     * 当前订单是否是主订单
     */
    @ServiceField(desc = "是否是主订单", field = "isMain", type = int.class)
    private int isMain;

    /**
     * 订单金额
     */
    @ServiceField(desc = "订单金额", field = "tranFee", type = String.class)
    private String tranFee;
    /**
     * 商品对象实体
     */
    private ArrayList<UserOrderGoodsInfo> goodsInfo;

    /**
     * 按钮状态
     */
    private int buttonType;

    /**
     * Per-instance Gson used only by getGoodsInfo to parse list.
     */
    private Gson gson;

    /**
     * 支付类型id
     */
    @ServiceField(desc = "支付类型id", field = "payId", type = int.class)
    private int payId;

    /**
     * 支付方式
     */
    @ServiceField(desc = "支付方式", field = "payType", type = String.class)
    private String payType;


    /**
     * 商品列表的解析类型
     */
    private Type listType = new TypeToken<ArrayList<UserOrderGoodsInfo>>() {
    }.getType();

    /**
     * Starts both goods lists empty so their getters return non-null before any parsing;
     * jsonToList later replaces goodsEntities and getGoodsInfo replaces goodsInfo.
     */
    public SubmitedOrderEntity() {
        gson = new Gson();
        goodsInfo = new ArrayList<UserOrderGoodsInfo>();
        goodsEntities = new ArrayList<SubmitGoodsEntity>();
    }

    /**
     * 以下是成员函数
     */
    public int getButtonType() {
        // buttonType has no annotation, so this is only what setButtonType last stored, 0 by
        // default.
        return buttonType;
    }

    public String getCPrice() {
        return cPrice;
    }

    public int getChannel() {
        return channel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDmz_id() {
        return dmz_id;
    }

    public String getErpOrderNumber() {
        return erpOrderNumber;
    }

    /**
     * Set by jsonToList from each sub-order's prod_data text; otherwise this is the empty list
     * from the constructor unless setGoodsEntities replaced it.
     */
    public List<SubmitGoodsEntity> getGoodsEntities() {
        return goodsEntities;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public ArrayList<UserOrderGoodsInfo> getGoodsInfo() {
        // Re-parses the raw prod_data text on every call and stores the result, so a list set
        // through setGoodsInfo is replaced; listType supplies the generic element type that Gson
        // cannot infer from the class alone.
        goodsInfo = (ArrayList<UserOrderGoodsInfo>) NBSGsonInstrumentation.fromJson(gson, list, listType);
        return goodsInfo;
    }

    public int getIsMain() {
        return isMain;
    }

    public int getIs_grade() {
        return is_grade;
    }

    public String getLastTrackDesc() {
        return lastTrackDesc;
    }

    public String getLastTrackTime() {
        return lastTrackTime;
    }

    /**
     * Raw prod_data JSON text; both goods views, goodsEntities and goodsInfo, are derived from it.
     */
    public String getList() {
        return list;
    }

    public int getOrdInt() {
        return ordInt;
    }

    public int getOrd_type() {
        return ord_type;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public int getPayId() {
        return payId;
    }

    public String getPayType() {
        return payType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSubOrderCount() {
        return subOrderCount;
    }

    public String getTitle() {
        return title;
    }

    public String getTranFee() {
        return tranFee;
    }

    public int getType() {
        return type;
    }

    /**
     * 将json数据转化成list
     *
     * @param strJson
     * @param rootName
     * @return
     */
    @Override
    public List<SubmitedOrderEntity> jsonToList(String strJson, String rootName) {
        // Expects an object whose rootName entry is an array of groups, each group a JSON array of
        // sub-order objects or its string form; returns one merged main order per group, in group
        // order.
        List<SubmitedOrderEntity> dataList = new ArrayList<SubmitedOrderEntity>();
        if (strJson == null || rootName == null) {
            dataList = new ArrayList<SubmitedOrderEntity>();
        } else {
            try {
                JSONObject rootJson = NBSJSONObjectInstrumentation.init(strJson);
                // A missing root key gives an empty list rather than an error.
                if (rootJson.has(rootName)) {
                    JSONArray jsonArray = rootJson.getJSONArray(rootName);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getString yields the group as JSON text whether it was stored as a
                        // nested array or as a string, and that text is parsed again as an array.
                        JSONArray array = NBSJSONArrayInstrumentation.init(jsonArray.getString(i));
                        List<SubmitedOrderEntity> slist = new ArrayList<SubmitedOrderEntity>();
                        for (int j = 0; j < array.length(); j++) {
                            SubmitedOrderEntity item = new SubmitedOrderEntity();
                            item.jsonToEntity(array.getString(j));
                            // prod_data is parsed for each sub-order; a null list string gives an
                            // empty goods list.
                            item.setGoodsEntities(new SubmitGoodsEntity()
                                    .jsonToList(item.getList()));
                            slist.add(item);
                        }
                        // Only the sub-order with isMain == 1 is returned; if several have it the
                        // last one wins, and a group without one is dropped.
                        SubmitedOrderEntity entity = null;
                        BigDecimal price = BigDecimal.ZERO;
                        String ordersn = "";
                        // One pass collects every order number and totals cPrice; a non-numeric
                        // cPrice makes new BigDecimal throw, which ends the whole parse at the
                        // outer catch.
                        for (int m = 0; m < slist.size(); m++) {
                            SubmitedOrderEntity item = slist.get(m);
                            ordersn += item.getOrdernumber() + ",";
                            String cPrice = item.getCPrice();
                            // cPrice must be a decimal number string; null or empty counts as 0.
                            // Example: sub-orders with "30" and "20" give the main order cPrice
                            // "50".
                            price = price.add((cPrice == null || TextUtils.isEmpty(cPrice)) ? BigDecimal.ZERO : new BigDecimal(cPrice));
                            if (item.getIsMain() == 1) {
                                entity = item;
                            }
                        }
                        // Drops the trailing separator, so A1,A2, becomes A1,A2; an empty group
                        // leaves an empty string and no main order, so nothing is added.
                        if (ordersn.endsWith(",")) {
                            ordersn = ordersn.substring(0, ordersn.length() - 1);
                        }
                        if (entity != null) {
                            // The main sub-order's own cPrice is overwritten by the group total;
                            // toPlainString keeps it free of exponent notation, so a total parsed
                            // from 1E+2 prints as 100.
                            entity.setOrderSn(ordersn);
                            entity.setCPrice(price.toPlainString());
                            dataList.add(entity);
                        }

                    }
                }

            } catch (Exception e) {
                // Any failure stops processing of the remaining groups, and groups already added
                // are still returned.
                e.printStackTrace();
            }
        }
        return dataList;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setCPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDmz_id(String dmz_id) {
        this.dmz_id = dmz_id;
    }

    public void setErpOrderNumber(String erpOrderNumber) {
        this.erpOrderNumber = erpOrderNumber;
    }

    public void setGoodsEntities(List<SubmitGoodsEntity> goodsEntities) {
        this.goodsEntities = goodsEntities;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * The stored list lasts only until the next getGoodsInfo call, which re-parses list.
     */
    public void setGoodsInfo(ArrayList<UserOrderGoodsInfo> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public void setIs_grade(int is_grade) {
        this.is_grade = is_grade;
    }

    public void setLastTrackDesc(String lastTrackDesc) {
        this.lastTrackDesc = lastTrackDesc;
    }

    public void setLastTrackTime(String lastTrackTime) {
        this.lastTrackTime = lastTrackTime;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setOrdInt(int ordInt) {
        this.ordInt = ordInt;
    }

    public void setOrd_type(int ord_type) {
        this.ord_type = ord_type;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSubOrderCount(int subOrderCount) {
        this.subOrderCount = subOrderCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTranFee(String tranFee) {
        this.tranFee = tranFee;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists only a subset of fields: goods lists, orderSn, ordInt, payment and tracking fields
        // are left out, and the label reads SubmitOrderEntity.
        return "SubmitOrderEntity [ordernumber=" + ordernumber
                + ", erpOrderNumber=" + erpOrderNumber + ", dmz_id=" + dmz_id
                + ", orderState=" + orderState + ", orderPrice=" + orderPrice + ",cPrice=" + cPrice
                + ", createtime=" + createtime + ", picUrl=" + picUrl
                + ", title=" + title + ", subOrderCount=" + subOrderCount
                + ", type=" + type + ", channel=" + channel + ", isMain="
                + isMain + ", tranFee=" + tranFee + "]";
    }

}
