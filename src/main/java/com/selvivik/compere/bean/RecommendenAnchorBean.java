/*
 * Plain serializable holder for one anchor's id, picture, name, recommendation text and concern
 * flag; it is the element type of RecommendedTvLiveBean's ancList.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class RecommendenAnchorBean implements Serializable {
/**
 * Fixed value, so a serialized instance stays readable by another build as long as the fields stay
 * compatible.
 */
private static final long serialVersionUID = -7354225588495964340L;
	private String ancId;
	private String ancPic;
	private String ancName;
	private String ancRecDesc;
	private String isConcernFlag;
	
	public String getAncId() {
		return ancId;
	}
	public void setAncId(String ancId) {
		this.ancId = ancId;
	}
	public String getAncPic() {
		return ancPic;
	}
	public void setAncPic(String ancPic) {
		this.ancPic = ancPic;
	}
	public String getAncName() {
		return ancName;
	}
	public void setAncName(String ancName) {
		this.ancName = ancName;
	}
	public String getAncRecDesc() {
		return ancRecDesc;
	}
	public void setAncRecDesc(String ancRecDesc) {
		this.ancRecDesc = ancRecDesc;
	}
	public String getIsConcernFlag() {
		return isConcernFlag;
	}
	public void setIsConcernFlag(String isConcernFlag) {
		this.isConcernFlag = isConcernFlag;
	}
	
}
