/*
 * Holds payment configuration from the service: partner ids, seller accounts, key strings and
 * callback URLs for domestic and international Alipay, WeChat Pay settings, and a callback URL for
 * a third gateway. Each field carries a @ServiceField key. Most fields are instance state with
 * plain accessors, but the WeChat app id is static, so one value is shared by all instances.
 */
package com.selvivik.order.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

/**
 * 支付方式相关配置
 */
public class PayConfigEntity extends BaseEntity<PayConfigEntity> {

	// 合作商户ID
	@ServiceField(field = "ali_pay_partner", type = String.class, desc = "合作商户ID")
	private String alipayPartner;

	// 商户收款的支付宝账号
	@ServiceField(field = "ali_pay_seller", type = String.class, desc = "商户收款的支付宝账号")
	private String alipaySeller;

	// 商户（RSA）私钥
	@ServiceField(field = "ali_pay_key", type = String.class, desc = "商户（RSA）私钥")
	private String alipayRsaPrivate;

	/**
	 * Several annotations in this class, this one included, have an empty description, so the key
	 * name is the only hint to their use.
	 */
	@ServiceField(field = "ali_pay_key_public", type = String.class, desc = "")
	private String alipayRsaAlipayPublic;

	// app ID
	@ServiceField(field = "wx_pay_app_id", type = String.class, desc = "app ID")
	private static String wxPayAppId;

	/**
	 * The WeChat partner id, secret and key are kept as plain instance Strings beside the static
	 * app id.
	 */
	@ServiceField(field = "wx_pay_partner_id", type = String.class, desc = "")
	private String wxPayPartnerId;

	@ServiceField(field = "wx_pay_secret", type = String.class, desc = "")
	private String wxPaySecret;

	@ServiceField(field = "wx_pay_key", type = String.class, desc = "")
	private String wxPayKey;

	// 支付宝支付回调地址:
	@ServiceField(field = "alipay_callback_url261", type = String.class, desc = "支付宝支付回调地址")
	private String alipayCallBackUrl;

	// 微信支付回调地址:
	@ServiceField(field = "wxpay_callback_url", type = String.class, desc = "微信支付回调地址")
	private String wxPayCallBackUrl;
	// 易汇金支付回调地址:
	@ServiceField(field = "ehking_callback_url", type = String.class, desc = "易汇金支付回调地址")
	private String ehkingCallbackUrl;

	// 合作商户ID（国际）
	@ServiceField(field = "ali_pay_gj_partner", type = String.class, desc = "合作商户ID（国际）")
	private String alipayInternaPartner;
	// 支付宝国际支付回调地址
	@ServiceField(field = "ali_pay_gj_callback_url", type = String.class, desc = "")
	private String alipayInternaCallBackUrl;

	// 商户收款的支付宝账号（国际）
	@ServiceField(field = "ali_pay_gj_seller", type = String.class, desc = "商户收款的支付宝账号（国际）")
	private String alipayInternaSeller;

	// 商户（RSA）私钥（国际）
	@ServiceField(field = "ali_pay_gj_key", type = String.class, desc = "商户（RSA）私钥（国际）")
	private String alipayInternaRsaPrivate;

	@ServiceField(field = "ali_pay_gj_key_public", type = String.class, desc = "")
	private String alipayInternaRsaAlipayPublic;
	/**
	 * Read from ali_pay_gj_apk_name; like the international public key above, its annotation has
	 * an empty description.
	 */
	@ServiceField(field = "ali_pay_gj_apk_name", type = String.class, desc = "")
	private String alipayInternaApkName;

	public String getAlipayPartner() {
		return alipayPartner;
	}

	public void setAlipayPartner(String alipayPartner) {
		this.alipayPartner = alipayPartner;
	}

	public String getAlipaySeller() {
		return alipaySeller;
	}

	public void setAlipaySeller(String alipaySeller) {
		this.alipaySeller = alipaySeller;
	}

	/**
	 * Returns the private key text exactly as it was received; it is not processed here.
	 */
	public String getAlipayRsaPrivate() {
		return alipayRsaPrivate;
	}

	public void setAlipayRsaPrivate(String alipayRsaPrivate) {
		this.alipayRsaPrivate = alipayRsaPrivate;
	}

	public String getAlipayRsaAlipayPublic() {
		return alipayRsaAlipayPublic;
	}

	public void setAlipayRsaAlipayPublic(String alipayRsaAlipayPublic) {
		this.alipayRsaAlipayPublic = alipayRsaAlipayPublic;
	}

	/**
	 * Static accessor: every caller reads the same class-wide value, whatever instance the other
	 * fields came from.
	 */
	public static String getWxPayAppId() {
		return wxPayAppId;
	}

	/**
	 * Writes through the class name because a static method has no this; the last value set
	 * replaces it for every caller.
	 */
	public static void setWxPayAppId(String wxPayAppId) {
		PayConfigEntity.wxPayAppId = wxPayAppId;
	}

	public String getWxPayPartnerId() {
		return wxPayPartnerId;
	}

	public void setWxPayPartnerId(String wxPayPartnerId) {
		this.wxPayPartnerId = wxPayPartnerId;
	}

	public String getWxPaySecret() {
		return wxPaySecret;
	}

	public void setWxPaySecret(String wxPaySecret) {
		this.wxPaySecret = wxPaySecret;
	}

	public String getWxPayKey() {
		return wxPayKey;
	}

	public void setWxPayKey(String wxPayKey) {
		this.wxPayKey = wxPayKey;
	}

	/**
	 * Backed by the key alipay_callback_url261, which differs from the field name; keep both in
	 * step if either one changes.
	 */
	public String getAlipayCallBackUrl() {
		return alipayCallBackUrl;
	}

	public void setAlipayCallBackUrl(String alipayCallBackUrl) {
		this.alipayCallBackUrl = alipayCallBackUrl;
	}

	public String getWxPayCallBackUrl() {
		return wxPayCallBackUrl;
	}

	public void setWxPayCallBackUrl(String wxPayCallBackUrl) {
		this.wxPayCallBackUrl = wxPayCallBackUrl;
	}

	/**
	 * Callback URL of the third gateway, read from ehking_callback_url.
	 */
	public String getEhkingCallbackUrl() {
		return ehkingCallbackUrl;
	}

	public void setEhkingCallbackUrl(String ehkingCallbackUrl) {
		this.ehkingCallbackUrl = ehkingCallbackUrl;
	}

	/**
	 * The international Alipay fields mirror the domestic ones, each with a gj segment in its key.
	 */
	public String getAlipayInternaPartner() {
		return alipayInternaPartner;
	}

	public void setAlipayInternaPartner(String alipayInternaPartner) {
		this.alipayInternaPartner = alipayInternaPartner;
	}

	/**
	 * Read from ali_pay_gj_callback_url; that annotation has an empty description.
	 */
	public String getAlipayInternaCallBackUrl() {
		return alipayInternaCallBackUrl;
	}

	public void setAlipayInternaCallBackUrl(String alipayInternaCallBackUrl) {
		this.alipayInternaCallBackUrl = alipayInternaCallBackUrl;
	}

	public String getAlipayInternaSeller() {
		return alipayInternaSeller;
	}

	public void setAlipayInternaSeller(String alipayInternaSeller) {
		this.alipayInternaSeller = alipayInternaSeller;
	}

	public String getAlipayInternaRsaPrivate() {
		return alipayInternaRsaPrivate;
	}

	public void setAlipayInternaRsaPrivate(String alipayInternaRsaPrivate) {
		this.alipayInternaRsaPrivate = alipayInternaRsaPrivate;
	}

	/**
	 * The international public key text, read from ali_pay_gj_key_public.
	 */
	public String getAlipayInternaRsaAlipayPublic() {
		return alipayInternaRsaAlipayPublic;
	}

	public void setAlipayInternaRsaAlipayPublic(String alipayInternaRsaAlipayPublic) {
		this.alipayInternaRsaAlipayPublic = alipayInternaRsaAlipayPublic;
	}

	public String getAlipayInternaApkName() {
		return alipayInternaApkName;
	}

	public void setAlipayInternaApkName(String alipayInternaApkName) {
		this.alipayInternaApkName = alipayInternaApkName;
	}
}
