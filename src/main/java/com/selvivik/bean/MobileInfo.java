package com.selvivik.bean;

/**
 * 功 能: 手机信息
 */
public class MobileInfo {

	public String apkVersion; // app版本
	/**
	 * These fields start as "" while apkVersion, SDK_VERSION, cpuArch, cpuFeatures and CPU_ABI
	 * start as null, so only the latter need null checks.
	 */
	public String uniqueID = ""; // 手机唯一ID
	public String imsi = ""; // 手机sim卡唯一ID
	public int width; // 分辨率
	public int height; // 分辨率
	public float density;
	public String SDK_VERSION; // SDK版本
	public int SDK_INT; // SDK版本
	public String model = ""; // 手机型号
	public String sdcardState = ""; // sd卡状态
	public String cpuArch; // 手机CUP架构
	public String[] cpuFeatures; // CPU的扩展指令
	public String mobileBrand = ""; // 手机品牌
	public String CPU_ABI;

}
