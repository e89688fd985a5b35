package com.selvivik.util;

public class AppContextHolder {
}
