/*
 * Abstract search result that exposes only the matched store IDs and leaves parsing to subclasses.
 */
package com.jalvator.api.responses;

import java.util.List;

public abstract class StoreSearchResponse
{
    public abstract List<Long> getStoreIds();
}
