/*
 * Stores payment settings for two providers, an Alipay group and a WeChat Pay group. A
 * ServiceField annotation ties each field to an external key name. The class only stores and
 * returns these values. The WeChat app id is static, so it is kept apart from the per-instance
 * settings.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.ServiceField;

public class PayConfigEntity extends BaseEntity<PayConfigEntity> {
    /**
     * Because this field is static, one value is shared by every instance in the process. Setting
     * it through any entity overwrites what earlier code read, and the value outlives the entity
     * it came from. It is reached only through the static accessors below.
     */
    @ServiceField(desc = "app ID", type = String.class, field = "wx_pay_app_id")
    private static String wxPayAppId;
    /**
     * The key name carries a suffix that the field name does not, so keep the key exactly as
     * written when matching incoming data.
     */
    @ServiceField(desc = "支付宝支付回调地址", type = String.class, field = "alipay_callback_url261")
    private String alipayCallBackUrl;
    @ServiceField(desc = "合作商户ID", type = String.class, field = "ali_pay_partner")
    private String alipayPartner;
    @ServiceField(desc = "", type = String.class, field = "ali_pay_key_public")
    private String alipayRsaAlipayPublic;
    /**
     * Holds the merchant's private signing key as a plain String for as long as this object lives,
     * so keep it out of logs and toString-style dumps.
     */
    @ServiceField(desc = "商户（RSA）私钥", type = String.class, field = "ali_pay_key")
    private String alipayRsaPrivate;
    @ServiceField(desc = "商户收款的支付宝账号", type = String.class, field = "ali_pay_seller")
    private String alipaySeller;
    @ServiceField(desc = "微信支付回调地址", type = String.class, field = "wxpay_callback_url")
    private String wxPayCallBackUrl;
    @ServiceField(desc = "", type = String.class, field = "wx_pay_key")
    private String wxPayKey;
    @ServiceField(desc = "", type = String.class, field = "wx_pay_partner_id")
    private String wxPayPartnerId;
    @ServiceField(desc = "", type = String.class, field = "wx_pay_partner_key")
    private String wxPayPartnerKey;
    @ServiceField(desc = "", type = String.class, field = "wx_pay_secret")
    private String wxPaySecret;

    /**
     * A static accessor, called through the class and not an instance. There is no per-instance
     * copy of this value.
     */
    public static String getWxPayAppId() {
        return wxPayAppId;
    }

    /**
     * Writes the class-wide value, so every later reader sees this one, whichever entity it holds.
     */
    public static void setWxPayAppId(String wxPayAppId) {
        PayConfigEntity.wxPayAppId = wxPayAppId;
    }

    public String getAlipayCallBackUrl() {
        return alipayCallBackUrl;
    }

    public String getAlipayPartner() {
        return alipayPartner;
    }

    public String getAlipayRsaAlipayPublic() {
        return alipayRsaAlipayPublic;
    }

    public String getAlipayRsaPrivate() {
        return alipayRsaPrivate;
    }

    public String getAlipaySeller() {
        return alipaySeller;
    }

    public String getWxPayCallBackUrl() {
        return wxPayCallBackUrl;
    }

    public String getWxPayKey() {
        return wxPayKey;
    }

    public String getWxPayPartnerId() {
        return wxPayPartnerId;
    }

    public String getWxPayPartnerKey() {
        return wxPayPartnerKey;
    }

    public String getWxPaySecret() {
        return wxPaySecret;
    }

    public void setAlipayCallBackUrl(String alipayCallBackUrl) {
        this.alipayCallBackUrl = alipayCallBackUrl;
    }

    public void setAlipayPartner(String alipayPartner) {
        this.alipayPartner = alipayPartner;
    }

    public void setAlipayRsaAlipayPublic(String alipayRsaAlipayPublic) {
        this.alipayRsaAlipayPublic = alipayRsaAlipayPublic;
    }

    public void setAlipayRsaPrivate(String alipayRsaPrivate) {
        this.alipayRsaPrivate = alipayRsaPrivate;
    }

    public void setAlipaySeller(String alipaySeller) {
        this.alipaySeller = alipaySeller;
    }

    public void setWxPayCallBackUrl(String wxPayCallBackUrl) {
        this.wxPayCallBackUrl = wxPayCallBackUrl;
    }

    public void setWxPayKey(String wxPayKey) {
        this.wxPayKey = wxPayKey;
    }

    public void setWxPayPartnerId(String wxPayPartnerId) {
        this.wxPayPartnerId = wxPayPartnerId;
    }

    public void setWxPayPartnerKey(String wxPayPartnerKey) {
        this.wxPayPartnerKey = wxPayPartnerKey;
    }

    public void setWxPaySecret(String wxPaySecret) {
        this.wxPaySecret = wxPaySecret;
    }

}
