/*
 * Plain holder for an app version record, with a toString for logging. The inner UpdateInfo class
 * is not static, so it can only be created through an ApkInfo instance.
 */
package com.selvivik.bean;

public class ApkInfo {
	public long versionCode;
	public String versionName;
	public String versionDesc;
	public String publishDate;
	public String url;
	/** 强制更新版本号 */
	public long forcusCode;

	@Override
	public String toString() {
		return "ApkInfo [versionName=" + versionName + ", versionCode="
				+ versionCode + ",forcusCode" + forcusCode + ", publishDate="
				+ publishDate + ", versionDesc=" + versionDesc + ", url=" + url
				+ "]";
	}

	public class UpdateInfo {
		String updateType;
		String updateContent;

		public String getUpdateContent() {
			return updateContent;
		}

		public String getUpdateType() {
			return updateType;
		}

		public void setUpdateContent(String updateContent) {
			this.updateContent = updateContent;
		}

		public void setUpdateType(String updateType) {
			this.updateType = updateType;
		}
	}
}
