package com.selvivik.util;

public class OrderNavigator {
}
