package com.selvivik.util;

public class FavoriteManager {
}
