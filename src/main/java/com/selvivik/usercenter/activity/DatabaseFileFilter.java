/*
 * Accepts any file name that contains the lowercase text "webview" anywhere, matched
 * case-sensitively; the activity argument is not used.
 */
package com.selvivik.usercenter.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 清除缓存时要删除的数据库文件（WebView 的数据库，名字含 "webview"）。
 */
class DatabaseFileFilter implements FilenameFilter {

    DatabaseFileFilter(UserCenterSettingActivity activity) {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.contains("webview");
    }
}
