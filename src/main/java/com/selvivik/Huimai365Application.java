/*
 * Application entry point that, in the app's main process only, wires up process-wide state once
 * at startup and keeps it in public static fields. onCreate runs the steps in a fixed order: crash
 * handler, device info, location and download manager, analytics setup, version-upgrade migration,
 * push preferences, a delayed device report, restoring the serialized user, the channel name, the
 * image loader and the remaining SDK setup. Other classes read the statics directly.
 * createApiClient builds the request client from the stored user, channel and app version, and
 * saveUserInfo and loadUserInfo move currentUser to and from one file in the app's private files
 * directory.
 */
package com.selvivik;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.StatService;
import com.selvivik.bean.CatagoryXmlInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.MobileInfo;
import com.selvivik.bean.UserInfo;
import com.selvivik.c.RequestClient;
import com.selvivik.f.AppInfoUtil;
import com.selvivik.f.AppManager;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.CacheCleaner;
import com.selvivik.f.CacheLoader;
import com.selvivik.f.CacheUtils;
import com.selvivik.f.Constants;
import com.selvivik.f.DataMigrator;
import com.selvivik.f.DiskCacheUtil;
import com.selvivik.f.LocationHolder;
import com.selvivik.f.LogUtils;
import com.selvivik.f.MobileInfoUtil;
import com.selvivik.pn.NotifyNavigator;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Huimai365Application extends FrontiaApplication {
    public static long startTime = -1;
    public static int counter = 0;
    /**
     * True only when loadUserInfo read a non-null user, and set back to false by resetSession or
     * by a failed read.
     */
    public static boolean loggedIn;
    public static SharedPreferences loginPrefs;
    /**
     * The serialized user file; saveUserInfo, loadUserInfo and resetSession all resolve it to the
     * same name under getFilesDir().
     */
    public static File userDataFile;
    /**
     * Stays false after a failed read, so the next loadUserInfo call reads the file again; once
     * true, later calls return at once without touching the file.
     */
    public static boolean userDataLoaded = false;
    public static UserInfo currentUser;
    public static DownloadManager downloadManager;
    public static String sessionToken;
    /**
     * Created here so it is never null at class load; refreshMobileInfo may replace it, and
     * initMobileInfo then writes screen metrics onto whatever object is current.
     */
    public static MobileInfo mobileInfo = new MobileInfo();
    public static int versionCode = -1;
    public static LocationHolder locationService;
    /**
     * Holds push identifiers ("userid", "channelId") that the delayed device report reads;
     * initPushPrefs must have set it before that runnable fires.
     */
    public static SharedPreferences pushPrefs;
    public static ArrayList<GoodsSummaryInfo> goodsSummaries;
    public static Handler mainHandler;
    public static boolean isInitialized;

    // 记录当前渠道名
    public static String channelName;

    /**
     * The last client built by createApiClient; it is null until that method has been called.
     */
    public static RequestClient apiClient;
    
	public static BaseAsyncTask<Void, Void, List<CatagoryXmlInfo>> catagoryLoadTask;
	public static List<CatagoryXmlInfo> catagories = null;//分类数据
	
	

    public static HashMap<MobileInfoUtil.TaskKey, BaseAsyncTask<Void, Void, Void>> pendingTasks;
    /**
     * Uses mobileInfo.apkVersion when present and falls back to reading the version name from
     * Constants.appContext, leaving "" if that throws. So Constants.appContext must be set first,
     * as onCreate does. With a logged-in user the user id is passed to getInstance and also set
     * explicitly on the returned client; with no user, null is passed.
     */
    public static RequestClient createApiClient(){
    	String appVersion = "";
		if (Huimai365Application.mobileInfo == null
				|| Huimai365Application.mobileInfo.apkVersion == null) {
			try {
				appVersion = AppInfoUtil.getVersionName(Constants.appContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			appVersion = Huimai365Application.mobileInfo.apkVersion;
		}
		if (currentUser != null) {
			apiClient = RequestClient.getInstance(Constants.appContext, currentUser.userId, channelName, appVersion);
			apiClient.setUserId(currentUser.userId);
		} else {
			apiClient = RequestClient.getInstance(Constants.appContext, null, channelName, appVersion);
		}
		return apiClient;
    }

    /**
     * Writes currentUser, which may be null, with Java serialization, overwriting the file.
     * Failures are only printed, so callers cannot tell whether the save succeeded.
     */
    public static void saveUserInfo(Context context) {
        if (userDataFile == null) {
            userDataFile = new File(context.getFilesDir(), "libdes.a");
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(userDataFile));
            oos.writeObject(currentUser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one; onCreate calls it on the main thread. The check runs once after 60 seconds,
     * with no retry.
     */
    public static void sendDeviceInfoDelayed() {
        // 延迟发送设备信息
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                // Read when the runnable fires, not when it is posted, so locationService only has
                // to exist by then; onCreate sets it before this method is called.
                final LocationHolder.Address address = Huimai365Application.locationService.getAddress();
                // The report is sent only when province, city and county are all non-empty and
                // push is enabled; if any is missing, the method does nothing.
                if (!TextUtils.isEmpty(address.city) && !TextUtils.isEmpty(address.province)
                        && !TextUtils.isEmpty(address.county) && NotifyNavigator.isPushEnabled()) {
                    LogUtils.info("sendDeviceInfo4LocationPush", "sendDeviceInfo4LocationPush");
                    final String userId = pushPrefs.getString("userid", "");
                    final String channelId = pushPrefs.getString("channelId", "");
                    LogUtils.info("Huimai365Application", "百度UserId：" + userId);
                    LogUtils.info("Huimai365Application", "百度ChannelId：" + channelId);

                    // The push client id is read on the main thread before the background task
                    // starts; the task only captures the already-read values.
                    final String clientId = PushManager.getInstance().getClientid(Constants.appContext);
                    LogUtils.info("Huimai365Application", "个推CliendId：" + clientId);
                    new BaseAsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							HashMap<String, String> p = new HashMap<String, String>();
                            p.put("province", address.province);
                            p.put("city", address.city);
                            p.put("county", address.county);
                            p.put("user_id", userId);
                            p.put("channel_id", channelId);
                            p.put("deviceName", mobileInfo.mobileBrand);
                            p.put("getui_clientid", clientId);
                            // currentUser is read on the background thread at send time, so a
                            // login within the 60-second delay is included; a missing user is sent
                            // as an empty webUserId.
                            if (currentUser == null) {
                                p.put("webUserId", "");
                            } else {
                                p.put("webUserId", currentUser.userId);// 网站用户ID
                            }
                            ApiClient.post("addDeviceToken", p);
                            return null;
						}
                	
					}.executeTask();
                }
            }
        };
        handler.postDelayed(r, 60 * 1000);// 60s以后
    }

    /**
     * Reads the file only while userDataLoaded is false. A missing or unreadable file lands in the
     * catch block and leaves the user logged out. A file that holds a serialized null loads
     * successfully, with loggedIn false and userDataLoaded true.
     */
    public static void loadUserInfo(Context context) {
        if (!userDataLoaded) {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                if (userDataFile == null) {
                    userDataFile = new File(context.getFilesDir(), "libdes.a");
                }
                fis = new FileInputStream(userDataFile);
                ois = new ObjectInputStream(fis);
                currentUser = (UserInfo) ois.readObject();
                loggedIn = currentUser != null ? true : false;
                userDataLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                loggedIn = false;
                currentUser = null;
            } finally {
                // Closing the object stream also closes the file stream under it, so fis is closed
                // directly only when the ObjectInputStream constructor failed.
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
    
    private void initChannel(){
    	// Reads the UMENG_CHANNEL manifest meta-data and falls back to "UGO" when it is null or
    	// empty, so channelName is never empty after this runs.
    	channelName = AppInfoUtil.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
    	LogUtils.info("CHANNEL_NAME", "" + channelName);
    	channelName = TextUtils.isEmpty(channelName) ? "UGO" : channelName;
    }

    /**
     * The memory cache is capped at a third of the maximum heap, for example about 85 MB on a 256
     * MB heap. Disk files are named by MD5 of the URL, capped at 50 * 1024 * 1024 = 52,428,800
     * bytes. LIFO order serves the most recently requested images first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 3))
                .diskCache(createDiskCache(context))
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

        // The disk cache is cleared after init because clearDiskCache needs the configured
        // instance.
        if (DiskCacheUtil.shouldClearCache(context)) {
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    /**
     * Returns null if the LRU cache cannot be created on the chosen directory.
     */
    private static DiskCache createDiskCache(Context context) {
        try {
            return new LruDiskCache(DiskCacheUtil.getCacheDir(context), new Md5FileNameGenerator(),
                    50 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initAdTracking() {
        // 在此处初始化广告追踪的Application_Key和渠道号
        try {
            // Reads two manifest meta-data values: the tracking app key and the same channel key
            // initChannel uses. A missing package name is only printed, and tracking is then never
            // initialized.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String Application_Key = ai.metaData.getString("AdTracking_APPID");
            String channelId = ai.metaData.getString("UMENG_CHANNEL");
            LogUtils.info("initAdTracking", "channelId:::" + channelId);
            TalkingDataAppCpa.init(this, Application_Key, channelId);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides checking the version, this registers the application with AppManager and opens the
     * "login" preferences into loginPrefs.
     */
    private void handleVersionUpgrade() {
    	
        AppManager.getInstance().add(this);// 添加到AppManager
        loginPrefs = getSharedPreferences("login", MODE_PRIVATE);

        SharedPreferences prefs = getSharedPreferences("operate_record_name", MODE_PRIVATE);
        // The default of -1 makes a first install count as an upgrade. For example, stored 12 and
        // installed 13 runs the migration once and stores 13, so the next launch skips it.
        int lastVersion = prefs.getInt("last_version_code", -1);
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo("com.selvivik", 0);
            int currentVersion = info.versionCode;
            if (lastVersion < currentVersion) {// 版本变更
                // The migration runs before the new version code is committed; if it throws, the
                // stored code stays old and the upgrade path runs again on the next launch.
                DataMigrator.migrate(getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("last_version_code", currentVersion);
                editor.putBoolean("helpUsed", false);// 清除帮助页使用标识
                editor.putBoolean("copyDB", false);
                editor.commit();

                // Both caches are cleared on every version change; the 0L argument is passed
                // through to CacheLoader.clear as is.
                CacheLoader.clear(getApplicationContext(), 0L);
                CacheCleaner.clean(getApplicationContext());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initPushPrefs() {
        if (pushPrefs == null) {
            pushPrefs = getSharedPreferences("baidu_pn", MODE_PRIVATE);
        }
    }

    /**
     * Returns true only when a running process has the exact name "com.selvivik" and the same pid
     * as this process, so processes with a suffixed name return false. A null process list also
     * gives false.
     */
    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcess = am.getRunningAppProcesses();
            for (int i = 0; runningProcess != null && i < runningProcess.size(); i++) {
                LogUtils.info("runningAppProcesses", runningProcess.get(i).processName);
                if ("com.selvivik".equals(runningProcess.get(i).processName)) {
                    LogUtils.debug("runningAppProcesses", "获取到com.huimai365了");
                    if (android.os.Process.myPid() == runningProcess.get(i).pid) {
                        LogUtils.debug("runningAppProcesses", "目前运行了com.selvivik:"
                                + android.os.Process.myPid());
                        return true;
                    }
                }
            }
        } else {
            LogUtils.error("runningAppProcesses", "null");
        }

        return false;
    }

    /**
     * Clearing the in-memory session and setting userDataLoaded to false forces loadUserInfo to
     * read the file again, so state left from earlier in this process does not survive startup.
     */
    private void resetSession() {
        currentUser = null;
        loggedIn = false;
        sessionToken = null;
        userDataFile = new File(getApplicationContext().getFilesDir(), "libdes.a");
        userDataLoaded = false;
        loadUserInfo(getApplicationContext());
    }

    private void initStatService() {
        // off debug
        StatService.setDebugOn(false);
    }

    /**
     * Runs after refreshMobileInfo in onCreate, so these screen metrics are set on the object that
     * call returned.
     */
    private void initMobileInfo() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mobileInfo.width = dm.widthPixels;
        mobileInfo.height = dm.heightPixels;
        mobileInfo.density = dm.density;
        LogUtils.info("mobileInfo", "mobileInfo.width=" + mobileInfo.width);
        LogUtils.info("mobileInfo", "mobileInfo.height=" + mobileInfo.height);
    }

    private void refreshMobileInfo() {
        mobileInfo = MobileInfoUtil.fillMobileInfo(getApplicationContext(), mobileInfo);
    }

    /**
     * Turns off Umeng's own uncaught-exception capture; crashes are instead reported from the
     * handler installed by setCrashHandler.
     */
    private void configureAnalytics() {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * Starting location here, early in onCreate, gives it time to resolve an address before the
     * 60-second device report reads it.
     */
    private void initLocationAndDownload() {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        locationService = new LocationHolder(getApplicationContext());
        locationService.start();
    }

    private void setCrashHandler() {
        // Replaces the process's default handler without keeping or calling the previous one.
        // After reporting, it opens the comprehensive page through an action intent.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                if (ex == null) {
                    return;
                }
                LogUtils.error("Huimai365Application", "系统异常");
                // 友盟统计
                MobclickAgent.reportError(Huimai365Application.this.getApplicationContext(), ex);
                // talkingdata统计
                TCAgent.onError(Huimai365Application.this.getApplicationContext(), ex);
                ex.printStackTrace();

                Intent i = new Intent("com.selvivik.HomeActivity.to_comprehensive_page");
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from an Application
                // context; CLEAR_TOP removes activities above the target if it is already in the
                // task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Everything below runs only in the process named com.selvivik; other processes of the
        // app get the bare parent onCreate. Constants.appContext is set first because later steps
        // and createApiClient read it.
        if (isMainProcess()) {

            Constants.appContext = getApplicationContext();
            setCrashHandler();
            refreshMobileInfo();// 手机信息
            initLocationAndDownload();// 定位以及下载器
            configureAnalytics();// 友盟统计
            initMobileInfo();// 手机信息
            initStatService();// 百度统计
            handleVersionUpgrade();// 版本升级
            initPushPrefs();// 百度推送消息
            sendDeviceInfoDelayed();// 给推送功能提供定位信息，延迟60秒发送
            resetSession();// 会话重置
            goodsSummaries = CacheUtils.loadGoodsSummaries(this.getApplicationContext());

            // Must run before anything calls createApiClient, which passes channelName to the
            // request client.
            initChannel();

            // ImageLoader图片加载配置
            initImageLoader(this.getApplicationContext());

            // 初始化TalkingData统计
            TCAgent.init(this.getApplicationContext());
            // Set after TCAgent.init so its own crash reporting stays off, leaving crash reports
            // to the handler installed by setCrashHandler.
            TCAgent.setReportUncaughtExceptions(false);
            // 初始化个推推送
            PushManager.getInstance().initialize(this);

            // Reads the manifest meta-data independently of channelName, so it does not depend on
            // initChannel having run.
            initAdTracking();

        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only decoded images held in memory are dropped; the disk cache is kept, so images reload
        // from disk instead of the network.
        ImageLoader.getInstance().clearMemoryCache();
    }

}
