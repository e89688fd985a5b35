/*
 * Declares only a serialization id, so subclasses bring all the data.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 频道列表条目的基类
 */
public class MotherChildBaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
