/*
 * Concrete store-results grid built on StoreListAdapter. It hides previous cash back and replaces
 * the default tile and shop-now actions with results-specific events that carry both the position
 * and the store. Share clicks post a StoreResultsRAFShareLinkClickedEvent. Every action is a post
 * to RxEventBus, so listeners elsewhere decide what happens. The column count passed in is used as
 * the parent's group count.
 */
package com.jalvator.adapter;

import android.content.Context;

import com.jalvator.data.StoreModel;
import com.jalvator.event.StoreResultsRAFShareLinkClickedEvent;
import com.jalvator.util.RxEventBus;

public class StoreResultsAdapter extends StoreListAdapter {

    public StoreResultsAdapter(int columnCount) {
        super(columnCount);
    }

    @Override
    public boolean showPreviousCashBack() {
        return false;
    }

    @Override
    public void onShareClicked(final StoreModel item) {
        RxEventBus.post(new StoreResultsRAFShareLinkClickedEvent(item));
    }

    @Override
    public void onShopNowClicked(Context context, final int position, final StoreModel item) {
        RxEventBus.post(new StoreResultsShopNowClickedEvent(position, item));
    }

    @Override
    public void onLayoutClicked(final int position, final StoreModel item) {
        // Replaces the default StoreLayoutClickedEvent. The shop button also lands here for
        // unavailable stores.
        RxEventBus.post(new StoreResultsLayoutClickedEvent(position, item));
    }

    /**
     * The public position field can be changed after construction; store is final.
     */
    public static class StoreResultsShopNowClickedEvent {
        public int position;
        public final StoreModel store;

        public StoreResultsShopNowClickedEvent(int position, final StoreModel store) {
            this.position = position;
            this.store = store;
        }

        public int getPosition() {
            return position;
        }

        public StoreModel getStore() {
            return store;
        }
    }

    public static class StoreResultsLayoutClickedEvent {
        public int position;
        public final StoreModel store;

        public StoreResultsLayoutClickedEvent(int position, final StoreModel store) {
            this.position = position;
            this.store = store;
        }

        public int getPosition() {
            return position;
        }

        public StoreModel getStore() {
            return store;
        }
    }

}
