package com.selvivik.util;

public class TimeUtils {
}
