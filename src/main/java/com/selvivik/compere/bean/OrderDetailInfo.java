/*
 * Serializable display model for one order's detail view, made only of fields and accessors that
 * store and return values. Many fields are public and also have getters and setters, so both paths
 * read and write the same storage. Money amounts, flags and codes are all Strings, while ord_type,
 * subChildCount, ordInt and is_grade are ints that default to 0. Product lines sit in two separate
 * lists of OrderGoodsInfo, prods and afterGoodsList. Similar-looking fields such as add and addr,
 * or time, time_disp and timeStr, are independent and never derived from one another.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情显示信息
 * 
 */
public class OrderDetailInfo implements Serializable {

    /**
     * An explicit serialVersionUID keeps the stream identity stable across compatible field
     * changes; altering this value makes instances serialized under the old one fail to read back
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -8252463181787092641L;

    private String timeSection;//配送时间段

    private String phoneNum;//拨打电话

    public String getTimeSection() {
        return timeSection;
    }

    public void setTimeSection(String timeSection) {
        this.timeSection = timeSection;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    // 订单信息
    public String ordernumber;

    /**
     * From ordernumber down to dmz_id the fields are public, so writing one directly, for example
     * info.total = "12.50", has the same effect as setTotal("12.50"), and getTotal() then returns
     * that string.
     */
    public String erp_order_no;

    public String isPay;

    public String orderStateDesc;

    public String orderRemark;

    /**
     * Amounts such as orderPrice, total, payprice, favourablePrice, tranFee, couponFee, postage,
     * tax_money and integralFee are plain Strings; no parsing, rounding or sum check happens here,
     * so a null or non-numeric value passes through unchanged and the reader must convert it.
     */
    public String orderPrice;

    public String time;

    /**
     * time_disp is not computed from time: setting time leaves time_disp null until it is set
     * separately.
     */
    public String time_disp;

    public String total;

    public String overseas_shipping;

    public String integralFee;

    public String tax_money;

    public String favourablePrice;

    public String payprice;

    public String invoice;

    public String invoType;

    public String invoContent;

    public String tranFee;

    public String couponFee;

    public String postage;

    public String isMain;

    public String tranname;

    public String trannumber;

    public String lastTrackDesc;

    /**
     * lastTrackDesc and lastTrackTime are set independently, and nothing here keeps the pair
     * consistent.
     */
    public String lastTrackTime;

    public String delivery;

    public String consignee;

    public String mobile;

    public String tel;

    /**
     * add is a separate field from the private addr declared further down; setAdd does not change
     * getAddr, and setAddr does not change getAdd.
     */
    public String add;

    /**
     * provinceId, cityId and countyId are String ids with no check that they belong together.
     */
    public String provinceId;

    public String cityId;

    public String countyId;

    public String descri;

    public String pay_name;

    /**
     * Public int, so an order whose type was never set reads back as 0 from both the field and
     * getOrd_type().
     */
    public int ord_type;

    public String dmz_id;

    /**
     * subChildCount and ordInt are private ints reached only through accessors; left unset they
     * report 0, which cannot be told apart from an explicit zero.
     */
    private int subChildCount;

    private String card_uuid;
    private int ordInt;
    /**
     * is_grade is an int here but a String in OrderGoodsInfo, so moving the value between the two
     * needs an explicit conversion.
     */
    public int is_grade;
    private String inv_need;//是否需要发票(0否1需要)
    private String inv_formal;//发票抬头类型(0个人1企业)
    private String inv_title;//发票抬头名称
    private String inv_e_no;// 电子发票号码
    private String inv_e_download;// 电子发票下载路径
    private String inv_e_status;// 电子发票状态(00查询失败01查询成功02已开发票
    // 03无票
    // 04待开发票)

    public int getOrd_type() {
        return ord_type;
    }

    public void setOrd_type(int ord_type) {
        this.ord_type = ord_type;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public int getSubChildCount() {
        return subChildCount;
    }

    public void setSubChildCount(int subChildCount) {
        this.subChildCount = subChildCount;
    }

    /**
     * Returns the stored flag as is; the 0/1 meaning in the field comment is not enforced, so any
     * other string or null comes back unchanged.
     */
    public String getInv_need() {
        return inv_need;
    }

    public void setInv_need(String inv_need) {
        this.inv_need = inv_need;
    }

    public String getInv_formal() {
        return inv_formal;
    }

    public void setInv_formal(String inv_formal) {
        this.inv_formal = inv_formal;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    public String getInv_e_no() {
        return inv_e_no;
    }

    public void setInv_e_no(String inv_e_no) {
        this.inv_e_no = inv_e_no;
    }

    public String getInv_e_download() {
        return inv_e_download;
    }

    public void setInv_e_download(String inv_e_download) {
        this.inv_e_download = inv_e_download;
    }

    /**
     * The status codes listed at the field are not checked or mapped here; callers receive the raw
     * string and must handle unknown codes and null themselves.
     */
    public String getInv_e_status() {
        return inv_e_status;
    }

    public void setInv_e_status(String inv_e_status) {
        this.inv_e_status = inv_e_status;
    }

    private String addr;

    /**
     * Held as a String rather than a boolean, so testing for "1" and testing for non-null give
     * different answers when the value is "0".
     */
    private String showAfter;//售后图标是否需要显示 0/1

    public String getShowAfter() {
        return showAfter;
    }

    public void setShowAfter(String showAfter) {
        this.showAfter = showAfter;
    }

    /**
     * Nothing in this class compares extension_code with any code; it and extension_id are stored
     * and returned untouched.
     */
    private String extension_code;//是否代金券订单(JXORD:直销订单)

    public String getExtension_code() {
        return extension_code;
    }

    public void setExtension_code(String extension_code) {
        this.extension_code = extension_code;
    }

    private String extension_id;//代金券id

    public String getExtension_id() {
        return extension_id;
    }

    public void setExtension_id(String extension_id) {
        this.extension_id = extension_id;
    }

    private String uintegral;

    /**
     * afterGoodsList and prods are distinct lists, and filling one does not affect the other. The
     * setter keeps the caller's list object itself, and because the field type is List,
     * serialization only succeeds if the concrete list passed in is serializable.
     */
    private List<OrderGoodsInfo> afterGoodsList;

    public List<OrderGoodsInfo> getAfterGoodsList() {
        return afterGoodsList;
    }

    public void setAfterGoodsList(List<OrderGoodsInfo> afterGoodsList) {
        this.afterGoodsList = afterGoodsList;
    }

    public String getUintegral() {
        return uintegral;
    }

    public void setUintegral(String uintegral) {
        this.uintegral = uintegral;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /********************* 旧流程跳新流程接口 start ****************/
    private String haikwan;
    /**
     * cardId, cardFront and cardBack are plain Strings with accessors; card_uuid, declared
     * earlier, has its accessors in this same group.
     */
    private String cardId;
    private String cardFront;
    private String cardBack;
    private String haikwanDesc;

    public String getHaikwan() {
        return haikwan;
    }

    public void setHaikwan(String haikwan) {
        this.haikwan = haikwan;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardBack() {
        return cardBack;
    }

    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public String getHaikwanDesc() {
        return haikwanDesc;
    }

    public void setHaikwanDesc(String haikwanDesc) {
        this.haikwanDesc = haikwanDesc;
    }

    public String getCard_uuid() {
        return card_uuid;
    }

    public void setCard_uuid(String card_uuid) {
        this.card_uuid = card_uuid;
    }

    /*************** 旧流程跳新流程接口 end *********************/

    /****************************** 订单物流信息 start******************************/

    private String timeStr;

    /**
     * deliveryDisp is independent of delivery, and timeStr is independent of time and time_disp;
     * each must be set on its own.
     */
    private String deliveryDisp;

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getDeliveryDisp() {
        return deliveryDisp;
    }

    public void setDeliveryDisp(String deliveryDisp) {
        this.deliveryDisp = deliveryDisp;
    }

    /****************************** 订单物流信息 end******************************/

    private String shopIcon;

    private String shopName;

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTime_disp() {
        return time_disp;
    }

    public void setTime_disp(String time_disp) {
        this.time_disp = time_disp;
    }

    /**
     * Public ArrayList that starts as null. It is reachable through the field and through
     * getProds/setProds, and the setter replaces the reference without copying items.
     */
    public ArrayList<OrderGoodsInfo> prods;

    /**
     * This goodsName belongs to the order and is separate from the goodsName field on each
     * OrderGoodsInfo in prods.
     */
    private String goodsName;//显示商品是否整箱时使用

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public ArrayList<OrderGoodsInfo> getProds() {
        return prods;
    }

    public void setProds(ArrayList<OrderGoodsInfo> prods) {
        this.prods = prods;
    }

    /**
     * The no-arg constructor leaves every reference field null and every int 0, so a fresh
     * instance has no product lists and reads 0 for ord_type, subChildCount, ordInt and is_grade.
     */
    public OrderDetailInfo() {
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getErp_order_no() {
        return erp_order_no;
    }

    public void setErp_order_no(String erp_order_no) {
        this.erp_order_no = erp_order_no;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderStateDesc() {
        return orderStateDesc;
    }

    public void setOrderStateDesc(String orderStateDesc) {
        this.orderStateDesc = orderStateDesc;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getFavourablePrice() {
        return favourablePrice;
    }

    public void setFavourablePrice(String favourablePrice) {
        this.favourablePrice = favourablePrice;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTranname() {
        return tranname;
    }

    public void setTranname(String tranname) {
        this.tranname = tranname;
    }

    public String getTrannumber() {
        return trannumber;
    }

    public void setTrannumber(String trannumber) {
        this.trannumber = trannumber;
    }

    public String getTranFee() {
        return tranFee;
    }

    public void setTranFee(String tranFee) {
        this.tranFee = tranFee;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getIntegralFee() {
        return integralFee;
    }

    public void setIntegralFee(String integralFee) {
        this.integralFee = integralFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getOverseas_shipping() {
        return overseas_shipping;
    }

    public void setOverseas_shipping(String overseas_shipping) {
        this.overseas_shipping = overseas_shipping;
    }

    public String getInvoType() {
        return invoType;
    }

    public void setInvoType(String invoType) {
        this.invoType = invoType;
    }

    public String getInvoContent() {
        return invoContent;
    }

    public void setInvoContent(String invoContent) {
        this.invoContent = invoContent;
    }

    public String getTax_money() {
        return tax_money;
    }

    public void setTax_money(String tax_money) {
        this.tax_money = tax_money;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDmz_id() {
        return dmz_id;
    }

    public void setDmz_id(String dmz_id) {
        this.dmz_id = dmz_id;
    }

    public int getOrdInt() {
        return ordInt;
    }

    public void setOrdInt(int ordInt) {
        this.ordInt = ordInt;
    }

    public int getIs_grade() {
        return is_grade;
    }

    public void setIs_grade(int is_grade) {
        this.is_grade = is_grade;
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
//************************************** 模板2新增字段 start *****************************
    private String taxplayer_code;//纳税人识别号

    /**
     * Stored as a String rather than a boolean; no value is interpreted in this class.
     */
    private String needFillingTaxpayerCode;//是否需要填写纳税人识别号

    /**
     * iv_biz_unt_cd, iv_biz_unt_nm and iv_biz_unt_logo_url share their names with fields in
     * OrderScreeningBean, but nothing here copies values between the two classes.
     */
    private String iv_biz_unt_cd;//商家编码

    private String iv_biz_unt_nm;//商家名称

    private String iv_biz_unt_logo_url;//商家图标路径

    /**
     * Accessor names follow the field spelling taxplayer_code, unlike needFillingTaxpayerCode, so
     * code that reads properties by name must use each exact spelling.
     */
    public String getTaxplayer_code() {
        return taxplayer_code;
    }

    public void setTaxplayer_code(String taxplayer_code) {
        this.taxplayer_code = taxplayer_code;
    }

    public String getNeedFillingTaxpayerCode() {
        return needFillingTaxpayerCode;
    }

    public void setNeedFillingTaxpayerCode(String needFillingTaxpayerCode) {
        this.needFillingTaxpayerCode = needFillingTaxpayerCode;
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
