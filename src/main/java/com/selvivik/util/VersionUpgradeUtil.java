/*
 * Clears server data that an earlier version stored in preferences.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 版本升级：新版本第一次启动时，丢弃旧版本缓存在配置里的服务器数据（频道列表、底部菜单图标），
 * 避免新版本沿用旧版本的数据。
 */
public class VersionUpgradeUtil {

    public static void onUpgrade(Context context) {
        context.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE).edit()
                .remove("share_channel_key").commit();
        // The whole float_window_info file is emptied. In operate_record_name only
        // share_channel_key is removed, so values such as default_region_id survive.
        context.getSharedPreferences("float_window_info", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
