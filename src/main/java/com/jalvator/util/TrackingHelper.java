/*
 * Builds string-keyed parameter maps for analytics events and sends them to several tracking
 * helpers. Most methods read their map keys from string resources through getResourceString, add
 * only the values that are non-empty or non-zero, and pass the map to logEvent or trackEvent. That
 * path logs each pair with Timber and forwards the event label and properties, merged over
 * SegmentHelper defaults, to SegmentManager. Login and browser-shop starts also fan out to
 * AdjustHelper, AppboyHelper and Branch, each with a separate map. Network failures go through
 * logResponse or logException, then logNetworkError, then logApiError, which starts a
 * LogAPIErrorTask only once an error type is known; initAnalytics sets up the helpers the events
 * are forwarded to.
 */
package com.jalvator.util;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvator.JalvatorApp;
import com.jalvator.api.TenantManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.constants.AdjustEvents;
import com.jalvator.data.BrowserShopEventModel;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.enums.BranchEventName;
import com.jalvator.enums.BrazeEvent;
import com.jalvator.enums.ScreenName;
import com.jalvator.task.LogAPIErrorTask;
import com.jalvator.tracking.TrackingData;
import com.jalvator.tracking.TrackingFeedData;
import com.jalvator.util.JalvatorEvents.JalvatorEvent;
import com.jalvator.util.managers.AppFeatureManager;
import com.segment.analytics.Properties;

import io.branch.referral.util.BranchEvent;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

import rx.Completable;

import timber.log.Timber;

public final class TrackingHelper
{
    /**
     * Shared instance used by the non-static methods; created lazily by getInstance and publicly
     * writable.
     */
    public static TrackingHelper instance;

    /**
     * Records the screen's name under a single resource key; screenName must not be null because
     * getScreenName is called on it directly.
     */
    public static void trackViewPrivacyPrompt(@NonNull ScreenName screenName)
    {
        Map<String, String> params = new HashMap<>();
        params.put(StringHelper.getString(2131953694), screenName.getScreenName());
        logEvent(JalvatorEvent.VIEW_PRIVACY_PROMPT, params);
    }

    /**
     * url and scheme are always put, null included, while host is added only when non-empty.
     */
    public static void trackOpenDeepLink(String url, String scheme, String host)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put(getResourceString(2131953610), url);
        params.put(getResourceString(2131953607), scheme);
        if(!TextUtils.isEmpty(host)) {
            params.put(getResourceString(2131953617), host);
        }
        logEvent(JalvatorEvent.OPEN_DEEP_LINK, params);
    }

    /**
     * The store id is always sent as a decimal string, even when it is 0; the optional values are
     * added only when non-empty. Keys are read with StringHelper.getString directly, so the
     * NotFoundException handling in getResourceString does not apply here.
     */
    public static void trackAddFavoriteStore(long storeId, String storeName, String referrer, String place)
    {
        Map<String, String> params = new HashMap<>();
        String key_store_id      = StringHelper.getString(2131953624);
        String key_store_name    = StringHelper.getString(2131953626);
        String key_place         = StringHelper.getString(2131953625);
        String key_referrer      = StringHelper.getString(2131953654);

        params.put(key_store_id, String.valueOf(storeId));

        if (!TextUtils.isEmpty(storeName))
        {
            params.put(key_store_name, storeName);
        }

        if (!TextUtils.isEmpty(place))
        {
            params.put(key_place, place);
        }

        if (!TextUtils.isEmpty(referrer))
        {
            params.put(key_referrer, referrer);
        }

        logEvent(JalvatorEvent.ADD_FAVORITE_STORE, params);
    }

    /**
     * All three values are put unconditionally, null included, under the same three keys
     * trackInAppShown uses.
     */
    public static void trackInAppConversion(String name, String subId, String reward)
    {
        Map<String, String> params = new HashMap<>();
        params.put(getResourceString(2131953547), name);
        params.put(getResourceString(2131953548), subId);
        params.put(getResourceString(2131953549), reward);
        logEvent(JalvatorEvent.INAPP_CONVERSION, params);
    }

    /**
     * referrerKey and placeKey are string resource ids, not text: getResourceString turns 0 or a
     * missing resource into null, and that entry is skipped. Two maps are built: params starts
     * with the country code and collects referrer, user id and place for AdjustHelper, while
     * eventParams holds only the referrer, under a different key, for the Segment event. The same
     * login is then sent through trackBrazeLogIn and, when the feature check passes, to Branch.
     */
    public static void trackLogIn(int referrerKey, int placeKey)
    {
        String okey_event = getResourceString(2131953633);

        Map<String, String> params = createCountryParams();
        Map<String, String> eventParams = new HashMap<>();

        String referrer = getResourceString(referrerKey);
        if (referrer != null)
        {
            params.put(getResourceString(2131951729), referrer);
            eventParams.put(getResourceString(2131953638), referrer);
        }

        putUserId(params);

        String place = getResourceString(placeKey);
        if (place != null)
        {
            params.put(getResourceString(2131951726), place);
        }

        trackAdjustEvent(AdjustEvents.LOG_IN, params);
        trackEvent(JalvatorEvent.LOG_IN, eventParams);
        trackBrazeLogIn(referrerKey);
        trackBranchEvent(BranchEventName.LOG_IN);
    }

    /**
     * Map construction is left to TrackingParamsFactory; this method only chooses the event.
     */
    public static void trackBrowserOrderConfirmation(long orderId, String cashBackAmount, String currencyCode, String locale, String transactionStatus, long storeId)
    {
        Map<String, String> params = new TrackingParamsFactory().createExtendedTrackingParams(orderId, cashBackAmount, currencyCode, locale, transactionStatus, storeId);
        logEvent(JalvatorEvent.BROWSER_ORDER_CONFIRMATION, params);
    }

    /**
     * Same key handling as trackAddFavoriteStore, but without a referrer.
     */
    public static void trackRemoveFavoriteStore(long storeId, String storeName, String place)
    {
        Map<String, String> params     = new HashMap<>();
        String key_store_id         = StringHelper.getString(2131953624);
        String key_store_name       = StringHelper.getString(2131953626);
        String key_place            = StringHelper.getString(2131953625);

        params.put(key_store_id, String.valueOf(storeId));

        if (!TextUtils.isEmpty(storeName)) {
            params.put(key_store_name, storeName);
        }

        if (!TextUtils.isEmpty(place)) {
            params.put(key_place, place);
        }

        logEvent(JalvatorEvent.REMOVE_FAVORITE_STORE, params);
    }

    /**
     * searchType is a string resource id whose text becomes the value; position is stringified,
     * and every value is put even when null.
     */
    public static void trackSearchResultsTapped(int searchType, int position, String scope, String searchTerm, String place)
    {
        Map<String, String> params = new HashMap<>();
        params.put(getResourceString(2131953712), getResourceString(searchType));
        params.put(getResourceString(2131953707), String.valueOf(position));
        params.put(getResourceString(2131953717), scope);
        params.put(getResourceString(2131953705), searchTerm);
        params.put(getResourceString(2131953711), place);

        logEvent(JalvatorEvent.SEARCH_RESULTS_TAPPED, params);
    }

    /**
     * Plain alias of trackEvent, so both names reach SegmentManager the same way.
     */
    public static void logEvent(JalvatorEvent event, Map<String, ?> params)
    {
        trackEvent(event, params);
    }

    /**
     * Logs the label at info level and each key and value pair at debug level before sending, then
     * converts the map with toSegmentProperties.
     */
    public static void trackEvent(JalvatorEvent event, Map<String, ?> params)
    {
        Timber.i("[Segment] Track - %s", event.getLabel());
        for (String key : params.keySet())
        {
            Object value = params.get(key);
            Timber.d("*** [Segment] %s | %s", key, value);
        }

        SegmentManager.INSTANCE.trackEvent(event.getLabel(), toSegmentProperties(params), false);
    }

    /**
     * Uses the same three keys as trackInAppConversion and calls trackEvent directly.
     */
    public static void trackInAppShown(String name, String subId, String reward)
    {
        Map<String, String> params = new HashMap<>();
        params.put(getResourceString(2131953547), name);
        params.put(getResourceString(2131953548), subId);
        params.put(getResourceString(2131953549), reward);
        trackEvent(JalvatorEvent.INAPP_SHOWN, params);
    }

    /**
     * trackingData must not be null. When the store name is empty or the id is 0, the cached store
     * found by id or key replaces both values; with no cache hit the given ones stay. For example,
     * id 0, an empty name and a cached store with id 42 send "42" and that store's name.
     */
    public static void trackViewedMerchantPage(long storeId, String storeName, String storeKey, TrackingData trackingData, boolean flag)
    {
        Map<String, String> params = new HashMap<>();
        Map<String, String> countryParams = createCountryParams();

        TrackingData previousTrackingData = trackingData.getPrevious();
        // Without previous tracking data the id is 0, which getResourceString maps to null, so the
        // previous-screen entry is skipped.
        int previousScreenNameId = previousTrackingData != null ? previousTrackingData.getScreenId() : 0;
        int screenNameId = trackingData.getScreenId();

        String previousScreenName = getResourceString(previousScreenNameId);
        if (!TextUtils.isEmpty(previousScreenName))
        {
            countryParams.put(getResourceString(2131953656), previousScreenName);
        }

        String screenName = getResourceString(screenNameId);
        if (!TextUtils.isEmpty(screenName))
        {
            countryParams.put(getResourceString(2131953728), screenName);
        }

        // Fill in missing store details from the cached store
        if (TextUtils.isEmpty(storeName) || storeId == 0L)
        {
            StoreModel storeModel = StoreModelManager.getStoreByIdOrName(storeId, storeKey);
            if (storeModel != null)
            {
                storeName = storeModel.storeName;
                storeId = storeModel.id;
            }
        }

        if (storeId != 0L)
        {
            String key = getResourceString(2131953852);
            params.put(key, String.valueOf(storeId));
            countryParams.put(key, String.valueOf(storeId));
        }

        if (!TextUtils.isEmpty(storeName))
        {
            String key = getResourceString(2131953853);
            params.put(key, storeName);
            countryParams.put(key, storeName);
        }

        String screenNameText = trackingData.getScreenNameText();
        if (!TextUtils.isEmpty(screenNameText))
        {
            params.put(getResourceString(2131953653), screenNameText);
        }

        trackEvent(JalvatorEvent.VIEWED_MERCHANT_PAGE, params);
    }

    /**
     * Nothing is tracked unless both name and subId are non-empty.
     */
    public static void trackTapNewsfeed(String name, String subId)
    {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(subId))
        {
            Map<String, String> params = new HashMap<>();
            params.put(getResourceString(2131953547), name);
            params.put(getResourceString(2131953548), subId);
            trackEvent(JalvatorEvent.TAP_NEWSFEED, params);
        }
    }

    /**
     * Sends an empty map, so the event carries only the default properties added in
     * toSegmentProperties.
     */
    public static void trackViewTcpp()
    {
        Map<String, String> params = new HashMap<>();
        trackEvent(JalvatorEvent.VIEW_TCPP, params);
    }

    /**
     * Defaults are applied first and the caller's entries are copied afterward, so a caller key
     * equal to a default key overrides the default value.
     */
    public static Properties toSegmentProperties(final Map<String, ?> params)
    {
        Properties properties = new Properties();
        properties = SegmentHelper.INSTANCE.withDefaultProperties(properties);
        for (String key : params.keySet())
        {
            properties.putValue(key, (Object)params.get(key));
        }
        return properties;
    }

    /**
     * Returns null for id 0 without a lookup, and null after logging when the resource is missing;
     * callers test for null or empty text to leave entries out.
     */
    public static String getResourceString(int id)
    {
        String value = null;
        if (id != 0)
        {
            try
            {
                value = StringHelper.getString(id);
            }
            catch (Resources.NotFoundException nfe)
            {
                Timber.e(nfe.getMessage());
            }
        }
        return value;
    }

    public static void putFeedParams(Map<String, String> params, final TrackingFeedData trackingFeedData) {}

    /**
     * A null trackingData adds nothing; otherwise its screen name text is added under this
     * method's own key.
     */
    public static void putTrackingData(Map<String, String> params, TrackingData trackingData)
    {
        if (trackingData != null)
        {
            putFeedParams(params, trackingData.getFeedData());
            String screenNameText = trackingData.getScreenNameText();
            if (!TextUtils.isEmpty(screenNameText))
            {
                params.put(getResourceString(2131953565), screenNameText);
            }
        }
    }

    /**
     * browserShopEventModel must not be null. The previous screen's name goes in through
     * putTrackingData under one key and the current screen's name under another, so both screens
     * appear in the same map.
     */
    public static void putBrowserShopParams(Map<String, String> params, final BrowserShopEventModel browserShopEventModel)
    {
        TrackingData trackingData = browserShopEventModel.getTrackingData();
        if (trackingData != null)
        {
            putTrackingData(params, trackingData.getPrevious());
            putFeedParams(params, trackingData.getFeedData());

            String screenNameText = trackingData.getScreenNameText();
            if (!TextUtils.isEmpty(screenNameText))
            {
                params.put(getResourceString(2131953571), screenNameText);
            }
        }
    }

    /**
     * Nothing is reported while the network is unavailable or when the message is empty; the error
     * type is derived from requestID by ResponseHelper.
     */
    public static void logNetworkError(final String message, final String url, final int statusCode, final String requestID)
    {
        if (!NetworkHelper.INSTANCE.isNetworkAvailable())
            return;

        if (!TextUtils.isEmpty(message))
        {
            String errorType = ResponseHelper.getErrorType(requestID);
            logApiError(url, errorType, message, statusCode, requestID);
        }
    }

    /**
     * Without an error type nothing is reported. The URL match is case-insensitive, and in that
     * case the requestID is sent as the message; for example, a URL containing "FeatureFlags" with
     * a null error type is reported as "feature-flags".
     */
    public static void logApiError(String url, String errorType, String message, int statusCode, String requestID)
    {
        // Feature flag requests without an error type are reported as "feature-flags"
        if (TextUtils.isEmpty(errorType) && !TextUtils.isEmpty(url) && url.toLowerCase().contains("featureflags")) {
            errorType = "feature-flags";
            message   = requestID;
        }

        if (!TextUtils.isEmpty(errorType)) {
            new LogAPIErrorTask().run(errorType, message, url, statusCode);
        }
    }

    /**
     * A null exception is ignored; otherwise its message is reported with status 0 and no request
     * id.
     */
    public static void logException(final Throwable exception, final String url)
    {
        if (exception != null)
            logNetworkError(exception.getMessage(), url, 0, null);
    }

    /**
     * The response may be null, which logResponse ignores.
     */
    public static void logResponseError(@Nullable final Response response)
    {
        logResponse(response, ResponseHelper.extractErrorMessage(response));
    }

    /**
     * Every response with a non-empty message goes through logNetworkError; a 403 with a message
     * is sent to logApiError a second time below.
     */
    public static void logResponse(final Response response, final String requestID)
    {
        if (!NetworkHelper.INSTANCE.isNetworkAvailable())
            return;

        if (response != null)
        {
            String url = ApiHelper.getResponseUrl(response);

            final String message = response.message();

            logNetworkError(message, url, response.code(), requestID);

            // 403 responses are additionally logged as API errors
            if (!TextUtils.isEmpty(message) && response.code() == HttpURLConnection.HTTP_FORBIDDEN)
            {
                String errorType = ResponseHelper.getErrorType(requestID);

                logApiError(url, errorType, message, response.code(), requestID);
            }
        }
    }

    /**
     * Each of the five values is added only when non-empty; pushId and referrer reuse the keys of
     * the in-app methods.
     */
    public static void trackOpenPush(String pushId, String referrer, String pushTypeId, String pushUri, String pushUrl)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(pushId))
        {
            params.put(getResourceString(2131953547), pushId);
        }

        if (!TextUtils.isEmpty(referrer))
        {
            params.put(getResourceString(2131953548), referrer);
        }

        if (!TextUtils.isEmpty(pushTypeId))
        {
            params.put(getResourceString(2131953659), pushTypeId);
        }

        if (!TextUtils.isEmpty(pushUri))
        {
            params.put(getResourceString(2131953617), pushUri);
        }

        if (!TextUtils.isEmpty(pushUrl))
        {
            params.put(getResourceString(2131953660), pushUrl);
        }

        logEvent(JalvatorEvent.OPEN_PUSH, params);
    }

    /**
     * Nothing runs until the returned Completable is subscribed, and each subscription runs the
     * callable again.
     */
    public static Completable trackOpenApplication(final String referrer)
    {
        Callable<Boolean> callable = new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                Map<String, Object> params = new HashMap<>();
                if (!TextUtils.isEmpty(referrer))
                {
                    // The referrer is recorded only when AndroidUtils reports it as another
                    // package.
                    boolean isOtherPackageReferrer = AndroidUtils.isOtherPackage(referrer);
                    if (isOtherPackageReferrer)
                    {
                        params.put(getString(2131953554), referrer);
                    }
                }

                long startupTime = SharedPreferencesHelper.getAppStartupTime();
                // The load time is the milliseconds since the stored startup time; for example, a
                // stored 1000 and a current time of 3500 give 2500. Resetting the stored time to 0
                // keeps a later call from reporting it again.
                if (startupTime > 0)
                {
                    long cold_load_time = System.currentTimeMillis() - startupTime;
                    params.put(getString(2131953553), cold_load_time);

                    SharedPreferencesHelper.setAppStartupTime(0);
                }

                logEvent(JalvatorEvent.OPEN_APPLICATION, params);
                return true;
            }
        };

        return Completable.fromCallable(callable);
    }

    /**
     * Both the key and the referrer text are lowercased. A 0 or missing referrerKey still sends
     * the event with an empty map.
     */
    public static void trackBrazeLogIn(int referrerKey)
    {
        Map<String, String> params = new HashMap<>();
        String referrer = getResourceString(referrerKey);
        if (referrer != null)
        {
            params.put(getResourceString(2131953638).toLowerCase(), referrer.toLowerCase());
        }
        trackBrazeEvent(BrazeEvent.LOG_IN, params);
    }

    /**
     * Returns without sending when AppFeatureManager reports the feature disabled; otherwise logs
     * a Branch event named by the enum, using the application context.
     */
    public static void trackBranchEvent(final BranchEventName branchEventName)
    {
        if (!AppFeatureManager.isFeatureEnabled())
        {
            return;
        }

        Timber.d("trackBranchEvent: " + branchEventName.name() + " | " + branchEventName.getEventName() + " | ");

        BranchEvent branchEvent = new BranchEvent(branchEventName.getEventName());
        branchEvent.logEvent(JalvatorApp.getInstance().getApplicationContext());
    }

    public static void trackBrazeEvent(BrazeEvent event, Map<String, String> params)
    {
        AppboyHelper.trackEvent(event, params);
    }

    /**
     * The id is added only when non-zero and the name only when non-empty.
     */
    public static void trackBrowserShopEnd(long storeId, String storeName) {
        Map<String, String> params = new HashMap<>();

        if (storeId != 0) {
            params.put(getResourceString(2131953852), String.valueOf(storeId));
        }

        if (!TextUtils.isEmpty(storeName)) {
            params.put(getResourceString(2131953853), storeName);
        }

        logEvent(JalvatorEvent.BROWSER_SHOP_END, params);
    }

    /**
     * Four maps are built: brazeParams (store id only, lowercased key) goes to trackBrazeEvent,
     * braxeParams (country code, page, count, store, user id, URL, category) goes to
     * trackAdjustEvent, and adjustParams goes to the Segment event through logEvent. Page number
     * and count are treated as string resource ids, so only their resolved text is sent.
     */
    public static void trackBrowserShopStart(BrowserShopEventModel browserShopEventModel)
    {
        Map<String, String> brazeParams = new HashMap<>();
        Map<String, String> adjustParams = new HashMap<>();
        Map<String, String> braxeParams = createCountryParams();
        Map<String, String> params = createCountryParams();

        int pageNumber = browserShopEventModel.getPageNumber();
        String stringPage = getResourceString(pageNumber);
        if (!TextUtils.isEmpty(stringPage))
        {
            braxeParams.put(getResourceString(2131951731), stringPage);
            params.put(getResourceString(2131951731), stringPage);
        }

        long startTime = browserShopEventModel.getStartTime();
        if (startTime != 0)
        {
            adjustParams.put(getResourceString(2131953688), Long.toString(startTime));
        }


        int count = browserShopEventModel.getCount();
        String stringCount = getResourceString(count);
        if (!TextUtils.isEmpty(stringCount))
        {
            braxeParams.put(getResourceString(2131951732), stringCount);
            params.put(getResourceString(2131951732), stringCount);
        }

        long endTime = browserShopEventModel.getEndTime();
        if (endTime != 0)
        {
            adjustParams.put(getResourceString(2131953645), Long.toString(endTime));
        }

        long storeId = browserShopEventModel.getId();
        if (storeId != 0)
        {
            String key = StringHelper.getStringOrEmpty(2131953852);
            String countryKey = StringHelper.getStringOrEmpty(2131951733);
            String value = String.valueOf(storeId);
            braxeParams.put(countryKey, value);
            brazeParams.put(key.toLowerCase(), value);
            adjustParams.put(key, value);
            params.put(countryKey, value);
        }

        String title = browserShopEventModel.getTitle();
        if (!TextUtils.isEmpty(title))
        {
            String key = getResourceString(2131953853);
            String braze_key = getResourceString(2131951734);
            braxeParams.put(braze_key, title);
            adjustParams.put(key, title);
            params.put(braze_key, title);
        }

        putUserId(braxeParams);

        String url = browserShopEventModel.getUrl();
        if (!TextUtils.isEmpty(url))
        {
            String key = getResourceString(2131953587);
            braxeParams.put(key, url);
            adjustParams.put(key, url);
        }

        String category = browserShopEventModel.getCategory();
        if (!TextUtils.isEmpty(category))
        {
            String key = getResourceString(2131953582);
            braxeParams.put(key, category);
            adjustParams.put(key, category);
            params.put(getResourceString(2131953601), category);
        }

        String description = browserShopEventModel.getDescription();
        if (!TextUtils.isEmpty(description))
        {
            String key = getResourceString(2131953657);
            adjustParams.put(key, description);
        }

        // The index is a string resource id too; when its text equals one particular resource
        // string, a Branch APP_SHOP event is sent before the other events.
        int index = browserShopEventModel.getIndex();
        if (index != 0)
        {
            String indexFromResources = StringHelper.getString(index);
            if (!TextUtils.isEmpty(indexFromResources))
            {
                String key = getResourceString(2131953583);
                adjustParams.put(key, indexFromResources);

                if (indexFromResources.equals(getResourceString(2131953584)))
                {
                    trackBranchEvent(BranchEventName.APP_SHOP);
                }
            }
        }

        // Adds the current and previous screen names to the map that goes to the Segment event.
        putBrowserShopParams(adjustParams, browserShopEventModel);

        // Order of sends: AppboyHelper, AdjustHelper, Segment, then Branch.
        trackBrazeEvent(BrazeEvent.BROWSER_SHOP_START, brazeParams);
        trackAdjustEvent(AdjustEvents.BROWSE_SHOP, braxeParams);
        logEvent(JalvatorEvent.BROWSER_SHOP_START, adjustParams);

        getResourceString(2131953591);
        trackBranchEvent(BranchEventName.BROWSER_SHOP_START);
    }

    /**
     * Map construction is left to TrackingParamsFactory.
     */
    public static void trackButtonShopError(long storeId, String storeName, String storeUrl, String retailerOrderId)
    {
        Map<String, String> trackingParams = new TrackingParamsFactory().createBasicTrackingParams(storeId, storeName, storeUrl, retailerOrderId);
        logEvent(JalvatorEvent.BUTTON_SHOP_ERROR, trackingParams);
    }

    /**
     * Alias of getResourceString, used by the callable in trackOpenApplication.
     */
    public static String getString(int id)
    {
        return getResourceString(id);
    }

    /**
     * AmplitudeHelper takes its user id from Segment, so it is set after SegmentManager has been
     * initialized.
     */
    public static void initAnalytics()
    {
        final JalvatorApp app = JalvatorApp.getInstance();
        AdjustHelper.initialize();
        SegmentManager.INSTANCE.init(app);
        AmplitudeHelper.setUserIdFromSegment();
        AmplitudeHelper.initAmplitude(app);
    }

    /**
     * A user id of 0 is left out.
     */
    public static void putUserId(Map<String, String> params)
    {
        long userId = UserAccount.getInstance().getUserIdPreference();
        if (userId != 0)
        {
            params.put(getResourceString(2131951736), String.valueOf(userId));
        }
    }

    /**
     * Returns a new mutable map on every call, seeded with the tenant's country code, which
     * callers then extend.
     */
    public static Map<String, String> createCountryParams()
    {
        Map<String, String> params = new HashMap<>();
        String countryCode = TenantManager.getInstance().getCountryCode();
        params.put(getResourceString(2131951735), countryCode);
        return params;
    }

    public static void trackAdjustEvent(final AdjustEvents event, final Map<String, String> params)
    {
        AdjustHelper.trackAdjustEvent(event, params);
    }

    public void trackDataEvent(final TrackingData trackingData, final JalvatorEvent event)
    {
        trackDataEventFinal(trackingData, event);
    }

    /**
     * Creates the instance on the first call and returns the same one afterward.
     */
    public static TrackingHelper getInstance()
    {
        if (instance == null)
        {
            instance = new TrackingHelper();
        }
        return instance;
    }

    public void trackCompleteLogOut()
    {
        Map<String, String> params = new HashMap<>();
        trackEvent(JalvatorEvent.COMPLETE_LOG_OUT, params);
    }

    /**
     * Uses the same modal-id key as trackPresentModal; an empty id sends the event without it.
     */
    public void trackConvertOnModal(String modalId)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(modalId))
        {
            params.put(getResourceString(2131953644), modalId);
        }

        trackEvent(JalvatorEvent.CONVERT_ON_MODAL, params);
    }

    public void trackPresentModal(String modalId)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(modalId))
        {
            params.put(getResourceString(2131953644), modalId);
        }

        trackEvent(JalvatorEvent.PRESENT_MODAL, params);
    }

    public void trackVisitAllStores(String screenNameText)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(screenNameText))
        {
            params.put(getResourceString(2131953653), screenNameText);
        }

        trackEvent(JalvatorEvent.VISIT_ALL_STORES, params);
    }

    public void trackVisitCategories(String screenNameText)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(screenNameText))
        {
            params.put(getResourceString(2131953653), screenNameText);
        }

        trackEvent(JalvatorEvent.VISIT_CATEGORIES, params);
    }

    /**
     * trackingData must not be null because trackDataEventFinal reads it directly, unlike
     * trackVisitMyAccount, which accepts null.
     */
    public void trackVisitFeatured(TrackingData trackingData)
    {
        trackDataEventFinal(trackingData, JalvatorEvent.VISIT_FEATURED);
    }

    public void trackVisitMyAccount(@Nullable TrackingData trackingData)
    {
        Map<String, String> params = new HashMap<>();
        if (trackingData != null)
        {
            String screenNameText = trackingData.getScreenNameText();
            if (!TextUtils.isEmpty(screenNameText))
            {
                params.put(getResourceString(2131953653), screenNameText);
            }
        }

        trackEvent(JalvatorEvent.VISIT_MY_ACCOUNT, params);
    }

    public void trackVisitMyAccountWithName(String screenNameText, String myAccountSegment)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(screenNameText))
        {
            params.put(getResourceString(2131953653), screenNameText);
        }

        if (!TextUtils.isEmpty(myAccountSegment))
        {
            // The account segment uses the same key as the screen name in trackViewPrivacyPrompt.
            params.put(getResourceString(2131953694), myAccountSegment);
        }

        trackEvent(JalvatorEvent.VISIT_MY_ACCOUNT, params);
    }

    public void trackVisitNotificationCenter(@Nullable TrackingData trackingData)
    {
        Map<String, String> params = new HashMap<>();
        if (trackingData != null)
        {
            String screenNameText = trackingData.getScreenNameText();
            if (!TextUtils.isEmpty(screenNameText))
            {
                params.put(getResourceString(2131953653), screenNameText);
            }
        }

        trackEvent(JalvatorEvent.VISIT_NOTIFICATION_CENTER, params);
    }

    public void trackVisitReferralActivity(String screenNameText)
    {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(screenNameText))
        {
            params.put(getResourceString(2131953653), screenNameText);
        }

        trackEvent(JalvatorEvent.VISIT_REFERRAL_ACTIVITY, params);
    }

    /**
     * trackingData must not be null; an empty screen name sends the event with no parameters.
     */
    public final void trackDataEventFinal(final TrackingData trackingData, final JalvatorEvent event)
    {
        Map<String, String> params = new HashMap<>();
        String screenNameText = trackingData.getScreenNameText();
        if (!TextUtils.isEmpty(screenNameText))
        {
            params.put(getResourceString(2131953653), screenNameText);
        }
        trackEvent(event, params);
    }

    /**
     * Track visit to a webview
     * @param url - the url of the webview, if the url contains a query parameter called `apiautologintoken`,
     *            that parameter is removed before tracking the event.
     */
    public void trackVisitWebView(String url)
    {
        if(url == null)
        {
            // A null url becomes empty text so stripAuthToken always has a string to parse.
            url = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put(getResourceString(2131953862), stripAuthToken(url));
        trackEvent(JalvatorEvent.VISIT_WEB_VIEW, params);
    }

    /**
     * Removes the auth token query parameter so that it is not tracked.
     * @param url - URL to remove the query parameter from.
     * @return a new url without the 'apiautologintoken' parameter, or the given url if it cannot be rebuilt.
     */
    public final String stripAuthToken(String url)
    {
        try
        {
            Uri uri = Uri.parse(url);
            // clearQuery keeps the scheme, authority, path and fragment, so only the query is
            // rebuilt.
            Uri.Builder builder = uri.buildUpon().clearQuery();

            // Names come back in order of first appearance and all values of a name are appended
            // together, so a query of a=1&b=3&a=2 is rebuilt as a=1&a=2&b=3. The name match is
            // case-insensitive.
            for (String key : uri.getQueryParameterNames())
            {
                // Exclude the authtoken by ignoring it
                if (!"apiautologintoken".equalsIgnoreCase(key))
                {
                    for (String value : uri.getQueryParameters(key))
                    {
                        // Reconstruct query with all other
                        // parameters
                        builder.appendQueryParameter(key, value);
                    }
                }
            }

            return builder.build().toString();
        }
        catch (Exception e)
        {
            // Fall back to the unmodified url
            return url;
        }
    }
}
