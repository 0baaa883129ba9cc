/*
 * Builds and shares one OkHttp client for the app's API calls, with a cookie store, a size-limited
 * disk response cache and interceptors that set JSON and User-Agent headers and sign requests. The
 * client, cache and cookie manager are static and created lazily by getOkHttpClient. clearCache
 * drops the client and deletes its cache, and it also drops the cookie manager. The next
 * getOkHttpClient call then builds a fresh client, with a new cache directory and a new cookie
 * store.
 */
package com.jalvator.api;

import android.text.TextUtils;
import android.util.Base64;

import com.jalvator.JalvatorApp;
import com.jalvator.util.PicassoHelper;
import com.jalvator.util.SecurityHelper;
import com.jalvator.util.managers.StethoManager;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.io.FilesKt;

import timber.log.Timber;

public final class JalvatorApis
{
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk space for cached responses.
     */
    private static final int HTTP_RESPONSE_CACHE_MAX_SIZE = 10 * 1024 * 1024;
    private static final String TIMESTAMP_HEADER = "X-Eb-TSync";
    private static final String SECURE_HEADER = "X-Eb-Key";

    /**
     * Shared by every caller; clearApiCache deletes this cache and createOkHttpClient replaces it.
     */
    private static Cache responseCache;
    private static CookieManager cookieManager;
    private static OkHttpClient okHttpClient;

    private JalvatorApis() {
        // Block Constructor
    }

    /**
     * Returns the shared client, building it on the first call or after clearCache has set it to
     * null. The signing interceptor is attached on this path, not in createOkHttpClient.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = createOkHttpClient();
        }
        addSecureHeaders(okHttpClient);

        return okHttpClient;
    }

    /**
     * The client is dropped before the cookie manager, so the next client built asks
     * getCookieManager for a new, empty cookie store.
     */
    public static void clearCache() {
        clearApiCache();
        PicassoHelper.shutdownPicasso();
        cookieManager = null;
    }

    private static OkHttpClient createOkHttpClient() {

        // MODERN_TLS covers HTTPS hosts and CLEARTEXT allows plain HTTP URLs; without CLEARTEXT,
        // http requests would be refused.
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(ConnectionSpec.MODERN_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setCookieHandler(getCookieManager());
        okHttpClient.setConnectionSpecs(specs);

        // A random directory name gives each new client its own cache, so it never reopens the one
        // clearApiCache deleted. The directories of earlier clients are deleted first.
        File cacheRoot = new File(JalvatorApp.getInstance().getCacheDir(), "apis_http_cache");
        // listFiles returns null when the cache root does not exist yet, as on first launch, so
        // the loop is skipped then.
        File[] staleDirs = cacheRoot.listFiles();
        if (staleDirs != null) {
            for (File staleDir : staleDirs) {
                FilesKt.deleteRecursively(staleDir);
            }
        }
        File http_cache = new File(cacheRoot, UUID.randomUUID().toString());
        responseCache = new Cache(http_cache, HTTP_RESPONSE_CACHE_MAX_SIZE);

        okHttpClient.setCache(responseCache);
        // Sets Accept to JSON on every request and replaces any caller-supplied User-Agent, so
        // exactly one User-Agent value is sent.
        okHttpClient.interceptors().add(new Interceptor()
        {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request originalRequest = chain.request();
                return chain.proceed(originalRequest.newBuilder()
                        .addHeader("Accept", "application/json")
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", JalvatorUpdatedApis.getUserAgent())
                        .build());
            }
        });

        // Hands the client to StethoManager so its traffic can be inspected.
        StethoManager.INSTANCE.installStetho(okHttpClient);

        return okHttpClient;
    }

    /**
     * Adds an interceptor that stamps each request with a signature header and a timestamp header.
     * The signature is built from the method, the URL, the user agent and whether an "ebtoken"
     * header is present and non-empty.
     */
    private static void addSecureHeaders(OkHttpClient okHttpClient) {
        okHttpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Headers headers = originalRequest.headers();
                //if header contains X-Eb-Key then it already have secure headers so just proceed
                if (headers.get(SECURE_HEADER) == null) {
                    Request secureRequest = originalRequest.newBuilder()
                            .addHeader(SECURE_HEADER, SecurityHelper.signRequest(originalRequest.method(), originalRequest.url(),
                                    JalvatorUpdatedApis.getUserAgent(), !TextUtils.isEmpty(headers.get("ebtoken"))))
                            .addHeader(TIMESTAMP_HEADER, Base64.encodeToString(Long.toString(System.currentTimeMillis() / 1000).getBytes(), Base64.NO_WRAP))
                            .build();
                    return chain.proceed(secureRequest);
                } else {
                    return chain.proceed(originalRequest);
                }
            }
        });
    }

    /**
     * Created lazily and kept across clients until clearCache sets it to null; ACCEPT_ALL stores
     * cookies from any host.
     */
    private static CookieManager getCookieManager() {
        if (cookieManager == null) {
            cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        }

        return cookieManager;
    }

    /**
     * A failed delete is only logged, and responseCache still refers to the old cache; the next
     * client built replaces it anyway.
     */
    private static void clearApiCache() {
        okHttpClient = null;
        try {
            if (responseCache != null) {
                responseCache.delete();
            }
        } catch (IOException e) {
            Timber.e(e.toString());
        }
    }
}
