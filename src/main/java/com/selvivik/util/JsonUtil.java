package com.selvivik.util;

public class JsonUtil {
}
