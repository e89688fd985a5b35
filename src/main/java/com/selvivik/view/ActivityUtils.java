/*
 * Holds the application context and screen density in static fields.
 */
package com.selvivik.view;

import android.content.Context;

/**
 * 旧版代码建的页面视图共用的应用环境：页面在 setContentView 之前调用 init，视图按 dip 换算尺寸。
 */
public class ActivityUtils {

	public static Context appContext;
	/**
	 * density stays at 1 until init runs, so dip then returns the value unchanged.
	 */
	private static float density = 1f;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
		density = appContext.getResources().getDisplayMetrics().density;
	}

	/** dip 换算为像素 */
	public static int dip(int dip) {
		// Rounds half up: with density 1.5, dip(3) is 4.5 + 0.5, which is cast to 5.
		return (int) (dip * density + 0.5f);
	}
}
