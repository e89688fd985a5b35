/*
 * One chat message with its sender, text, server time and an admin flag. A batch response uses the
 * same type, with msgs holding the messages.
 */
package com.selvivik.compere.bean;

import java.util.List;

/**
 * 直播间消息 (msgs 为一批消息)
 */
public class ComprehensiveMsgBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	private String fromAccount;
	private String text;
	// 服务器时间 (秒), 存为后续分页的 ctime
	private long timestamp;
	private List<ComprehensiveMsgBean> msgs;
	/**
	 * The only field with a setter, so it can be marked after the message is built.
	 */
	private boolean admin;

	public String getFromAccount() {
		return fromAccount;
	}

	public String getText() {
		return text;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public List<ComprehensiveMsgBean> getMsgs() {
		return msgs;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}
}
