/*
 * Serializable holder for a notification's title, description and OpenType payload.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 *  通知消息：类型封装		
 */
public class NotifyPlayInfo implements Serializable {
	private static final long serialVersionUID = -5021727915241046511L;	
	public String description;
	public String title;
	
	public OpenType custom_content;
	
}
