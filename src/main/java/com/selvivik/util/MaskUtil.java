/*
 * Masks an identity number for display by keeping its first six and last four characters.
 */
package com.selvivik.util;

/**
 * 证件号码打码显示：保留前6位和后4位，中间以*代替
 */
public class MaskUtil {

    public static String mask(String number) {
        // Null or ten characters or fewer come back unchanged; "123456789012345678" becomes
        // "123456********5678", eight stars for the middle.
        if (number == null || number.length() <= 10) {
            return number;
        }
        StringBuilder masked = new StringBuilder(number.substring(0, 6));
        for (int i = 6; i < number.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - 4)).toString();
    }
}
