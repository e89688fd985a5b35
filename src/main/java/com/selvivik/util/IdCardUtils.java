/*
 * Masks an ID number for display, keeping its first four and last four characters.
 */
package com.selvivik.util;

/**
 * 身份证号的显示：只露出前 4 位与后 4 位，中间以 * 代替。
 */
public class IdCardUtils {

    public static String formatIdCard(String idCard) {
        // Null and strings of up to 8 characters are returned unmasked.
        if (idCard == null || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        // An 18-character number gets 18 - 8 = 10 stars between its ends.
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }
}
