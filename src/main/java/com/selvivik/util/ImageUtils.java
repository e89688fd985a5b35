package com.selvivik.util;

public class ImageUtils {
}
