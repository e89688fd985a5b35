/*
 * Class-level annotation kept at runtime, giving the page names BaseActivity.onCreate reads for
 * Baidu and Umeng statistics. Both default to empty. It is not inherited, so each page class needs
 * its own.
 */
package com.selvivik.bean.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面描述：统计时使用的页面名称（友盟、百度统计），由基类在 onResume/onPause 时读取。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageDesc {
    String umengDesc() default "";

    String baiduStatsDesc() default "";
}
