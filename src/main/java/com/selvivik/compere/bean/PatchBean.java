/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 补丁信息
 */
public class PatchBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
