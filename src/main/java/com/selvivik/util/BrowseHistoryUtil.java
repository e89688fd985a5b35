package com.selvivik.util;

public class BrowseHistoryUtil {
}
