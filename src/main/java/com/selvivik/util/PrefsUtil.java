package com.selvivik.util;

public class PrefsUtil {
}
