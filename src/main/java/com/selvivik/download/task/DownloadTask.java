/*
 * Checks whether a newer build exists and offers to download it. start sends the installed
 * versionCode to getApkInfo through ApkInfoRequest, and the answer comes back to onApkInfo. A
 * failed request or a failed response-code check arrives there as null. onApkInfo calls
 * onCheckEnd, then either shows offerUpdate's dialog or calls onNoUpdate. Confirming the dialog
 * calls download, which starts UpdateService with a directory, a file name and the URL. The
 * installed code is read again from PackageManager at each step, and onCheckEnd and onNoUpdate are
 * empty hooks for subclasses.
 */
package com.selvivik.download.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.bean.ApkInfo;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.BaseRequest;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.download.service.UpdateService;

import java.io.File;
import java.util.HashMap;

/**
 * 检查新版本：向服务器查询最新安装包信息（getApkInfo），版本号比当前安装的版本新时提示升级，
 * 确认后由 {@link UpdateService} 下载安装包。低于等于强制更新版本号（forcusCode）的版本必须升级。
 */
public class DownloadTask {
    protected final Context context;
    protected final Activity activity;

    public DownloadTask(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** 开始检查 */
    public void start() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The code is sent as a string, so installed code 57 becomes "57".
        params.put("versionCode", "" + currentVersionCode());
        // The request is asynchronous; start returns at once and the result reaches onApkInfo
        // later.
        new ApkInfoRequest().get(params, this);
    }

    /** 服务器返回的最新版本信息；请求失败时为 null */
    protected void onApkInfo(ApkInfo info) {
        // Runs before either branch, so it fires once for every answer, including failures.
        onCheckEnd();
        // All three must hold: a parsed info, a strictly greater code (server 58 against installed
        // 57), and a non-empty url. An equal code or a missing url goes to onNoUpdate(true).
        if (info != null && info.versionCode > currentVersionCode() && !TextUtils.isEmpty(info.url)) {
            // When the activity is finishing, neither the dialog nor onNoUpdate runs.
            if (!activity.isFinishing()) {
                offerUpdate(info);
            }
        } else {
            // answered is false only when info is null.
            onNoUpdate(info != null);
        }
    }

    /** 检查结束（无论结果） */
    protected void onCheckEnd() {
    }

    /**
     * 没有新版本
     *
     * @param answered false when the server could not be asked
     */
    protected void onNoUpdate(boolean answered) {
    }

    protected void offerUpdate(final ApkInfo info) {
        // Installed 50 with forcusCode 50 is forced; installed 51 is optional.
        final boolean forced = currentVersionCode() <= info.forcusCode;
        // A forced dialog is not cancelable, so back or an outside tap cannot dismiss it. A null
        // versionName leaves only the title prefix.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (info.versionName == null ? "" : info.versionName))
                .setMessage(info.versionDesc)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info, forced);
                    }
                });
        // In forced mode the negative button finishes the activity; otherwise it only closes the
        // dialog.
        builder.setNegativeButton(forced ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (forced) {
                    activity.finish();
                }
            }
        });
        builder.show();
    }

    /** 由 UpdateService 下载安装包，下载完成后 DownloadUpdateReceiver 校验并安装 */
    protected void download(ApkInfo info, boolean forced) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files/download path is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // Only the path is built; nothing in this method creates the directory.
            dir = new File(context.getFilesDir(), "download");
        }
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(UpdateService.DOWNLOAD_DIR, dir.getAbsolutePath());
        // The name carries the server code, so 58 gives "selvivik_58.apk".
        intent.putExtra(UpdateService.DOWNLOAD_FILE_NAME, "selvivik_" + info.versionCode + ".apk");
        intent.putExtra(UpdateService.DOWNLOAD_URL, info.url);
        context.startService(intent);
    }

    /**
     * Returns 0 when the package lookup fails, so any positive server code counts as newer and any
     * forcusCode of 0 or more forces the update.
     */
    protected int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** getApkInfo：最新安装包信息 */
    static class ApkInfoRequest extends BaseRequest {
        private static final String TAG = "tag_get_apk_info";

        /**
         * Both listeners end in task.onApkInfo: parsed info only when checkResponseCode accepts
         * the response, null otherwise.
         */
        void get(HashMap<String, String> params, final DownloadTask task) {
            final MessageBean message = new MessageBean(TAG);
            executeString("getApkInfo", params, TAG, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ApkInfo info = null;
                    if (message.checkResponseCode(response)) {
                        info = JsonUtil.fromJson(message.getInfo(), ApkInfo.class);
                    }
                    task.onApkInfo(info);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error reaches onNoUpdate(false).
                    task.onApkInfo(null);
                }
            });
        }
    }
}
