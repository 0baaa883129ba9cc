package com.jalvator.activity;

import android.os.Handler;
import android.os.Looper;

import com.jalvator.JalvatorApp;
import com.jalvator.fragment.ForceUpdateDialogFragment;
import com.jalvator.listener.FirebaseFetchRemoteConfigOnCompleteListener;
import com.jalvator.util.AndroidUtils;
import com.jalvator.util.ForceUpdateHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.managers.AppShortcutManager;
import com.jalvator.util.managers.FirebaseManager;
import com.google.firebase.FirebaseApp;

import java.util.Map;

import timber.log.Timber;

/**
 * Base of the screens a launch passes through. A launcher fetches the remote configs, checks them
 * for a required or recommended update, and reports onLaunchReady once the launch may go on.
 */
public abstract class LaunchActivity extends JalvatorActivity {

    /**
     * How long checkForUpdates waits for the remote configs before the launch goes on without them.
     */
    public static final long REMOTE_CONFIG_TIMEOUT = 5000L;

    /**
     * Result of the last update check; NO_NEED until a check has run.
     */
    public AndroidUtils.UpdateMode updateMode = AndroidUtils.UpdateMode.NO_NEED;
    public Map<String, ?> remoteConfig;
    public boolean updateCheckPending = false;
    public final Handler launchHandler = new Handler(Looper.getMainLooper());
    public final Runnable remoteConfigTimeout = this::onRemoteConfigTimeout;

    public final FirebaseFetchRemoteConfigOnCompleteListener firebaseConfig = this::onRemoteConfigFetched;

    /**
     * Called once the launch checks are done. isReady is false when the remote configs did not
     * arrive in time and the checks were skipped.
     */
    public void onLaunchReady(boolean isReady) {
        Timber.d("ForceUpdate => onLaunchReady: %s", isReady);
    }

    /**
     * Work every launch does before it opens its target: the app shortcuts are published again.
     */
    public void setupLaunch() {
        AppShortcutManager.getInstance().updateShortcuts(this);
    }

    public void fetchRemoteConfigs(final FirebaseFetchRemoteConfigOnCompleteListener listener) {
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(JalvatorApp.getInstance());
        }
        FirebaseManager.INSTANCE.fetchRemoteConfig(listener, false);
    }

    public final void onRemoteConfigFetched(final Map<String, ?> config) {
        remoteConfig = config;
        SharedPreferencesHelper.setShowsAppReviewAfterShopping((String) config.get("showsAppReviewAfterShoppingStoreIds"));
        if (updateCheckPending) {
            updateCheckPending = false;
            launchHandler.removeCallbacks(remoteConfigTimeout);
            runUpdateCheck();
        }
    }

    /**
     * Checks the remote configs for an update, waiting for them when they have not arrived yet. A
     * required update shows a dialog that cannot be passed; a recommended one shows a dialog whose
     * cancel event lets the subclass finish the launch. Otherwise the launch finishes at once.
     */
    public void checkForUpdates() {
        if (remoteConfig != null) {
            runUpdateCheck();
        } else {
            updateCheckPending = true;
            launchHandler.postDelayed(remoteConfigTimeout, REMOTE_CONFIG_TIMEOUT);
        }
    }

    public final void runUpdateCheck() {
        updateMode = AndroidUtils.checkForceUpdate(this, (String) remoteConfig.get("versionMinimum"),
                (String) remoteConfig.get("versionLatest"));
        Timber.d("ForceUpdate => updateMode: %s", updateMode);
        if (updateMode == AndroidUtils.UpdateMode.NEED_UPDATE) {
            showUpdateDialog(false);
        } else if (updateMode == AndroidUtils.UpdateMode.RECOMMEND_UPDATE && !ForceUpdateHelper.isMaybeLater()) {
            showUpdateDialog(true);
        } else {
            if (updateMode == AndroidUtils.UpdateMode.NO_NEED) {
                ForceUpdateHelper.setMaybeLater(false);
            }
            finishLaunch();
        }
    }

    public final void showUpdateDialog(final boolean cancelable) {
        // A dialog restored with a recreated activity is not shown a second time.
        if (getSupportFragmentManager().findFragmentByTag(ForceUpdateDialogFragment.class.getCanonicalName()) != null) {
            return;
        }
        ForceUpdateDialogFragment.Companion.newInstance((String) remoteConfig.get("upgradeImgUrl"),
                (String) remoteConfig.get("upgradeButtonTitle"), (String) remoteConfig.get("upgradeUrl"),
                cancelable).show(getSupportFragmentManager(), ForceUpdateDialogFragment.class.getCanonicalName());
    }

    public final void onRemoteConfigTimeout() {
        if (updateCheckPending) {
            updateCheckPending = false;
            setupLaunch();
            onLaunchReady(false);
        }
    }

    /**
     * Ends the launch checks and reports the launch as ready.
     */
    public void finishLaunch() {
        setupLaunch();
        onLaunchReady(true);
    }

    @Override
    protected void onDestroy() {
        launchHandler.removeCallbacks(remoteConfigTimeout);
        super.onDestroy();
    }
}
