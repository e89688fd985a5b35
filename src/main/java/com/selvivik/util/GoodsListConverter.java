/*
 * Picks the ComprehensiveBaseBean elements out of a mixed list and tags each with one item type.
 */
package com.selvivik.util;

import com.selvivik.compere.bean.ComprehensiveBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把接口返回的商品列表转为列表显示用的条目，并标记条目类型
 */
public class GoodsListConverter {

    public static List<ComprehensiveBaseBean> convert(List<?> goodsList, ComprehensiveBaseBean.ItemType itemType) {
        List<ComprehensiveBaseBean> items = new ArrayList<ComprehensiveBaseBean>();
        if (goodsList != null) {
            for (Object goods : goodsList) {
                // Any other element is dropped, so the result can be shorter than the input.
                if (goods instanceof ComprehensiveBaseBean) {
                    ComprehensiveBaseBean item = (ComprehensiveBaseBean) goods;
                    // Tags the original objects in place; they are not copied.
                    item.setItemType(itemType);
                    items.add(item);
                }
            }
        }
        // Never null; the result is empty for null input.
        return items;
    }
}
