package com.selvivik.util;

public class NetworkUtil {
}
