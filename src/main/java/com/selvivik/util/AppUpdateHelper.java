/*
 * Keeps the product category list in Huimai365Application.categoryList and in a serialized file
 * named category_list in the app's files dir. readCategoryList tries memory first, then the file,
 * and caches what it reads. update posts a request to the main thread and hands a good response to
 * save, which updates memory first and then the file. The singleton wraps the application context
 * of the latest caller.
 */
package com.selvivik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.request.UpdateCatagoryRequest;
import com.selvivik.launch.application.Huimai365Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品分类的更新：从服务端取分类（UpdateCatagoryRequest），放入 Huimai365Application.categoryList 并存到本地文件，
 * 下次启动可直接读取；post 把工作排到主线程稍后执行。
 */
public class AppUpdateHelper {

    static final String CATEGORY_FILE = "category_list";

    private static AppUpdateHelper instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppUpdateHelper(Context context) {
        this.context = context;
    }

    public static synchronized AppUpdateHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the cached instance, so after this call
        // instance.context is always the one just passed.
        if (instance == null || instance.context != app) {
            instance = new AppUpdateHelper(app);
        }
        return instance;
    }

    /** 已有的分类：内存中的，或本地文件中保存的；都没有时为 null */
    @SuppressWarnings("unchecked")
    public static List<CatagoryXmlInfoBean> readCategoryList(Context context) {
        // A non-empty list in memory is returned without touching the file. An empty list falls
        // through to the file.
        List<CatagoryXmlInfoBean> list = Huimai365Application.categoryList;
        if (list != null && !list.isEmpty()) {
            return list;
        }
        File file = new File(context.getFilesDir(), CATEGORY_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fileIn = new FileInputStream(file);
            ObjectInputStream in;
            // When building the ObjectInputStream fails, for example on a bad header, no wrapper
            // exists yet, so the raw file stream is closed here before the error is rethrown.
            try {
                in = new ObjectInputStream(fileIn);
            } catch (Exception e) {
                fileIn.close();
                throw e;
            }
            try {
                // The cast checks only that the object is a List; the element types are not
                // checked here.
                list = (List<CatagoryXmlInfoBean>) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any read or cast failure, such as a truncated file or a non-List object, returns
            // null and leaves categoryList as it was.
            return null;
        }
        // Caches the file's list in memory so later calls skip the disk.
        Huimai365Application.categoryList = list;
        return list;
    }

    /** 向服务端请求最新分类，成功后保存 */
    public void update() {
        // Posting to the main looper delays the request to a later loop turn. The response must
        // have ok true and a non-null bean before anything is saved.
        handler.post(new Runnable() {
            @Override
            public void run() {
                new UpdateCatagoryRequest().getData(new HashMap<String, String>(), "AppUpdateHelper_update",
                        new UpdateCatagoryRequest.UpdateCatagoryResponse() {
                            @Override
                            public void onResponse(boolean ok, CatagoryXmlInfoBean bean) {
                                if (ok && bean != null) {
                                    // save receives whatever processData returns and ignores a
                                    // null list.
                                    save(bean.processData(bean));
                                }
                            }
                        });
            }
        });
    }

    void save(List<CatagoryXmlInfoBean> list) {
        if (list == null) {
            return;
        }
        // Memory is updated before the write, so even if the write fails, categoryList already
        // holds the new list.
        Huimai365Application.categoryList = list;
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), CATEGORY_FILE)));
            try {
                // The list is copied so that the stored object is always an ArrayList. A
                // non-Serializable element makes writeObject throw, and that error is only logged.
                out.writeObject(new ArrayList<CatagoryXmlInfoBean>(list));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.e("AppUpdateHelper", "save categories: " + e);
        }
    }

    /**
     * Runs the task on the main thread at a later loop turn.
     */
    public void post(Runnable task) {
        handler.post(task);
    }
}
