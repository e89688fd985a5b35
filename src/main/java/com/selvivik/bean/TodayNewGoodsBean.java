/*
 * Groups a title, a featured TodayNewGoodsTVBean and a list of FinalSnappedUpBean items into one
 * serializable value.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.List;

public class TodayNewGoodsBean implements Serializable {

	private static final long serialVersionUID = 259089270744070091L;
	/**
	 * No initializer, so getListBean returns null until setListBean is called.
	 */
	private List<FinalSnappedUpBean> listBean;
	private TodayNewGoodsTVBean tvBean;
	private String title;

	public List<FinalSnappedUpBean> getListBean() {
		return listBean;
	}

	public String getTitle() {
		return title;
	}

	public TodayNewGoodsTVBean getTvBean() {
		return tvBean;
	}

	public void setListBean(List<FinalSnappedUpBean> listBean) {
		this.listBean = listBean;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTvBean(TodayNewGoodsTVBean tvBean) {
		this.tvBean = tvBean;
	}
}
