package com.selvivik.bean;

public class ComprehensiveBaseEntity {
}
