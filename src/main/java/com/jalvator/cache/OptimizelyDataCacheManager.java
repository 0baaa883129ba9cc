/*
 * Fetches and caches the variation the current user gets in Optimizely experiments. Each result is
 * kept in a static string that starts at its control value. fetchVariation8730 and isInExperiment
 * activate the same experiment key with the logged-in user's GUID or, when logged out, the
 * anonymous Segment id. fetchVariation10198 always uses the anonymous id, and fetchVariation10944
 * makes no Optimizely call. The getters return only the last fetched value, so the control default
 * comes back until a fetch has run.
 */
package com.jalvator.cache;

import com.jalvator.data.UserAccount;
import com.jalvator.util.OptimizelyManager;
import com.jalvator.util.SegmentManager;
import com.optimizely.ab.android.sdk.OptimizelyClient;
import com.optimizely.ab.config.Variation;

import timber.log.Timber;

public final class OptimizelyDataCacheManager {

    public final static OptimizelyDataCacheManager INSTANCE = new OptimizelyDataCacheManager();


    public final static String experimentKey = "rebates_android";
    public static String variation8730 = "rjp-8730-control";

    public final static String experimentKey10198 = "rebates_android_rjp_10198";
    public static String variation10198 = "rjp-10198-control";

    public final static String experimentKey10944 = "rebates_android_rjp_10944";
    public static String variation10944 = "rjp-10944-control";

    public final static int maxAttempts = 8;

    public String getExperimentKey() {
        return experimentKey;
    }

    public String getVariation10198() {
        return variation10198;
    }

    public String getVariation10944() {
        return variation10944;
    }

    public String getVariation8730() {
        return variation8730;
    }

    public boolean isInExperiment() {
        String userId;
        if (UserAccount.getInstance().isLoggedIn()) {
            userId = UserAccount.getInstance().getGuidPreference();
        } else {
            userId = SegmentManager.INSTANCE.getAnonymousId();
        }

        Variation variation = null;
        OptimizelyManager optimizelyManager = OptimizelyManager.INSTANCE;
        // With no client the variation stays null.
        if (optimizelyManager.getClient() != null) {
            OptimizelyClient client = optimizelyManager.getClient();
            if (client != null) {
                variation = client.activate(experimentKey, userId);
            }
        }

        // True when the user is placed in any variation of experimentKey; false when not placed or
        // when there is no client.
        return (variation != null);
    }

    public void fetchVariation10198() {

       String userId = SegmentManager.INSTANCE.getAnonymousId();

        Variation variation = null;
        OptimizelyManager optimizelyManager = OptimizelyManager.INSTANCE;
        if (optimizelyManager.getClient() != null) {
            OptimizelyClient client = optimizelyManager.getClient();
            if (client != null) {
                variation = client.activate(experimentKey10198, userId);
            }
        }

        // A null variation, or one with any other name, leaves the previous value unchanged.
        if (variation != null) {
            if (variation.is("rjp-10198-control")) {
                variation10198 = "rjp-10198-control";
            } else if (variation.is("rjp-10198-variant-a")){
                variation10198 = "rjp-10198-variant-a";
            }
        }

        Timber.d("setFeatureDiscoveryLoggedOutVariation => %s", variation10198);
    }

    public void fetchVariation10944() {

        // Decided locally: a logged-in user with a paid amount of 0 gets variant a, and a
        // logged-out user gets control whatever the amount.
        if (UserAccount.getInstance().isLoggedIn() && UserAccount.getInstance().getPaidAmountPreference() <= 0) {
            variation10944 = "rjp-10944-variant-a";
        } else {
            variation10944 = "rjp-10944-control";
        }
    }

    public void fetchVariation8730() {
        String userId;
        // Uses the same user id choice and experiment key as isInExperiment.
        if (UserAccount.getInstance().isLoggedIn()) {
            userId = UserAccount.getInstance().getGuidPreference();
        } else {
            userId = SegmentManager.INSTANCE.getAnonymousId();
        }

        Variation variation = null;
        OptimizelyManager optimizelyManager = OptimizelyManager.INSTANCE;
        if (optimizelyManager.getClient() != null) {
            OptimizelyClient client = optimizelyManager.getClient();
            if (client != null) {
                variation = client.activate(experimentKey, userId);
            }
        }

        // As with 10198, only the two known names change the stored value; anything else keeps the
        // earlier one.
        if (variation != null) {
            if (variation.is("rjp-8730-control")) {
                variation8730 = "rjp-8730-control";
            } else if (variation.is("rjp-8730-variant-a")){
                variation8730 = "rjp-8730-variant-a";
            }
        }
        Timber.d("Optimizely => userId: %s variation: %s", userId, variation);
    }

}
