package com.selvivik.message.helper;
public class AdvertJumper { }
