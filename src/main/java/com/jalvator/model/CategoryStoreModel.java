/*
 * Holds the paging, tracking and refresh settings for one category's store list and turns cached
 * categories into list rows. getItems reads the cached categories of categoryId and, when any
 * exist, puts a synthesized all-stores row in front of them. cancelRequest either signals success
 * at once from a non-empty category cache or starts a fetch task, and forceRefresh chooses the
 * fetch even when the cache has data.
 */
package com.jalvator.model;

import com.jalvator.cache.CategoryModelManager;
import com.jalvator.data.CategoryModel;
import com.jalvator.task.FetchCategoriesTask;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.StringHelper;
import com.twotoasters.servos.util.otto.BusProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryStoreModel extends BaseModel {

    public int categoryId;
    public String storeName;
    public int pageSize;
    public int pageOffset;
    public HashMap<String, String> extras;
    public TrackingData trackingData;
    public boolean forceRefresh;


    public CategoryStoreModel(int categoryId, String storeName, int pageSize, int pageOffset, boolean forceRefresh, TrackingData trackingData) {
        this.categoryId = categoryId;
        this.storeName = storeName;
        this.pageSize = pageSize;
        this.pageOffset = pageOffset;
        this.forceRefresh = forceRefresh;
        this.trackingData = trackingData;
    }

    @Override
    public List getItems() {
        return withHeaderItem(CategoryModelManager.getCategoriesOfType(categoryId));
    }

    /**
     * A null or empty input gives an empty list with no header row, so the header never shows on
     * its own; for example, three categories give four rows, or three when categoryId is -1.
     */
    public final List<CategoryModel> withHeaderItem(List<CategoryModel> listData) {
        List<CategoryModel> returnValue = new ArrayList<>();
        if (listData != null && !listData.isEmpty()) {
            // add "all stores" item unless this is the special category
            if (categoryId != -1) {
                returnValue.add(createAllItem());
            }

            returnValue.addAll(listData);
        }

        return returnValue;
    }

    public final CategoryModel createAllItem() {
        // The row reuses categoryId, and its title is a string resource formatted with storeName.
        return new CategoryModel(false, categoryId, -4, StringHelper.getString(2131951874, storeName), "");
    }

    @Override
    public void cancelRequest(String... parameters) {
        super.load(parameters);

        // A network fetch starts only when the category map is null or empty, or when forceRefresh
        // is set; otherwise listeners get the success event at once and read the cache.
        Map<Long, CategoryModel> categories = CategoryModelManager.getCategoryMap();
        if (!forceRefresh && categories != null && !categories.isEmpty()) {
            BusProvider.post(new FetchCategoriesTask.FetchCategoriesSuccessEvent());
        } else {
            // The task is kept in service before it starts.
            service = new FetchCategoriesTask();
            service.start();
        }
    }


    public int getPageSize() {
        return pageSize;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
