package com.selvivik.util;

public class AsyncLoadTask {
}
