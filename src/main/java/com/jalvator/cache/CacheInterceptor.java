/*
 * OkHttp interceptor that stamps JSON and User-Agent headers on each request and keeps response
 * bodies in the CacheManager's string cache, keyed by the URL without its query. Online, a
 * successful body is stored and served back as a rebuilt 200 response, and a reply of 400 or more
 * is swapped for the stored copy when one exists. Offline, the stored copy is returned if present;
 * otherwise the request still goes down the chain.
 */
package com.jalvator.cache;

import com.jalvator.api.JalvatorUpdatedApis;
import com.jalvator.util.NetworkHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import timber.log.Timber;

public class CacheInterceptor implements Interceptor {
    /**
     * Its getCache() may return null; every lookup below checks for that and then acts as if
     * nothing is stored.
     */
    public CacheManager cacheManager;

    public CacheInterceptor(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    // Cache key is the request URL without its query string.
    public final String buildCacheKey(Request request) {
        try {
            URI originalUrl = new URI(request.url().toString());
            return new URI(originalUrl.getScheme(), originalUrl.getAuthority(), originalUrl.getPath(), null, originalUrl.getFragment()).toString();
        } catch (URISyntaxException e) {
            Timber.e(e.toString());
            return request.url().toString();
        }
    }

    /**
     * Returns null when there is no cache or no entry for the key.
     */
    public final Response getCachedResponse(String cacheKey, Request request) {
        if (this.cacheManager.getCache() == null) {
            return null;
        }
        String cachedBody = this.cacheManager.getCache().get(cacheKey);
        if (cachedBody == null) {
            return null;
        }
        // The rebuilt response always has code 200, a JSON body and HTTP/2, and carries none of
        // the server's headers or its original status.
        return new Response.Builder().code(200).message("Successful").body(ResponseBody.create(MediaType.parse("application/json"), cachedBody)).request(request).protocol(Protocol.HTTP_2).build();
    }

    public final boolean hasCachedResponse(String cacheKey) {
        if (this.cacheManager.getCache() == null) {
            return false;
        }
        return this.cacheManager.getCache().containsKey(cacheKey);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Content-Type is added rather than replaced, while any existing User-Agent is removed
        // before the app's own is set.
        Request request = chain.request().newBuilder().addHeader("Content-Type", "application/json").removeHeader("User-Agent").addHeader("User-Agent", JalvatorUpdatedApis.getUserAgent()).build();
        String cacheKey = buildCacheKey(request);
        Response cachedResponse = null;
        // Only the device's network state picks the path; while online, a stored entry is used
        // only when the server answers with 400 or more.
        if (NetworkHelper.INSTANCE.isNetworkAvailable()) {
            Response networkResponse = chain.proceed(request);
            if (!networkResponse.isSuccessful() || networkResponse.body() == null) {
                // Only codes of 400 and above fall back to the cache; other failed or bodiless
                // replies are returned as they came.
                if (networkResponse.code() >= 400 && hasCachedResponse(cacheKey)) {
                    cachedResponse = getCachedResponse(cacheKey, request);
                }
                // The unused network body is closed only when the stored copy replaces it.
                if (cachedResponse != null && networkResponse.body() != null) {
                    networkResponse.body().close();
                }
            } else if (this.cacheManager.getCache() != null) {
                // string() consumes the network body, so the caller receives a response rebuilt
                // from the stored copy, or from the read text when nothing could be stored.
                String body = networkResponse.body().string();
                // Overwrites any older body stored under the same key.
                this.cacheManager.getCache().put(cacheKey, body);
                // Re-reading through the cache gives the caller the same synthetic 200 response
                // that offline calls get, so a 201 from the server, for example, reaches the
                // caller as 200.
                cachedResponse = getCachedResponse(cacheKey, request);
                if (cachedResponse == null) {
                    // Used when the cache returns nothing for the key just written; the original
                    // status and headers are kept.
                    return networkResponse.newBuilder().body(ResponseBody.create(networkResponse.body().contentType(), body)).build();
                }
            }
            // Null here covers failures without a usable stored copy and successes when there is
            // no cache.
            if (cachedResponse == null) {
                return networkResponse;
            }
        } else if (hasCachedResponse(cacheKey)) {
            cachedResponse = getCachedResponse(cacheKey, request);
        }
        if (cachedResponse == null) {
            // Offline with no stored copy, the request is still sent down the chain, and any
            // IOException from it reaches the caller.
            return chain.proceed(request);
        }
        return cachedResponse;
    }
}
