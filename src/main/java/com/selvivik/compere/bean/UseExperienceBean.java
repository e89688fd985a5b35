/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 使用体验
 */
public class UseExperienceBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
