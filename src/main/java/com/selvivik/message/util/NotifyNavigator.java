package com.selvivik.message.util;
public class NotifyNavigator { }
