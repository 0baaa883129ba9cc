/*
 * Extracts the request URL string from a Retrofit Call or Response, returning null whenever the
 * request or its URL is missing.
 */
package com.jalvator.util;

import androidx.annotation.NonNull;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This class extracts the network call url.
 */
public final class ApiHelper {

    public static String getCallUrl(@NonNull Call call) {
        return getUrlString(call.request());
    }

    public static String getResponseUrl(@NonNull Response response) {
        // Uses the underlying OkHttp response's request, and a null raw response yields null.
        return response.raw() != null ? getUrlString(response.raw().request()) : null;
    }

    public static String getUrlString(Request request) {
        return hasUrl(request) ? request.url().toString() : null;
    }

    public static boolean hasUrl(Request request) {
        return null != request && null != request.url();
    }
}
