package com.selvivik.util;

public class SharedPreferencesUtil {
}
