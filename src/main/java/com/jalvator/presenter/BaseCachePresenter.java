/*
 * Adds cache-driven reload handling to BasePresenter. One bus subscriber maps the store model
 * first-sync, store sync completion, network retry and merchant settings events to overridable
 * hooks. Subclasses decide what a reload does by overriding onDataReady, refreshModel and
 * onMerchantSettingsUpdated; the base versions here only forward the call or do nothing.
 */
package com.jalvator.presenter;

import com.jalvator.cache.StoreModelManager;
import com.jalvator.model.BaseModel;
import com.jalvator.util.AppSettingsHelper;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StoreSyncServiceHelper;
import com.jalvator.view.BaseListRetryView;
import com.jalvator.view.BaseListView;
import com.jalvator.view.BaseView;
import com.jalvator.view.MyJalvatorDetailsView;
import com.jalvator.widget.EmptyView;

import rx.functions.Action1;

public abstract class BaseCachePresenter extends BasePresenter {

    public BaseCachePresenter(BaseModel model, BaseView view) {
        super(model, view);
    }

    public BaseCachePresenter(BaseView view) {
        super(view);
    }

    public void onFirstSync() {
        refreshModel();
    }

    /**
     * A completed sync that reports no changes is ignored, so the data is not reloaded.
     */
    public void onStoreSyncCompleted(StoreSyncServiceHelper.StoreSyncCompletedEvent storeSyncCompletedEvent) {
        if (storeSyncCompletedEvent.hasChanges()) {
            onDataReady();
        }
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();
        // Registered after super, so the parent's subscriptions stay in place; this subscription
        // joins the inherited subscriptions collection.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof StoreModelManager.StoreModelManagerFirstSyncEvent) {
                    onFirstSync();
                } else if (event instanceof StoreSyncServiceHelper.StoreSyncCompletedEvent) {
                    onStoreSyncCompleted((StoreSyncServiceHelper.StoreSyncCompletedEvent) event);
                } else if (event instanceof EmptyView.RetryNetworkRequestEvent) {
                    handleRetryEvent(BaseCachePresenter.this, (EmptyView.RetryNetworkRequestEvent) event);
                } else if (event instanceof AppSettingsHelper.MerchantSettingsUpdatedEvent) {
                    onMerchantSettingsUpdated();
                }
            }
        }));
    }

    public static void handleRetryEvent(BaseCachePresenter baseCachePresenter, EmptyView.RetryNetworkRequestEvent retryNetworkRequestEvent) {
        baseCachePresenter.onRetryRequested(retryNetworkRequestEvent);
    }

    /**
     * Retries only when the view is a BaseListRetryView with retry enabled or a
     * MyJalvatorDetailsView with load more enabled; any other view ignores the event.
     */
    public final void onRetryRequested(EmptyView.RetryNetworkRequestEvent retryNetworkRequestEvent) {
        // only retry when the view allows it
        if ((view instanceof BaseListRetryView && ((BaseListRetryView) view).isRetryEnabled()) ||
                (view instanceof MyJalvatorDetailsView && ((MyJalvatorDetailsView) view).isLoadMoreEnabled())) {
            retryRequest(retryNetworkRequestEvent.getRetryCount());
        }
    }

    /**
     * Empty by default, so subclasses that do not override it ignore merchant settings updates.
     */
    public void onMerchantSettingsUpdated() {
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // List views also refresh their adapter after the base loading step.
        if (isListView()) {
            ((BaseListView) view).refreshAdapter();
        }
    }
}
