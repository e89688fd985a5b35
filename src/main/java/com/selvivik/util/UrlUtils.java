package com.selvivik.util;

public class UrlUtils {
}
