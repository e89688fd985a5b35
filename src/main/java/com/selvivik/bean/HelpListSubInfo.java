/*
 * One help entry: a title and an article id, both starting empty rather than null.
 */
package com.selvivik.bean;

public class HelpListSubInfo {
	/** 子标题 */
	public String title = "";

	/** 文章ID */
	public String articleId = "";
}
