/*
 * One live program given by key and name. The same type also wraps the response, with
 * liveProgramList holding the programs, and nothing can be changed after parsing because there are
 * no setters.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门直播节目 (programKey) 与节目列表
 */
public class HotLiveProgramBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String programKey;
	private String programName;
	private List<HotLiveProgramBean> liveProgramList;

	public String getProgramKey() {
		return programKey;
	}

	public String getProgramName() {
		return programName;
	}

	public List<HotLiveProgramBean> getLiveProgramList() {
		return liveProgramList;
	}
}
