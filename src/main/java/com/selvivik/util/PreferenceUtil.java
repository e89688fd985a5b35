package com.selvivik.util;

public class PreferenceUtil {
}
