/*
 * Holds share text for four sharing targets as plain serializable strings with getters and
 * setters.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 各个平台分享内容实体类
 *
 */
public class ShareContentEntity implements Serializable {

	/**
	 * Fixed value, so serialized instances stay readable while the four fields keep their names
	 * and types.
	 */
	private static final long serialVersionUID = 7004173922974675299L;

	private String sinaWeiBo;// 新浪微博
	private String wxFriend;// 微信好友
	private String wxFriendQZ;// 微信朋友圈
	private String qqFriend;// QQ好友

	public String getSinaWeiBo() {
		return sinaWeiBo;
	}

	public void setSinaWeiBo(String sinaWeiBo) {
		this.sinaWeiBo = sinaWeiBo;
	}

	public String getWxFriend() {
		return wxFriend;
	}

	public void setWxFriend(String wxFriend) {
		this.wxFriend = wxFriend;
	}

	public String getWxFriendQZ() {
		return wxFriendQZ;
	}

	public void setWxFriendQZ(String wxFriendQZ) {
		this.wxFriendQZ = wxFriendQZ;
	}

	public String getQqFriend() {
		return qqFriend;
	}

	public void setQqFriend(String qqFriend) {
		this.qqFriend = qqFriend;
	}

}
