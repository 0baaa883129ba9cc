/*
 * Provides three static checks. The status check treats only 200–205, 207 and 208 as success. The
 * URL check looks for any of three Google sign-in substrings. The email check uses Android's email
 * pattern. Null or empty strings fail both string checks.
 */
package com.jalvator.util;

import android.text.TextUtils;
import android.util.Patterns;

public final class AuthenticationHelper {

    public static boolean isSuccessStatusCode(int statusCode) {
        switch (statusCode) {
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 207:
            case 208:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGoogleAuthUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("accounts.google.com/o/oauth2") ||
                url.contains("accounts.google.com/v3") ||
                url.contains("googleplus"));
    }

    public static boolean isValidEmail(final String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }
}
