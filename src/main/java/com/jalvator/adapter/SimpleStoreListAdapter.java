package com.jalvator.adapter;

import com.jalvator.data.StoreModel;

/**
 * StoreListAdapter variant that hides previous cash back and ignores share clicks.
 */
public class SimpleStoreListAdapter extends StoreListAdapter {
    @Override
    public boolean showPreviousCashBack() {
        return false;
    }

    @Override
    public void onShareClicked(StoreModel store) {}

}
