/*
 * Builds Branch referral share links for four channels and stores each one on the user account. It
 * also turns incoming Branch referral parameters into a view intent for deep linking.
 * loadAllReferralLinks builds one universal object with the account's referral token and calls
 * createReferralLink for channels 0, 2, 1 and 3. Each asynchronous callback hands its url to
 * storeChannelLink. On the receiving side, resolveBranchIntent checks the feature flag and the
 * do-not-share state, builds a URI from the app scheme, the "$deeplink_path" value and the Branch
 * "~id", and builds the intent only when both keys are present.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.domain.helper.BranchHelperWrapper;
import com.jalvator.JalvatorApp;
import com.jalvator.JalvatorAppVars;
import com.jalvator.R;
import com.jalvator.data.UserAccount;
import com.jalvator.util.managers.AppFeatureManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.PrefHelper;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public final class BranchHelper implements BranchHelperWrapper {

    /**
     * Set by the first getInstance call; the static helpers below do not use it.
     */
    public static BranchHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BranchHelper getInstance() {
        if (instance == null) {
            instance = new BranchHelper();
        }
        return instance;
    }


    /**
     * Called from the link-creation callback once Branch returns a non-empty url.
     */
    public static void saveChannelLink(int channel, String linkUrl, final UserAccount account) {
        storeChannelLink(channel, linkUrl, account);
    }


    /**
     * Creates a new Branch Referral link for a channel that includes the RAF campaign reward data.
     *
     * @param account    The UserAccount whose referral token is put into the link.
     * @param buo        This default universal object is created regardless of the channel and includes the referral token
     *                   for a RAF user.
     * @param channel    The channel the generated link is created and stored for.
     * @param campaignId Not used.
     */
    public static void createReferralLink(final UserAccount account, BranchUniversalObject buo, final int channel, String campaignId) {
        // While Apptimize is running, the fallback url is a string resource; otherwise it is the
        // referral link from ReferralHelper.
        boolean isApptimizeRunning = ApptimizeHelper.getInstance().isApptimizeRunning();
        ReferralHelper referralHelper = ReferralHelper.INSTANCE;
        String eeid = referralHelper.getReferralCampaignId();
        LinkProperties linkProperties = new LinkProperties()
                .addControlParameter("$fallback_url", isApptimizeRunning ? StringHelper.getString(R.string.raf_reward_header) : referralHelper.getReferralLink())
                .setCampaign("RAF")
                .setFeature("RAF share");
        // The path carries the referral token and the campaign id as query parameters, e.g. token
        // "abc" and eeid "x" give "?referrerId=abc&eeid=x". On the receiving device
        // buildDeepLinkUri puts this path back into a URI, and saveReferrerId reads "referrerId"
        // from it.
        linkProperties.addControlParameter("$deeplink_path", "?referrerId=" + account.getReferralToken() + "&eeid=" + eeid);
        setChannelTag(channel, linkProperties);

        // Include the referral campaign ID in the link data.
        buo.addContentMetadata("eeid", eeid);

        // generateShortUrl does not block: the listener runs after Branch answers, so the url is
        // stored later than this method's return.
        buo.generateShortUrl(JalvatorApp.getInstance().getApplicationContext(), linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // An empty or null url stores nothing and records an AssertionError carrying the
                // eeid, so the account keeps whatever url it already had for this channel.
                if (!TextUtils.isEmpty(url)) {
                    saveChannelLink(channel, url, account);
                } else {
                    FirebaseCrashlytics.getInstance()
                            .recordException(new AssertionError("Error generating Branch url: " + eeid));
                }
            }
        });
    }

    /**
     * Parse the Branch data into a BranchOnboarding model object.
     *
     * @param refParams JSONObject response data from Branch.
     * @return BranchOnboarding object, or null when there is no body image.
     */
    public static BranchOnboarding parseOnboarding(JSONObject refParams) {
        // Returns null when "body_image" is missing or empty. Missing optional strings stay null,
        // and missing flags become false.
        BranchOnboarding branchOnboarding = new BranchOnboarding();

        // Required parameters for a valid Branch Onboarding.
        String bodyImage = JSONHelper.getStringOrNull(refParams, "body_image");
        if (!TextUtils.isEmpty(bodyImage)) {
            branchOnboarding.setBodyImage(bodyImage);
        } else {
            return null;
        }

        // Optional parameters for Branch Onboarding.
        String bodyText = JSONHelper.getStringOrNull(refParams, "body_text");
        if (!TextUtils.isEmpty(bodyText)) {
            branchOnboarding.setBodyText(bodyText);
        }

        String deeplinkPath = JSONHelper.getStringOrNull(refParams, "$deeplink_path");
        if (!TextUtils.isEmpty(deeplinkPath)) {
            branchOnboarding.setDeeplinkPath(deeplinkPath);
        }

        String titleText = JSONHelper.getStringOrNull(refParams, "title_text");
        if (!TextUtils.isEmpty(titleText)) {
            branchOnboarding.setTitleText(titleText);
        }

        String headerType = JSONHelper.getStringOrNull(refParams, "header_type");
        if (!TextUtils.isEmpty(headerType)) {
            branchOnboarding.setHeaderType(headerType);
        }

        // A missing or non-boolean key yields false rather than an exception.
        boolean pushPermissionTrigger = JSONHelper.getBooleanOrFalse(refParams, "push_permission_trigger");
        branchOnboarding.setPushPermissionTrigger(pushPermissionTrigger);

        boolean geoPermissionTrigger = JSONHelper.getBooleanOrFalse(refParams, "geo_permission_trigger");
        branchOnboarding.setGeoPermissionTrigger(geoPermissionTrigger);
        return branchOnboarding;
    }


    /**
     * Builds an ACTION_VIEW intent for the URI. Before DeepLinkingHelper builds the final intent,
     * it stores the referrer id and eeid as side effects.
     */
    public static Intent buildDeepLinkIntent(Uri dataUri, JSONObject refParams) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(dataUri);

        saveReferrerId(dataUri);
        storeReferrerEeid(dataUri, refParams);

        boolean installAttribution = true;
        int analyticsTriggeredByParamResId = R.string.deep_link_analytics_param_value_branch_generic;
        long timerStartMillis = 22595L;
        return DeepLinkingHelper.buildIntentFromIntent(JalvatorApp.getInstance().getApplicationContext(), intent, installAttribution, analyticsTriggeredByParamResId, timerStartMillis);
    }


    /**
     * Returns null when do-not-share was active, when the feature is off, or when "$deeplink_path"
     * or "~id" is missing.
     */
    public static Intent resolveBranchIntent(JSONObject refParams) {
        Intent branchRewardInstallIntent = null;
        boolean originationDeviceDoNotShare = UserAccount.getInstance().wasDoNotShareActive();
        if (!originationDeviceDoNotShare && AppFeatureManager.isFeatureEnabled()) {
            Uri uri = buildDeepLinkUri(refParams);
            parseOnboarding(refParams);
            if (hasDeepLinkData(refParams)) {
                branchRewardInstallIntent = buildDeepLinkIntent(uri, refParams);
            }
        }
        return branchRewardInstallIntent;
    }


    /**
     * Returns null when the feature is off. Otherwise it concatenates the app scheme with
     * "$deeplink_path" and appends "link_click_id" from "~id". For example, path "?referrerId=abc"
     * and ~id "123" give a query of "referrerId=abc&link_click_id=123".
     */
    public static Uri buildDeepLinkUri(JSONObject refParams) {
        Uri dataUri = null;
        if (AppFeatureManager.isFeatureEnabled()) {
            StringBuilder sbPath = new StringBuilder();
            sbPath.append(AndroidUtils.getAppScheme());
            sbPath.append(JSONHelper.getStringOrNull(refParams, "$deeplink_path"));

            // Add the link_click_id Branch generated for this session.
            Uri.Builder uriBuilder = Uri.parse(sbPath.toString()).buildUpon();
            uriBuilder.appendQueryParameter("link_click_id", JSONHelper.getStringOrNull(refParams, "~id"));
            dataUri = uriBuilder.build();
        }
        return dataUri;
    }


    /**
     * has() only checks that the key exists, so a key mapped to an empty string still counts as
     * present.
     */
    public static boolean hasDeepLinkData(JSONObject refParams) {
        // These are required data values used when firing the deeplink.
        return refParams.has("$deeplink_path") && refParams.has("~id");
    }


    /**
     * Any exception, such as a missing key, prints a stack trace and returns defaultValue instead
     * of propagating.
     */
    public static String getStringOrDefault(JSONObject refParams, String key, String defaultValue) {
        try {
            return refParams.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }


    /**
     * Does nothing unless shouldUseBranch is true. It gets the Branch auto instance, then writes
     * the key from resources into Branch's preferences.
     */
    public static void initBranch() {
        if (shouldUseBranch()) {
            Context appContext = JalvatorApp.getInstance().getApplicationContext();
            Branch.getAutoInstance(appContext);
            String branchKey = appContext.getString(R.string.branch_merchant_id_key);
            PrefHelper.getInstance(appContext).setBranchKey(branchKey);
        }
    }


    /**
     * Reads only "eeid" from refParams. A non-empty value replaces the screen name held in
     * JalvatorAppVars.
     */
    public static void storeReferrerEeid(Uri dataUri, JSONObject refParams) {
        String eeid = JSONHelper.getStringOrNull(refParams, "eeid");
        if (!TextUtils.isEmpty(eeid)) {
            JalvatorAppVars.getInstance().setScreenName(eeid);
        }
    }


    /**
     * Runs only when Branch is allowed, no referrer id is saved yet and tracking is on, so a saved
     * id is never replaced by a later link. The first query key equal to "referrerId" or
     * "referred_by", ignoring case, wins, and the method returns right after saving it.
     */
    public static void saveReferrerId(Uri data) {
        if (shouldUseBranch() && TextUtils.isEmpty(SharedPreferencesHelper.getReferrerId()) && SharedPreferencesHelper.shouldTrackReferrerId()) {
            Set<String> queryParameterNames = data.getQueryParameterNames();
            Iterator<String> it = queryParameterNames.iterator();
            while (it.hasNext()) {
                String key = it.next();
                if ("referrerId".equalsIgnoreCase(key) || "referred_by".equalsIgnoreCase(key)) {
                    String referrerId = data.getQueryParameter(key);
                    SharedPreferencesHelper.saveReferrerId(referrerId);
                    return;
                }
            }
        }
    }


    /**
     * Channel codes match storeChannelLink: 0 Copy-Link, 1 SMS, 2 Email, 3 Facebook. Any other
     * value is tagged "No Specific channel".
     */
    public static void setChannelTag(int channel, LinkProperties linkProperties) {
        switch (channel) {
            case 3:
                linkProperties.setChannel("Facebook");
                break;
            case 1:
                linkProperties.setChannel("SMS");
                break;
            case 2:
                linkProperties.setChannel("Email");
                break;
            case 0:
                linkProperties.setChannel("Copy-Link");
                break;
            default:
                linkProperties.setChannel("No Specific channel");
                break;
        }
    }


    /**
     * Only channel 0 posts FetchReferAFriendBranchLinkedEvent, and it posts it before setting the
     * url on the account. Codes outside 0 to 3 store nothing.
     */
    public static void storeChannelLink(int channel, String branchUniversalUrl, UserAccount account) {
        switch (channel) {
            case 0:
                RxEventBus.post(new FetchReferAFriendBranchLinkedEvent());
                account.setBranchReferralUrl(branchUniversalUrl);
                break;
            case 2:
                account.setEmailBranchReferralUrl(branchUniversalUrl);
                break;
            case 1:
                account.setSmsBranchReferralUrl(branchUniversalUrl);
                break;
            case 3:
                account.setFacebookBranchReferralUrl(branchUniversalUrl);
                break;
            default:
                break;
        }
    }


    /**
     * True only when the feature is enabled and do-not-share was not active.
     */
    public static boolean shouldUseBranch() {
        return AppFeatureManager.isFeatureEnabled() && !UserAccount.getInstance().wasDoNotShareActive();
    }


    @Override
    public void loadAllReferralLinks() {
        if (shouldUseBranch()) {
            // A null account means nothing is generated.
            UserAccount account = UserAccount.getInstance().loadAccountCopy();
            if (account != null) {
                BranchUniversalObject universalObject = new BranchUniversalObject()
                        .setTitle("RAF Share Link")
                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                universalObject.addContentMetadata("referrerId", account.getReferralToken());
                universalObject.addContentMetadata("src", "Android");

                // createReferralLink does not read this argument.
                String campaignId = null;
                // All four calls share universalObject and return before their links exist, so the
                // four urls can be stored in any order.
                createReferralLink(account, universalObject, 0, campaignId);
                createReferralLink(account, universalObject, 2, campaignId);
                createReferralLink(account, universalObject, 1, campaignId);
                createReferralLink(account, universalObject, 3, campaignId);
            }
        }
    }

    /**
     * Event posted when the default referral link has been generated.
     */
    public static class FetchReferAFriendBranchLinkedEvent {
    }
}
