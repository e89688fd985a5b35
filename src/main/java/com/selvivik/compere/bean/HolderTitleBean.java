/*
 * A title row with main and secondary text, plus a white flag that can be set here but has no
 * getter.
 */
package com.selvivik.compere.bean;

/**
 * 推荐列表中的标题条目
 */
public class HolderTitleBean extends ItemBaseBean {
	private static final long serialVersionUID = 1L;

	private String mainTitle;
	private String viceTitle;
	private boolean white;

	public String getMainTitle() {
		return mainTitle;
	}

	public String getViceTitle() {
		return viceTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public void setViceTitle(String viceTitle) {
		this.viceTitle = viceTitle;
	}

	public void setWhite(boolean white) {
		this.white = white;
	}
}
