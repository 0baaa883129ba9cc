/*
 * Store list adapter for similar stores that turns row taps and shop now taps into its own events
 * on RxEventBus, routes share taps to a similar stores share event, and hides both previous cash
 * back and sharing.
 */
package com.jalvator.adapter;

import android.content.Context;

import com.jalvator.data.StoreModel;
import com.jalvator.event.SimilarStoresRAFShareLinkClickedEvent;
import com.jalvator.util.RxEventBus;

public class SimilarStoresAdapter extends StoreListAdapter {
    @Override
    public boolean showPreviousCashBack() {
        return false;
    }

    @Override
    public void onShareClicked(StoreModel store) {
        RxEventBus.post(new SimilarStoresRAFShareLinkClickedEvent(store));
    }

    @Override
    public void onShopNowClicked(Context context, int position, StoreModel store) {
        RxEventBus.post(new SimilarStoresBrowseClickedEvent(store));
    }

    @Override
    public void onLayoutClicked(int position, StoreModel store) {
        RxEventBus.post(new SimilarStoresClickedEvent(store));
    }

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    /**
     * Event to be posted to receiving controller for when a store is clicked.
     */
    public static class SimilarStoresClickedEvent {
        /**
         * Public and non-final, so a receiver can read it directly or through getStore.
         */
        public StoreModel store;

        public SimilarStoresClickedEvent(StoreModel store) {
            this.store = store;
        }

        public StoreModel getStore() {
            return store;
        }
    }

    /**
     * Event to be posted to receiving controller for when 'Shop Now' is clicked.
     */
    public static class SimilarStoresBrowseClickedEvent {
        public StoreModel store;

        public SimilarStoresBrowseClickedEvent(StoreModel store) {
            this.store = store;
        }

        public StoreModel getStore() {
            return store;
        }
    }

}
