/*
 * Runs the settings screen, which covers cache size and clearing, the message-reminder time range,
 * the update check, the about page and logout. initViews wires each row to onClick and fills in
 * the cache size, the version label and the reminder range. The clear-cache and logout rows share
 * one inflated confirm dialog: each records its action in the public pending flags, and the
 * confirm click reads those flags. The static logout2 resets the login state kept in
 * Huimai365Application static fields, deletes the local state file, resets the invoice prefs and
 * empties the cart only when no unsynced items remain. Clearing files walks the app cache
 * directory and the databases directory next to the files directory.
 */
package com.selvivik.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.Presenter;
import com.selvivik.db.ShopCartDao;
import com.selvivik.download.task.DownloadTask;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.activity.MessageSettingActivity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.AppConstants;
import com.selvivik.util.AppUtils;
import com.selvivik.util.CacheUtils;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.PrefsUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.Arrays;
import java.util.List;

//@formatter:off
/**
 *
 * 设置。包括以下内容: 
 * 
 * 清除缓存、消息提醒、检查更新、注销、关于UGO
 *
 */
@PageDesc(baiduStatsDesc="user_center_setting_activity", umengDesc="user_center_setting_activity")
public class UserCenterSettingActivity extends BaseActivity implements View.OnClickListener {
    //@formatter:on

    /** 返回*/
    private ImageView returnButton;
    /** 清除缓存*/
    private LinearLayout clearCacheLayout;
    /** 消息提醒*/
    private LinearLayout msgRemindLayout;
    /** 检查更新*/
    private LinearLayout checkUpdateLayout;
    /** 关于UGO*/
    private LinearLayout aboutLayout;
    /** 退出登录*/
    private Button exitButton;
    /**下面是保存页面上的一些动态内容的控件对象*/
    TextView cacheText;
    private TextView updateText;
    private View dialogView;
    private View dialogButtonBar;
    TextView dialogContent;
    private TextView cancelText;
    TextView confirmText;
    private TextView remindTimeText;
    /**
     * Hour indexes into HOUR_OPTIONS, loaded in initViews; each must be 0–23 or showRemindTime
     * indexes out of bounds.
     */
    int startHour;
    int endHour;
    TextView pushTimeText;
    TextView rangeStartText;
    TextView rangeEndText;
    /** Activity 标题 */
    private TextView titleText;

    private Handler handler = new SettingHandler(this);

    /**清除缓存？*/
    public boolean clearCachePending = false;
    /**退出？*/
    public boolean exitPending = false;
    /** 只显示对话框中的「确定」按钮，不显示「取消」按钮和分隔线*/
    public boolean dialogCollapsed = false;
    /**更新任务*/
    private DownloadTask updateTask;

    /**用来指定每天推送时间段的时间选项*/
    public static final String[] HOUR_OPTIONS = { "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00",
            "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", };

    /**
     * 退出登录，清除本地的用户数据
     */
    public static void logout2(Context context) {
        clearUserCache(context);
        Huimai365Application.loggedIn = false;
        Huimai365Application.currentUser = null;
        // Runs after currentUser is nulled, so Presenter.userBean also becomes null.
        Presenter.userBean = Huimai365Application.currentUser;
        Huimai365Application.sessionToken = null;
        Huimai365Application.stateLoaded = false;
        //刷新首页
        Huimai365Application.pendingFlag = true;
        // 小能退出
        Ntalker.getInstance().logout();
        // The cart is cleared last, and only when no unsynced local rows exist.
        clearShopCart(context);
    }

    /**
     * 显示消息提醒时段
     */
    private void showRemindTime(TextView remindTimeText) {
        StringBuilder sb = new StringBuilder();
        // An end hour at or before the start hour wraps to the next day. With start 23 and end 6
        // the text reads 每日23:00 至 次日06:00; with 8 and 22 it reads 每日08:00 至 每日22:00. Equal hours
        // also get 次日, meaning a full day.
        String s = startHour >= endHour ? "次日" : "每日";
        sb.append("<font color=\"#ff605b\">每日").append(HOUR_OPTIONS[startHour]).append("</font>").append(" 至 ").append("<font color=\"#ff605b\">")
                .append(s).append(HOUR_OPTIONS[endHour]).append("</font>");
        // The font tags colour both times; Html.fromHtml turns them into styled text.
        remindTimeText.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * 删除目录,如有子目录,将递归删除
     *
     * @param delFile
     *            要删除的目录或文件
     */
    private void deleteFiles(File delFile) {
        // A null argument or a plain file is a no-op, and the directory passed in is itself never
        // deleted, only its contents.
        if (delFile == null || !delFile.isDirectory()) {
            return;
        }
        // 目录不可读时 listFiles() 返回 null，异常忽略
        try {

            File[] tempFiles = delFile.listFiles();
            for (File file : tempFiles) {
                if (file.isDirectory()) {
                    // The recursion empties a subdirectory first, because File.delete fails on a
                    // non-empty directory.
                    deleteFiles(file);
                }
                String msg = file.delete() ? "，删除成功" : "，删除失败";
                LogUtil.debug(tag, "文件叫：" + file.getName() + msg);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets all three pending flags, then the button layout. The collapsed branch runs second, so
     * it overrides the two-button layout when both apply.
     */
    private void showConfirmDialog(boolean clearCache, boolean appExit, boolean collapsed) {
        clearCachePending = clearCache;
        exitPending = appExit;
        dialogCollapsed = collapsed;
        if (clearCache || appExit) {
            cancelText.setVisibility(View.VISIBLE);
            dialogButtonBar.setVisibility(View.VISIBLE);
            confirmText.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3_bright);
        }
        if (collapsed) {
            cancelText.setVisibility(View.GONE);
            dialogButtonBar.setVisibility(View.GONE);
            confirmText.setBackgroundResource(R.drawable.solid_d8d8d8_corners_5_bleft_bright);
        }
    }

    /**
     * 取得指定目录的大小,如有子目录,将递归取得
     *
     * @param dirFile
     *            要计算大小的目录或文件
     *
     * @return 指定目录的大小(单位:Byte)
     */
    private double getDirectorySize(File dirFile) {
        // Total in bytes, kept as a double; a null argument or a non-directory gives 0.
        double size = 0;
        if (dirFile == null || !dirFile.isDirectory()) {
            return size;
        }

        // 目录不可读时 listFiles() 返回 null，异常忽略
        try {
            File[] tempFiles = dirFile.listFiles();
            for (File file : tempFiles) {
                if (file.isDirectory()) {
                    // For a subdirectory both its recursive total and its own length() are added.
                    // A folder holding one 100-byte file therefore adds 100 plus whatever length()
                    // reports for the folder entry.
                    size += getDirectorySize(file);
                }
                size += file.length();
                LogUtil.debug(tag, "文件叫：" + file.getName() + "，大小：" + file.getTotalSpace());
            }
        } catch (Exception e) {

        }

        return size;
    }

    /**
     * 清除用户缓存,包括本地文件
     */
    private static void clearUserCache(Context context) {

        // Lazily set under getFilesDir() when unset, so the state file can be deleted even if it
        // was never loaded this session.
        if (Huimai365Application.stateFile == null) {
            Huimai365Application.stateFile = new File(context.getFilesDir(), "libdes.a");
        }
        if (Huimai365Application.stateFile.isFile()) {
            Huimai365Application.stateFile.delete();
        }

        // Invoice prefs are overwritten with empty strings rather than removed.
        PrefsUtil.put(AppConstants.appContext, "operate_record_name", "invoice_info", "");
        PrefsUtil.put(AppConstants.appContext, "operate_record_name", "invoice_content", "");
    }

    /**
     * 本地没有未同步的购物车数据时，清空购物车
     */
    private static void clearShopCart(Context context) {
        ShopCartGoodsEntity shopCartEntity = new ShopCartGoodsEntity();
        // 查询未同步的本地数据
        shopCartEntity.setSynchState(0);
        List<ShopCartGoodsEntity> list = ShopCartDao.getInstance(context).query(shopCartEntity);
        // Any unsynced row keeps the whole cart, so items not yet on the server survive logout.
        if (list.isEmpty()) {
            ShopCartDao.getInstance(context).deleteAll();
        }
    }

    /**
     * 初始化 View
     */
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
        // The logout button appears only while a user is logged in.
        if (Huimai365Application.currentUser != null) {
            exitButton.setVisibility(View.VISIBLE);
        } else {
            exitButton.setVisibility(View.GONE);
        }

        setSwipeBackEnabled(true);

        refreshCacheSize();

        dialogView = LayoutInflater.from(this).inflate(R.layout.notice_activity_dialog, null);
        // The same id is passed to showAlphaAlert in onClick; the two must stay equal for the
        // dialog to show.
        dialogView.setId(10087);
        // Registers the dialog view with the base class, which shows and hides it by id.
        addAlphaAlert(dialogView);
        dialogContent = (TextView) dialogView.findViewById(R.id.tv_content);
        cancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        confirmText = (TextView) dialogView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(this);
        dialogButtonBar = findViewById(R.id.view_00000);

        updateText.setText("V" + (AppUtils.getVersionName(this)));
        remindTimeText = (TextView) findViewById(R.id.tv_remind_time);
        // Pref keys must match the keys MessageSettingActivity saves the times under. The defaults give 23:00 to
        // next-day 06:00.
        startHour = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_start", Integer.class, 23);
        endHour = PrefsUtil.getValue(context, "operate_record_name", "remind_setting_key_end", Integer.class, 6);
        // Runs after both hours are loaded, since showRemindTime reads the fields.
        showRemindTime(remindTimeText);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_setting);

        initViews();

    }

    /**
     * 检查应用新版本
     */
    private void checkUpdate() {
        // When offline only a toast is shown and no task is created.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading();
            // The task is kept in updateTask and receives this activity twice, as context and as a
            // second argument.
            updateTask = new UpdateCheckTask(this, this);
            updateTask.start();
        } else {
            showToast("网络不太顺畅");
        }
    }

    /**
     * 在后台刷新缓存大小
     */
     final void refreshCacheSize() {
        // Loading is shown before the CacheSizeTask starts.
        showLoading();
        new CacheSizeTask(this).execute();
    }

    private void requestLogout() {
        showLoading();
        new LogoutTask(this).execute();
    }

    /**
     * 清除缓存文件和数据库
     */
     final void clearCache() {
        // Deletes the cache directory's contents first, then the database files.
        File cacheDir = CacheUtils.getCacheDirectory(getApplicationContext());
        deleteFiles(cacheDir);
        clearDatabases();
    }

    /**
     * 清除数据库文件
     */
    private void clearDatabases() {
        File file = getFilesDir();
        if (file == null) {
            return;
        }
        // The databases directory sits beside the files directory, e.g. files dir
        // /data/data/pkg/files gives /data/data/pkg/databases.
        File dbs = new File(file.getParentFile(), "databases");
        String[] names = dbs.list(new DatabaseFileFilter(this));
        LogUtil.debug(tag, "files:" + (names == null ? "null" : Arrays.toString(names)));
        // File.list returns null when the directory is missing or unreadable, so the loop then
        // does nothing.
        for (int i = 0; names != null && i < names.length; i++) {
            // Context.deleteDatabase takes a bare name, as File.list returns.
            deleteDatabase(names[i]);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = null;
        getIntent().getStringExtra("fromActivity");
        switch (view.getId()) {
            // 返回
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.tv_cancel:
                hideAlphaAlert();
                break;
            // The dialog closes first, then the action matching the pending flag runs; shown
            // callers never set both flags.
            case R.id.tv_confirm:
                hideAlphaAlert();
                // With the clear-cache flag set, this calls requestLogout, which shows loading and
                // starts LogoutTask.
                if (clearCachePending) requestLogout();
                if (exitPending) {
                    // Clears local login state, records a tracking event and closes the screen.
                    logout2(this);
                    PageTracker.trackEvent(this, "user_center", "return");
                    finish();
                }
                break;
            case R.id.ll_clear_cache:
                // Two-button dialog with the clear-cache flag set.
                showConfirmDialog(true, false, false);
                dialogContent.setText("确定清除缓存吗？");
                showAlphaAlert(10087);
                break;
            // 消息提醒
            case R.id.ll_msg_remind:
                intent = new Intent(this, MessageSettingActivity.class);
                startActivity(intent);
                break;
            // 检查更新
            case R.id.ll_check_update:
                checkUpdate();
                break;
            // 关于UGO
            case R.id.ll_about_ugo:
                intent = new Intent(this, UserCenterSettingAboutUgoActivity.class);
                startActivity(intent);
                break;
            // 退出登录
            case R.id.bt_exit:
                // Two-button dialog with the logout flag set; the shared dialog text is replaced
                // each time.
                showConfirmDialog(false, true, false);
                dialogContent.setText("是否退出登录？");
                showAlphaAlert(10087);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
