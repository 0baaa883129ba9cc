/*
 * Holds device and app helpers: the app scheme prefix for URLs, a version-name-to-number
 * conversion used by the force-update check, package-name classification by substring, and an
 * installed-package lookup through PackageManager. checkForceUpdate compares the installed
 * versionCode against codes parsed from the minimum and latest version names.
 */
package com.jalvator.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalvator.R;

import timber.log.Timber;

/**
 * Class used to encapsulate Android util methods.
 */
public final class AndroidUtils {

    /**
     * Gets the app scheme URL.  For example, if the scheme is "jalvator," "jalvator://" is returned.
     *
     * @return The app scheme URL
     */
    @NonNull
    public static String getAppScheme() {
        return StringHelper.getStringOrEmpty(R.string.scheme_jalvator_url) + "://";
    }

    /**
     * Determines if the passed in url contains the scheme for this app.
     *
     * @param url The url to check
     * @return true if its app scheme
     */
    public static boolean isAppSchemeUrl(String url) {
        boolean isAppSchemeUrl = false;
        // Null or empty URLs are never app-scheme URLs.
        if (!TextUtils.isEmpty(url)) {
            isAppSchemeUrl = url.startsWith(getAppScheme());
        }

        return isAppSchemeUrl;
    }

    public static int parseVersionCode(String versionName) {
        // Each dot-separated part becomes two digits, zero-padded below 10, and the parts are
        // joined: "1.2.10" gives "01", "02", "10", so 10210. Parts above 99 add a third digit, a
        // non-numeric part throws NumberFormatException, and a joined value past the int range
        // throws too.
        String[] versionNumbers = versionName.split("\\.");
        StringBuilder code = new StringBuilder();
        for (String number : versionNumbers) {
            code.append((Integer.parseInt(number) > 9) ? Integer.parseInt(number) : ("0" + Integer.parseInt(number)));
        }
        return Integer.parseInt(code.toString());
    }

    public static UpdateMode checkForceUpdate(Context context, String minimumVersion, String latestVersion){
        try {
            // Get Current Version
            int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            int minimumVersionCode = parseVersionCode(minimumVersion);
            int latestVersionCode = parseVersionCode(latestVersion);
            Timber.d("ForceUpdate needToUpdate => currentVersion: %s minimumVersion: %s latestVersion: %s", currentVersion, minimumVersionCode, latestVersionCode);

            // Display Force Update Screen
            if (currentVersion < minimumVersionCode) {
                return UpdateMode.NEED_UPDATE;
            } else if (currentVersion < latestVersionCode) {
                return UpdateMode.RECOMMEND_UPDATE;
            }
        } catch (Exception e) {
            // Any failure, such as an unparsable version name, falls through to NO_NEED.
            e.printStackTrace();
        }
        return UpdateMode.NO_NEED;
    }

    public enum UpdateMode {
        NO_NEED,
        RECOMMEND_UPDATE,
        NEED_UPDATE,
    }

    public static boolean isJapanRakutenPackage(String packageName) {
        // This is a substring match, so any name containing this text counts.
        return packageName.contains("jp.co.valvilio.rebates");
    }

    public static boolean isOtherPackage(String packageName) {
        // True when the name matches neither of the two package checks.
        return !isJapanRakutenPackage(packageName) && !isGooglePackage(packageName);
    }

    public static boolean isGooglePackage(String packageName) {
        return packageName.contains("com.google.android.apps");
    }

    public static boolean isAppInstalled(Context context, String packageName) {

        // Null or empty names return false without querying PackageManager.
        return !TextUtils.isEmpty(packageName) && isPackageInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Throws NameNotFoundException when the package is absent, so reaching the next
                // line means it was found; a null PackageManager leaves the result false.
                packageManager.getPackageInfo(packageName, 0);
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This package does not exist on device
        }

        return isInstalled;
    }

}
