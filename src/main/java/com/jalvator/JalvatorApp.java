/*
 * Application that starts many libraries and caches in onCreate, logging how long each takes
 * through Timber. It keeps foreground and background state in static fields.
 * BrazeLifecycleCallbackListener sends activity pause, resume and stop to adjustOnPause,
 * onForeground and resetVars. onTrimMemory with TRIM_MEMORY_UI_HIDDEN marks the app as
 * backgrounded and stamps the time. onForeground reads that time to decide whether to clear the
 * screen name and refetch referral info or app settings. Subclasses supply initAppExtras and
 * initBuildVariant.
 */
package com.jalvator;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDex;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.jalvator.api.TenantManager;
import com.jalvator.cache.GpsIdCache;
import com.jalvator.cache.MerchantSettingsManager;
import com.jalvator.cache.ModelCacheManager;
import com.jalvator.data.UserAccount;
import com.jalvator.event.AppForegroundEvent;
import com.jalvator.task.FetchAppSettingsTask;
import com.jalvator.task.FetchReferAFriendInfoTask;
import com.jalvator.task.LogAppStartupExceptionTask;
import com.jalvator.util.AdjustHelper;
import com.jalvator.util.AppboyHelper;
import com.jalvator.util.BranchHelper;
import com.jalvator.util.CrashlyticsHelper;
import com.jalvator.util.NetworkHelper;
import com.jalvator.util.NotificationHelper;
import com.jalvator.util.OptimizelyManager;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.ScheduledCampaignHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.SubscriptionHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.TrackingHelper;
import com.jalvator.util.managers.ButtonManager;
import com.jalvator.util.messaging.RebatesMessagingHelper;
import com.google.firebase.FirebaseApp;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.List;

import timber.log.Timber;

public abstract class JalvatorApp extends Hilt_JalvatorApp {

    /**
     * Starts true, so the first onForeground counts as a return from the background. onForeground
     * sets it to false, and only onTrimMemory sets it back to true.
     */
    public static boolean inBackground = true;
    /**
     * Cleared by the first onForeground. That session fetches app settings only if none are
     * cached, and it posts no AppForegroundEvent.
     */
    public static boolean firstSession = true;

    /**
     * Stamped in onTrimMemory at the same moment as backgroundTime, not when the app comes
     * forward. It is 0 until the first time the UI is hidden.
     */
    public static long lastForegroundTime;
    public static long backgroundTime;
    /**
     * Assigned only in onCreate after injection, so getInstance returns null before then.
     */
    public static JalvatorApp instance = null;

    public static boolean isFirstSession() {
        return firstSession;
    }

    public static void setBackgroundTime(long backgroundTime) {
        JalvatorApp.backgroundTime = backgroundTime;
    }

    /**
     * Each override calls super first, so Braze keeps its own handling, and then passes the
     * enclosing app to the matching static notify method.
     */
    public class BrazeLifecycleCallbackListener extends BrazeActivityLifecycleCallbackListener {
        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            notifyPaused(JalvatorApp.this);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            notifyResumed(JalvatorApp.this);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            notifyStopped(JalvatorApp.this);
        }
    }

    @Override
    public void onCreate() {
        // Hilt_JalvatorApp.onCreate injects before reaching here, so the initializers below run on
        // an injected app.
        super.onCreate();
        // Taken after super.onCreate has injected, so the total logged at the end leaves injection
        // out.
        long appContextStart = System.currentTimeMillis();

        instance = this;

        // The startup timestamp is the same value used as the start of the total timing.
        SharedPreferencesHelper.setAppStartupTime(appContextStart);

        SharedPreferencesHelper.clearDeepLinkCampaigns();
        initGpsIdCache();
        initOptimizely();
        initStartup();
        // Must follow initStartup, which compares the version code stored by an earlier run
        // against 1090003; saving first would hand it the current code instead.
        SharedPreferencesHelper.saveCurrentAppVersionCode();
        initBuildVariant();
        initFonts();

        initAppExtras();

        initFirebase();

        initBranch();

        initButtons();

        initModelCache();
        ScheduledCampaignHelper.validateCurrentCampaign();

        // From here on, NetworkHelper's receiver gets CONNECTIVITY_ACTION broadcasts.
        registerReceiver(NetworkHelper.INSTANCE.getReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Every activity's pause, resume and stop now reach adjustOnPause, onForeground and
        // resetVars.
        registerActivityLifecycleCallbacks(new BrazeLifecycleCallbackListener());

        long appContextEnd = System.currentTimeMillis();
        Timber.i("*** Total: %dms", (appContextEnd - appContextStart));
    }


    public final void initStartup() {
        int currentVersion = SharedPreferencesHelper.getAppVersionCode();
        // Example: a stored code of 1080000 flags the user as upgrading and turns caching back on,
        // while 1090003 or higher skips both.
        if (currentVersion < 1090003) {
            SharedPreferencesHelper.saveUserUpgrading(true);
            SharedPreferencesHelper.setCachingDisabled(false);
        }

        // If initTenantManager throws, initLibraries is skipped. Any exception from either is
        // printed, then reported through LogAppStartupExceptionTask, and the process ends with
        // System.exit(0) once that task calls onComplete.
        try {
            initTenantManager();
            initLibraries();
        } catch (Exception e) {
            e.printStackTrace();

            new LogAppStartupExceptionTask(new LogAppStartupExceptionTask.LogAppStartupExceptionTaskCallback() {
                @Override
                public void onComplete() {
                    System.exit(0);
                }
            }).start("app_startup_error", e.getMessage(), 0 );
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static JalvatorApp getInstance() {
        return instance;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    /**
     * The three notify methods only forward to instance methods, so the lifecycle listener can
     * reach them with the app as an argument.
     */
    public static void notifyPaused(JalvatorApp app) {
        app.adjustOnPause();
    }

    public static void notifyResumed(JalvatorApp app) {
        app.onForeground();
    }

    public static void notifyStopped(JalvatorApp app) {
        app.resetVars();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that secondary dex files are loadable before onCreate
        // starts the libraries.
        MultiDex.install(this);
    }

    /**
     * Runs inside initStartup's try block, so a throw from any of these steps skips the rest and
     * leads to the exit path.
     */
    public final void initLibraries() {
        initAnalytics();
        initNotificationChannels();
        initCrashlytics();
        initBraze();
    }

    public final void initAnalytics() {
        long analyticsStart = System.currentTimeMillis();
        TrackingHelper.initAnalytics();
        long analyticsEnd = System.currentTimeMillis();
        Timber.d("*** Analytics: %dms", (analyticsEnd - analyticsStart));
    }

    public final void initCrashlytics() {
        long crashlyticsStart = System.currentTimeMillis();
        CrashlyticsHelper.getInstance().init(this);
        long crashlyticsEnd = System.currentTimeMillis();
        Timber.d("*** Crashlytics: %dms", (crashlyticsEnd - crashlyticsStart));
    }

    public final void initBraze() {
        long appBoyStart = System.currentTimeMillis();
        AppboyHelper.initialize(this);
        RebatesMessagingHelper.initialize(this);
        long appBoyEnd = System.currentTimeMillis();
        Timber.d("*** Braze: %dms", (appBoyEnd - appBoyStart));
    }

    public final void initFirebase() {
        long firebaseStart = System.currentTimeMillis();

        // Firebase starts on a new thread, so the time logged covers only starting that thread.
        new Thread(this::startFirebase).start();

        long firebaseEnd = System.currentTimeMillis();
        Timber.d("*** FirebaseManager: %dms", (firebaseEnd - firebaseStart));
    }

    public final void initButtons() {
        long startTime = System.currentTimeMillis();
        ButtonManager.INSTANCE.configure(this);
        long endTime = System.currentTimeMillis();
        Timber.d("*** Button: %dms", (endTime - startTime));
    }

    public final void startFirebase() {
        try {
            // getInstance throws IllegalStateException when no default FirebaseApp exists, and
            // only that case initializes one here.
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(this);
        }
    }

    public final void initBranch() {
        long branchStart = System.currentTimeMillis();
        BranchHelper.initBranch();
        long branchEnd = System.currentTimeMillis();
        Timber.d("*** Branch: %dms", (branchEnd - branchStart));
    }

    /**
     * Initializes Optimizely.
     */
    public final void initOptimizely() {
        long start = System.currentTimeMillis();
        OptimizelyManager.INSTANCE.initialize(this);
        long end = System.currentTimeMillis();
        Timber.d("*** Optimizely: %dms", (end - start));
    }

    /**
     * Initializes the TenantManager.
     */
    public final void initTenantManager() {
        long start = System.currentTimeMillis();
        TenantManager.getInstance().init();
        long end = System.currentTimeMillis();
        Timber.d("*** TenantManager: %dms", (end - start));
    }

    /**
     * Calligraphy init.
     */
    public final void initFonts() {
        long start = System.currentTimeMillis();
        // The default font path comes from the REGULAR style, and views that set the fontPath
        // attribute override it.
        String fontPath = TextViewHelper.getFontName(this, TextViewHelper.RebatesTextStyle.REGULAR);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(fontPath)
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        long end = System.currentTimeMillis();
        Timber.d("*** Calligraphy: %dms", (end - start));
    }

    public final void initModelCache() {
        long start = System.currentTimeMillis();
        ModelCacheManager.refreshCaches();
        long end = System.currentTimeMillis();
        Timber.d("*** ModelCacheManager: %dms", (end - start));
    }

    public abstract void initAppExtras();

    public abstract void initBuildVariant();

    public final void initNotificationChannels() {
        long startTime = System.currentTimeMillis();
        NotificationHelper.resetNotificationChannels(this);
        long endTime = System.currentTimeMillis();
        Timber.d("*** Notification Channels: %dms", (endTime - startTime));
    }

    public final void initGpsIdCache() {
        long startTime = System.currentTimeMillis();
        GpsIdCache.getInstance().fetchAdvertisingId();
        long endTime = System.currentTimeMillis();
        Timber.d("*** Gps Id Cache: %dms", (endTime - startTime));
    }

    public final void adjustOnPause() {
        AdjustHelper.pauseAdjust();
    }

    public final void onForeground() {
        // Adjust is resumed on every activity resume. Everything below runs only on the first
        // resume after the app was marked as backgrounded.
        AdjustHelper.resumeAdjust();

        if (isInBackground()) {
            inBackground = false;

            if (!SharedPreferencesHelper.isSubscriptionInitialized()) {
                SubscriptionHelper.fetchSubscriptions();
            }

            //If app is in background for too long (30 minutes), reset appVars screenName
            if (backgroundTime > 0 && Math.abs(System.currentTimeMillis() - backgroundTime) > 1800000L) {
                JalvatorAppVars.getInstance().setScreenName(null);
            }

            if (isFirstSession()) {
                firstSession = false;

                // On the first session, settings are fetched only when MerchantSettingsManager has
                // none.
                if (!MerchantSettingsManager.getInstance().hasSettings()) {
                    new FetchAppSettingsTask().start();
                }
            } else {

                // Refetch referral info after 5 minutes
                long timeSinceLastForeground = Math.abs(System.currentTimeMillis() - lastForegroundTime);
                // This branch needs inBackground to have been set by onTrimMemory, so
                // lastForegroundTime is already stamped. Example: 10 minutes (600000 ms) refetches
                // referral info for a loaded account but not app settings, and 20 minutes
                // refetches both.
                if (UserAccount.getInstance().loadAccountCopy() != null && timeSinceLastForeground >= 300000L) {
                    new FetchReferAFriendInfoTask().start();
                }

                // Refetch app settings after 15 minutes
                if (timeSinceLastForeground > 900000L) {
                    new FetchAppSettingsTask().start();
                }

                // Posted only when returning to the app, never on the first session.
                RxEventBus.post(new AppForegroundEvent());
            }
        }

    }

    public final void resetVars() {
        // The counters are cleared only when a stop arrives while the app is marked as
        // backgrounded; a stop while in the foreground leaves them.
        if (isInBackground()) {
            JalvatorAppVars.getInstance().resetPageCount();
            JalvatorAppVars.getInstance().resetItemCount();
            JalvatorAppVars.getInstance().resetErrorCount();
            JalvatorAppVars.getInstance().resetRetryCount();
        }
    }

    /**
     * Despite its name, returns true only when a running process named after the package has
     * IMPORTANCE_FOREGROUND. It returns false when the process list is null.
     */
    public boolean isMainProcess() {
        boolean foreground = false;
        ActivityManager activity_manager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> procInfos = activity_manager.getRunningAppProcesses();
        if (procInfos != null) {
            String packageName = getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (processInfo.processName.equals(packageName)) {
                        foreground = true;
                    }
                }
            }
        }

        return foreground;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Other trim levels leave the foreground state alone. Both timestamps get the moment the
        // UI was hidden.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // We're in the Background
            lastForegroundTime = System.currentTimeMillis();
            backgroundTime = System.currentTimeMillis();
            inBackground = true;
        }
    }

}
