package com.selvivik.widget;

import android.content.Context;

/**
 * 进度对话框：即 LoadingDialog（首页持有它的引用）。
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
