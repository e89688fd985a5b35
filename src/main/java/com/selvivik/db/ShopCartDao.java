package com.selvivik.db;

public class ShopCartDao {
}
