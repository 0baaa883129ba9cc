/*
 * Routes an incoming launch intent to the right screen and records where the visit came from.
 * onCreate hands the intent data to Adjust, then fetches remote configuration and checks for
 * updates. When the parent reports launch readiness, handleDeepLinks either starts a Branch
 * session or opens the main screen directly. handleBranchResult turns Branch's referring
 * parameters into a view intent, or else forwards the launch intent, after writing campaign fields
 * into the shared TrafficDataCacheManager; handleAdjustAttribution fills those fields from Adjust
 * only when the link itself gave no campaign. startTargetActivity clears the task before every
 * start.
 */
package com.jalvator.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustDeeplink;
import com.jalvator.cache.TrafficDataCacheManager;
import com.jalvator.fragment.ForceUpdateDialogFragmentCancelButtonClicked;
import com.jalvator.util.BranchHelper;
import com.jalvator.util.DeepLinkingHelper;
import com.jalvator.util.JSONHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.managers.AppFeatureManager;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UrlDeepLinkActivity extends LaunchActivity {

    /**
     * Keeps the parent's subscriptions and adds one for bus events to the same
     * compositeDisposable.
     */
    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        compositeDisposable.add(RxEventBus.observeEvents()
                .subscribe(this::onEventReceived));
    }

    /**
     * Deep-link handling runs after the parent's readiness work, whatever the isReady value is.
     */
    @Override
    public void onLaunchReady(boolean isReady) {
        super.onLaunchReady(isReady);
        handleDeepLinks();
    }

    public final void handleDeepLinks() {
        Intent intent = getIntent();
        // Sets the same fresh-session extra as onCreate, because onNewIntent may have replaced the
        // intent since then.
        intent.putExtra("branch_force_new_session", true);
        Uri data = intent.getData();
        // Logging only: a launch without data or extras throws here, and the exception is printed
        // so routing still goes on.
        try {
            Timber.d("PingMobileEvent handleDeepLinks (0) => %s %s", data.toString(), intent.getExtras().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Branch is used only when the feature is enabled, otherwise the app is launched without a deeplink
        if (AppFeatureManager.isFeatureEnabled()) {
            // The Branch result arrives in handleBranchResult, which starts the target screen
            // itself.
            Branch.sessionBuilder(this).withCallback(this::handleBranchResult).withData(getIntent().getData()).init();
        } else {
            startTargetActivity(null);
        }
    }

    /**
     * A null intent means no deep link, so the main screen is built and marked with
     * is_open_application_tracked; a non-null intent records the tutorial as viewed before it is
     * started.
     */
    public final void startTargetActivity(Intent targetIntent) {
        if (targetIntent == null) {
            targetIntent = DeepLinkingHelper.buildMainIntent(getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_open_application_tracked", true);
            targetIntent.putExtras(bundle);
        } else {
            SharedPreferencesHelper.saveHasViewedTutorial(true);
        }
        // Log only; an intent without an explicit component throws here and the exception is just
        // printed.
        try {
            Timber.d("ForceUpdate deeplink start activity: %s", targetIntent.getComponent().getClassName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // NEW_TASK with CLEAR_TASK starts the target in a fresh task, so this launch activity is
        // not left behind it.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(targetIntent);
    }

    /**
     * With an error or null parameters targetIntent stays null and the launch intent itself is
     * forwarded. A clicked Branch link gives an ACTION_VIEW intent with a URI built from the
     * parameters. Any other launch keeps the launch intent and reads campaign data from the
     * non-Branch link and Adjust.
     */
    public final void handleBranchResult(JSONObject referringParams, BranchError error) {
        Intent targetIntent = null;
        if (error != null) {
            Timber.e("handleDeepLinks => error: %s", error.getErrorCode());
        } else if (referringParams != null) {
            Timber.d("PingMobileEvent handleDeepLinks => %s", referringParams.toString());
            // check whether the deeplink came from a Branch link
            if (JSONHelper.getBooleanOrFalse(referringParams, "+clicked_branch_link")) {
                // generate data from branch sent json params
                targetIntent = new Intent();
                targetIntent.setAction(Intent.ACTION_VIEW);
                Uri deepLinkUri = BranchHelper.buildDeepLinkUri(referringParams);
                if (deepLinkUri != null) {
                    targetIntent.setData(deepLinkUri);
                } else {
                    Timber.d("Cannot generate uri from Branch link!");
                    // targetIntent was just created, so the view intent without data is forwarded;
                    // the return keeps the final startTargetActivity from starting a second screen
                    // and skips referrer and campaign storage.
                    startTargetActivity(DeepLinkingHelper.buildIntentFromIntent(getApplicationContext(), targetIntent == null ? getIntent() : targetIntent,
                            true, 2131953850, 22595L));
                    return;
                }
                // Referrer data is saved from the built URI before the tracking fields are reset
                // below.
                BranchHelper.saveReferrerId(deepLinkUri);
                BranchHelper.storeReferrerEeid(deepLinkUri, referringParams);
                String campaignValue = "";
                // Old tracking data is cleared and marked reported, then the campaign id comes
                // from ~campaign, falling back to $marketing_title when that is missing or empty.
                // Example: no ~campaign and a title of Spring gives campaign id Spring; both
                // missing gives an empty id.
                try {
                    TrafficDataCacheManager trafficDataCacheManager = TrafficDataCacheManager.INSTANCE;
                    trafficDataCacheManager.clearTrackingData();
                    trafficDataCacheManager.setReported(true);
                    if (referringParams.has("~campaign")) {
                        campaignValue = referringParams.getString("~campaign");
                    }
                    String marketingTitle = "";
                    if (referringParams.has("$marketing_title")) {
                        marketingTitle = referringParams.getString("$marketing_title");
                    }
                    if (TextUtils.isEmpty(campaignValue)) {
                        campaignValue = marketingTitle;
                    }
                    Timber.d(" PingMobileEvent handleDeepLinks => campaignName: %s", campaignValue);
                    trafficDataCacheManager.setCampaignId(campaignValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Timber.i("Branch.io received deeplink URI: %s", deepLinkUri.toString());
                Timber.d("Branch.io received depplink => param: %s", TrafficDataCacheManager.INSTANCE.getCampaignId());
            } else {
                //call adjust to get click source
                try {
                    // Same reset as the Branch path. The campaign title then comes from the
                    // +non_branch_link URL: adjust_campaign first, else campaign, else empty.
                    // Example: a link ending in ?campaign=summer gives summer.
                    TrafficDataCacheManager trafficDataCacheManager = TrafficDataCacheManager.INSTANCE;
                    trafficDataCacheManager.clearTrackingData();
                    trafficDataCacheManager.setReported(true);
                    String nonBranchLink = "";
                    if (referringParams.has("+non_branch_link")) {
                        nonBranchLink = referringParams.getString("+non_branch_link");
                    }
                    // A one-element array, so the Adjust callback lambda can read and replace the
                    // value, which a local String could not allow.
                    final String[] adjustCampaign = {""};
                    // Parsing or query errors leave the title empty instead of aborting the Adjust
                    // lookup.
                    try {
                        Uri uri = Uri.parse(nonBranchLink);
                        if (!TextUtils.isEmpty(uri.getQueryParameter("adjust_campaign"))) {
                            adjustCampaign[0] = uri.getQueryParameter("adjust_campaign");
                        }
                        if (TextUtils.isEmpty(adjustCampaign[0])) {
                            adjustCampaign[0] = !TextUtils.isEmpty(uri.getQueryParameter("campaign")) ? uri.getQueryParameter("campaign") :
                                    "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    trafficDataCacheManager.setCampaignTitle(adjustCampaign[0]);
                    // Adjust attribution may then replace title, ad group and creative, but only
                    // while the link-derived title is empty.
                    Adjust.getAttribution(attribution -> handleAdjustAttribution(adjustCampaign, attribution));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for errors, null parameters, non-Branch launches and Branch links with a URI;
        // with targetIntent still null the original launch intent is forwarded.
        startTargetActivity(DeepLinkingHelper.buildIntentFromIntent(getApplicationContext(), targetIntent == null ? getIntent() : targetIntent,
                true, 2131953850, 22595L));
    }

    /**
     * Acts only when no campaign came from the link and an attribution exists. Empty attribution
     * fields are stored as empty strings, and the campaign is also written back into the shared
     * array.
     */
    public static void handleAdjustAttribution(String[] adjustCampaign, AdjustAttribution attribution) {
        if (TextUtils.isEmpty(adjustCampaign[0]) && attribution != null) {
            adjustCampaign[0] = attribution.campaign;
            TrafficDataCacheManager trafficDataCacheManager = TrafficDataCacheManager.INSTANCE;
            trafficDataCacheManager.setCampaignTitle(!TextUtils.isEmpty(attribution.campaign) ?
                    attribution.campaign : "");
            trafficDataCacheManager.setAdGroup(!TextUtils.isEmpty(attribution.adgroup) ?
                    attribution.adgroup : "");
            trafficDataCacheManager.setCreative(!TextUtils.isEmpty(attribution.creative) ?
                    attribution.creative : "");
            Timber.d("PingMobileEvent handleDeepLinks => adjust campaignName: %s | %s", adjustCampaign[0], attribution.campaign);
        }
    }

    /**
     * Each launch hands the intent URI to Adjust before remote configs are fetched and update
     * checks start; routing itself happens in onLaunchReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.putExtra("branch_force_new_session", true);//request to get data each time app launches.
        Uri data = intent.getData();
        AdjustDeeplink adjustDeeplink = new AdjustDeeplink(data);
        Adjust.processDeeplink(adjustDeeplink, getApplicationContext());
        Timber.d("ForceUpdate => fetchFirebaseRemoteConfigs");
        fetchRemoteConfigs(firebaseConfig);
        checkForUpdates();
    }

    /**
     * Storing the new intent makes the next handleDeepLinks read this link, not the one that first
     * started the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Cancelling the force-update dialog ends the launch through the parent; other bus events are
     * ignored.
     */
    public final void onEventReceived(final Object event) {
        if (event instanceof ForceUpdateDialogFragmentCancelButtonClicked) {
            super.finishLaunch();
        }
    }
}
