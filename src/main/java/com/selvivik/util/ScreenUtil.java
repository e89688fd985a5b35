/*
 * Adds screen helpers on top of ScreenUtils: the full screen height including system bars, the
 * status bar height looked up by resource name, dp conversion delegated to DensityUtil, hiding the
 * soft keyboard and dimming the window. dip2px and dipToPx do the same thing.
 */
package com.selvivik.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕尺寸、状态栏高度、dp 换算与收起软键盘。
 */
public class ScreenUtil extends ScreenUtils {

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    /** 包括系统栏在内的整屏高度 */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the system bars. ScreenUtils reads the resources' display metrics
        // instead, which can report a smaller height.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension status_bar_height by name. An id of 0 means it was not
        // found, and the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that the given view belongs to, found through its
        // window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 改变窗口透明度（弹出层背后变暗），1 为不透明 */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // The change only takes effect once the modified attributes are set back on the window.
        // For example, 0.5f dims the window behind a popup and 1f restores it.
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
