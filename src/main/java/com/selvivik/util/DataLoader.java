package com.selvivik.util;

import android.content.Context;

import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.request.UpdateCatagoryRequest;
import com.selvivik.launch.application.Huimai365Application;

import java.util.HashMap;

/**
 * 加载侧滑菜单的商品分类（generateNewSellerCats31），结果放在 Huimai365Application.categoryList
 */
public class DataLoader {
    private static DataLoader instance;
    private final Context context;

    private DataLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DataLoader(context);
        }
        return instance;
    }

    /**
     * @param onLoaded run after a successful load, may be null
     */
    public void load(final Runnable onLoaded) {
        new UpdateCatagoryRequest().getData(new HashMap<String, String>(), "tag_update_catagory",
                new UpdateCatagoryRequest.UpdateCatagoryResponse() {
                    @Override
                    public void onResponse(boolean resp, CatagoryXmlInfoBean catagoryXmlInfoBean) {
                        if (resp && catagoryXmlInfoBean != null) {
                            Huimai365Application.categoryList = catagoryXmlInfoBean.processData(catagoryXmlInfoBean);
                            VersionRecordUtil.saveRecord(context, System.currentTimeMillis());
                            if (onLoaded != null) {
                                onLoaded.run();
                            }
                        }
                    }
                });
    }
}
