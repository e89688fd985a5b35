package com.selvivik.bean;

public class GoodsSummaryInfo {
}
