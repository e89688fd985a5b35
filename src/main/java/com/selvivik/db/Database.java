package com.selvivik.db;

public class Database {
}
