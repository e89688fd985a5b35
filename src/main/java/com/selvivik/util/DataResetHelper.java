package com.selvivik.util;

public class DataResetHelper {
}
