/*
 * Serializable holder for one order as shown in an order list, combining order-level fields
 * (state, price, several order numbers, logistics, payment, button and shop data) with lists of
 * UserOrderGoodsInfo items. There is no logic: each field has plain accessors and the fields are
 * independent, so nothing keeps ordInt and orderState, or the two goods lists, in step. Goods may
 * be held in prod_data, which is null until set, or in goodsEntities, which starts as an empty
 * ArrayList. cPrice has two accessor pairs, getcPrice/setcPrice and getCPrice/setCPrice, sharing
 * one field.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSubmitedBean implements Serializable {

    /**
     * Fixed serialization version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2451515952240290384L;
    /**
     * Text state kept apart from the numeric ordInt; updating one does not update the other.
     */
    private String orderState;
    private String orderPrice;
    private String createtime;
    private String title;// 物流信息 --- 物流标题
    private String lastTrackDesc;// 物流信息 --- 最新的物流情况
    private String lastTrackTime;// 物流信息 --- 最新情况对应的时间
    /**
     * Defaults to 0 when the value is never set.
     */
    private int subOrderCount;
    private int type;  //父订单类型：0：正常订单    1：假码订单
    private String orderSn;   //父订单号
    private int buttonType;  //按钮类型

    /**
     * Null until setProd_data runs, unlike goodsEntities, so iterate it only after a null check.
     */
    private List<UserOrderGoodsInfo> prod_data;
    private String inv_no; //物流单号
    private String exp_name;//物流公司

    private int channel;
    private int isMain;  //1主订单，0是子订单  否则不知道
    /**
     * The listed codes are held as text, so comparisons must use equals on strings such as "1",
     * not int comparison.
     */
    private String payType;  //0 未支付 1 线上支付 2 货到付款 3代购发货 4 国康贷款支付
    private String tranFee;
    private String pic;
    /**
     * Order-level goods id, separate from the goods_id carried by each UserOrderGoodsInfo item.
     */
    private String goods_id;
    private int is_grade;
    /**
     * Backed by two accessor pairs further down; both read and write this one field.
     */
    private String cPrice;
    /**
     * ordernumber, erpOrderNumber and orderSn are three separate strings; none is filled from
     * another here.
     */
    private String ordernumber;
    private String erpOrderNumber;
    private String dmz_id;
    /**
     * Separate from type and ordInt; each has its own accessors and value.
     */
    private int ord_type;
    private int ordInt; //订单状态： -1-支付失败 0-已拍下 待付款 1-已付款 待发货 2-部分发货 2.5-已全部发货 3-已签收 待评价 4-确认收货 已评价 8-退货订单
    private int payId;  /*是否配置进度条 0.普通订单 1，货到付款、2.代购发货待入库、3.代购发货待发货，都显示进度条*/
    /**
     * Starts as an empty list so a fresh instance can be iterated without a null check, though
     * setGoodsEntities may replace it with null.
     */
    private List<UserOrderGoodsInfo> goodsEntities = new ArrayList<>();

    /**
     * A String rather than a boolean, so callers decide which text values mean the button is
     * shown.
     */
    private String showAfter;  //是否显示售后按钮
    // 聿码订单字段
    private String shopIcon;       // 门店图标
    private String shopName;       // 门店名称
    private String prodsDis;       // 商品描述
    private String iv_biz_unt_cd;  // 业务单元code
    private String iv_biz_unt_nm;  // 业务单元名称
    private String iv_biz_unt_logo_url; // 业务单元logo


    /**
     * Gets the value of prodData.
     *
     * @return the prodData
     */
    public List<UserOrderGoodsInfo> getProd_data() {
        // Returns the stored list itself, so callers mutating it change this bean's goods.
        return prod_data;
    }

    /**
     * Sets the prodData.
     * <p>You can use getProd_data() to get the value of prodData</p>
     *
     * @param prodData prodData
     */

    public void setProd_data(List<UserOrderGoodsInfo> prodData) {
        // Keeps the caller's list reference rather than a copy, and accepts null.
        prod_data = prodData;
    }

    /**
     * Gets the value of expName.
     *
     * @return the expName
     */
    public String getExp_name() {
        return exp_name;
    }

    /**
     * Sets the expName.
     * <p>You can use getExp_name() to get the value of expName</p>
     *
     * @param expName expName
     */

    public void setExp_name(String expName) {
        exp_name = expName;
    }

    /**
     * Gets the value of invNo.
     *
     * @return the invNo
     */
    public String getInv_no() {
        return inv_no;
    }

    /**
     * Sets the invNo.
     * <p>You can use getInv_no() to get the value of invNo</p>
     *
     * @param invNo invNo
     */

    public void setInv_no(String invNo) {
        inv_no = invNo;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getErpOrderNumber() {
        return erpOrderNumber;
    }

    public void setErpOrderNumber(String erpOrderNumber) {
        this.erpOrderNumber = erpOrderNumber;
    }

    public String getDmz_id() {
        return dmz_id;
    }

    public void setDmz_id(String dmz_id) {
        this.dmz_id = dmz_id;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastTrackDesc() {
        return lastTrackDesc;
    }

    public void setLastTrackDesc(String lastTrackDesc) {
        this.lastTrackDesc = lastTrackDesc;
    }

    public String getLastTrackTime() {
        return lastTrackTime;
    }

    public void setLastTrackTime(String lastTrackTime) {
        this.lastTrackTime = lastTrackTime;
    }

    public int getSubOrderCount() {
        return subOrderCount;
    }

    public void setSubOrderCount(int subOrderCount) {
        this.subOrderCount = subOrderCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public String getTranFee() {
        return tranFee;
    }

    public void setTranFee(String tranFee) {
        this.tranFee = tranFee;
    }

    /**
     * Lower-case c accessor pair; getCPrice and setCPrice below act on the same field, so either
     * spelling sees the latest write.
     */
    public String getcPrice() {
        return cPrice;
    }

    public void setcPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getIs_grade() {
        return is_grade;
    }

    public void setIs_grade(int is_grade) {
        this.is_grade = is_grade;
    }

    public int getOrd_type() {
        return ord_type;
    }

    public void setOrd_type(int ord_type) {
        this.ord_type = ord_type;
    }

    public int getOrdInt() {
        return ordInt;
    }

    public void setOrdInt(int ordInt) {
        this.ordInt = ordInt;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    /**
     * Same field as getcPrice; a value written through setcPrice is returned here too.
     */
    public String getCPrice() {
        return cPrice;
    }

    public void setCPrice(String cPrice) {
        this.cPrice = cPrice;
    }

    /**
     * Returns the live list, initially the empty ArrayList created at construction, so adding
     * items here changes this bean.
     */
    public List<UserOrderGoodsInfo> getGoodsEntities() {
        return goodsEntities;
    }

    /**
     * Replaces the list reference outright; passing null removes the empty-list default set at
     * construction.
     */
    public void setGoodsEntities(List<UserOrderGoodsInfo> goodsEntities) {
        this.goodsEntities = goodsEntities;
    }

    public String getShowAfter() {
        return showAfter;
    }

    public void setShowAfter(String showAfter) {
        this.showAfter = showAfter;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    /**
     * Shop name for this order; UserOrderGoodsInfo keeps its own separate shopName per item.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getProdsDis() {
        return prodsDis;
    }

    public void setProdsDis(String prodsDis) {
        this.prodsDis = prodsDis;
    }

    public String getIv_biz_unt_cd() {
        return iv_biz_unt_cd;
    }

    public void setIv_biz_unt_cd(String iv_biz_unt_cd) {
        this.iv_biz_unt_cd = iv_biz_unt_cd;
    }

    public String getIv_biz_unt_nm() {
        return iv_biz_unt_nm;
    }

    public void setIv_biz_unt_nm(String iv_biz_unt_nm) {
        this.iv_biz_unt_nm = iv_biz_unt_nm;
    }

    public String getIv_biz_unt_logo_url() {
        return iv_biz_unt_logo_url;
    }

    public void setIv_biz_unt_logo_url(String iv_biz_unt_logo_url) {
        this.iv_biz_unt_logo_url = iv_biz_unt_logo_url;
    }
}
