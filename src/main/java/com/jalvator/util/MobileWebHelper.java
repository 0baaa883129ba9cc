package com.jalvator.util;

import android.net.Uri;
import android.text.TextUtils;

import com.jalvator.data.UserAccount;

import java.util.Map;

import javax.inject.Inject;

/**
 * Common URL builder utils
 */
public final class MobileWebHelper {
    @Inject
    public MobileWebHelper() {}

    public String buildUrlWithOptions(String path, boolean addOptions, boolean useCompactOptions) {
        return buildUrlFull(path, null, addOptions, useCompactOptions, true);
    }

    /**
     * Builds a URL based on the path with additional params
     *
     * @param path the path used to build on
     * @param params the params that were needed
     * @param addOptions whether to append the auto-login token
     * @param useCompactOptions ignored; compact options are not applied
     * @return The formatted URL
     */
    public static String buildUrlWithParams(String path, Map<String, String> params, boolean addOptions, boolean useCompactOptions) {
        return buildUrlFull(path, params, addOptions, false, true);
    }

    /**
     * Query order is caller params, then eeid, then the auto-login token, then either view=compact
     * or showbanner=false. Exactly one of those last two is always added. Uri.Builder encodes the
     * values.
     */
    public static String buildUrlFull(String path, Map<String, String> params, boolean addOptions,
                                      boolean useCompactOptions, boolean useEventId) {
        // Uri.parse does not validate the path, and a null path throws.
        Uri.Builder uriBuilder = Uri.parse(path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        if (useEventId) {
            // Every convenience builder in this class passes true here, so their URLs always carry
            // eeid.
            uriBuilder.appendQueryParameter("eeid", "32262");
        }

        if (addOptions) {
            appendAutoLoginToken(uriBuilder);
        }

        if (useCompactOptions) {
            uriBuilder.appendQueryParameter("view", "compact");
        } else {
            uriBuilder.appendQueryParameter("showbanner", "false");
        }

        return uriBuilder.toString();
    }

    public static String buildUrlCompact(String url, boolean addAutoLogin, boolean addCompact) {
        return buildUrlFull(url, null, addAutoLogin, addCompact, true);
    }

    public static String buildUrl(String path) {
        return buildUrlFull(path, null, false, false, true);
    }

    public static void appendAutoLoginToken(Uri.Builder uriBuilder) {
        String autoLoginToken = UserAccount.getInstance().getTokenPreference();
        // Skipped when null or empty, so no blank apiautologintoken parameter is sent.
        if (!TextUtils.isEmpty(autoLoginToken)) {
            uriBuilder.appendQueryParameter("apiautologintoken", autoLoginToken);
        }
    }
}
