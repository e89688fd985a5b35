/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 旗舰店信息
 */
public class FlagShipInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
