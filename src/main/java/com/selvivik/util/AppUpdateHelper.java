package com.selvivik.util;

public class AppUpdateHelper {
}
