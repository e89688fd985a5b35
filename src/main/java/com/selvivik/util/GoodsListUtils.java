package com.selvivik.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a goods list into the rows of a two-column goods grid (the last row may hold one).
 */
public class GoodsListUtils {
    static final int COLUMNS = 2;

    public static <T> List<List<T>> separateList(List<T> goods) {
        List<List<T>> rows = new ArrayList<List<T>>();
        if (goods == null) {
            return rows;
        }
        for (int i = 0; i < goods.size(); i += COLUMNS) {
            rows.add(new ArrayList<T>(goods.subList(i, Math.min(i + COLUMNS, goods.size()))));
        }
        return rows;
    }

    public static <T> List<List<T>> convert(List<T> goods) {
        return separateList(goods);
    }

    public static <T> List<List<T>> toDisplayList(List<T> goods) {
        return separateList(goods);
    }
}
