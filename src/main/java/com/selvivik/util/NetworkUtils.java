package com.selvivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import java.util.regex.Pattern;

/**
 * 杂项工具：网络是否可用、屏幕宽度、dp 换算、文字测量、输入字符检查、版本名、软键盘、窗口透明度。
 */
public class NetworkUtils {

    /** 特殊字符：标点与符号（中英文），以及表情等基本平面以外的字符 */
    private static final Pattern SPECIAL_CHARS = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？《》]|[\\uD800-\\uDFFF]|[^\\u0000-\\uFFFF]");

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dip2pxExact(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    /** 文字按画笔测得的宽度（像素，向上取整） */
    public static int measureTextWidth(TextPaint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    /** 给定字号的一行文字高度（像素，向上取整） */
    public static int getFontHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** 字符长度：汉字等非 ASCII 字符算 2 个，其余算 1 个 */
    public static int getLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    public static boolean containsSpecialChars(String text) {
        return text != null && SPECIAL_CHARS.matcher(text).find();
    }

    public static boolean hasInvalidChars(String text) {
        return containsSpecialChars(text);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void hideSoftInput(View view) {
        ScreenUtil.hideKeyboard(view);
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        ScreenUtil.setBackgroundAlpha(activity, alpha);
    }
}
