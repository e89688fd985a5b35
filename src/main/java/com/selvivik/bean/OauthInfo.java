/*
 * Holds OAuth request parameters as mutable static fields shared by every caller in the process.
 */
package com.selvivik.bean;

public class OauthInfo {

    public static String oauth_consumer_key = "YOUR_OAUTH_CONSUMER_KEY";
    public static String oauth_timestamp;
    public static String oauth_nonce = "87443";
    public static String oauth_version = "1.0";
    public static String oauth_signature_method = "MD5";
}
