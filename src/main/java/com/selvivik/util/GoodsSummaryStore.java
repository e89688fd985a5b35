/*
 * Reads the browse history that was serialised to a file in the app's files directory, falling
 * back to an empty list.
 */
package com.selvivik.util;

import android.content.Context;

import com.selvivik.bean.GoodsSummaryInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 读取本地保存的浏览记录（商品摘要列表）
 */
public class GoodsSummaryStore {
    /**
     * A writer must use this same name under getFilesDir for load to find the file.
     */
    public static final String FILE_NAME = "browse_history";

    /** An empty list when nothing is stored or the file can't be read. */
    @SuppressWarnings("unchecked")
    public static ArrayList<GoodsSummaryInfo> load(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            // The cast checks only that the object is an ArrayList; the types of its elements are
            // not checked.
            ArrayList<GoodsSummaryInfo> list = (ArrayList<GoodsSummaryInfo>) in.readObject();
            return list != null ? list : new ArrayList<GoodsSummaryInfo>();
        } catch (Exception e) {
            return new ArrayList<GoodsSummaryInfo>();
        } finally {
            // Closing the object stream also closes the file stream; the file stream is closed on
            // its own only when the object stream was never created.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
