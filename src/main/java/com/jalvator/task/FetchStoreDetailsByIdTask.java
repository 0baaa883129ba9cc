/*
 * Handles the store details fetch for a single store, posting either the first fetched store or a
 * failure as RxEventBus events.
 */
package com.jalvator.task;

import com.jalvator.data.StoreModel;
import com.jalvator.util.RxEventBus;

import java.util.List;

public class FetchStoreDetailsByIdTask extends FetchStoreDetailsTask {

    public static class FetchStoreDetailsByIdSuccessEvent {

        public StoreModel store;
        public FetchStoreDetailsByIdSuccessEvent(StoreModel store) {
            this.store = store;
        }

        public StoreModel getStore() {
            return store;
        }
    }

    public static class FetchStoreDetailsByIdFailedEvent {

    }

    @Override
    public void postFailure() {
        RxEventBus.post(new FetchStoreDetailsByIdFailedEvent());
    }

    @Override
    public void onStoresFetched(List<StoreModel> list) {
        // The parent calls this only with a non-empty list, so index 0 exists; any further stores
        // are ignored.
        RxEventBus.post(new FetchStoreDetailsByIdSuccessEvent(list.get(0)));
    }
}
