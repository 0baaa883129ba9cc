/*
 * Supplies the stores of one category from the store cache and ranks them against a typed filter.
 * getItems reads StoreModelManager on each call and ignores the inherited items field, so
 * filterStores always sees the current cache. The showAll flag selects which empty-state message
 * applies. The filters map and tracking data are only held here for callers to read.
 */
package com.jalvator.model;

import com.jalvator.R;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.data.StoreModel;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllStoresModel extends BaseModel {

    public int categoryId;
    public TrackingData trackingData;
    /**
     * Defaults to true, which selects the generic not-found message until setShowAll(false) is
     * called.
     */
    public boolean showAll = true;
    public HashMap<String, String> filters;

    public AllStoresModel(int categoryId, TrackingData trackingData) {
        super();
        this.categoryId = categoryId;
        this.trackingData = trackingData;
    }

    @Override
    public List getItems() {
        return StoreModelManager.getStoresForCategory(categoryId);
    }

    @Override
    public void cancelRequest(String... params) {
        // Intentionally empty: the base service is not cancelled here
    }

    public int getEmptyMessageId() {
        return showAll ? R.string.alert_message_not_found : R.string.alert_message_not_found_others;
    }

    public HashMap<String, String> getFilters() {
        return filters;
    }

    /**
     * Prefix matches on the trimmed, lowercased store name come first, then stores that
     * StringHelper.containsWordStartingWith accepts. A store joins at most one group, the first it
     * satisfies. Stores with a null name are skipped. The filter is lowercased on each comparison,
     * so a null filter throws as soon as a named store is reached.
     */
    public List<StoreModel> filterStores(String filter) {
        List<StoreModel> exactMatches = new ArrayList<>();
        List<StoreModel> wordMatches = new ArrayList<>();

        List items = getItems();
        if (items == null || items.isEmpty()) {
            // A null or empty cache gives a fresh empty list, never null.
            return exactMatches; // empty;
        }

        for (Object item : items) {
            String storeName = ((StoreModel) item).getStoreName();
            if (storeName != null) {
                storeName = storeName.trim().toLowerCase();
                if (storeName.startsWith(filter.toLowerCase())) {
                    exactMatches.add((StoreModel) item);
                } else if (StringHelper.containsWordStartingWith(storeName, filter.toLowerCase(), 1)) {
                    wordMatches.add((StoreModel) item);
                }
            }
        }

        // Appending the word matches after the prefix matches keeps prefix matches at the front of
        // the result.
        exactMatches.addAll(wordMatches);

        return exactMatches;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public void setFilters(HashMap<String, String> filters) {
        this.filters = filters;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
