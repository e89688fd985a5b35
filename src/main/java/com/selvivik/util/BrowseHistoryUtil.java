/*
 * Keeps the browse list ordered with the most recent item first and one entry per goodsId, and
 * writes it to the file that GoodsSummaryStore reads. add changes the caller's list in place, and
 * save then overwrites the file with a copy.
 */
package com.selvivik.util;

import android.content.Context;

import com.selvivik.bean.GoodsSummaryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 浏览记录：最近看过的商品在前，同一商品只留一条；保存到本地文件（GoodsSummaryStore 读取）。
 */
public class BrowseHistoryUtil {

    /** 把商品放到浏览记录最前面，去掉它原来的那条 */
    public static void add(GoodsSummaryInfo info, List<GoodsSummaryInfo> history) {
        // Removes every earlier entry with the same non-null goodsId, then inserts the new item at
        // index 0. Example: [B, A, C] plus A gives [A, B, C]. Entries whose goodsId is null are
        // never removed. The list must support removal through its iterator.
        Iterator<GoodsSummaryInfo> it = history.iterator();
        while (it.hasNext()) {
            GoodsSummaryInfo item = it.next();
            if (item.goodsId != null && item.goodsId.equals(info.goodsId)) {
                it.remove();
            }
        }
        history.add(0, info);
    }

    public static void save(Context context, List<GoodsSummaryInfo> history) {
        try {
            // Overwrites the whole file. Any I/O or serialization failure is only logged, and the
            // caller is not told.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                    new File(context.getFilesDir(), GoodsSummaryStore.FILE_NAME)));
            try {
                out.writeObject(new ArrayList<GoodsSummaryInfo>(history));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.e("BrowseHistoryUtil", "save: " + e);
        }
    }
}
