/*
 * Plain holder for the latest version code and package address, read through public fields.
 */
package com.selvivik.bean;

public class SoftwareUpdate {
	/**
	 * 最新版本号
	 */
	public String versionCode; 
	/**
	 * 安装包地址
	 */
	public String url; 	  
}
