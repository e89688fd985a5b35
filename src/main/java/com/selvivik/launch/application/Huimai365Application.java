/*
 * Sets up process-wide state and third-party SDKs each time the main process starts, and keeps the
 * logged-in user in static fields shared with Presenter. onCreate returns early in any other
 * process. In the main process it sets, in order, the channel, push, context holders, analytics,
 * first-run and upgrade state, customer chat, the saved user, goods summaries, image caches and
 * GrowingIO. The user is restored by Java deserialization from a file in the app's files directory
 * and written back by saveUserInfo, and both keep currentUser, loggedIn and Presenter.userBean in
 * step. Static helpers let older screens reach the instance, analytics sessions and page tracking.
 */
package com.selvivik.launch.application;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.xiaoneng.uiapi.Ntalker;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.selvivik.analytics.AnalyticsSession;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.MobileBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.cache.ImageCacheUtil;
import com.selvivik.message.receiver.GetuiHMIntentService;
import com.selvivik.message.receiver.GetuiHMPushService;
import com.selvivik.message.receiver.NetWorkChangedReceiver;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.PrefsHelper;
import com.selvivik.util.LogUtil;
import com.selvivik.util.KeyValueStore;
import com.selvivik.util.UpgradeResetUtil;
import com.selvivik.util.UpgradeCacheUtil;
import com.selvivik.util.AppContextHolder;
import com.selvivik.util.AppTaskManager;
import com.selvivik.util.AppVersionUtil;
import com.selvivik.util.GoodsSummaryStore;
import com.selvivik.util.VersionRecordUtil;
import com.selvivik.util.VersionUpgradeUtil;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class Huimai365Application extends MultiDexApplication {
    /**
     * File holding the serialized UserBean; resetLoginState sets it to libdes.a in the files
     * directory, and the load and save methods create it the same way when it is still null.
     */
    public static File stateFile;
    /**
     * True once loadUserFromFile has read the file, after which further loads do nothing; a failed
     * read leaves it false, so a later call tries again.
     */
    public static boolean stateLoaded;
    public static PrefsHelper prefsHelper;
    /**
     * The restored user, or null when logged out; the load and reset code keeps it equal to
     * Presenter.userBean and mirrored by loggedIn.
     */
    public static UserBean currentUser;
    public static boolean loggedIn;
    public static String sessionToken;
    public static long lastTimestamp = -1;
    public static Handler mainHandler;
    public static SharedPreferences loginPrefs;
    public static DownloadManager downloadManager;
    public static int retryCount = 0;
    public static SharedPreferences baiduPrefs;
    /**
     * Copies whatever reference Presenter.mobileBean holds when this class is initialized;
     * initMobileInfo later writes the screen size into that object.
     */
    public static MobileBean mobileInfo = Presenter.mobileBean;
    public static String channelName;
    public static AnalyticsSession analyticsSession;
    public static Presenter userState;
    public static boolean pendingFlag;
    public static boolean initialized = false;
    /**
     * app全局环境变量
     */
    public Context appContext;
    public static ArrayList<GoodsSummaryInfo> goodsSummaries;
    /**
     * Set true only when the "isfirstrun" key had no value at this start.
     */
    private boolean firstRun;
    public static List<CatagoryXmlInfoBean> categoryList;
    public static String userNick;
    public static int loginSource;
    public static int loginReturnFlag;
    public static int loginAction;
    public static boolean multipleFilterGoods;
    public static AddressProvider addressProvider;

    @Override
    public void onCreate() {
        // The begin and end instrumentation calls bracket the whole method, so the early return
        // for other processes must make the end call too.
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // Processes other than the main one get no SDKs and no state; see isMainProcess.
        if (!isMainProcess()) {
            NBSAppInstrumentation.applicationCreateEndIns();
            return;
        }
        // Runs first because UMConfigure.init and GrowingIO both read channelName.
        setChannelName();

        initPush();
        NetWorkChangedReceiver.regDevice(this);

        // getInstance and getAnalyticsSession read this holder, so it is filled early in setup.
        AppContextHolder.context = getApplicationContext();
        // Sets up the request queue and fills the device info (mobileInfo is Presenter.mobileBean).
        userState = new Presenter(getApplicationContext());

        initBaiduPrefs();

        initContext(getApplicationContext());

        AppTaskManager.application = this;

        AppTaskManager.getInstance().start();

        UMConfigure.init(this, "UMENG_APP_KEY_PLACEHOLDER", channelName, UMConfigure.DEVICE_TYPE_PHONE, null);

        // UMConfigure.init has already run; this only turns off its logging and sets MobclickAgent
        // options.
        initUmeng();

        initMobileInfo();

        initAppState();
        initXiaoneng();
        resetLoginState();

        goodsSummaries = GoodsSummaryStore.load(getApplicationContext());

        initImageLoader(getApplicationContext());
        // Runs after resetLoginState, so syncGrowingUserId sees the user restored from the file.
        initGrowingIO();
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    private void initPush(){
        PushManager.getInstance().initialize(this, GetuiHMPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiHMIntentService.class);
        PushManager.getInstance().turnOnPush(this);
    }

    private void initGrowingIO(){
        //GIO SDK 初始化配置
        GrowingIO.startWithConfiguration(this,new Configuration().useID().trackAllFragments().setChannel(channelName));
        syncGrowingUserId();
    }

    /**
     * Needs GrowingIO to be started first (initGrowingIO does that). A null currentUser clears the
     * id; otherwise the user's userId is set.
     */
    public static void syncGrowingUserId() {
        if (currentUser == null) {
            GrowingIO.getInstance().clearUserId();
        } else {
            GrowingIO.getInstance().setUserId(currentUser.userId);
        }
    }

    /**
     * 设置渠道名
     */
    public void setChannelName() {
        channelName = "yingyongbao";
    }

    /**
     * 初始化小能
     */
    private void initXiaoneng() {
        int sdk_int = Ntalker.getInstance().initSDK(this, "XIAONENG_SITE_ID_PLACEHOLDER", "XIAONENG_SDK_KEY_PLACEHOLDER");
        // A return of 0 is logged as success; any other value is only logged, and setup goes on
        // either way.
        if (sdk_int == 0) {
            LogUtil.info("xiaoneng", "开启小能成功");
        } else {
            LogUtil.info("xiaoneng", "开启小能失败");
        }
        Ntalker.getInstance().enableDebug(false);  //关闭调试日志
    }

    /**
     * 获取会话信息
     */
    public static AnalyticsSession getAnalyticsSession() {
        // The version name comes from mobileInfo when it has one, else from the package; if that
        // lookup throws, the session gets an empty string.
        String apkVersion = "";
        if (mobileInfo != null && mobileInfo.apkVersion != null) {
            apkVersion = mobileInfo.apkVersion;
        } else {
            try {
                apkVersion = AppVersionUtil.getVersionName(AppContextHolder.context);
            } catch (Exception e) {
            }
        }

        // Each call builds a new session and replaces analyticsSession. With a user, the id goes
        // both to create and to setUserId.
        if (currentUser != null) {
            analyticsSession = AnalyticsSession.create(AppContextHolder.context, currentUser.userId, channelName, apkVersion);
            analyticsSession.setUserId(currentUser.userId);
        } else {
            analyticsSession = AnalyticsSession.create(AppContextHolder.context, null, channelName, apkVersion);
        }
        return analyticsSession;
    }

    private void initAppState() {
        KeyValueStore.getInstance().init(this); // 数据存储初始化
        // An empty or absent value marks the first run; the current time in milliseconds is then
        // stored as text, so later starts find a value.
        if (TextUtils.isEmpty(KeyValueStore.getInstance().get("isfirstrun"))) {
            firstRun = true;
            KeyValueStore.getInstance().put("isfirstrun", "" + System.currentTimeMillis());
        }
        appContext = getApplicationContext();
        loginPrefs = getSharedPreferences("login", Context.MODE_PRIVATE);

        SharedPreferences operateRecord = getSharedPreferences("operate_record_name", MODE_PRIVATE);
        // Defaults to -1 when nothing is stored, so a fresh install with any positive versionCode
        // takes the upgrade branch.
        int recordCode = operateRecord.getInt("last_version_code", -1);
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // If the package lookup throws, the exception is swallowed and no upgrade step runs.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    "com.selvivik", 0);
            int currentCode = packageInfo.versionCode;
            // Example: stored 120 and installed 121 runs the branch once and stores 121; at the
            // next start 121 < 121 is false.
            if (recordCode < currentCode) {

                VersionUpgradeUtil.onUpgrade(getApplicationContext());

                SharedPreferences.Editor operateRecordEditor = operateRecord.edit();
                operateRecordEditor.putInt("last_version_code", currentCode);
                operateRecordEditor.putBoolean("helpUsed", false);
                operateRecordEditor.putBoolean("copyDB", false);
                // apply writes asynchronously, so the reset calls below do not wait for it.
                operateRecordEditor.apply();

                VersionRecordUtil.saveRecord(getApplicationContext(), 0L);
                UpgradeResetUtil.reset(getApplicationContext());
                UpgradeCacheUtil.clear();
                // Cleared so no category list from the older version stays in memory.
                categoryList = null;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }


    /**
     * 定位与下载器（旧版的 initLocationAndDownload）；已有的不再创建
     */
    public static void initContext(Context context) {
        if (downloadManager == null)
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (addressProvider == null)
            addressProvider = new AddressProvider();
    }

    private void initBaiduPrefs() {
        if (baiduPrefs == null)
            baiduPrefs = getSharedPreferences("baidu_pn", MODE_PRIVATE);
    }

    /**
     * True only when a process named "com.selvivik" has this pid. A null ActivityManager or
     * process list gives false, and then onCreate skips all setup.
     */
    private boolean isMainProcess() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            for (int i = 0; runningAppProcesses != null && i < runningAppProcesses.size(); i++) {
                LogUtil.info("runningAppProcesses", runningAppProcesses.get(i).processName);
                if ("com.selvivik".equals(runningAppProcesses.get(i).processName)) {
                    LogUtil.debug("runningAppProcesses", "获取到com.huimai365了");
                    // A matching name is not enough; the entry's pid must also equal this
                    // process's pid.
                    if (android.os.Process.myPid() == runningAppProcesses.get(i).pid) {
                        LogUtil.debug("runningAppProcesses", "目前运行了com.selvivik:" + android.os.Process.myPid());
                        return true;
                    }
                }
            }
        } else {
            LogUtil.error("runningAppProcesses", "null");
        }
        return false;
    }

    private void resetLoginState() {
        AppTaskManager.getInstance().execute("setLogin");
        // The in-memory user is cleared before the file is read, so a failed read leaves the app
        // logged out.
        currentUser = null;

        Presenter.userBean = currentUser;
        loggedIn = false;
        sessionToken = null;
        stateFile = new File(getApplicationContext().getFilesDir(), "libdes.a");
        // Forces the load below to read the file even if an earlier call in this process already
        // set the flag.
        stateLoaded = false;
        loadUserFromFile(getApplicationContext());
    }

    public static void loadUserFromFile(Context context) {
        if (!stateLoaded) {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                if (stateFile == null)
                    stateFile = new File(context.getFilesDir(), "libdes.a");
                fis = new FileInputStream(stateFile);
                ois = new ObjectInputStream(fis);
                currentUser = (UserBean) ois.readObject();

                Presenter.userBean = currentUser;
                // A file holding a serialized null counts as a successful load, with the user
                // logged out.
                loggedIn = currentUser != null;
                stateLoaded = true;
            } catch (Exception e) {
                loggedIn = false;
                currentUser = null;

                Presenter.userBean = currentUser;
            } finally {
                try {
                    // Closing the ObjectInputStream also closes the FileInputStream under it; fis
                    // is closed directly only when the object stream was never built.
                    if (ois != null)
                        ois.close();
                    else if (fis != null)
                        fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Writes whatever currentUser holds at the time of the call and leaves stateLoaded unchanged.
     */
    public static void saveUserInfo(Context context) {
        if (stateFile == null) {
            stateFile = new File(context.getFilesDir(), "libdes.a");
        }
        ObjectOutputStream oos = null;
        try {
            // Overwrites the whole file. A null currentUser is written as null, which loadUserFromFile
            // treats as logged out.
            oos = new ObjectOutputStream(new FileOutputStream(stateFile));
            oos.writeObject(currentUser);
        } catch (Exception e) {
            // A failed write is only printed; since FileOutputStream truncates on open, the file
            // may be left empty or partial.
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
     * 设置屏幕的大小
     */
    private void initMobileInfo() {
        // Pixel sizes and density come from the resource display metrics at startup.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mobileInfo.width = dm.widthPixels;
        mobileInfo.height = dm.heightPixels;
        mobileInfo.density = dm.density;
        LogUtil.info("mobileInfo", "mobileInfo.width=" + mobileInfo.width);
        LogUtil.info("mobileInfo", "mobileInfo.height=" + mobileInfo.height);

    }

    /**
     * 初始化友盟统计
     */
    private void initUmeng() {
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // In a process where onCreate returned early, ImageLoader was never initialized and its
        // calls throw IllegalStateException, which is ignored here.
        try {
            ImageLoader.getInstance().clearMemoryCache();
            com.selvivik.util.glide.GlideCacheUtil.clearMemory(getApplicationContext());
        } catch (IllegalStateException e) {

        }
    }

    public static void initImageLoader(Context context) {
        // Thread priority is NORM_PRIORITY - 2, which is 3. The memory cache gets a third of the
        // heap cap, so a 192 MB cap gives 64 MB. The disk limit is 50 * 1024 * 1024 = 52,428,800
        // bytes. LIFO loads the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 3))
                .diskCache(createDiskCache(context))
                        // Image UIL libraries是支持在下载时候使用不同的线程池。默认使用FIFO
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 栈
                        // Enable logging for debug
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

        // Must come after init, because ImageLoader calls need a configuration. When
        // ImageCacheUtil says so, both the UIL and the Glide disk caches are emptied.
        if (ImageCacheUtil.shouldClearCache(context)) {
            ImageLoader.getInstance().clearDiskCache();
            com.selvivik.util.glide.GlideCacheUtil.clearDiskCache(context);
        }
    }

    /**
     * Uses the same 50 MB limit as above. On failure it prints the error and returns null, and
     * that null is what the builder receives.
     */
    private static DiskCache createDiskCache(Context context) {
        try {
            return new LruDiskCache(ImageCacheUtil.getCacheDir(context), new Md5FileNameGenerator(),
                    50 * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    // members used by the older screens (com.selvivik.activity.**, player.PlayerActivity)

    /** 状态栏高度，-1 表示还没有量过（第一个量到的页面记下） */
    public static int statusBarHeight = -1;
    /** “更多”页检查到的新版本 */
    public static com.selvivik.bean.SoftwareUpdate updateInfo;

    /** 本应用对象 */
    public static Huimai365Application getInstance() {
        // Returns the context that onCreate stored in AppContextHolder, cast to this class.
        return (Huimai365Application) AppContextHolder.context;
    }

    /** BI 页面浏览统计：页面名与附带的字段 */
    public void trackPage(Context context, String page, String... fields) {
        // The page name becomes the first element ahead of the extra fields.
        com.selvivik.stats.PageTracker.trackPage(context, withFirst(page, fields));
    }

    /** BI 事件统计：页面名、事件名与附带的字段 */
    public void trackEvent(Context context, String page, String event, String... fields) {
        // The two nested withFirst calls put the page first and the event second, followed by the
        // fields.
        com.selvivik.stats.PageTracker.trackEvent(context, withFirst(page, withFirst(event, fields)));
    }

    /**
     * Builds a new array one longer than rest, with first at index 0. For example, "home" with
     * {"a","b"} gives {"home","a","b"}, and with no varargs it gives {"home"}.
     */
    private static String[] withFirst(String first, String[] rest) {
        String[] all = new String[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }
}
