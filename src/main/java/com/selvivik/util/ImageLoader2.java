package com.selvivik.util;

public class ImageLoader2 {
}
