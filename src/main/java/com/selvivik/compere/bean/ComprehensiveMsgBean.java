package com.selvivik.compere.bean;

import java.util.List;

/**
 * 直播间消息 (msgs 为一批消息)
 */
public class ComprehensiveMsgBean extends ComprehensiveBaseBean {
	private static final long serialVersionUID = 1L;

	private String fromAccount;
	private String timestamp;
	private List<ComprehensiveMsgBean> msgs;
	private boolean admin;

	public String getFromAccount() {
		return fromAccount;
	}

	public String getTimestamp() {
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
