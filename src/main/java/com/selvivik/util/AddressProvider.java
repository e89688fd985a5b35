package com.selvivik.util;

public class AddressProvider {
}
