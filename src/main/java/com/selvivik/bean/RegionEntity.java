package com.selvivik.bean;

public class RegionEntity {
}
