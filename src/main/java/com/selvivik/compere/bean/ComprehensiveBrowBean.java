/*
 * Adds no fields; only its class sets it apart from the base.
 */
package com.selvivik.compere.bean;

/**
 * 综合页中的浏览条目
 */
public class ComprehensiveBrowBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;
}
