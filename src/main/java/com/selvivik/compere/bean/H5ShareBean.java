/*
 * Carries an H5 page's share request, where type picks the action and msg gives the text.
 * shareWapUrl and the shareSend fields describe what to share, and all of them are read-only
 * strings.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * H5 页面分享信息; type: 1 分享, 2 提示框, 3 提示
 */
public class H5ShareBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, so compare it with string values such as "1" rather than as a number.
	 */
	private String type;
	private String msg;
	private String shareWapUrl;
	private String shareSendTitle;
	private String shareSendCont;
	private String shareSendPic;
	private String shareSendTic;

	public String getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}

	public String getShareWapUrl() {
		return shareWapUrl;
	}

	public String getShareSendTitle() {
		return shareSendTitle;
	}

	public String getShareSendCont() {
		return shareSendCont;
	}

	public String getShareSendPic() {
		return shareSendPic;
	}

	public String getShareSendTic() {
		return shareSendTic;
	}
}
