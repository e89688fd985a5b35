package com.selvivik.util;

public class BackgroundTask {
}
