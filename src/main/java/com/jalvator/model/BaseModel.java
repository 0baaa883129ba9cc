/*
 * Base for list models that own one service call and a list of items. The service field doubles as
 * the loading signal: a non-null service means a request is in flight, and cancelService or
 * clearService drop it. isLoading also reports loading while the first store sync is still filling
 * the cache, and getRequestStatus maps that onto the empty view's status.
 */
package com.jalvator.model;

import com.jalvator.cache.StoreModelManager;
import com.jalvator.service.BaseService;
import com.jalvator.util.StoreSyncHelper;
import com.jalvator.util.StoreSyncServiceHelper;
import com.jalvator.widget.EmptyView;

import java.util.List;

public abstract class BaseModel {

    public BaseService service;
    public List items;

    public void cancelService() {
        if (service != null) {
            service.cancelCall();
        }
        service = null;
    }

    public EmptyView.ApiRequestStatus getRequestStatus() {
        return isLoading() ? EmptyView.ApiRequestStatus.IN_PROGRESS : EmptyView.ApiRequestStatus.COMPLETED;
    }

    public List getItems() {
        return items;
    }

    public boolean isLoading() {
        // Loading while a request is running, or while the store sync runs and the stores are not synced yet
        boolean isDispatchedAndNotFinished = service != null;
        StoreSyncHelper.Companion storeSyncHelper = StoreSyncHelper.Companion;
        // All five conditions must hold: sync enabled, first sync not completed, sync running, not
        // in the details phase, and the store cache not yet synced.
        boolean isLoadingCacheData = storeSyncHelper.isStoreSyncEnabled()
                && !storeSyncHelper.isFirstSyncCompleted()
                && StoreSyncServiceHelper.isStoreSyncRunning()
                && !StoreSyncServiceHelper.isDetailsSyncing()
                && !StoreModelManager.isSynced();

        return isDispatchedAndNotFinished || isLoadingCacheData;
    }

    /**
     * Cancels the service still held, so a subclass's load can hold its own.
     */
    public void load(String... parameters) {
        cancelService();
    }

    public void clearService() {
        service = null;
    }

    /**
     * Unlike cancelService, this keeps the reference, so isLoading still reports true afterwards.
     */
    public void cancelRequest(String... params) {
        if (service != null) {
            service.cancelCall();
        }
    }

    public void setItems(List items) {
        this.items = items;
    }
}
