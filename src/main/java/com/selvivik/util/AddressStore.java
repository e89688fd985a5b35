package com.selvivik.util;

public class AddressStore {
}
