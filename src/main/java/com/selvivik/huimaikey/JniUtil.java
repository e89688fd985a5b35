package com.selvivik.huimaikey;

public class JniUtil {
	// JniUtil 生成的动态链接库名字是libJniUtil.so.
	static {
		// Runs once, on first use of the class. If the library can't be loaded, this throws and
		// none of the native methods can be called.
		System.loadLibrary("JniUtil");
	}

	public native String getJniString();
	//获取key
	public native String getStringsKey();
	//获取iv参数
	public native String getStringivParameter();

	//RSA 测试环境公钥
	public native String getTestEncryptionPublicKey();
	//RSA 测试环境私钥
	public native String getTestEncryptionPrivateKey();
	//RSA 生产环境公钥
	public native String getPublishEncryptionPublicKey();
	//RSA 生产环境私钥
	public native String getPublishEncryptionPrivateKey();

}
