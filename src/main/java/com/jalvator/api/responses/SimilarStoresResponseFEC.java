/*
 * Holds similar-store IDs as strings and converts them into the numeric array that the parent type
 * exposes.
 */
package com.jalvator.api.responses;

import com.jalvator.util.StringHelper;

public class SimilarStoresResponseFEC extends SimilarStoresResponse {

    public String[] similarStores;

    @Override
    public boolean hasSimilarStores()
    {
        return similarStores != null && similarStores.length > 0;
    }

    @Override
    public long[] getSimilarStores()
    {
        // Stays null, not an empty array, when there are no entries; each parsed ID keeps the
        // index of its source string.
        long[] storeIds = null;
        if (hasSimilarStores()) {
            storeIds = new long[similarStores.length];
            for (int i=0; i<similarStores.length; i++){
                storeIds[i] = StringHelper.parseLongOrZero(similarStores[i]);
            }
        }
        return storeIds;
    }
}
