/*
 * Maps store ids to logo URLs in a lazily created static instance. clearInstance drops that
 * instance, so the next access starts with an empty map. Null or empty URLs are never stored, so a
 * true hasLogo means getLogo returns a non-empty URL.
 */
package com.jalvator.cache;

import android.text.TextUtils;

import com.jalvator.util.ArrayHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Helper class to store and retrieve store logos
 */
public final class StoreLogoCache {

    public static StoreLogoCache instance;

    public HashMap<Long, String> logosById = new HashMap<>();

    public static void clearInstance() {
        instance = null;
    }

    public static void removeLogos(Set<Long> storeIds) {
        // Nothing is removed when no ids are given or the map is already empty.
        if (!ArrayHelper.isCollectionEmpty(storeIds) && !getInstance().logosById.isEmpty()) {
            for (Long storeId : storeIds) {
                getInstance().logosById.remove(storeId);
            }
        }
    }

    public static boolean hasLogo(long storeId) {
        return getInstance().logosById.containsKey(storeId);
    }

    public static StoreLogoCache getInstance() {
        if (instance == null) {
            instance = new StoreLogoCache();
        }
        return instance;
    }

    public static String getLogo(long storeId) {
        return getInstance().logosById.get(storeId);
    }

    public static void putLogo(long storeId, String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            getInstance().logosById.put(storeId, logoUrl);
        }
    }

}
