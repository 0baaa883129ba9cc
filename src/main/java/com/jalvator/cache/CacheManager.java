/*
 * Creates the OkHttp DiskLruCache under the app cache directory and wraps it in the string Cache
 * that CacheInterceptor reads through getCache.
 */
package com.jalvator.cache;

import android.content.Context;

import java.io.File;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

public class CacheManager {
    public Cache<String, String> cache;
    public Context context;
    public DiskLruCache diskLruCache;

    public CacheManager(Context context) {
        this.context = context;
        // Must run before DiskCache.getInstance, which is given the diskLruCache field this call
        // sets; in the other order it would receive null.
        initDiskCache();
        this.cache = DiskCache.getInstance(this.diskLruCache);
    }

    public Cache<String, String> getCache() {
        return this.cache;
    }

    public final void initDiskCache() {
        // Arguments: directory "response", appVersion 1090003, one value per entry, and a size
        // limit of 10485760 bytes, which is 10 × 1024 × 1024, or 10 MiB.
        this.diskLruCache = new DiskLruCache(FileSystem.SYSTEM, new File(this.context.getCacheDir(), "response"), 1090003, 1, 10485760, TaskRunner.INSTANCE);
    }
}
