/*
 * Holds the logged-in user's id, name, nickname, mid and access token as a Serializable value with
 * plain getters and setters.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * userId, userName and userNick are public and can be written directly, bypassing the setters,
	 * while mid and accessToken are reachable only through their accessors.
	 */
	public String userId;
	public String userName;
	public String userNick;
	private String mid;
	private String accessToken;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
