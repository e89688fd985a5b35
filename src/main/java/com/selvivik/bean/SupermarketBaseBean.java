package com.selvivik.bean;

public class SupermarketBaseBean {
}
