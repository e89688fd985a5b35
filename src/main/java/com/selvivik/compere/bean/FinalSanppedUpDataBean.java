/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 限时抢购数据
 */
public class FinalSanppedUpDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
