package com.selvivik.bean;

public class TehuimaiGoodsEntity {
}
