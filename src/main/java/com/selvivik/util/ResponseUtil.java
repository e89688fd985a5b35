package com.selvivik.util;

public class ResponseUtil {
}
