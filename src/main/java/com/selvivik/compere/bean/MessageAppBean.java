/*
 * Immutable once built, since the message is set only in the constructor and has no setter.
 */
package com.selvivik.compere.bean;

/**
 * 页面之间经事件总线传递的消息 (如 "ShoppingCartFragment_hidden")。
 */
public class MessageAppBean {
	private String message;

	public MessageAppBean(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
