/*
 * Decides whether a display mode is on, based on a feature flag, a stored banner preference and
 * the signed-in account's status, and publishes the result. syncDisplayModeState derives
 * displayModeEnabled from the account and the preferences. computeDisplayMode combines that value
 * with the flag and the account status, and publishDisplayMode pushes the result to
 * displayModeAction for observeDisplayMode subscribers. All state is static.
 */
package com.jalvator.util.managers;

import com.jalvator.data.UserAccount;
import com.jalvator.rx.StickyAction;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;

import rx.Observable;

public final class DisplayStateManager {
    public static final DisplayStateManager INSTANCE = new DisplayStateManager();

    public static boolean featureEnabled;

    static {
        // Runs when the class loads, after INSTANCE is set and before the later static fields.
        // displayModeEnabled has no initializer, so the value set here survives; adding an
        // initializer would erase it.
        INSTANCE.refreshFeatureState();
    }

    public static boolean displayModeEnabled;

    public static boolean overrideEnabled;

    // Publishes display mode changes
    public static final StickyAction<Boolean> displayModeAction = new StickyAction<>();

    public void onDisplayModeChanged(int action) {
        // Update display mode state, post an event for listeners and publish the change
        UserAccount account;
        // Syncing first makes the published value reflect the current account and preference
        // state. The event carries the account's premium status, or false when there is no
        // account.
        syncDisplayModeState();
        RxEventBus.post(new UpdateDisplayModeEvent((account = UserAccount.getInstance().loadAccountCopy()) != null ? account.isPremiumRakutenStatus() : false));
        publishDisplayMode();
    }
    /** Observe display mode changes */
    public final Observable<Boolean> observeDisplayMode() {
        return displayModeAction.observe();
    }

    public void refreshFeatureState() {
        featureEnabled = AppFeatureManager.Companion.isDisplayModeFeatureEnabled();
        syncDisplayModeState();
    }

    public final boolean isDisplayModeEnabled() {
        return computeDisplayMode();
    }

    public final boolean computeDisplayMode() {
        boolean enabled = false;
        if (featureEnabled && displayModeEnabled) {
            UserAccount account = UserAccount.getInstance().loadAccountCopy();
            // All three must hold: the feature flag is on, displayModeEnabled is set, and the
            // account has standard status. A missing account yields false.
            enabled = account != null && account.hasStandardRakutenStatus();
        }
        return enabled;
    }

    public final boolean isPromptAllowed() {
        return !SharedPreferencesHelper.getRakutenTransitionMessageDisabledPrefs()
                && !SharedPreferencesHelper.hasSeenRakutenTransitionDialog();
    }

    /** Forgets the signed-out user's display mode. */
    public final void reset() {
        displayModeEnabled = false;
        overrideEnabled = false;
    }

    /** Stores the account's status type and brings the display mode in line with it. */
    public final void updateStatusType(int statusType) {
        SharedPreferencesHelper.setRakutenStatusType(statusType);
        syncDisplayModeState();
    }

    public final boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    public final void publishDisplayMode() {
        // Publishes the value returned by computeDisplayMode.
        displayModeAction.setValue(computeDisplayMode());
    }

    public final void syncDisplayModeState() {
        UserAccount account = UserAccount.getInstance().loadAccountCopy();
        // With no account the mode is turned off. An account without standard status leaves
        // displayModeEnabled as it was.
        if (account == null) {
            if (displayModeEnabled) {
                displayModeEnabled = false;
            }
            return;
        }

        if (!account.hasStandardRakutenStatus()) {
            return;
        }

        displayModeEnabled = SharedPreferencesHelper.isRakutenTransitionInfoBannerDisplayed();
        // The banner preference is cleared once it has been read as true.
        if (displayModeEnabled) {
            SharedPreferencesHelper.setDisplayRakutenTransitionInfoBanner(false);
        }
    }

}
