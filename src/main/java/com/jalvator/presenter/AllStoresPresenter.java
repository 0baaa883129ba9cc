/*
 * Drives the all stores screen. It listens on RxEventBus for search text changes, the store
 * category first-sync event and store row clicks, and reacts by filtering the model, reloading
 * from cache or posting a fragment launch event. Cache reloads happen only once both
 * StoreModelManager and StoreCategoryManager report that their sync is done, so first-sync events
 * from either manager end in the same guarded refreshModel. Events handled by BaseCachePresenter
 * are still received, because subscribeToEvents calls super before adding its own subscriber.
 */
package com.jalvator.presenter;

import com.jalvator.adapter.AllStoresAdapter;
import com.jalvator.cache.StoreCategoryManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.event.LaunchFragmentEvent;
import com.jalvator.event.SearchQueryChangedEvent;
import com.jalvator.model.AllStoresModel;
import com.jalvator.tracking.RebatesCommonTrackingHelper;
import com.jalvator.tracking.TrackingData;
import com.jalvator.util.RxEventBus;
import com.jalvator.view.AllStoresView;

import rx.functions.Action1;

/**
 * All Stores Presenter
 */
public class AllStoresPresenter extends BaseCachePresenter {

    public AllStoresModel allStoresModel;

    public AllStoresView allStoresView;

    public AllStoresPresenter(AllStoresModel allStoresModel, AllStoresView allStoresView) {
        super(allStoresModel, allStoresView);
        this.allStoresModel = allStoresModel;
        this.allStoresView = allStoresView;
    }

    public void onRefreshRequested() {
        allStoresView.resetSearch();
    }

    /**
     * Renders the view on search query changed event
     */
    public void onSearchQueryChanged(SearchQueryChangedEvent searchQueryChangedEvent) {

        if (allStoresModel != null && allStoresView != null) {
            // A null query counts as empty and surrounding spaces are trimmed, so a query of only
            // spaces shows all stores again.
            final String query = searchQueryChangedEvent.getQuery() != null ? searchQueryChangedEvent.getQuery().trim() : "";
            if (!query.isEmpty()) {
                allStoresModel.setShowAll(false);
                allStoresView.appendItems(allStoresModel.filterStores(query));
            } else { // show all stores
                allStoresModel.setShowAll(true);
                allStoresView.appendItems(allStoresModel.getItems());
            }
        }
    }

    /**
     * Sync is done. Refresh the view
     */
    public final void onCacheUpdated() {
        refreshModel();
    }

    /**
     * The static helpers let the anonymous subscriber in subscribeToEvents call into the presenter
     * through an explicit reference.
     */
    public static void handleFirstSync(AllStoresPresenter allStoresPresenter) {
        allStoresPresenter.onCacheUpdated();
    }

    public static void handleLayoutClicked(AllStoresPresenter allStoresPresenter,
                                           AllStoresAdapter.AllStoresLayoutClickedEvent allStoresLayoutClickedEvent) {
        allStoresPresenter.launchLayout(allStoresLayoutClickedEvent);
    }

    /**
     * launch store detail fragment
     * @param allStoresLayoutClickedEvent the click event of the selected store
     */
    public final void launchLayout(final AllStoresAdapter.AllStoresLayoutClickedEvent allStoresLayoutClickedEvent) {
        // Add tracking data to single store
        final TrackingData trackingData = new TrackingData(allStoresModel.getTrackingData(), allStoresModel.getEmptyMessageId());
        // The store's launch event carries tracking data built from the model's tracking data and
        // empty message id; the model's current filters are added to its arguments before it is
        // posted, so the detail screen receives both.
        final LaunchFragmentEvent launchEvent = allStoresLayoutClickedEvent.getStore().getStoreDetailEvent(trackingData);
        RebatesCommonTrackingHelper.INSTANCE.putTrackingParams(launchEvent.getArgs(), allStoresModel.getFilters());

        RxEventBus.post(launchEvent);
    }

    @Override
    public void subscribeToEvents() {
        super.subscribeToEvents();

        // This subscriber runs alongside the one registered by BaseCachePresenter; each event type
        // is checked in turn and any other event is ignored.
        subscriptions.add(RxEventBus.observeEvents().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof SearchQueryChangedEvent) {
                    onSearchQueryChanged((SearchQueryChangedEvent) event);
                } else if (event instanceof StoreCategoryManager.StoreCategoryManagerFirstSyncEvent) {
                    handleFirstSync(AllStoresPresenter.this);
                } else if (event instanceof AllStoresAdapter.AllStoresLayoutClickedEvent) {
                    handleLayoutClicked(AllStoresPresenter.this, (AllStoresAdapter.AllStoresLayoutClickedEvent) event);
                }
            }
        }));
    }

    @Override
    public void onDataReady() {
        refreshModel();
    }

    @Override
    public void refreshModel() {
        // Both caches must be synced. Until then this does nothing, and a later first-sync event
        // or onDataReady call triggers the reload.
        if (StoreModelManager.isSynced() && StoreCategoryManager.isFirstSyncDone()) {
            loadFromCache();
        }
    }

    @Override
    public void onMerchantSettingsUpdated() {
        onDataReady();
    }
}
