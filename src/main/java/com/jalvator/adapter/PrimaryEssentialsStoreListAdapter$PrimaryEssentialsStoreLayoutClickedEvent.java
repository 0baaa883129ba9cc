package com.jalvator.adapter;

import com.jalvator.data.StoreModel;

/**
 * Event to be posted to receiving controller for when a store is clicked.
 */
public class PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent {
    /**
     * The store reference is final and set once, from whatever the poster passed in.
     */
    public final StoreModel store;

    public PrimaryEssentialsStoreListAdapter$PrimaryEssentialsStoreLayoutClickedEvent(StoreModel store) {
        this.store = store;
    }

    public StoreModel getStore() {
        return store;
    }
}
