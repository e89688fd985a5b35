package com.selvivik.util;

public class JsonUtils2 {
}
