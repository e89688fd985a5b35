package com.selvivik.util;

public class ToastUtil {
}
