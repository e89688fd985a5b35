/*
 * Hashes a password with MD5 over its UTF-8 bytes and hex-encodes the 16-byte digest.
 */
package com.selvivik.util;

import java.security.MessageDigest;

/**
 * 登录、注册、修改和找回密码时对密码的编码：MD5 后的 32 位小写十六进制串，密码明文不出本机。
 */
public class PasswordEncoder {

    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff writes negative bytes as two hex digits, so 16 bytes always
                // give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including the NullPointerException from a null password, surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
