/*
 * Stores string values in a shared okhttp DiskLruCache, keyed by the MD5 hex of each caller key,
 * with each value at entry index 0. getInstance replaces the static DiskLruCache on every call but
 * creates the single DiskCache only once, so all callers use whichever cache was passed last.
 * containsKey, get and put each first check that the cache is set and open, and they log an
 * IOException instead of throwing it, returning false, null or nothing.
 */
package com.jalvator.cache;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.internal.cache.DiskLruCache;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Sink;
import okio.Source;

import timber.log.Timber;

/**
 * Class to cache data in the file system.
 */
public class DiskCache implements Cache<String, String> {

    /**
     * The cache
     */
    public static DiskLruCache diskLruCache;

    /**
     * This class's singleton instance.
     */
    public static DiskCache instance = null;

    /**
     * Gets the singleton instance.
     * @param diskCache The disk cache
     * @return The singleton instance.
     */
    public static synchronized DiskCache getInstance(DiskLruCache diskCache) {
        // This runs before the null check, so every call swaps the backing cache even when the
        // instance already exists.
        diskLruCache = diskCache;
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    @Override
    public boolean containsKey(String key) {
        Timber.d("containsKey - %s", key);
        if (diskLruCache != null && !diskLruCache.isClosed()) {
            try {
                // A found snapshot holds open files, so it is closed at once; only whether it
                // exists matters here.
                DiskLruCache.Snapshot snapshot = diskLruCache.get(toKey(key));
                if (snapshot == null) {
                    return false;
                }
                snapshot.close();
                return true;
            } catch (IOException e) {
                Timber.e(e.toString());
            }
        }
        return false;
    }

    @Override
    public synchronized String get(String key) {
        Timber.d("get - %s", key);
        if (diskLruCache != null && !diskLruCache.isClosed()) {
            try {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(toKey(key));
                if (snapshot == null) {
                    return null;
                }
                Source source = snapshot.getSource(0);
                try {
                    // Reads the whole of entry 0 using the platform default charset, which must
                    // match the charset put writes with.
                    return Okio.buffer(source).readString(Charset.defaultCharset());
                } finally {
                    snapshot.close();
                }
            } catch (IOException e) {
                Timber.e(e.toString());
            }
        }
        return null;
    }

    public final String toKey(String key) {
        // Turns any key into 32 lowercase hex characters, a form DiskLruCache accepts as an entry
        // key.
        return ByteString.encodeUtf8(key).md5().hex();
    }

    @Override
    public synchronized void put(String key, String value) {
        Timber.d("put - %s | %s", key, value);
        if (diskLruCache != null && !diskLruCache.isClosed()) {
            try {
                DiskLruCache.Editor editor = diskLruCache.edit(toKey(key));
                // edit returns null while another edit of the same entry is open, and the value is
                // then dropped without a log.
                if (editor == null) {
                    return;
                }
                Sink sink = editor.newSink(0);
                BufferedSink bufferedSink = Okio.buffer(sink);
                bufferedSink.writeString(value, Charset.defaultCharset());
                // The bytes must be flushed and the sink closed before commit publishes the entry
                // to readers.
                bufferedSink.flush();
                bufferedSink.close();
                editor.commit();
            } catch (Exception e) {
                Timber.e(e.toString());
            }
        }
    }

}
