/*
 * One hot search word, or a response wrapper whose list holds many; only content can be changed
 * after parsing.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热搜词 (content) 及列表
 */
public class HotWordBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private List<HotWordBean> list;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<HotWordBean> getList() {
		return list;
	}
}
