package com.selvivik.util;

import android.icu.text.Transliterator;

/**
 * Latin spelling of Chinese text (lower-case pinyin without tones); other text stays as it is.
 */
public class PinyinUtil {
    private static Transliterator transliterator;

    public static synchronized String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase();
    }
}
