package com.selvivik.util;

public class NetworkUtils {
}
