package com.selvivik.util;

public class GoodsNavigator {
}
