/*
 * Settings screen that shows the app version, reports and clears cached data, runs a version check
 * and logs the user out. Several rows open one shared confirmation dialog. showConfirmDialog
 * records which action the dialog is for in three flags, and the confirm branch of onClick acts on
 * those flags. Measuring and clearing the cache each run on a BaseAsyncTask subclass. The size
 * counts the webview database files plus the disk cache folder, and a finished clear recomputes
 * it. Logout calls the static clearUserSession, which resets the login state held on
 * Huimai365Application and may empty the local cart table.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.analytics.EventTracker;
import com.selvivik.db.ShopCartDao;
import com.selvivik.util.AppInfoUtil;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.DiskCacheUtil;
import com.selvivik.util.FileUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.util.ScreenUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

@PageDesc(umengDesc = "user_center_setting_activity", baiduStatsDesc = "user_center_setting_activity")
public class UserCenterSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText, cacheText, updateText;
    private ImageView returnButton;
    private Button exitButton;
    private LinearLayout clearCacheLayout, msgRemindLayout, checkUpdateLayout, aboutLayout;

    private View dialogView; // 自定义对话框
    private TextView dialogContentText; // 对话框内容
    private TextView dialogConfirmText; // 对话框确定按钮
    private TextView dialogCancelText; // 对话框取消按钮
    private View dialogDivider;// 对话框分割线

    /**
     * Holds the most recent version check, a FileUtils subclass whose overridden callbacks drive
     * the loading indicator and dialog; a new one is built on each check.
     */
    private FileUtils versionCheckTask;

    /**
     * These three flags say what the shared dialog is showing. showConfirmDialog sets them
     * together, and onClick reads them when confirm is tapped.
     */
    public boolean clearCacheConfirm = false;// 清除缓存确定按钮
    public boolean logoutConfirm = false;// 退出登录确定按钮
    public boolean upToDate = false;// 最新版本确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate but before setContentView, because a window feature cannot
        // be requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_setting);
        initViews();
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("设置");

        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);

        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
        clearCacheLayout.setOnClickListener(this);

        msgRemindLayout = (LinearLayout) findViewById(R.id.ll_msg_remind);
        msgRemindLayout.setOnClickListener(this);

        checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_update);
        checkUpdateLayout.setOnClickListener(this);

        aboutLayout = (LinearLayout) findViewById(R.id.ll_about_ugo);
        aboutLayout.setOnClickListener(this);

        cacheText = (TextView) findViewById(R.id.tv_cache);
        updateText = (TextView) findViewById(R.id.tv_update);

        exitButton = (Button) findViewById(R.id.bt_exit);
        exitButton.setOnClickListener(this);

        // The logout button only appears when a user object is held in the application state, so
        // onClick can only reach the logout confirmation while logged in.
        if (Huimai365Application.currentUser != null) {
            exitButton.setVisibility(View.VISIBLE);
        } else {
            exitButton.setVisibility(View.GONE);
        }

        // 设置侧滑返回
        setSwipeBackEnabled(true);

        // 设置缓存大小
        refreshCacheSize();

        // The dialog layout is inflated once and reused for every confirmation. Each use resets
        // its text and button state before showing it.
        dialogView = LayoutInflater.from(this).inflate(R.layout.notice_activity_dialog, null);
        // This id is the key passed to showAlphaAlert(10087) elsewhere in this class, so the two
        // values must stay equal.
        dialogView.setId(10087);
        addAlphaAlert(dialogView);
        dialogContentText = (TextView) dialogView.findViewById(R.id.tv_content);
        dialogCancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);
        dialogCancelText.setOnClickListener(this);
        dialogConfirmText = (TextView) dialogView.findViewById(R.id.tv_confirm);
        dialogConfirmText.setOnClickListener(this);
        dialogDivider = findViewById(R.id.view_00000);

        // 版本号
        updateText.setText("V" + AppInfoUtil.getVersionName(this));

    }

    /**
     * Deletes the stored user data file. If the application has no path for it yet, this first
     * sets it to the app-private files directory.
     */
    private static void deleteDesFile(Context context) {
        if (Huimai365Application.userDataFile == null)
            Huimai365Application.userDataFile = new File(context.getFilesDir(), "libdes.a");
        // isFile is false for a missing path or a directory, so nothing is deleted in those cases.
        if (Huimai365Application.userDataFile.isFile()) {
            Huimai365Application.userDataFile.delete();
        }
    }

    // 检查更新
    private void checkUpdate() {
        // Without a network there is no check and no loading indicator, only a toast.
        if (ScreenUtils2.isNetworkAvailable(UserCenterSettingActivity.this)) {
            showLoading();
            // An anonymous FileUtils subclass supplies the screen-side callbacks. Only
            // onCheckFinished, onLatestVersion and onExitApp do work here; the other three are
            // empty.
            versionCheckTask = new FileUtils(UserCenterSettingActivity.this) {
                @Override
                protected void onCheckFinished() {
                    dismissLoading();
                }

                @Override
                protected void onLatestVersion() {
                    dismissLoading();
                    // Puts the dialog in its single-button mode (cancel and divider hidden), so
                    // confirming only dismisses it.
                    showConfirmDialog(false, false, true);
                    dialogContentText.setText("当前已是最新版本");
                    dialogConfirmText.setBackgroundResource(R.drawable.solid_d8d8d8_corners_5_bleft_bright);
                    showAlphaAlert(10087);
                }

                @Override
                protected void onExitApp() {
                    // Closes this screen when the update flow asks the app to exit.
                    finish();
                }

                @Override
                protected void onCheckStart() {
                }

                @Override
                protected void onUpdateDialogShown() {
                }

                @Override
                protected void onUpdateCanceled() {
                }

            };
            versionCheckTask.checkVersion();
        } else {
            showToast("网络不太顺畅");
        }
    }

    /**
     * Static so that other screens can also log out. It deletes the data file first, then clears
     * the login fields, then handles the cart.
     */
    public static void clearUserSession(Context context) {
        deleteDesFile(context);
        Huimai365Application.loggedIn = false;
        Huimai365Application.currentUser = null;
        Huimai365Application.sessionToken = null;
        Huimai365Application.userDataLoaded = false;
        // Marks the application as initialized even though the user state was just wiped.
        Huimai365Application.isInitialized = true;
        clearSynchedCart(context);
    }

    /**
     * Queries cart entries whose synch state is 0. The whole cart table is cleared only when that
     * query comes back empty; otherwise it is left untouched.
     */
    private static void clearSynchedCart(Context context) {
        ShopCartGoodsEntity tempEntity = new ShopCartGoodsEntity();
        tempEntity.setSynchState(0);
        // The result is used directly, so the DAO query must return a list and not null.
        List<ShopCartGoodsEntity> cartList = ShopCartDao.getInstance(context).query(tempEntity);
        if (cartList.isEmpty()) {
            ShopCartDao.getInstance(context).clearAll();
        }
    }

    // 设置缓存大小
    private void refreshCacheSize() {
        showLoading();
        new BaseAsyncTask() {
            // Runs off the UI thread. It adds up bytes from two sources and returns the total in
            // megabytes.
            protected Double calculateCacheSize(Void... params) {

                double size = 0D;

                // Builds the app's databases directory from the package name.
                String appPath = "/data/data/" + getPackageName() + "/databases";

                File apkPath = new File(appPath);

                // The filter keeps any file whose name contains "webview", so related journal
                // files are counted too. list() returns null when the directory cannot be read,
                // and both loops below check for that.
                String[] files = apkPath.list(new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {

                        return filename.contains("webview");
                    }
                });

                LogUtils.debug(TAG, "WebView:" + (files == null || files.length == 0 ? "Null" : Arrays.toString(files)));
                for (int i = 0; files != null && i < files.length; i++) {
                    File tempFile = new File(apkPath, files[i]);
                    LogUtils.debug(TAG, files[i] + "，大小：" + tempFile.length());
                    size += tempFile.length();
                }

                File cacheDir = DiskCacheUtil.getCacheDir(getApplicationContext());
                // Adds the recursive size of the disk cache folder, which is also the folder
                // clearAppCache empties.
                size += getFolderSize(cacheDir);

                // Converts bytes to megabytes. For example, 3,145,728 bytes becomes 3.0.
                double cacheSize = (size / 1024 / 1024);

                return cacheSize;
            }

            protected void showCacheSize(Double result) {
                dismissLoading();

                // The pattern "#.0" keeps one decimal and drops a leading zero. For example, 2.34
                // becomes "2.3" and 0.3 becomes ".3".
                DecimalFormat myformat = new DecimalFormat("#.0");
                String format = myformat.format(result);
                // replaceFirst takes a regex, and "." matches any character. Here the first
                // character is the dot itself, so ".3" becomes "0.3".
                if (format.startsWith(".")) {
                    format = format.replaceFirst(".", "0.");
                }
                // A tiny cache such as 0.04 MB formats as ".0", is turned into "0.0" above, and is
                // shown as just "0M".
                if ("0.0".equals(format)) {
                    format = "0";
                }
                cacheText.setText(format + "M");
            }

            // doInBackground and onPostExecute only bridge the untyped base task to the typed
            // helper methods above, casting the params and the result.
            @Override
            protected Object doInBackground(Object[] params) {
                return calculateCacheSize((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                showCacheSize((Double) result);
            }

        }.start(new Void[0]);

    }

    /**
     * Clears the cache in the background. When done, it hides the loading indicator, measures the
     * cache again so the label shows the new size, and shows a toast.
     */
    private void clearCache() {
        showLoading();
        new BaseAsyncTask() {
            protected void onClearFinished(Void result) {
                dismissLoading();
                refreshCacheSize();
                showToast("清除缓存成功");
            }

            protected Void clearInBackground(Void... params) {

                clearAppCache();

                return null;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return clearInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onClearFinished((Void) result);
            }

        }.start(new Void[0]);
    }

    /**
     * The disk cache folder's contents are removed first, then the webview databases. The folder
     * itself is kept.
     */
    private void clearAppCache() {
        File cacheDir = DiskCacheUtil.getCacheDir(getApplicationContext());
        deleteFolder(cacheDir);
        clearWebViewDatabases();
    }

    /**
     * Uses the same "webview" name filter as the size calculation, so whatever was counted there
     * is what gets deleted here.
     */
    private void clearWebViewDatabases() {
        String appPath = "/data/data/" + getPackageName() + "/databases";

        File apkPath = new File(appPath);

        String[] files = apkPath.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {

                return filename.contains("webview");
            }
        });
        LogUtils.debug(TAG, "files:" + (files == null ? "null" : Arrays.toString(files)));

        for (int i = 0; files != null && i < files.length; i++) {
            // Context.deleteDatabase takes a name relative to the databases directory, which is
            // why the bare file names from list() are enough.
            this.deleteDatabase(files[i]);
        }
    }

    /**
     * Deletes everything under dir, but not dir itself. Subfolders are emptied first, because a
     * directory can only be deleted once it is empty.
     */
    private void deleteFolder(File dir) {
        if (dir != null && dir.isDirectory()) {

            File[] files;
            // If listFiles returns null, the loop below throws. The catch block then logs it, and
            // nothing further in this folder is deleted.
            try {
                files = dir.listFiles();

                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFolder(file);
                    }
                    String fil = file.getName();
                    // A failed delete is only logged, and the loop goes on to the next file.
                    boolean isDelete = file.delete();
                    LogUtils.debug(TAG, "文件叫：" + fil + (isDelete ? "，删除成功" : "，删除失败"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the total byte length of everything under dir, recursing into subfolders. It returns
     * 0 for null or a non-directory, and returns the partial sum if listing fails.
     */
    private double getFolderSize(File dir) {
        double size = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                File[] files = dir.listFiles();

                for (File file : files) {
                    if (file.isDirectory()) {
                        size += getFolderSize(file);
                    }
                    // A subfolder's own length is added on top of its contents.
                    size += file.length();
                    LogUtils.debug(TAG, "文件叫：" + file.getName() + "，大小：" + file.getTotalSpace());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * Exactly one flag is passed as true by every caller. Clear and logout need a two-button
     * dialog. The up-to-date notice needs confirm only. If all three were false, the button state
     * would be left as it was.
     */
    private void showConfirmDialog(boolean clear, boolean logout, boolean update) {
        this.clearCacheConfirm = clear;
        this.logoutConfirm = logout;
        this.upToDate = update;
        if (clearCacheConfirm || logoutConfirm) {
            dialogCancelText.setVisibility(View.VISIBLE);
            dialogDivider.setVisibility(View.VISIBLE);
            dialogConfirmText.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3_bright);
        }
        if (upToDate) {
            dialogCancelText.setVisibility(View.GONE);
            dialogDivider.setVisibility(View.GONE);
            dialogConfirmText.setBackgroundResource(R.drawable.solid_d8d8d8_corners_5_bleft_bright);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.tv_cancel: {
                dismissDialog();
                break;
            }
            // The dialog is dismissed first, then the action is chosen from the flags set when it
            // was opened. In the up-to-date mode both checks fail, so confirm only closes the
            // dialog.
            case R.id.tv_confirm: {
                dismissDialog();
                if (this.clearCacheConfirm) {
                    clearCache();
                }
                // Logout order: clear the session, record the analytics event, open the user
                // center with the logout flag, then close this screen.
                if (this.logoutConfirm) {
                    clearUserSession(UserCenterSettingActivity.this);
                    EventTracker.onEvent(UserCenterSettingActivity.this, "user_center", "return");
                    Intent intent = new Intent(UserCenterSettingActivity.this, UserCenterActivity.class);
                    // Tells UserCenterActivity that it is being opened because of a logout.
                    intent.putExtra("update_logout", true);
                    startActivity(intent);
                    finish();
                }
                break;
            }

            case R.id.btn_more_return:
                finish();
                break;

            case R.id.ll_clear_cache: {// 清除缓存
                showConfirmDialog(true, false, false);
                dialogContentText.setText("确定清除缓存吗？");
                showAlphaAlert(10087);
                break;
            }

            case R.id.ll_check_update:
                checkUpdate();
                break;

            case R.id.ll_about_ugo:
                Intent intent = new Intent(UserCenterSettingActivity.this, UserCenterSettingAboutUgoActivity.class);
                startActivity(intent);
                break;

            // The logout dialog uses the same shared view and id as the clear-cache dialog; only
            // the text and the flags differ.
            case R.id.bt_exit:
                showConfirmDialog(false, true, false);
                dialogContentText.setText("是否退出登录？");
                showAlphaAlert(10087);
                break;

            default:
                break;
        }

    }
}
