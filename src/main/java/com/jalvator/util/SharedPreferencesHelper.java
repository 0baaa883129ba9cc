/*
 * Keeps small pieces of app state, such as URLs, user and token values, flags, counters and banner
 * texts, as key/value pairs in one private preferences file, through static getters and setters.
 * Each getter returns a fixed default when its key is missing, and the defaults differ from key to
 * key: false, true, 0, the empty string, null or a value the caller passes. The clear methods
 * remove whole groups of keys for a session, account details or a sign-out. Some of the keys they
 * remove are literal strings that this class never writes. None of them removes the user key, the
 * push token or the endpoint.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvator.JalvatorApp;
import com.jalvator.api.model.ReferAFriend;
import com.jalvator.api.responses.AppSettingsResponse;

/**
 * Has only static members and no instance fields, so all shared state lives in the preferences
 * file and is shared by every caller in the process.
 */
public final class SharedPreferencesHelper {

    /**
     * Each constant's string is the name stored on the device; changing a string leaves values
     * saved under the old name unreadable through this class.
     */
    private static final String KEY_BASE_IMAGE_URL = "baseImageUrl";
    private static final String KEY_SEARCH_API_URL = "searchApiUrl";
    private static final String KEY_SECURE_API_URL = "secureApiUrl";
    private static final String KEY_SHIPPING_API_URL = "baseShippingUrl";
    private static final String KEY_HELP_WEB_URL = "helpWebUrl";
    private static final String KEY_HAS_AUTO_LOGGED_IN = "hasAutoLoggedIn";
    private static final String KEY_FEED_API_URL = "feedApiUrl";
    private static final String KEY_USER_KEY = "userKey";
    private static final String KEY_PUSH_TOKEN = "pushToken";
    private static final String KEY_APP_VERSION_CODE = "appVersionCode";

    /**
     * The stored names for the refer-a-friend fields do not follow the constant names, so when
     * reading the file directly go by the string, not the constant.
     */
    private static final String KEY_REFER_AFRIEND_OFF_PAGE_TITLE = "tafPageTitle";
    private static final String KEY_REFER_AFRIEND_OFF_SPLASH_MESSAGE = "tafPageMessage";
    private static final String KEY_REFER_AFRIEND_OFF_BONUS_AMOUNT = "tafBonusAmount";
    private static final String KEY_REFER_AFRIEND_OFF_IMAGE_URL_PHONE = "tafImagePhoneUrl";
    private static final String KEY_REFER_AFRIEND_OFF_IMAGE_URL_TABLET = "tagImageTabletUrl";
    private static final String KEY_REFER_AFRIEND_OFF_PAGE_IMAGE_URL = "tagPageImageUrl";
    private static final String KEY_REFER_AFRIEND_OFF_CONDITIONS_MESSAGE = "termsAndConditionsText";
    private static final String KEY_REFER_AFRIEND_OFF_PAGE_MESSAGE = "tafPageDescription";

    private static final String KEY_REFER_AFRIEND_SMS_MESSAGE = "rafSmsMessage";
    private static final String KEY_REFER_AFRIEND_SYSTEM_MESSAGE = "rafSystemMessage";
    private static final String KEY_REFER_AFRIEND_EMAIL_SUBJECT = "rafEmailSubject";
    private static final String KEY_REFER_AFRIEND_EMAIL_MESSAGE = "rafEmailBody";
    private static final String KEY_REFER_AFRIEND_FACEBOOK_MESSAGE = "rafFacebookMessage";
    private static final String KEY_REFER_AFRIEND_TWITTER_MESSAGE = "rafTwitterMessage";
    private static final String KEY_ENDPOINT = "endPoint";

    /**
     * From here most constants store their own name as the string; KEY_APP_FIRST_LAUNCH,
     * KEY_EVENT_SESSION_ID, the engager keys and a few others store a different string.
     */
    private static final String KEY_APPBOY_REPORTED_LOGIN = "KEY_APPBOY_REPORTED_LOGIN";
    private static final String KEY_BRAZE_CUSTOM_ATRRIBUTE_UPDATED = "KEY_BRAZE_CUSTOM_ATRRIBUTE_UPDATED";
    private static final String KEY_FROM_BRANCH_DEEP_LINK_CAMPAIGN = "KEY_FROM_BRANCH_DEEP_LINK_CAMPAIGN";
    private static final String KEY_FROM_ADJUST_DEEP_LINK_ADGROUP = "KEY_FROM_ADJUST_DEEP_LINK_ADGROUP";
    private static final String KEY_FROM_ADJUST_DEEP_LINK_CAMPAIGN = "KEY_FROM_ADJUST_DEEP_LINK_CAMPAIGN";
    private static final String KEY_FROM_ADJUST_DEEP_LINK_CREATIVE = "KEY_FROM_ADJUST_DEEP_LINK_CREATIVE";
    private static final String KEY_IS_FETCHED_FROM_REFERER = "KEY_IS_FETCHED_FROM_REFERER";
    private static final String KEY_DEBUG_NONPROD_COOKIE = "KEY_DEBUG_NONPROD_COOKIE";
    private static final String KEY_DEBUG_HIGH_AUTH_EB_TOKEN = "KEY_DEBUG_HIGH_AUTH_EB_TOKEN";
    private static final String KEY_DEBUG_MEDIUM_AUTH_EB_TOKEN = "KEY_DEBUG_MEDIUM_AUTH_EB_TOKEN";
    private static final String KEY_DEBUG_LOW_AUTH_EB_TOKEN = "KEY_DEBUG_LOW_AUTH_EB_TOKEN";
    private static final String KEY_DEBUG_SHOW_FRAGMENT = "KEY_DEBUG_SHOW_FRAGMENT";
    private static final String KEY_DEBUG_EMAIL_SUBSCRIPTION = "KEY_DEBUG_EMAIL_SUBSCRIPTION";
    private static final String KEY_DEBUG_TRACKING_PARAM = "KEY_DEBUG_TRACKING_PARAM";
    private static final String KEY_DISPLAY_RAKUTEN_TRANSITION_INFO_BANNER = "KEY_DISPLAY_RAKUTEN_TRANSITION_INFO_BANNER";

    private static final String KEY_DISABLE_CACHING = "KEY_DISABLE_CACHING";
    private static final String KEY_RESTART_STORE_SYNC = "KEY_RESTART_STORE_SYNC";

    private static final String KEY_RAKUTEN_MODE_DISABLED = "KEY_RAKUTEN_MODE_DISABLED";
    private static final String KEY_USER_BUYER_STATE = "KEY_USER_BUYER_STATE";
    private static final String KEY_REFERRER_ID = "KEY_REFERRER_ID";
    private static final String KEY_SIGNUP_BONUS_ID = "KEY_SIGNUP_BONUS_ID";
    private static final String KEY_BONUS_AMOUNT = "KEY_BONUS_AMOUNT";

    private static final String KEY_KEIHYOUHO_URL = "KEY_KEIHYOUHO_URL";
    private static final String KEY_KEIHYOUHO_TITLE = "KEY_KEIHYOUHO_TITLE";
    private static final String KEY_KEIHYOUHO_DESCRIPTION = "KEY_KEIHYOUHO_DESCRIPTION";
    private static final String KEY_PENDING_POINT_TEXT = "KEY_PENDING_POINT_TEXT";
    private static final String KEY_POINT_HISTORY_TEXT = "KEY_POINT_HISTORY_TEXT";
    private static final String KEY_TIME_LIMITED_POINT_URL = "KEY_TIME_LIMITED_POINT_URL";
    private static final String KEY_TIME_LIMITED_POINT_TITLE = "KEY_TIME_LIMITED_POINT_TITLE";
    private static final String KEY_TIME_LIMITED_POINT_DESCRIPTION = "KEY_TIME_LIMITED_POINT_DESCRIPTION";
    private static final String KEY_INQUIRY_STORE_TEXT = "KEY_INQUIRY_STORE_TEXT";
    private static final String KEY_INQUIRY_CONSUMPTION_BASE_TEXT = "KEY_INQUIRY_CONSUMPTION_BASE_TEXT";
    private static final String KEY_REFERRER_EEID = "KEY_REFERRER_EEID";
    private static final String KEY_MOBILE_PAYMENT_APP_SCHEMES = "KEY_MOBILE_PAYMENT_APP_SCHEMES";
    private static final String KEY_MOBILE_PAYMENT_APP_PACKAGES = "KEY_MOBILE_PAYMENT_APP_PACKAGES";
    private static final String KEY_SHOW_WELCOME_BONUS_ANIMATION = "KEY_SHOW_WELCOME_BONUS_ANIMATION";
    private static final String KEY_HAS_DISPLAYED_ONBOARDING_PROGRESS_BAR_MODAL = "KEY_HAS_DISPLAYED_ONBOARDING_PROGRESS_BAR_MODAL";

    private static final String KEY_GUIDE_BANNER_URL = "KEY_GUIDE_BANNER_URL";
    private static final String KEY_APP_STARTUP_TIME = "KEY_APP_STARTUP_TIME";
    private static final String KEY_RATING_STATUS_COUNT = "KEY_RATING_STATUS_COUNT";

    private static final String KEY_USER_STATE = "KEY_USER_STATE";
    private static final String KEY_IS_USER_UPGRADING = "KEY_IS_USER_UPGRADING";
    private static final String KEY_SUBSCRIPTION_INITIALIZED = "KEY_SUBSCRIPTION_INITIALIZED";
    private static final String KEY_ITERABLE_SUBSCRIPTION_INITIALIZED = "KEY_ITERABLE_SUBSCRIPTION_INITIALIZED";
    private static final String KEY_APP_FIRST_LAUNCH = "IS_APP_FIRST_LAUNCH";
    private static final String KEY_REFERRER_ID_SHOULD_TRACK = "KEY_REFERRER_ID_SHOULD_TRACK";
    private static final String KEY_BEST_BUY_AFFILIATE_ID = "KEY_BEST_BUY_AFFILIATE_ID";
    private static final String KEY_BEST_BUY_CODE = "KEY_BEST_BUY_CODE";
    private static final String KEY_LEGACY_PARSE_ENABLED = "KEY_LEGACY_PARSE_ENABLED";
    private static final String KEY_LEGACY_HOLIDAY_MODE_ENABLED = "KEY_LEGACY_HOLIDAY_MODE_ENABLED";
    private static final String KEY_APPBOY_CAMPAIGN_ID = "KEY_APPBOY_CAMPAIGN_ID";
    private static final String KEY_APPBOY_CAMPAIGN_NAME = "KEY_APPBOY_CAMPAIGN_NAME";
    private static final String KEY_ISCB_CAMPAIGN_SETTINGS = "KEY_ISCB_CAMPAIGN_SETTINGS";
    private static final String KEY_AMAZON_WEB_MERCHANT_ENABLED = "KEY_AMAZON_WEB_MERCHANT_ENABLED";
    private static final String KEY_EVENT_SESSION_ID = "EVENT_SESSION_ID";
    private static final String KEY_USER_ENGAGER_DISABLED = "KEY_ENGAGER_DISABLED";
    private static final String KEY_IS_USER_IN_ENGAGER_TEST_GROUP = "KEY_IS_MEMBER_IN_ENGAGER_TEST_GROUP";
    private static final String KEY_MEMBER_IS_AN_ENGAGER_USER = "KEY_MEMBER_IS_AN_ENGAGER_USER";
    private static final String KEY_MEMBER_ENGAGER_EXPERIMENT_STATE = "KEY_MEMBER_ENGAGER_EXPERIMENT_STATE";

    private static final String KEY_TIERED_STORE_CATEGORY_FEATURE_ENABLED = "KEY_TIERED_STORE_CATEGORY_FEATURE_ENABLED";

    private static final String KEY_FEATURED_TARGETED_CASHBACK_STORES_ENABLED = "KEY_FEATURED_TARGETED_CASHBACK_STORES_ENABLED";
    private static final String KEY_LAST_IN_STORE_FETCH_TIME = "KEY_LAST_IN_STORE_FETCH_TIME";
    private static final String KEY_RAKUTEN_PREVIOUS_STATUS_TYPE = "RakutenPreviousStatusType";
    private static final String KEY_RAKUTEN_STATUS_TYPE = "RakutenStatusType";
    private static final String KEY_RAT_TRACKING_OBJECT = "RAT_TRACKING_OBJECT";
    private static final String KEY_RAT_HAS_VIEWED_TUTORIAL = "has_viewed_tutorial";
    private static final String KEY_RAKUTEN_TRANSITION_MESSAGE_DISABLED = "KEY_RAKUTEN_TRANSITION_MESSAGE_DISABLED";
    private static final String KEY_SHOWS_APP_REVIEW_AFTER_SHOPPING = "SHOWS_APP_REVIEW_AFTER_SHOPPING";
    private static final String KEY_SHOWS_NOTIFICATION_SETTING_DIALOG_AFTER_SHOPPING = "SHOWS_NOTIFICATION_SETTING_DIALOG_AFTER_SHOPPING";
    private static final String KEY_SEEN_RAKUTEN_TRANSITION_DIALOG = "SEEN_RAKUTEN_TRANSITION_DIALOG";
    /**
     * Has no KEY_ prefix but is removed by clearSessionData along with the other per-session keys.
     */
    private static final String HAS_FLASHED_CRASHED = "hasFlashCrashed";

    /**
     * Every method opens the file by this name, so renaming it makes all getters fall back to
     * their defaults on existing installs.
     */
    private static final String PREF_FILE_NAME = "com.jalvator";

    /**
     * Returns defaultValue until setUserKey or savePushTokenAndUserKey has stored a key.
     */
    public static String getUserKey(String defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(KEY_USER_KEY, defaultValue);
    }

    /**
     * Returns defaultValue when no token is stored, which includes the time after setUserKey,
     * since that removes the token.
     */
    public static String getPushToken(String defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getString(KEY_PUSH_TOKEN, defaultValue);
    }

    /**
     * Returns 0 until saveCurrentAppVersionCode has written its fixed value.
     */
    public static int getAppVersionCode() {
        SharedPreferences prefs = getPreferences();
        return prefs.getInt(KEY_APP_VERSION_CODE, 0);
    }

    /**
     * The preferences are looked up again on every call, so JalvatorApp.getInstance() must already
     * return the running application before any method here is used. Methods that return boolean
     * use commit(), which writes synchronously and reports success. The void setters mostly use
     * apply(), which updates memory at once and writes to disk later.
     */
    public static SharedPreferences getPreferences() {
        // Context.MODE_PRIVATE limits the file to this application's own user id.
        return JalvatorApp.getInstance().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * All six URLs go into one editor and one apply(), so in memory they change together; a null
     * argument acts like remove(), and the key's reader then gets its default.
     */
    public static void saveApiUrls(String baseImageUrl, String searchApiUrl, String secureApiUrl, String shippingApiUrl, String otherUrl, String helpWebUrl, String feedApiUrl) {
        // otherUrl is not persisted
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_BASE_IMAGE_URL, baseImageUrl);
        editor.putString(KEY_SEARCH_API_URL, searchApiUrl);
        editor.putString(KEY_SECURE_API_URL, secureApiUrl);
        editor.putString(KEY_SHIPPING_API_URL, shippingApiUrl);
        editor.putString(KEY_HELP_WEB_URL, helpWebUrl);
        editor.putString(KEY_FEED_API_URL, feedApiUrl);
        editor.apply();
    }

    /**
     * The token removal and the new key share one apply(), so after a key change getPushToken
     * returns its default until a token is saved again.
     */
    public static void setUserKey(String userKey) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(KEY_PUSH_TOKEN);
        editor.putString(KEY_USER_KEY, userKey).apply();
    }

    /**
     * Writes all fourteen refer-a-friend fields in one commit() and returns its result; a null
     * argument writes nothing and also returns false, so false alone does not tell a failed write
     * from a missing object.
     */
    public static boolean saveReferAFriendSettings(ReferAFriend referAFriend) {

        if (referAFriend != null) {
            return getPreferences().edit()
                    .putString(KEY_REFER_AFRIEND_OFF_PAGE_TITLE, referAFriend.getReferPageTitle())
                    .putString(KEY_REFER_AFRIEND_OFF_SPLASH_MESSAGE, referAFriend.getReferPageMessage())
                    .putString(KEY_REFER_AFRIEND_OFF_BONUS_AMOUNT, referAFriend.getReferBonusAmount())
                    .putString(KEY_REFER_AFRIEND_OFF_IMAGE_URL_PHONE, referAFriend.getReferImagePhone2x())
                    .putString(KEY_REFER_AFRIEND_OFF_IMAGE_URL_TABLET, referAFriend.getReferImageTablet2x())
                    .putString(KEY_REFER_AFRIEND_OFF_PAGE_IMAGE_URL, referAFriend.getReferPageImage3x())
                    .putString(KEY_REFER_AFRIEND_OFF_CONDITIONS_MESSAGE, referAFriend.getConditionsText())
                    .putString(KEY_REFER_AFRIEND_OFF_PAGE_MESSAGE, referAFriend.getReferPageDescription())
                    .putString(KEY_REFER_AFRIEND_SMS_MESSAGE, referAFriend.getReferSMSMessage())
                    .putString(KEY_REFER_AFRIEND_SYSTEM_MESSAGE, referAFriend.getReferSystemMessage())
                    .putString(KEY_REFER_AFRIEND_EMAIL_SUBJECT, referAFriend.getReferEmailMessageSubject())
                    .putString(KEY_REFER_AFRIEND_EMAIL_MESSAGE, referAFriend.getReferEmailMessageBody())
                    .putString(KEY_REFER_AFRIEND_FACEBOOK_MESSAGE, referAFriend.getReferFacebookMessage())
                    .putString(KEY_REFER_AFRIEND_TWITTER_MESSAGE, referAFriend.getReferTwitterMessage())
                    .commit();
        }
        // Reached only when referAFriend is null.
        return false;
    }

    /**
     * Stores the value that getEndPoint reads back; with apply(), a read right after this call
     * already sees the new value.
     */
    public static void saveEndPoint(int endPoint) {
        getPreferences().edit().putInt(KEY_ENDPOINT, endPoint).apply();
    }

    /**
     * defaultValue is returned only while saveEndPoint has never stored a value.
     */
    public static int getEndPoint(int defaultValue) {
        SharedPreferences prefs = getPreferences();
        return prefs.getInt(KEY_ENDPOINT, defaultValue);
    }

    /**
     * The token and the key are written in one apply(), so in memory the pair changes together,
     * unlike setUserKey, which drops the token.
     */
    public static void savePushTokenAndUserKey(String pushToken, String userKey) {
        getPreferences().edit()
                .putString(KEY_PUSH_TOKEN, pushToken)
                .putString(KEY_USER_KEY, userKey)
                .apply();
    }

    /**
     * Writes a constant written into the code rather than one read from the build, so
     * getAppVersionCode returns exactly this number afterwards.
     */
    public static void saveCurrentAppVersionCode() {
        getPreferences().edit().putInt(KEY_APP_VERSION_CODE, 1090003).apply();
    }

    /**
     * Returns true once commit() has written the flag to disk and false if the write failed.
     */
    public static boolean saveRestartStoreSync(boolean restartStoreSync) {
        return getPreferences().edit().putBoolean(KEY_RESTART_STORE_SYNC, restartStoreSync).commit();
    }

    public static boolean getRestartStoreSync(boolean defaultValue) {
        return getPreferences().getBoolean(KEY_RESTART_STORE_SYNC, defaultValue);
    }

    /**
     * Pairs with isUserUpgrading, which reads false while the key is unset.
     */
    public static boolean saveUserUpgrading(boolean isUserUpgrading) {
        return getPreferences().edit().putBoolean(KEY_IS_USER_UPGRADING, isUserUpgrading).commit();
    }

    public static boolean isUserUpgrading() {
        return getPreferences().getBoolean(KEY_IS_USER_UPGRADING, false);
    }

    public static boolean saveUserState(int state) {
        return getPreferences().edit().putInt(KEY_USER_STATE, state).commit();
    }

    /**
     * Two separate commits joined by &&: if the first fails, the second key is not written and
     * false is returned; if only the second fails, the keys disagree and isSubscriptionInitialized
     * reads false.
     */
    public static boolean saveSubscriptionInitialized(boolean isSubscriptionInitialized) {
        return getPreferences().edit().putBoolean(KEY_SUBSCRIPTION_INITIALIZED, isSubscriptionInitialized).commit()
                && getPreferences().edit().putBoolean(KEY_ITERABLE_SUBSCRIPTION_INITIALIZED, isSubscriptionInitialized).commit();
    }

    /**
     * True only when both flags are true; for example, the first set to true and the second unset
     * gives false.
     */
    public static boolean isSubscriptionInitialized() {
        return getPreferences().getBoolean(KEY_SUBSCRIPTION_INITIALIZED, false) &&
                getPreferences().getBoolean(KEY_ITERABLE_SUBSCRIPTION_INITIALIZED, false);
    }

    /**
     * Defaults to true, so a fresh install reports a first launch until saveAppFirstLaunch(false)
     * has been committed.
     */
    public static boolean isAppFirstLaunch() {
        return getPreferences().getBoolean(KEY_APP_FIRST_LAUNCH, true);
    }

    public static boolean saveAppFirstLaunch(boolean value) {
        return getPreferences().edit().putBoolean(KEY_APP_FIRST_LAUNCH, value).commit();
    }

    /**
     * The argument is stored as the buyer flag that isUserBuyerState reads; clearUserSession
     * removes it, so the flag reads false after that.
     */
    public static boolean saveUserBuyerState(boolean isUserUpgrading) {
        return getPreferences().edit().putBoolean(KEY_USER_BUYER_STATE, isUserUpgrading).commit();
    }

    public static boolean isUserBuyerState() {
        return getPreferences().getBoolean(KEY_USER_BUYER_STATE, false);
    }

    /**
     * None of the clear methods removes this key, so the tutorial flag survives clearSessionData
     * and clearUserSession.
     */
    public static boolean saveHasViewedTutorial(boolean hasViewedTutorial) {
        return getPreferences().edit().putBoolean(KEY_RAT_HAS_VIEWED_TUTORIAL, hasViewedTutorial).commit();
    }

    public static boolean hasViewedTutorial() {
        return getPreferences().getBoolean(KEY_RAT_HAS_VIEWED_TUTORIAL, false);
    }

    /**
     * Also left in place by every clear method, so the value persists across sign-outs.
     */
    public static boolean setHasAutoLoggedIn(boolean hasAutoLoggedIn) {
        return getPreferences().edit().putBoolean(KEY_HAS_AUTO_LOGGED_IN, hasAutoLoggedIn).commit();
    }

    public static boolean hasAutoLoggedIn() {
        return getPreferences().getBoolean(KEY_HAS_AUTO_LOGGED_IN, false);
    }

    /**
     * getReferrerId returns null until this has stored an id; passing null removes the stored id.
     */
    public static boolean saveReferrerId(String id) {
        return getPreferences().edit().putString(KEY_REFERRER_ID, id).commit();
    }

    public static String getReferrerId() {
        return getPreferences().getString(KEY_REFERRER_ID, null);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getReferrerEeid() {
        return getPreferences().getString(KEY_REFERRER_EEID, null);
    }

    /**
     * Each deep-link field has a save, clear and get method; the getters return the empty string
     * rather than null when the key is absent, so callers can test with isEmpty().
     */
    public static boolean saveAdjustDeepLinkAdgroup(String deepLinkContent) {
        return getPreferences().edit().putString(KEY_FROM_ADJUST_DEEP_LINK_ADGROUP, deepLinkContent).commit();
    }

    public static boolean clearAdjustDeepLinkAdgroup() {
        return getPreferences().edit().remove(KEY_FROM_ADJUST_DEEP_LINK_ADGROUP).commit();
    }

    public static String getAdjustDeepLinkAdgroup() {
        return getPreferences().getString(KEY_FROM_ADJUST_DEEP_LINK_ADGROUP, "");
    }

    public static boolean saveAdjustDeepLinkCampaign(String deepLinkContent) {
        return getPreferences().edit().putString(KEY_FROM_ADJUST_DEEP_LINK_CAMPAIGN, deepLinkContent).commit();
    }

    public static boolean clearAdjustDeepLinkCampaign() {
        return getPreferences().edit().remove(KEY_FROM_ADJUST_DEEP_LINK_CAMPAIGN).commit();
    }

    public static String getAdjustDeepLinkCampaign() {
        return getPreferences().getString(KEY_FROM_ADJUST_DEEP_LINK_CAMPAIGN, "");
    }

    public static boolean saveAdjustDeepLinkCreative(String deepLinkContent) {
        return getPreferences().edit().putString(KEY_FROM_ADJUST_DEEP_LINK_CREATIVE, deepLinkContent).commit();
    }

    public static boolean clearAdjustDeepLinkCreative() {
        return getPreferences().edit().remove(KEY_FROM_ADJUST_DEEP_LINK_CREATIVE).commit();
    }

    public static String getAdjustDeepLinkCreative() {
        return getPreferences().getString(KEY_FROM_ADJUST_DEEP_LINK_CREATIVE, "");
    }

    public static boolean saveBranchDeepLinkCampaign(String deepLinkContent) {
        return getPreferences().edit().putString(KEY_FROM_BRANCH_DEEP_LINK_CAMPAIGN, deepLinkContent).commit();
    }

    public static boolean clearBranchDeepLinkCampaign() {
        return getPreferences().edit().remove(KEY_FROM_BRANCH_DEEP_LINK_CAMPAIGN).commit();
    }

    public static String getBranchDeepLinkCampaign() {
        return getPreferences().getString(KEY_FROM_BRANCH_DEEP_LINK_CAMPAIGN, "");
    }

    /**
     * Removes only the two campaign keys and leaves the ad group and creative keys; the two
     * commits run one after the other and their results are discarded.
     */
    public static void clearDeepLinkCampaigns() {
        getPreferences().edit().remove(KEY_FROM_BRANCH_DEEP_LINK_CAMPAIGN).commit();
        getPreferences().edit().remove(KEY_FROM_ADJUST_DEEP_LINK_CAMPAIGN).commit();
    }

    public static boolean saveFetchedFromReferer(boolean isFetched) {
        return getPreferences().edit().putBoolean(KEY_IS_FETCHED_FROM_REFERER, isFetched).commit();
    }

    /**
     * Reads false until saveFetchedFromReferer(true) has been committed.
     */
    public static boolean isFetchedFromReferer() {
        return getPreferences().getBoolean(KEY_IS_FETCHED_FROM_REFERER, false);
    }

    /**
     * An unset key and a stored empty string both give the fixed fallback string, so this never
     * returns null or empty.
     */
    public static String getDebugNonprodCookie() {
        String value = getPreferences().getString(KEY_DEBUG_NONPROD_COOKIE, "");
        if (value.isEmpty()) {
            value = "NONPROD_COOKIE_PLACEHOLDER";
        }
        return value;
    }

    /**
     * Storing null or an empty string makes getDebugNonprodCookie return its fixed fallback again.
     */
    public static void setDebugNonprodCookie(String cookie) {
        getPreferences().edit().putString(KEY_DEBUG_NONPROD_COOKIE, cookie).commit();
    }

    public static void setDebugHighAuthEbToken(String token) {
        getPreferences().edit().putString(KEY_DEBUG_HIGH_AUTH_EB_TOKEN, token).apply();
    }

    public static void setDebugMediumAuthEbToken(String token) {
        getPreferences().edit().putString(KEY_DEBUG_MEDIUM_AUTH_EB_TOKEN, token).apply();
    }

    public static void setDebugLowAuthEbToken(String token) {
        getPreferences().edit().putString(KEY_DEBUG_LOW_AUTH_EB_TOKEN, token).apply();
    }

    public static void setDebugShowFragment(boolean value) {
        getPreferences().edit().putBoolean(KEY_DEBUG_SHOW_FRAGMENT, value).apply();
    }

    /**
     * Uses commit() although it returns nothing, so the flag is on disk before the method returns.
     */
    public static void setDebugEmailSubscription(boolean value) {
        getPreferences().edit().putBoolean(KEY_DEBUG_EMAIL_SUBSCRIPTION, value).commit();
    }

    public static boolean isDebugEmailSubscription() {
        return getPreferences().getBoolean(KEY_DEBUG_EMAIL_SUBSCRIPTION, false);
    }

    /**
     * clearSignupBonus removes this amount together with the signup bonus id.
     */
    public static void setBonusAmount(String value) {
        getPreferences().edit().putString(KEY_BONUS_AMOUNT, value).apply();
    }

    /**
     * Both keys are removed in one apply(), so in memory they vanish together.
     */
    public static void clearSignupBonus() {
        getPreferences().edit().remove(KEY_BONUS_AMOUNT).remove(KEY_SIGNUP_BONUS_ID).apply();
    }

    public static void setDebugTrackingParam(boolean value) {
        getPreferences().edit().putBoolean(KEY_DEBUG_TRACKING_PARAM, value).commit();
    }

    public static boolean isDebugTrackingParam() {
        return getPreferences().getBoolean(KEY_DEBUG_TRACKING_PARAM, false);
    }

    /**
     * Caching counts as enabled (false) until setCachingDisabled(true) is stored.
     */
    public static boolean isCachingDisabled() {
        return getPreferences().getBoolean(KEY_DISABLE_CACHING, false);
    }

    public static void setCachingDisabled(boolean value) {
        getPreferences().edit().putBoolean(KEY_DISABLE_CACHING, value).apply();
    }

    public static void setDisplayRakutenTransitionInfoBanner(boolean value){
        getPreferences().edit().putBoolean(KEY_DISPLAY_RAKUTEN_TRANSITION_INFO_BANNER, value).apply();
    }

    /**
     * Defaults to true, so the banner counts as displayed while the key is unset, which includes
     * the time after the transition state has been cleared.
     */
    public static boolean isRakutenTransitionInfoBannerDisplayed(){
        return getPreferences().getBoolean(KEY_DISPLAY_RAKUTEN_TRANSITION_INFO_BANNER, true);
    }

    /**
     * Reads false while the key is unset, which includes the time after
     * clearRakutenTransitionState has run.
     */
    public static boolean hasSeenRakutenTransitionDialog() {
        return getPreferences().getBoolean(KEY_SEEN_RAKUTEN_TRANSITION_DIALOG, false);
    }

    /**
     * Commits the custom-attribute flag and returns the commit result; the flag reads false while
     * unset.
     */
    public static boolean saveBrazeCustomAttributeUpdated(boolean isBrazeCustomAttributeUpdated) {
        return getPreferences().edit().putBoolean(KEY_BRAZE_CUSTOM_ATRRIBUTE_UPDATED, isBrazeCustomAttributeUpdated).commit();
    }

    public static boolean isBrazeCustomAttributeUpdated() {
        return getPreferences().getBoolean(KEY_BRAZE_CUSTOM_ATRRIBUTE_UPDATED, false);
    }

    public static void setAppboyReportedLogin(boolean reported) {
        getPreferences().edit().putBoolean(KEY_APPBOY_REPORTED_LOGIN, reported).apply();
    }

    public static boolean isAppboyReportedLogin() {
        return getPreferences().getBoolean(KEY_APPBOY_REPORTED_LOGIN, false);
    }

    public static boolean getRakutenModeDisabledPrefs() {
        return getPreferences().getBoolean(KEY_RAKUTEN_MODE_DISABLED, false);
    }

    public static void setRakutenModeDisabledPrefs(boolean value) {
        getPreferences().edit().putBoolean(KEY_RAKUTEN_MODE_DISABLED, value).apply();
    }

    /**
     * Defaults to true, unlike most flags here, so the message counts as disabled until false is
     * stored.
     */
    public static boolean getRakutenTransitionMessageDisabledPrefs() {
        return getPreferences().getBoolean(KEY_RAKUTEN_TRANSITION_MESSAGE_DISABLED, true);
    }

    public static void setRakutenTransitionMessageDisableds(boolean value) {
        getPreferences().edit().putBoolean(KEY_RAKUTEN_TRANSITION_MESSAGE_DISABLED, value).apply();
    }

    /**
     * All removals share one apply(); removing a key that was never written has no effect, so a
     * misspelled literal here leaves the real value in place.
     */
    public static void clearSessionData() {
        //Remove all potential key/values for the current user session ONLY, not the entire shared prefs
        getPreferences().edit().remove(KEY_AMAZON_WEB_MERCHANT_ENABLED)
                .remove(KEY_BEST_BUY_AFFILIATE_ID)
                .remove(KEY_BEST_BUY_CODE)
                .remove(KEY_LEGACY_HOLIDAY_MODE_ENABLED)
                .remove(KEY_LEGACY_PARSE_ENABLED)
                .remove(KEY_APPBOY_CAMPAIGN_ID)
                .remove(KEY_APPBOY_CAMPAIGN_NAME)
                .remove(KEY_ISCB_CAMPAIGN_SETTINGS)
                .remove("FacebookId")
                .remove("FacebookToken")
                .remove("KEY_FAVORITES_FETCHED_TIME")
                .remove("objectId")
                .remove("deviceToken")
                .remove("Email")
                .remove("KEY_GEO_NEARY_STORES")
                .remove("EmailBeforeAuth")
                .remove("KEY_EEID")
                .remove("tafStoreDetailTitle")
                .remove("tafStoreDetailsMessage")
                .remove("shouldShowDialog")
                .remove("hasViewed")
                .remove("SEEN_RAKUTEN_PRE_TRANSITION_DIALOG")
                .remove(KEY_USER_ENGAGER_DISABLED)
                .remove(KEY_IS_USER_IN_ENGAGER_TEST_GROUP)
                .remove(KEY_MEMBER_IS_AN_ENGAGER_USER)
                .remove(KEY_MEMBER_ENGAGER_EXPERIMENT_STATE)
                .remove(KEY_TIERED_STORE_CATEGORY_FEATURE_ENABLED)
                .remove(KEY_SHOW_WELCOME_BONUS_ANIMATION)
                .remove(KEY_FEATURED_TARGETED_CASHBACK_STORES_ENABLED)
                .remove(KEY_LAST_IN_STORE_FETCH_TIME)
                .remove(HAS_FLASHED_CRASHED)
                .apply();
    }

    /**
     * Removes account, balance and status values stored under literal names; clearUserSession
     * calls this first, so its apply() is queued before that method's own apply().
     */
    public static void clearUserAccountDetails() {
        getPreferences().edit()
                .remove("CreatedDate")
                .remove("USER_CREATED_DATE_TIMESTAMP")
                .remove("NextPaymentDate")
                .remove("USER_NEXT_PAYMENT_DATE_TIMESTAMP")
                .remove("USER_SHORT_URL")
                .remove("ReferralToken")
                .remove("PaidAmount")
                .remove("PaidAmountCurrencyCode")
                .remove("PendingAmount")
                .remove("PendingAmountCurrencyCode")
                .remove("PayableAmount")
                .remove("PayableAmountCurrencyCode")
                .remove("USER_IS_AMEX_USER")
                .remove("UserStatus")
                .remove("UserAttestationStatus")
                .remove("UserIsDoNotShareActive")
                .remove("UserIsHardDeleteRequested")
                .apply();
    }

    /**
     * Runs two separate edits, each with apply(): account details first, then identity, auth,
     * referral and onboarding keys; the user key, push token and endpoint stay.
     */
    public static void clearUserSession() {
        clearUserAccountDetails();
        getPreferences().edit()
                .remove("UserId")
                .remove("GUId")
                .remove("TargetSet")
                .remove("USER_UNBRANDED_TCB")
                .remove("FirstName")
                .remove("LastName")
                .remove("USER_BYPASSTOKEN")
                .remove("Token")
                .remove("USER_IS_BUYER")
                .remove("UserRakutenRank")
                .remove("UserRakutenLimitedTimePoints")
                .remove("UserRakutenAvailablePoints")
                .remove("USER_PROMOTIONS_GROUP")
                .remove("BranchReferralUrl")
                .remove("EmailBranchReferralUrl")
                .remove("SmsBranchReferralUrl")
                .remove("FacebookBranchReferralUrl")
                .remove(KEY_USER_BUYER_STATE)
                .remove("USER_AUTH_TYPE")
                .remove("USER_TCPP_IDS")
                .remove(KEY_RAKUTEN_PREVIOUS_STATUS_TYPE)
                .remove("KEY_ONBOARDING_PROGRESS_BAR_STATE")
                .remove(KEY_HAS_DISPLAYED_ONBOARDING_PROGRESS_BAR_MODAL)
                .remove("UserEasyId")
                .apply();
    }

    /**
     * Removing the keys rather than writing values brings back the getters' defaults: banner
     * displayed (true) and dialog not seen (false).
     */
    public static void clearRakutenTransitionState() {
        getPreferences().edit()
                .remove(KEY_DISPLAY_RAKUTEN_TRANSITION_INFO_BANNER)
                .remove(KEY_SEEN_RAKUTEN_TRANSITION_DIALOG)
                .apply();
    }

    /**
     * The caller chooses the value and its unit; getAppStartupTime returns 0 while nothing has
     * been stored.
     */
    public static void setAppStartupTime(long time) {
        getPreferences().edit().putLong(KEY_APP_STARTUP_TIME, time).apply();
    }

    public static long getAppStartupTime() {
        return getPreferences().getLong(KEY_APP_STARTUP_TIME, 0l);
    }

    /**
     * The banner and point-text getters from here on return null when their key is unset, so
     * callers must null-check before they display the text.
     */
    public static void setKeihyouhoUrl(String bannerUrl) {
        getPreferences().edit().putString(KEY_KEIHYOUHO_URL, bannerUrl).apply();
    }

    public static String getKeihyouhoUrl() {
        return getPreferences().getString(KEY_KEIHYOUHO_URL, null);
    }

    public static void setKeihyouhoTitle(String bannerTitle) {
        getPreferences().edit().putString(KEY_KEIHYOUHO_TITLE, bannerTitle).apply();
    }

    public static String getKeihyouhoTitle() {
        return getPreferences().getString(KEY_KEIHYOUHO_TITLE, null);
    }

    public static void setKeihyouhoDescription(String bannerDescription) {
        getPreferences().edit().putString(KEY_KEIHYOUHO_DESCRIPTION, bannerDescription).apply();
    }

    public static String getKeihyouhoDescription() {
        return getPreferences().getString(KEY_KEIHYOUHO_DESCRIPTION, null);
    }

    public static void setPendingPointText(String bannerDescription) {
        getPreferences().edit().putString(KEY_PENDING_POINT_TEXT, bannerDescription).apply();
    }

    public static String getPendingPointText() {
        return getPreferences().getString(KEY_PENDING_POINT_TEXT, null);
    }

    public static void setPointHistoryText(String bannerDescription) {
        getPreferences().edit().putString(KEY_POINT_HISTORY_TEXT, bannerDescription).apply();
    }

    public static String getPointHistoryText() {
        return getPreferences().getString(KEY_POINT_HISTORY_TEXT, null);
    }

    /**
     * Dereferences bonusPromotion, so a null argument throws NullPointerException before anything
     * is written.
     */
    public static void setSignupBonusId(AppSettingsResponse.BonusPromotion bonusPromotion) {
        getPreferences().edit().putString(KEY_SIGNUP_BONUS_ID, bonusPromotion.getBonusId()).apply();
    }

    public static String getSignupBonusId() {
        return getPreferences().getString(KEY_SIGNUP_BONUS_ID, null);
    }

    public static void setTimeLimitedPointUrl(String bannerDescription) {
        getPreferences().edit().putString(KEY_TIME_LIMITED_POINT_URL, bannerDescription).apply();
    }

    public static String getTimeLimitedPointUrl() {
        return getPreferences().getString(KEY_TIME_LIMITED_POINT_URL, null);
    }

    public static void setTimeLimitedPointTitle(String bannerDescription) {
        getPreferences().edit().putString(KEY_TIME_LIMITED_POINT_TITLE, bannerDescription).apply();
    }

    public static String getTimeLimitedPointTitle() {
        return getPreferences().getString(KEY_TIME_LIMITED_POINT_TITLE, null);
    }

    public static void setTimeLimitedPointDescription(String bannerDescription) {
        getPreferences().edit().putString(KEY_TIME_LIMITED_POINT_DESCRIPTION, bannerDescription).apply();
    }

    public static String getTimeLimitedPointDescription() {
        return getPreferences().getString(KEY_TIME_LIMITED_POINT_DESCRIPTION, null);
    }

    public static void setInquiryStoreText(String inquiryStoreText) {
        getPreferences().edit().putString(KEY_INQUIRY_STORE_TEXT, inquiryStoreText).apply();
    }

    public static String getInquiryStoreText() {
        return getPreferences().getString(KEY_INQUIRY_STORE_TEXT, null);
    }

    public static void setInquiryConsumptionBaseText(String inquiryConsumptionBaseText) {
        getPreferences().edit().putString(KEY_INQUIRY_CONSUMPTION_BASE_TEXT, inquiryConsumptionBaseText).apply();
    }

    /**
     * Schemes and packages are each stored as one string; any structure inside that string is left
     * to the caller.
     */
    public static void setMobilePaymentAppSchemes(String mobilePaymentAppSchemes) {
        getPreferences().edit().putString(KEY_MOBILE_PAYMENT_APP_SCHEMES, mobilePaymentAppSchemes).apply();
    }

    public static void setMobilePaymentAppPackages(String mobilePaymentAppPackages) {
        getPreferences().edit().putString(KEY_MOBILE_PAYMENT_APP_PACKAGES, mobilePaymentAppPackages).apply();
    }

    public static String getMobilePaymentAppSchemes() {
        return getPreferences().getString(KEY_MOBILE_PAYMENT_APP_SCHEMES, null);
    }

    public static String getMobilePaymentAppPackages() {
        return getPreferences().getString(KEY_MOBILE_PAYMENT_APP_PACKAGES, null);
    }

    /**
     * Returns 0 while unset; clearUserSession removes this key, which brings back 0.
     */
    public static int getRakutenPreviousStatusType() {
        return getPreferences().getInt(KEY_RAKUTEN_PREVIOUS_STATUS_TYPE, 0);
    }

    /**
     * Returns the empty string rather than null while unset.
     */
    public static String getRatTrackingObject() {
        return getPreferences().getString(KEY_RAT_TRACKING_OBJECT, "");
    }

    /**
     * The current status key is not removed by any clear method, unlike the previous-status key
     * that clearUserSession removes.
     */
    public static void setRakutenStatusType(int rakutenStatusType) {
        getPreferences().edit().putInt(KEY_RAKUTEN_STATUS_TYPE, rakutenStatusType).apply();
    }

    public static void setRatTrackingObject(String ratTrackingObject) {
        getPreferences().edit().putString(KEY_RAT_TRACKING_OBJECT, ratTrackingObject).apply();
    }

    public static void setRakutenPreviousStatusType(int rakutenStatusType) {
        getPreferences().edit().putInt(KEY_RAKUTEN_PREVIOUS_STATUS_TYPE, rakutenStatusType).apply();
    }

    /**
     * Stored as a string, not a boolean; the getter returns null while unset.
     */
    public static void setShowsAppReviewAfterShopping(String value) {
        getPreferences().edit().putString(KEY_SHOWS_APP_REVIEW_AFTER_SHOPPING, value).apply();
    }

    public static String getShowsAppReviewAfterShopping() {
        return getPreferences().getString(KEY_SHOWS_APP_REVIEW_AFTER_SHOPPING, null);
    }

    /**
     * Reads the count (0 if unset), adds one, stores the result and returns it; for example, a
     * stored 2 becomes 3, and 3 is returned.
     */
    public static int incrementRatingStatusCount() {
        SharedPreferences prefs = getPreferences();
        int ratingStatusCount = prefs.getInt(KEY_RATING_STATUS_COUNT, 0);
        ratingStatusCount++;
        // apply() updates memory at once, so the next call reads the new count even before the
        // disk write finishes.
        prefs.edit().putInt(KEY_RATING_STATUS_COUNT, ratingStatusCount).apply();
        return ratingStatusCount;
    }

    public static void setShowsNotificationSettingDialogAfterShopping(boolean value) {
        getPreferences().edit().putBoolean(KEY_SHOWS_NOTIFICATION_SETTING_DIALOG_AFTER_SHOPPING, value).apply();
    }

    /**
     * Inverts the stored flag: unset or false means the dialog should still show, and after the
     * flag is set to true this returns false.
     */
    public static boolean shouldShowNotificationSettingDialogAfterShopping() {
        return !getPreferences().getBoolean(KEY_SHOWS_NOTIFICATION_SETTING_DIALOG_AFTER_SHOPPING, false);
    }

    /**
     * Uses commit() although it returns nothing, so the URL is on disk when the method returns.
     */
    public static void saveGuideBannerUrl(String guideBannerUrl) {
        getPreferences().edit().putString(KEY_GUIDE_BANNER_URL, guideBannerUrl).commit();
    }

    public static String getGuideBannerUrl() {
        return getPreferences().getString(KEY_GUIDE_BANNER_URL, null);
    }

    public static void setEventSessionId(String id) {
        getPreferences().edit().putString(KEY_EVENT_SESSION_ID, id).apply();
    }

    /**
     * Returns null until setEventSessionId has stored an id.
     */
    public static String getEventSessionId() {
        return getPreferences().getString(KEY_EVENT_SESSION_ID, null);
    }

    /**
     * Defaults to true while the key is absent.
     */
    public static boolean shouldTrackReferrerId() {
        return getPreferences().getBoolean(KEY_REFERRER_ID_SHOULD_TRACK, true);
    }
}
