/*
 * Carries a coupon's rule text in three strings, rule, get and use, each marked with @ServiceField
 * and reached through getters and setters.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;

/**
 * 规则详情
 *
 */
public class CouponRuleEntity extends BaseEntity {

	/**
	 * 角色Id
	 */
	@ServiceField(field = "role")
	private String rule;

	/**
	 * 获取规则
	 */
	@ServiceField
	private String get;

	/**
	 * 使用规则
	 */
	@ServiceField
	private String use;

	public String getGet() {
		return get;
	}


	/**
	 * The field behind this getter is annotated with field = "role", so the name given to the
	 * annotation differs from the Java name rule.
	 */
	public String getRule() {
		return rule;
	}

	public String getUse() {
		return use;
	}

	public void setGet(String get) {
		this.get = get;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setUse(String use) {
		this.use = use;
	}
}
