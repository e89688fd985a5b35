/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 优购服务说明
 */
public class UgoServiceBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
