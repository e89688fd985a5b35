package com.selvivik.util;

public class PrefsHelper {
}
