package com.selvivik.util;

/**
 * 与 DensityUtil 相同的 dp 换算，供使用此名的代码调用。
 */
public class DensityUtil2 extends DensityUtil {
}
