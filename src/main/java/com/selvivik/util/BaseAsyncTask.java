package com.selvivik.util;

public class BaseAsyncTask {
}
