/*
 * Turns deep-link URIs and URL strings into Intents that open app screens, web views or an
 * external browser. buildIntentFromUri is the hub: it can log a tracking event, applies an ebtoken
 * auto-login when the user is logged out, and splits the path into a destination, a detail id and
 * an action. It then picks a builder method by destination. Most builders target DrawerActivity,
 * passing the fragment class under "fragment_to_launch" and its arguments under
 * "fragment_to_launch_args". Query parameter names are matched ignoring case and surrounding
 * whitespace. Login and tracking write to the shared UserAccount, JalvatorAppVars and
 * SharedPreferencesHelper state.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvator.JalvatorAppVars;
import com.jalvator.R;
import com.jalvator.activity.AuthActivity;
import com.jalvator.activity.DrawerActivity;
import com.jalvator.activity.MainActivity;
import com.jalvator.activity.WebviewActivity;
import com.jalvator.api.EndpointManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.data.UserAccount;
import com.jalvator.fragment.BrowseFragment;
import com.jalvator.fragment.MyJalvatorDetailsFragment;
import com.jalvator.fragment.ParentCategoryFragment;
import com.jalvator.fragment.PersonalizedPushCampaignFragment;
import com.jalvator.fragment.StoreDetailFragment;
import com.jalvator.fragment.WebViewFragment;
import com.jalvator.fragment.newsfeed.NewsFeedFragment;
import com.jalvator.fragment.notifications.NotificationSettingsFragment;
import com.jalvator.fragment.profile.ProfilePageFragment;
import com.jalvator.fragment.rebates.RebatesProductSearchResultFragment;
import com.jalvator.tracking.TrackingData;

import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Stateless holder of static helpers; every method reads its inputs plus the shared singletons and
 * returns a result, so calls need no setup order beyond the login-then-route sequence inside
 * buildIntentFromUri.
 */
public final class DeepLinkingHelper {

  /**
   * Returns the string stored under the first bundle key that equals key after trimming both sides
   * and ignoring case, or null when none matches; key must be non-null, and if two keys differ
   * only in case, keySet iteration order decides which value wins.
   */
  public static String getBundleStringIgnoreCase(Bundle bundle, String key) {
    Set<String> bundleKeys = bundle.keySet();
    if (bundleKeys != null) {
      for (String bundleKey : bundleKeys) {
        if (key.trim().equalsIgnoreCase(bundleKey.trim())) {
          return bundle.getString(bundleKey);
        }
      }
    }
    return null;
  }

  /**
   * Map counterpart of getBundleStringIgnoreCase with the same trim and ignore-case rule and null
   * result on no match; both the map and key must be non-null.
   */
  public static String getMapValueIgnoreCase(Map<String, String> stringStringMap, String key) {
    Set<String> mapKeys = stringStringMap.keySet();
    for (String mapKey : mapKeys) {
      if (key.trim().equalsIgnoreCase(mapKey.trim())) {
        return stringStringMap.get(mapKey);
      }
    }
    return null;
  }

  /**
   * Opens the "url" query value in WebviewActivity, optionally appending the user id; for example,
   * a url with no query and logged-in user 42 comes back with "?id=42" added. An intent is still
   * built when the url parameter is absent, carrying a null "url" extra.
   */
  public static Intent buildWebviewIntent(Context context, Uri uri, boolean shouldAppendUserId) {
    Intent intent = null;
    Set<String> paramNames = uri.getQueryParameterNames();
    if (paramNames != null) {
      // findParamKey falls back to returning "url" itself, so this key is never empty; a missing
      // parameter simply makes getQueryParameter return null.
      String urlParamKey = findParamKey(paramNames, "url");
      String url = null;
      if (!TextUtils.isEmpty(urlParamKey)) {
        url = uri.getQueryParameter(urlParamKey);
      }
      // The id is added only for a logged-in user with a positive id, but the url is re-serialized
      // through the builder in every case where appending was requested.
      if (shouldAppendUserId && url != null) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        if (UserAccount.getInstance().isLoggedIn()) {
          long userId = UserAccount.getInstance().getUserId();
          if (userId > 0) {
            uriBuilder.appendQueryParameter("id", String.valueOf(userId));
          }
        }
        url = uriBuilder.toString();
      }

      intent = new Intent(context, WebviewActivity.class).putExtra("url", url);
    }
    return intent;
  }

  /**
   * Reads the "external" flag and the "url" value from the query, matching names
   * case-insensitively, and hands them to buildUrlIntent. An absent "external" gives false, while
   * Android's getBooleanQueryParameter treats "false" or "0" as false and any other value as true.
   */
  public static Intent buildExternalUrlIntent(
      Context context,
      Uri uri,
      boolean shouldLoginSilently) {
    Intent intent = null;
    Set<String> paramNames = uri.getQueryParameterNames();
    if (paramNames != null) {
      String externalParamKey = findParamKey(paramNames, "external");
      boolean isExternal = uri.getBooleanQueryParameter(externalParamKey, false);
      String urlParamKey = findParamKey(paramNames, "url");
      String url = null;
      if (!TextUtils.isEmpty(urlParamKey)) {
        url = uri.getQueryParameter(urlParamKey);
      }
      intent = buildUrlIntent(context, url, isExternal, shouldLoginSilently);
    }
    return intent;
  }

  /**
   * Same as buildWebFragmentIntent with an empty title.
   */
  public static Intent buildUrlIntent(
      Context context,
      String url,
      boolean isExternal,
      boolean shouldLoginSilently) {
    return buildWebFragmentIntent(context, url, "", isExternal, shouldLoginSilently);
  }

  /**
   * Returns null when url is null or only whitespace. Otherwise it builds an ACTION_VIEW intent
   * for the system browser when isExternal is set, or a DrawerActivity intent that hosts
   * WebViewFragment with the title and the trimmed url in its arguments.
   */
  public static Intent buildWebFragmentIntent(
      Context context,
      String url,
      String title,
      boolean isExternal,
      boolean shouldLoginSilently) {
    Intent intent = null;
    if (url != null) {
      url = url.trim();
      if (!url.isEmpty()) {
        // The auto-login token is added before the external/internal split, so it reaches both
        // browser and in-app loads, but only for rebates hosts and only when silent login was
        // requested.
        if (shouldLoginSilently && WebUtils.isRebatesHost(url)) {
          Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
          MobileWebHelper.appendAutoLoginToken(uriBuilder);
          url = uriBuilder.toString();
        }
        if (isExternal) {
          intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
          intent = new Intent(context, DrawerActivity.class);
          Bundle fragmentBundle = new Bundle();
          fragmentBundle.putString("title", title);
          fragmentBundle.putString("url", url);

          intent.putExtra("fragment_to_launch", WebViewFragment.class);
          intent.putExtra("fragment_to_launch_args", fragmentBundle);
        }
      }
    }
    return intent;
  }

  // Same as buildWebFragmentIntent
  public static Intent buildTitledUrlIntent(
      Context context,
      String url,
      String title,
      boolean isExternal,
      boolean shouldLoginSilently) {
    return buildWebFragmentIntent(context, url, title, isExternal, shouldLoginSilently);
  }

  /**
   * True when the referrer string contains the lowercase substring "google" anywhere; the match is
   * case-sensitive, and a null or empty referrer gives false.
   */
  public static boolean isGoogleReferrer(Intent intent) {
    String referrer = getReferrer(intent);
    return (!android.text.TextUtils.isEmpty(referrer) && referrer.contains("google"));
  }

  /**
   * Prefers the EXTRA_REFERRER Uri and falls back to the EXTRA_REFERRER_NAME string; returns null
   * when neither extra is present.
   */
  public static String getReferrer(Intent intent) {
    final Uri intentReferrerUri = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
    if (intentReferrerUri != null) {
      return intentReferrerUri.toString();
    }
    final String token = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
    if (token != null) {
      return token;
    }
    return null;
  }

  /**
   * Returns the parameter name exactly as spelled in the set, so that a later getQueryParameter
   * lookup finds it; for example, a set holding "URL " and key "url" yields "URL ". With no match
   * the key itself is returned, so callers' isEmpty checks fail only if key was empty.
   */
  public static String findParamKey(Set<String> paramNames, String key) {
    for (String name : paramNames) {
      if (key.trim().equalsIgnoreCase(name.trim())) {
        return name;
      }
    }
    return key;
  }

  /**
   * Looks up the value ignoring case and passes it, possibly null when the key is missing, through
   * ArrayHelper.parseIdList and toLongList.
   */
  public static List<Long> getLongListParam(Map<String, String> params, String key) {
    return ArrayHelper.toLongList(ArrayHelper.parseIdList(getMapValueIgnoreCase(params, key)));
  }

  /**
   * @param uri request Uri
   * @param trackingDeepLinking pass false to disable tracking
   *
   * @return an Intent for the deep link destination, or null
   */
  public static Intent buildIntentFromUri(
          Context context,
          Intent intent,
          Uri uri,
          boolean trackingDeepLinking,
          int source,
          long storeIdForTrackingData) {

    // Used only for the log line below.
    String uriPath = uri.toString();
    String path = "";
    String destination = "";
    String detailId = "";

    Timber.i(
        "uri: %s | %s",
        uriPath,
        source != 0
            ? StringHelper.getString(source)
            : "");

    // Tracking runs before the ebtoken login, so the event is logged with the state the user had
    // when the link arrived.
    if (trackingDeepLinking) {
      trackDeepLink(uri);
    }

    // Auto-login is attempted only for logged-out users. The returned token also decides the
    // fallback at the end of this method.
    String accessToken = null;
    if (!UserAccount.getInstance().isLoggedIn()) {
      accessToken = applyEbtokenLogin(uri);
    }

    List<String> pathSegments = uri.getPathSegments();
    String scheme = uri.getScheme();
    boolean isHttpScheme =
        "http".equals(scheme)
            || "https".equals(scheme);

    int len = (pathSegments != null ? pathSegments.size() : 0);

    // A URI with no path segments, a non-http scheme and no login token has nothing to route to,
    // so null is returned at once; an http URI with no path continues but matches no destination.
    if (len == 0 && !isHttpScheme && TextUtils.isEmpty(accessToken)) {
      return null;
    }

    if (len > 0) {
      // Web links always resolve to a store. "/coupons/abc" uses "abc" as the store key, and any
      // other first segment is cut at its first dot, so "abc.html" also gives "abc".
      if (isHttpScheme) {
        if (pathSegments.get(0).equalsIgnoreCase("coupons")) {
          if (len > 1) {
            detailId = (pathSegments.get(1));
          }
          destination = "store";
        } else {
          String[] storeBrowseNameParts = pathSegments.get(0).split("\\.");
          detailId = (storeBrowseNameParts[0]);
          destination = "store";
        }
      } else {
        // App-scheme links use the path as destination/id/action; for example, segments [store,
        // 123, shop] give destination "store", detailId "123" and path "shop". Segments beyond the
        // third are ignored.
        destination = pathSegments.get(0);
        if (len > 1) {
          detailId = pathSegments.get(1);
        }
        if (len > 2) {
          path = pathSegments.get(2);
        }
      }
    }
    Timber.i("destination: %s", destination);
    Timber.i("detailId: %s", detailId);
    Timber.i("action: %s", path);

    Intent newIntent = null;
    // Matching ignores case. An unknown or empty destination leaves newIntent null, and
    // "authenticate" yields an intent only when nobody is logged in.
    switch (destination.toLowerCase()) {
      case "store":
        newIntent = buildStoreDetailIntent(context, intent, uri, path, detailId, isHttpScheme, source);
        break;
      case "shop":
        newIntent = buildStoreBrowseIntent(context, intent, uri, detailId, isHttpScheme, source, storeIdForTrackingData);
        break;
      case "campaign":
        newIntent = buildCampaignIntentFromUri(context, uri, source, detailId, path);
        break;
      case "personalized_campaign":
        newIntent = buildPersonalizedCampaignIntent(context, uri, path, source, false);
        break;
      case "personalized_coupon_campaign":
        newIntent = buildPersonalizedCampaignIntent(context, uri, path, source, true);
        break;
      case "search":
        newIntent = buildProductSearchIntent(context, source);
        break;
      case "wb":
        newIntent = buildExternalUrlIntent(context, uri, false);
        break;
      case "alwb":
        newIntent = buildExternalUrlIntent(context, uri, true);
        break;
      case "categories":
        newIntent = buildCategoryIntent(context, detailId, path);
        break;
      case "referral":
        newIntent = buildHelpIntent(context);
        break;
      case "wb_survey":
        newIntent = buildWebviewIntent(context, uri, true);
        break;
      case "nps_survey":
        newIntent = buildNpsSurveyIntent(context);
        break;
      case "newsfeed":
        newIntent = buildNewsFeedIntent(context);
        break;
      case "account":
        newIntent = buildStatusIntent(context, detailId);
        break;
      case "authenticate":
        newIntent = (UserAccount.getInstance().isLoggedIn()
                ? null
                : new Intent(context, DrawerActivity.class));
        break;
    }

    // A link that carried a login token but routed nowhere still opens DrawerActivity, so the
    // auto-login is not silently dropped.
    if ((newIntent == null) && !(TextUtils.isEmpty(accessToken))){
      newIntent = new Intent(context, DrawerActivity.class);
    }

    return newIntent;
  }

  /**
   * Logs the open event with a source and the current screen name. The source defaults to the
   * external-app string and switches to the adjust string when a non-empty "adjust_reftag" value
   * is present. A non-empty "eeid" query value overrides the stored referrer eeid, and any
   * non-empty result replaces the app's screen name before tracking; otherwise the previous screen
   * name is reported.
   */
  public static void trackDeepLink(Uri uri) {
    Set<String> paramNames = uri.getQueryParameterNames();
    int sourceId = R.string.source_external_app;
    if (paramNames != null) {
      String adjustRefKey = findParamKey(paramNames, "adjust_reftag");
      if (!TextUtils.isEmpty(adjustRefKey)) {
        String adjustRef = uri.getQueryParameter(adjustRefKey);
        if (!TextUtils.isEmpty(adjustRef)){
          sourceId = R.string.source_adjust;
        }
      }

      String queryParam = findParamKey(paramNames, "eeid");
      String eeid = SharedPreferencesHelper.getReferrerEeid();
      if (!TextUtils.isEmpty(queryParam)) {
        String eeidParam = uri.getQueryParameter(queryParam);
        if (!TextUtils.isEmpty(eeidParam)) {
          eeid = eeidParam;
        }
      }
      if (!TextUtils.isEmpty(eeid)) {
        JalvatorAppVars.getInstance().setScreenName(eeid);
      }
    }

    TrackingHelper.trackOpenDeepLink(uri.toString(), StringHelper.getString(sourceId), JalvatorAppVars.getInstance().getScreenName());
  }

  /**
   * Requires both "ebtoken" and "id" to appear in exactly that lowercase spelling (Set.contains is
   * case-sensitive) before the case-insensitive lookups run. Credentials are stored only for a
   * non-empty token with an id above zero, and the same token serves as both auth and session
   * token, while the id serves as both account and member id. The token is returned whenever it is
   * present, even if the id was invalid.
   */
  public static String applyEbtokenLogin(Uri uri) {
    String ebtoken = null;
    Set<String> paramNames = uri.getQueryParameterNames();
    if ((paramNames != null) && (paramNames.contains("ebtoken")) && (paramNames.contains("id"))) {
      String ebtokenKey = findParamKey(paramNames, "ebtoken");
      if (!TextUtils.isEmpty(ebtokenKey)) {
        ebtoken = uri.getQueryParameter(ebtokenKey);
      }
      long id = 0;
      String idKey = findParamKey(paramNames, "id");
      if (!TextUtils.isEmpty(idKey)) {
        String idParam = uri.getQueryParameter(idKey);
        id = StringHelper.parseLongOrZero(idParam);
      }

      if (!TextUtils.isEmpty(ebtoken) && (id > 0)) {
        UserAccount.getInstance().setAuthToken(ebtoken);
        UserAccount.getInstance().setSessionToken(ebtoken);
        UserAccount.getInstance().setAccountId(id);
        UserAccount.getInstance().setMemberId(id);
        UserAccount.getInstance().setAuthMode(AuthActivity.AuthMode.AUTO_LOGIN);
        // The auto-login flag is written only the first time.
        if (!SharedPreferencesHelper.hasAutoLoggedIn()) {
          SharedPreferencesHelper.setHasAutoLoggedIn(true);
        }
      }
    }
    return ebtoken;
  }

  /**
   * Only the first matching parameter, in the listed order, is applied. A missing or non-numeric
   * "spe" or "mpl" value makes Long.parseLong throw and stores -1 instead, and when none of the
   * four is present the browse fragment flag is set.
   */
  public static void putDeepLinkExtras(Uri data, Bundle fragArgs) {
    Set<String> paramNames = data.getQueryParameterNames();

    /*
     * Query params checked, in order:
     * - spe  - coupon id
     * - mpl  - browse component id
     * - aurl - affiliate url
     * - purl - product url
     */
    if (paramNames != null) {
      if (containsParamIgnoreCase(paramNames, "spe")) {
        String couponId = data.getQueryParameter(findParamKey(paramNames, "spe"));
        try {
          fragArgs.putLong("coupon_id", Long.parseLong(couponId));
        } catch (NumberFormatException e) {
          Timber.w("NumberFormatException in getStoreDetailIntent()");
          fragArgs.putLong("coupon_id", -1);
        }
      } else if (containsParamIgnoreCase(paramNames, "mpl")) {
        String mpl = data.getQueryParameter(findParamKey(paramNames, "mpl"));
        try {
          fragArgs.putLong("mpl", Long.parseLong(mpl));
        } catch (NumberFormatException e) {
          Timber.w("NumberFormatException in getStoreDetailIntent()");
          fragArgs.putLong("mpl", -1);
        }
      } else if (containsParamIgnoreCase(paramNames, "aurl")) {
        String affiliateUrl = data.getQueryParameter(findParamKey(paramNames, "aurl"));
        fragArgs.putString("affiliate_url", affiliateUrl);
      } else if (containsParamIgnoreCase(paramNames, "purl")) {
        String purl = data.getQueryParameter(findParamKey(paramNames, "purl"));
        // An empty or missing "purl" value is stored as an empty string rather than null.
        String productUrl = TextUtils.isEmpty(purl) ? "" : purl;
        fragArgs.putString("product_url", productUrl);
      } else {
        fragArgs.putBoolean("launch_browse_fragment", true);
      }
    } else {
      // simple store browse link
      fragArgs.putBoolean("launch_browse_fragment", true);
    }
  }

  /**
   * Opens the rebates product search in DrawerActivity, passing the caller's source in the
   * fragment arguments and marking the intent as a deep link.
   */
  public static Intent buildProductSearchIntent(Context context, int source) {
    Intent searchIntent = new Intent();
    searchIntent.setClass(context, DrawerActivity.class);
    searchIntent.putExtra(
        "fragment_to_launch",
        RebatesProductSearchResultFragment.class);
    searchIntent.putExtra("isDeeplink", true);
    Bundle productSearchBundle = new Bundle();
    productSearchBundle.putInt(
        "EXTRA_SOURCE",
        source);
    searchIntent.putExtra(
        "fragment_to_launch_args",
        productSearchBundle);
    return searchIntent;
  }

  /**
   * Loads the help center url in-app with the help title and silent login enabled, so rebates-host
   * help pages get the auto-login token.
   */
  public static Intent buildHelpIntent(Context context) {
    return buildTitledUrlIntent(context, JalvatorHelpManager.getInstance().getHelpCenterUrl(), StringHelper.getString(R.string.nav_help), false, true);
  }

  /**
   * Same trim and ignore-case comparison as findParamKey, but reports only whether a match exists.
   */
  public static boolean containsParamIgnoreCase(Set<String> paramsKeySet, String param) {
    for (String key : paramsKeySet) {
      if (param.trim().equalsIgnoreCase(key.trim())) {
        return true;
      }
    }
    return false;
  }

  public static String getResultParameter(Uri data) {
    return data.getQueryParameter("result");
  }

  /**
   * Maps the account detail segment to a screen; "pending", "paid" and "notification_settings" are
   * matched ignoring case, and anything else, including an empty id, opens the profile page.
   */
  public static Intent buildStatusIntent(Context context, String status) {
    Intent intent;
    if ("pending".equalsIgnoreCase(status)) {
      intent = buildPendingIntent(context);
    } else if ("paid".equalsIgnoreCase(status)) {
      intent = buildPaidHistoryIntent(context);
    } else if ("notification_settings".equalsIgnoreCase(status)) {
      intent = buildNotificationSettingsIntent(context);
    } else {
      intent = buildProfileIntent(context);
    }
    return intent;
  }

  /**
   * Opens MyJalvatorDetailsFragment in HISTORY mode, with the mode passed as a serializable
   * fragment argument.
   */
  public static Intent buildPaidHistoryIntent(Context context) {
    Intent intent = new Intent(context, DrawerActivity.class);
    Bundle fragArgs = new Bundle();
    intent.putExtra("fragment_to_launch", MyJalvatorDetailsFragment.class);
    fragArgs.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.HISTORY);
    intent.putExtra("fragment_to_launch_args", fragArgs);
    intent.putExtra("isDeeplink", true);
    return intent;
  }

  public static Intent buildProfileIntent(Context context) {
    Intent intent = new Intent(context, DrawerActivity.class);
    intent.putExtra("fragment_to_launch", ProfilePageFragment.class);
    intent.putExtra("isDeeplink", true);
    return intent;
  }

  /**
   * Differs from buildPaidHistoryIntent only in passing the PENDING mode.
   */
  public static Intent buildPendingIntent(Context context) {
    Intent intent = new Intent(context, DrawerActivity.class);
    Bundle fragArgs = new Bundle();
    intent.putExtra("fragment_to_launch", MyJalvatorDetailsFragment.class);
    fragArgs.putSerializable("keyMode", MyJalvatorDetailsFragment.JalvatorDetailsMode.PENDING);
    intent.putExtra("fragment_to_launch_args", fragArgs);
    intent.putExtra("isDeeplink", true);
    return intent;
  }

  public static Intent buildNotificationSettingsIntent(Context context) {
    Intent intent = new Intent(context, DrawerActivity.class);
    intent.putExtra("fragment_to_launch", NotificationSettingsFragment.class);
    intent.putExtra("isDeeplink", true);
    return intent;
  }

  /**
   * Both ids are parsed inside one try, so a bad category id leaves both at zero, while a bad
   * sub-category keeps the category. For example, ("12", "") gives category 12 and no
   * sub-category, and ids of zero or less are left out of the arguments. Unlike the other
   * builders, "isDeeplink" goes into the fragment arguments here.
   */
  public static Intent buildCategoryIntent(Context context, String categoryId, String subCategoryId) {
    int catId = 0;
    int subCatId = 0;
    try {
      catId = Integer.parseInt(categoryId);
      subCatId = Integer.parseInt(subCategoryId);
    } catch (NumberFormatException e) {
      // invalid ids are ignored
    }
    Bundle fragArgs = new Bundle();
    Intent catIntent = new Intent(context, DrawerActivity.class);
    catIntent.putExtra("fragment_to_launch",
        ParentCategoryFragment.class);
    if (catId > 0) {
      fragArgs.putInt("deepLinkCategoryId", catId);
    }
    if (subCatId > 0) {
      fragArgs.putInt("deepLinkSubCategoryId", subCatId);
    }
    fragArgs.putBoolean("isDeeplink", true);
    catIntent.putExtra("fragment_to_launch_args", fragArgs);
    return catIntent;
  }

  public static Intent buildMainIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  /**
   * Opens the news feed fragment in DrawerActivity with no arguments.
   */
  public static Intent buildNewsFeedIntent(Context context) {
    Intent intent = new Intent(context, DrawerActivity.class);
    intent.putExtra("fragment_to_launch", NewsFeedFragment.class);
    intent.putExtra("isDeeplink", true);
    return intent;
  }

  /**
   * Takes the campaign id from the "ebcampaignid" query parameter, matched ignoring case. Without
   * it the result is null, and any exception while reading or building is logged and also yields
   * null.
   */
  public static Intent buildPersonalizedCampaignIntent(
          Context context,
          Uri uri,
          String path,
          int source,
          boolean showCoupon) {
    Intent campaignIntent = null;
    try {
      Set<String> paramNames = uri.getQueryParameterNames();
      if (paramNames != null && containsParamIgnoreCase(paramNames, "ebcampaignid")) {
        String campaignIdParam = findParamKey(paramNames, "ebcampaignid");
        String campaignId = uri.getQueryParameter(campaignIdParam);
        campaignIntent = buildCampaignIntent(context, campaignId, source, showCoupon);
      }
    } catch (Exception e) {
      Timber.w(e,"Error parsing getPersonalizedPushCampaignIntent()!");
    }
    return campaignIntent;
  }

  /**
   * Returns null when no user profile is loaded. Otherwise it opens the survey in-app with silent
   * login, adding a "title" extra on the intent itself, while the fragment arguments keep the
   * empty title from buildUrlIntent.
   */
  public static Intent buildNpsSurveyIntent(Context context) {
    if (UserAccount.getInstance().getUserProfile() != null) {
      Intent npsIntent = buildUrlIntent(context, buildNpsSurveyUrl(), false, true);
      npsIntent.putExtra("title", StringHelper.getString(R.string.SurveyDialogFragment_title));
      return npsIntent;
    }
    return null;
  }

  /**
   * Appends the survey path resource to the endpoint base url before MobileWebHelper compacts it.
   */
  public static String buildNpsSurveyUrl() {
    String baseUrl =  EndpointManager.getInstance().getBaseJalvatorNPSSurveyUrl() + StringHelper.getString(R.string.base_nps_survey_url_path);
    return MobileWebHelper.buildUrlCompact(baseUrl, true, true);
  }

  public static Intent buildCampaignIntentFromUri(
          Context context,
          Uri uri,
          int source,
          String idStr,
          String path) {
    // Uses the detail segment as the campaign id and never shows the coupon.
    return buildCampaignIntent(context, idStr, source, false);
  }

  public static Intent buildCampaignIntent(
          Context context,
          String idStr,
          int source,
          boolean showCoupon) {
    // An id that parses to zero or less, for example text like "abc", yields no intent.
    long campaignId = StringHelper.parseLongOrZero(idStr);
    if (campaignId > 0) {
      Intent intent = new Intent(context, DrawerActivity.class);
      intent.putExtra("fragment_to_launch",
          PersonalizedPushCampaignFragment.class);
      Bundle fragArgs = new Bundle();
      fragArgs.putLong("campaign_id", campaignId);
      fragArgs.putInt("EXTRA_SOURCE", source);
      fragArgs.putBoolean("extra_show_coupon", showCoupon);
      intent.putExtra("fragment_to_launch_args", fragArgs);
      intent.putExtra("isDeeplink", true);
      return intent;
    }
    return null;
  }

  /**
   * A numeric key looks the store up by id, and anything else, including the empty default detail
   * id, is looked up by slug and kept as the url name. A cached store then overrides the id, url
   * name and name. An intent is built only with a positive id or a non-empty url name: "123" that
   * is not cached gives id 123 with null names, while "" that is not cached gives null.
   */
  public static Intent buildStoreDetailIntent(
          Context context,
          Intent intent,
          Uri uri,
          String path,
          String storeId,
          boolean isAppIndexUrl,
          int source) {
    Long id = 0L;
    String storeName = null;
    String storeUrlName = null;
    StoreModel store = null;
    try {
      id = Long.parseLong(storeId);
      store = StoreModelManager.getStoreById(id);
    }
    catch (NumberFormatException nfe) {
      store = StoreModelManager.getStoreBySlug(storeId);
      storeUrlName = storeId;
    }
    if (store != null) {
      id = store.id;
      storeUrlName = store.storeCategory;
      storeName = store.storeName;
    }

    if ((id > 0) || !TextUtils.isEmpty(storeUrlName)) {
      Intent storeDetailIntent = new Intent(
              context,
              DrawerActivity.class
      );

      storeDetailIntent.putExtra(
              "fragment_to_launch",
              StoreDetailFragment.class
      );

      Bundle fragArgs = new Bundle();
      fragArgs.putLong("store_id", id);
      fragArgs.putString("store_name", storeName);
      fragArgs.putString("store_url_name", storeUrlName);

      // The full link is attached only for web links, which buildIntentFromUri passes in as
      // isAppIndexUrl.
      if (isAppIndexUrl) {
        storeDetailIntent.putExtra("app_indexing_url",
                uri.toString()
        );
      }
      // Query-driven drill-down extras apply only when the action segment is "shop".
      if ("shop".equalsIgnoreCase(path)) {
        putDeepLinkExtras(uri, fragArgs);
      }
      if (isGoogleReferrer(intent)) {
        fragArgs.putBoolean("external", true);
      }

      // Unlike the browse builder, tracking here records only the source.
      TrackingData trackingData = new TrackingData(source);

      fragArgs.putSerializable("tracking_data",
              trackingData
      );
      storeDetailIntent.putExtra(
              "fragment_to_launch_args",
              fragArgs
      );
      storeDetailIntent.putExtra(
              "isDeeplink",
              true
      );

      return storeDetailIntent;
    }

    return null;
  }

  /**
   * Resolves the store the same way as buildStoreDetailIntent, but opens BrowseFragment without a
   * url-name argument and always applies the query drill-down extras. When reached from
   * buildIntentFromUri the app-index flag is false, since web links always map to "store".
   */
  public static Intent buildStoreBrowseIntent(
          Context context,
          Intent intent,
          Uri uri,
          String storeId,
          boolean isAppIndexUrl,
          int source,
          long storeIdForTrackingData) {
    Long id = 0L;
    String storeName = null;
    StoreModel store = null;
    String storeUrlName = null;
    try {
      id = Long.parseLong(storeId);
      store = StoreModelManager.getStoreById(id);
    }
    catch (NumberFormatException nfe) {
      store = StoreModelManager.getStoreBySlug(storeId);
      storeUrlName = storeId;
    }
    if (store != null) {
      id = store.id;
      storeUrlName = store.storeCategory;
      storeName = store.storeName;
    }

    if ((id > 0) || !TextUtils.isEmpty(storeUrlName)) {
      Intent storeDetailIntent = new Intent(context, DrawerActivity.class);
      storeDetailIntent.putExtra("fragment_to_launch", BrowseFragment.class);
      Bundle fragArgs = new Bundle();
      fragArgs.putLong("store_id", id);
      fragArgs.putString("store_name", storeName);
      if (isAppIndexUrl) {
        storeDetailIntent.putExtra("app_indexing_url", uri.toString());
      }
      // see if we can drill down to a specific item with the help of the query params
      putDeepLinkExtras(uri, fragArgs);
      if (isGoogleReferrer(intent)) {
        // links opened from Google are flagged as external
        fragArgs.putBoolean("external", true);
      }
      // The tracking store id comes from the caller, not from the resolved store.
      TrackingData trackingData = new TrackingData(0, source, storeIdForTrackingData);
      fragArgs.putSerializable("tracking_data", trackingData);
      storeDetailIntent.putExtra("fragment_to_launch_args", fragArgs);
      storeDetailIntent.putExtra("isDeeplink", true);

      return storeDetailIntent;
    }
    return null;
  }

  /**
   * Returns null for a null intent or one without data. The original intent is passed along so its
   * referrer extras can set the "external" flag.
   */
  public static Intent buildIntentFromIntent(
          Context context,
          Intent intent,
          boolean trackingDeepLinking,
          int source,
          long storeIdForTrackingData) {
    Intent newIntent = null;
    if (intent != null) {
      Uri data = intent.getData();
      if (data != null) {
        newIntent = buildIntentFromUri(context, intent, data, trackingDeepLinking, source, storeIdForTrackingData);
      }
    }
    return newIntent;
  }

  /**
   * Returns null for a null or empty string. The parsed URI is wrapped in a fresh Intent that has
   * no referrer extras, so links built this way are never flagged as coming from Google.
   */
  public static Intent buildIntentFromUrlString(
          Context context,
          String uriString,
          boolean trackingDeepLinking,
          int source,
          long storeIdForTrackingData) {
    Intent intent = null;
    if (!TextUtils.isEmpty(uriString)) {
      Intent newIntent = new Intent();
      Uri uri = Uri.parse(uriString).buildUpon().build();
      newIntent.setData(uri);
      intent = buildIntentFromUri(context, newIntent, uri, trackingDeepLinking, source, storeIdForTrackingData);
    }
    return intent;
  }
}
