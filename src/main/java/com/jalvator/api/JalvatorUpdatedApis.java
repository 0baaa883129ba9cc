/*
 * Builds and caches the Retrofit service interfaces the app uses, all of them on lazily created
 * OkHttp clients. Each getter builds its service once through getRetrofitBuilder, which picks a
 * plain or secure client, a callback executor and the JSON converters. The clients share one
 * static cookie jar, which rewrites cookies on the /mobile_event path and can add a debug cookie
 * on two hosts. They also share optional gzip, cache and header interceptors. releaseApis, reached
 * from enableAsyncCallbacks and clearCache, drops the cached services so the next getter call
 * rebuilds them with the current settings.
 */
package com.jalvator.api;

import android.text.TextUtils;

import com.jalvator.JalvatorApp;
import com.jalvator.R;
import com.jalvator.api.helpers.NullOnEmptyConverterFactory;
import com.jalvator.cache.CacheInterceptor;
import com.jalvator.cache.CacheManager;
import com.jalvator.util.ArrayHelper;
import com.jalvator.util.PicassoHelper;
import com.jalvator.util.SharedPreferencesHelper;
import com.jalvator.util.StringHelper;
import com.jalvator.util.ViewUtils;
import com.jalvator.util.managers.AppFeatureManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit.android.MainThreadExecutor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * Jalvator Api's Factory
 */
public final class JalvatorUpdatedApis {

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes per cache directory.
     */
    private static final int HTTP_RESPONSE_CACHE_MAX_SIZE = 10 * 1024 * 1024; // 10MB of max cache (at a time) for Retrofit Http responses
    /**
     * Name of the cookie that loadForRequest adds for the two non-production hosts, with its value
     * taken from the debug preference.
     */
    public static final String NONPROD_EMPLOYEE_COOKIE = "nonprod-employee";

    /**
     * One jar is created on the first createOkHttpClient call and shared by every client built
     * after it; clearCache drops it so the next new client gets an empty one.
     */
    private static CookieJar cookieJar;
    /**
     * Cached non-secure and secure clients, each created once by getOkHttpClient and reused by
     * every service that asks for that kind.
     */
    private static OkHttpClient okHttpClient;
    private static OkHttpClient sslOkHttpClient;

    /**
     * Lazily built services; each getter fills its field on first use and releaseApis resets all
     * eight to null.
     */
    private static JalvatorCommerceCaptureApi commerceCaptureApi;
    private static LogglyApi logglyApi;
    private static JalvatorSearchApiFEC searchApiFEC;
    private static JalvatorSecureApiFEC secureApiFEC;
    private static JalvatorShoppingApiFEC shoppingApiFEC;
    private static JalvatorTunerApiFEC tunerApiFEC;
    private static JalvatorUscApi uscAppSettingsApi;
    private static UscLogglyApi uscLogglyApi;

    /**
     * Read when a Retrofit builder is made, so it only affects services built after it changes.
     */
    private static boolean useAsyncCallbacks;
    /**
     * Shared by every client built with the addCache flag set; created on first need and dropped
     * by clearCache.
     */
    private static CacheInterceptor cacheInterceptor;

    /**
     * Public entry point: a non-secure, non-gzip builder for any base URL.
     */
    public static Retrofit.Builder getRetrofitBuilder(String endPoint) {
        return getRetrofitBuilder(endPoint, false);
    }

    private static Retrofit.Builder getRetrofitBuilder(String endPoint, boolean secure) {
        return getRetrofitBuilder(endPoint, secure, false);
    }

    private static Retrofit.Builder getRetrofitBuilder(String endPoint, boolean secure, boolean gzip) {
        EndpointManager.getInstance().isQAEnvironment();
        return getRetrofitBuilder(endPoint, secure, gzip, false);
    }

    /**
     * With trustAllCertificates a new client is built on each call, uncached and without the cache
     * interceptor; otherwise one of the two shared clients is reused.
     */
    private static Retrofit.Builder getRetrofitBuilder(String endPoint, boolean secure, boolean gzip, boolean trustAllCertificates) {
        OkHttpClient client;
        if (trustAllCertificates) {
            client = createOkHttpClient(true, secure, gzip, false);
        } else {
            client = getOkHttpClient(secure, gzip);
        }

        // The executor is chosen per builder, so each build with async callbacks gets its own new
        // thread pool. Retrofit asks converter factories in the order added, so
        // NullOnEmptyConverterFactory sees each body before Gson.
        return new Retrofit.Builder()
                .callbackExecutor(useAsyncCallbacks ? newAsyncExecutor() : newMainThreadExecutor())
                .baseUrl(endPoint)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Disables the HTTP response cache while the feature is enabled, otherwise attaches a size-limited cache.
     */
    private static OkHttpClient.Builder addCache(OkHttpClient.Builder builder, File cacheFile) {
        // The flag is read when the client is built, so toggling it later does not change a client
        // that already exists.
        if (AppFeatureManager.Companion.isFeatureEnabled()) {
            builder.cache(null);
        } else {
            builder.cache(new Cache(cacheFile, HTTP_RESPONSE_CACHE_MAX_SIZE));
        }

        return builder;
    }

    /**
     * Application interceptors run in the order added: gzip first, then the cache interceptor,
     * then the header rewrite, then the logger. The cache interceptor therefore sees the
     * compressed body but not the Accept and User-Agent headers.
     */
    private static void addInterceptors(OkHttpClient.Builder builder, boolean gzip, boolean addCache) {
        if (gzip) {
            builder.addInterceptor(new GzipRequestInterceptor());
        }

        if (addCache) {
            if (cacheInterceptor == null) {
                cacheInterceptor = createCacheInterceptor();
            }
            builder.addInterceptor(cacheInterceptor);
        }

        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Any existing User-Agent is removed before ours is added so the request carries
                // exactly one; Accept is added, not replaced.
                okhttp3.Request.Builder requestBuilder = chain.request().newBuilder().addHeader("Accept", "application/json")
                        .removeHeader("User-Agent").addHeader("User-Agent", getUserAgent());

                // Every exception from the rest of the chain is rethrown as an IOException, the
                // only checked type intercept may throw, so callers see it as a failed call.
                // IllegalStateException and the catch-all branch also report to Crashlytics;
                // ordinary network IOExceptions reach the catch-all too, so they are recorded and
                // wrapped again, while IndexOutOfBoundsException is only wrapped.
                try {
                    return chain.proceed(requestBuilder.build());
                } catch (IllegalStateException e) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Add Interceptor", "User Agent");
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new IOException(e);
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException(e);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Add Interceptor", "User Agent | " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw new IOException(e);
                }
            }
        });

        //add logging stuff
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // Level NONE makes the logger pass requests through without logging anything.
        logger.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(logger);
    }

    /**
     * Builds a TLS context from the platform default trust manager, which must be the single
     * X509TrustManager the factory returns; any failure is caught and the builder is returned
     * without a socket factory set.
     */
    private static OkHttpClient.Builder addTrustManagers(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }

            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());

            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

        } catch (Throwable ignore) {}
        return builder;
    }

    /**
     * Resets services, the cache interceptor, Picasso and the cookie jar; the next getter call
     * rebuilds each service.
     */
    public static void clearCache() {
        releaseApis();
        closeFeatureFlagApiCache();
        PicassoHelper.shutdownPicasso();
        cookieJar = null;
    }

    private static void closeFeatureFlagApiCache() {
        cacheInterceptor = null;
    }

    private static CacheInterceptor createCacheInterceptor() {
        return new CacheInterceptor(new CacheManager(JalvatorApp.getInstance().getApplicationContext()));
    }

    /**
     * sslHost only chooses the cache directory name, and the addCache flag only controls the cache
     * interceptor; the HTTP response cache is set up by addCache(builder, ...) for every client.
     */
    private static OkHttpClient createOkHttpClient(boolean trustAllCertificates, boolean sslHost, boolean gzip, boolean addCache) {
        if (cookieJar == null) {
            cookieJar = new CookieJar() {

                private static final String REQCOLID = "REQCOLID";
                private static final String EVENT_SESSION_ID = "event-session-id";
                private static final String MOBILE_EVENT_PATH = "/mobile_event";

                // Cookies are kept per host name only, with no path or expiry matching; each host
                // maps to the list last written by saveFromResponse or trimmed by loadForRequest.
                private final ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();


                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    // This is a copy of the stored list. Removals below are written back to the
                    // store for this host as a new list.
                    List<Cookie> storedCookies = cookieStore.get(url.host());
                    List<Cookie> cookies = storedCookies == null ? null : new ArrayList<>(storedCookies);

                    Timber.d("CookieJar loadForRequest => url: %s %s", url, cookies != null);

                    // On the /mobile_event path the first REQCOLID and the first event-session-id
                    // cookie are dropped; each loop breaks right after its removal, which keeps
                    // the for-each iterator from failing on the changed list.
                    if (MOBILE_EVENT_PATH.equals(url.uri().getPath())) {
                        if (!ArrayHelper.isCollectionEmpty(cookies)) {
                            for (Cookie cookie : cookies) {
                                if (REQCOLID.equals(cookie.name())) {
                                    cookies.remove(cookie);
                                    break;
                                }
                            }
                        }

                        if (!ArrayHelper.isCollectionEmpty(cookies)) {
                            for (Cookie cookie : cookies) {
                                if (EVENT_SESSION_ID.equals(cookie.name())) {
                                    cookies.remove(cookie);
                                    break;
                                }
                            }
                        }

                        // If anything was removed, the shorter list is written back, and replace
                        // only succeeds while the host still maps to the same stored list, so a
                        // concurrent save is not overwritten. Example: stored [REQCOLID,
                        // event-session-id, A] becomes [A] in both the request and the store.
                        if (cookies != null && cookies.size() != storedCookies.size()) {
                            cookieStore.replace(url.host(), storedCookies, new ArrayList<>(cookies));
                        }
                    }

                    // For the two listed non-production hosts, a nonprod-employee cookie carrying
                    // the debug preference value is added when the preference is set and no such
                    // cookie exists; it goes only into this request's list, never into the store.
                    if ("qa1-www.rebates.jp".equals(url.host()) || "rc1-www.rebates.jp".equals(url.host())) {
                        String debugNonprodCookie = SharedPreferencesHelper.getDebugNonprodCookie();

                        if (!TextUtils.isEmpty(debugNonprodCookie)) {
                            try {
                                if (cookies == null) {
                                    cookies = new ArrayList<>();
                                }

                                if (!hasCookie(cookies, NONPROD_EMPLOYEE_COOKIE)) {
                                    cookies.add(new Cookie.Builder()
                                            .domain(url.host())
                                            .name(NONPROD_EMPLOYEE_COOKIE)
                                            .value(debugNonprodCookie)
                                            .secure()
                                            .build());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Never returns null: a host with no stored cookies and no debug cookie gets
                    // an empty list.
                    return cookies == null ? new ArrayList<>() : cookies;
                }

                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    // The list built here becomes the whole new content for the host: stored
                    // cookies whose names the response does not set are kept, and which response
                    // cookies follow depends on the path.
                    List<Cookie> cookiesAfter = cookieStore.get(url.host());

                    List<Cookie> deleteCookies = new ArrayList<>();
                    Cookie eventSessionCookie = null;
                    if (ArrayHelper.isCollectionEmpty(cookiesAfter)) {
                        cookiesAfter = new ArrayList<>();
                    } else {
                        // Names are compared against all response cookies without breaking out
                        // early, and a stored event-session-id that the response also sets is
                        // remembered so its old value can be kept.
                        for (Cookie cookie : cookiesAfter) {
                            boolean contains = false;
                            for (Cookie nextCookie : cookies) {
                                if (nextCookie.name().equals(cookie.name())) {
                                    contains = true;
                                }
                            }

                            if (!contains) {
                                deleteCookies.add(cookie);
                            }

                            if (contains && EVENT_SESSION_ID.equals(cookie.name())) {
                                eventSessionCookie = cookie;
                            }
                        }
                    }

                    // Off /mobile_event, response cookies are added except event-session-id, for
                    // which the stored cookie is added instead, so a new value is dropped if none
                    // was stored. Example: stored [A=1, event-session-id=old] and a response on /x
                    // with [A=2, event-session-id=new] store [A=2, event-session-id=old].
                    if (!MOBILE_EVENT_PATH.equals(url.uri().getPath())) {
                        for (Cookie cookie : cookies) {
                            if (!EVENT_SESSION_ID.equals(cookie.name())) {
                                deleteCookies.add(cookie);
                            } else if (eventSessionCookie != null) {
                                deleteCookies.add(eventSessionCookie);
                            }
                        }
                    } else {
                        // On /mobile_event, any kept old event-session-id is removed and all
                        // response cookies are added. Example: stored [A=1, event-session-id=old]
                        // and response [B=2] store [A=1, B=2], while response
                        // [event-session-id=new] stores [A=1, event-session-id=new].
                        if (!ArrayHelper.isCollectionEmpty(deleteCookies)) {
                            Iterator<Cookie> iterator = deleteCookies.iterator();
                            while (iterator.hasNext()) {
                                if (EVENT_SESSION_ID.equals(iterator.next().name())) {
                                    iterator.remove();
                                }
                            }
                        }

                        deleteCookies.addAll(cookies);
                    }

                    // The lock serialises saves; on /mobile_event the first event-session-id in
                    // the new list has its value copied to preferences before the list replaces
                    // the host's entry.
                    synchronized (cookieStore) {
                        Timber.d("CookieJar saveFromResponse => url: %s", url.uri().getPath());
                        if (MOBILE_EVENT_PATH.equals(url.uri().getPath())) {
                            for (Cookie cookie : deleteCookies) {
                                if (EVENT_SESSION_ID.equals(cookie.name())) {
                                    Timber.d("CookieJar event-session-id => save:  %s     %s", cookie.value(), url);
                                    SharedPreferencesHelper.setEventSessionId(cookie.value());
                                    break;
                                }
                            }
                        }

                        cookieStore.put(url.host(), deleteCookies);
                    }
                }
            };
        }

        // Each client gets the shared jar, so cookies set through one client are sent by the
        // others.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder().cookieJar(cookieJar);

        // MODERN_TLS covers https, and CLEARTEXT is needed for OkHttp to allow plain http URLs at
        // all.
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(ConnectionSpec.MODERN_TLS);
        specs.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);

        // add trust managers
        if (trustAllCertificates) {
            // addTrustManagers sets a socket factory built on the default trust manager.
            builder = addTrustManagers(builder);
        }

        // add cache
        builder = addCache(builder, new File(JalvatorApp.getInstance().getCacheDir(),
                trustAllCertificates ? UUID.randomUUID().toString() : (sslHost ? "http_cache_secure" : "http_cache")));

        // add interceptors and return the client instance
        addInterceptors(builder, gzip, addCache);
        // Before this build the response cache directory is a new random name for
        // trustAllCertificates clients, so each one starts empty; otherwise it is
        // http_cache_secure or http_cache under the app cache directory.
        return builder.build();
    }

    /**
     * Makes it so all callbacks are called on a non-MainThread thread
     */
    public static void enableAsyncCallbacks() {
        // Services built before this keep their executor, so the cached ones are released to be
        // rebuilt with the async one.
        useAsyncCallbacks = true;
        releaseApis();
    }

    /**
     * Uses the shared non-secure client and asks for gzip, which only takes effect if this is the
     * call that first creates that client.
     */
    public static JalvatorCommerceCaptureApi getCommerceCaptureApi() {
        if (commerceCaptureApi == null) {
            commerceCaptureApi = getRetrofitBuilder(EndpointManager.getInstance().getCommerceCaptureApi(), false, true)
                    .build()
                    .create(JalvatorCommerceCaptureApi.class);
        }
        return commerceCaptureApi;
    }

    /**
     * Built on the non-secure client with a fixed host for log uploads.
     */
    public static LogglyApi getLogglyApi() {
        if (logglyApi == null) {
            logglyApi = getRetrofitBuilder("https://logs-01.loggly.com", false, false)
                    .build()
                    .create(LogglyApi.class);
        }
        return logglyApi;
    }

    /**
     * Each client is created on the first request for its kind and then reused, so the gzip flag
     * of that first call decides whether it compresses bodies for every later caller. Only the
     * secure client gets the cache interceptor; both get the HTTP cache.
     */
    public static OkHttpClient getOkHttpClient(boolean secure, boolean withGzipSupport) {
        if (secure) {
            if (sslOkHttpClient == null) {
                sslOkHttpClient = createOkHttpClient(false, true, withGzipSupport, true);
            }
            return sslOkHttpClient;
        }
        if (okHttpClient == null) {
            okHttpClient = createOkHttpClient(false, false, withGzipSupport, false);
        }
        return okHttpClient;
    }

    /**
     * Same base URL as getSecureApiFEC but on the non-secure client.
     */
    public static JalvatorSearchApiFEC getSearchApiFEC() {
        if (searchApiFEC == null) {
            searchApiFEC = getRetrofitBuilder(EndpointManager.getInstance().getJalvatorSecureApi())
                    .build()
                    .create(JalvatorSearchApiFEC.class);
        }
        return searchApiFEC;
    }

    /**
     * The only getter here that uses the secure client, which also carries the cache interceptor.
     */
    public static JalvatorSecureApiFEC getSecureApiFEC() {
        if (secureApiFEC == null) {
            secureApiFEC = getRetrofitBuilder(EndpointManager.getInstance().getJalvatorSecureApi(),true)
                    .build()
                    .create(JalvatorSecureApiFEC.class);
        }
        return secureApiFEC;
    }

    /**
     * Non-secure client against the shopping base URL.
     */
    public static JalvatorShoppingApiFEC getShoppingApiFEC() {
        if (shoppingApiFEC == null) {
            shoppingApiFEC = getRetrofitBuilder(EndpointManager.getInstance().getBaseShoppingUrl())
                    .build()
                    .create(JalvatorShoppingApiFEC.class);
        }
        return shoppingApiFEC;
    }

    /**
     * Shares the secure base URL and the non-secure client with getSearchApiFEC.
     */
    public static JalvatorTunerApiFEC getTunerApiFEC() {
        if (tunerApiFEC == null) {
            tunerApiFEC = getRetrofitBuilder(EndpointManager.getInstance().getJalvatorSecureApi())
                    .build()
                    .create(JalvatorTunerApiFEC.class);
        }
        return tunerApiFEC;
    }

    /**
     * Non-secure client against the USC base URL.
     */
    public static JalvatorUscApi getUscAppSettingsApi() {
        if (uscAppSettingsApi == null) {
            uscAppSettingsApi = getRetrofitBuilder(EndpointManager.getInstance().getUscApi(),false)
                    .build()
                    .create(JalvatorUscApi.class);
        }
        return uscAppSettingsApi;
    }

    /**
     * Same fixed log host as getLogglyApi, as a separate service type and field.
     */
    public static UscLogglyApi getUscLogglyApi() {
        if (uscLogglyApi == null) {
            uscLogglyApi = getRetrofitBuilder("https://logs-01.loggly.com",false)
                    .build()
                    .create(UscLogglyApi.class);
        }
        return uscLogglyApi;
    }

    /**
     * The format is name/version (OS release device-type; SDK level). For example, a phone on
     * release 13 with SDK 33 gives app_name/1.9.0 (OS 13 Android; 33), where app_name, OS and
     * Android stand for the string resource texts; any -dev suffix is stripped from the version.
     */
    public static String getUserAgent() {
        return StringHelper.getString(R.string.app_name) + "/" +
                "1.9.0".replace("-dev", "") + " (" +
                StringHelper.getString(R.string.OS) + " " + android.os.Build.VERSION.RELEASE + " " +
                StringHelper.getString(ViewUtils.isPhoneLayout() ? R.string.Android : R.string.AndroidTablet) + "; " +
                android.os.Build.VERSION.SDK_INT + ")";
    }

    /**
     * Exact, case-sensitive name match; a null list counts as having no such cookie.
     */
    private static boolean hasCookie(List<Cookie> cookies, String targetCookieName) {
        if (cookies == null) {
            return false;
        }

        for (Cookie nextCookie : cookies) {
            String cookieName = nextCookie.name();
            if (targetCookieName.equals(cookieName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unbounded cached pool whose threads are named Retrofit-Idle; each thread lowers itself to
     * minimum priority once at start, before running the pool's work loop.
     */
    private static Executor newAsyncExecutor() {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        r.run();
                    }
                }, "Retrofit-Idle");
            }
        });
    }

    private JalvatorUpdatedApis() {
        // No instances.
    }

    /**
     * Runs callbacks on the Android main thread.
     */
    private static Executor newMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    /**
     * Only the service fields are reset; the two OkHttp clients, the jar and the cache interceptor
     * stay, so rebuilt services reuse them.
     */
    private static void releaseApis() {
        commerceCaptureApi = null;
        logglyApi = null;
        secureApiFEC = null;
        tunerApiFEC = null;
        searchApiFEC = null;
        shoppingApiFEC = null;

        uscAppSettingsApi = null;
        uscLogglyApi = null;
    }

    /**
     * Compresses request bodies with gzip and sends them with an exact Content-Length.
     */
    public static class GzipRequestInterceptor implements Interceptor {
        /**
         * Writes the whole body into memory once to learn its size; writeTo writes a snapshot
         * instead of draining the buffer, so the body can be written again, for example on a
         * retry.
         */
        private RequestBody forceContentLength(final RequestBody requestBody) throws IOException {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return requestBody.contentType();
                }

                @Override
                public long contentLength() {
                    return buffer.size();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    sink.write(buffer.snapshot());
                }
            };
        }

        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // -1 tells OkHttp the length is unknown; forceContentLength replaces it with
                    // the real compressed size.
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink writes the gzip trailer; the underlying sink here is
                    // the in-memory buffer from forceContentLength.
                    gzipSink.close();
                }
            };
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, or that already set Content-Encoding, pass through
            // unchanged, which avoids compressing twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // header() replaces any existing value; compression happens now, in memory, before the
            // request proceeds.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                    .build();
            return chain.proceed(compressedRequest);
        }
    }
}
