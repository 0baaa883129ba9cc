/*
 * Shows the cash-back line for each store in a sectioned store list and reports row taps on the
 * app event bus. Unavailable stores get a fixed message in a fixed color, while other stores show
 * their cash-back text in the tenant's secondary color.
 */
package com.jalvator.adapter;

import android.content.Context;
import android.view.View;

import com.jalvator.JalvatorApp;
import com.jalvator.api.TenantManager;
import com.jalvator.data.StoreModel;
import com.jalvator.util.RxEventBus;
import com.jalvator.util.StringHelper;
import com.jalvator.util.TextViewHelper;
import com.jalvator.util.ViewUtils;

/**
 * Class meant to contain All Stores portion of AllStores screen
 */
public class AllStoresAdapter extends SectionalStoreListAdapter {

    /**
     * Posts the store in an AllStoresLayoutClickedEvent; the section index is not used.
     */
    @Override
    public void onLayoutClicked(int section, StoreModel storeModel) {
        RxEventBus.post(new AllStoresLayoutClickedEvent(storeModel));
    }

    @Override
    public void bindSectionItem(Context context, SectionalItemViewHolder viewHolder, StoreModel storeModel, int position) {
        super.bindSectionItem(context, viewHolder, storeModel, position);
        // Visibility is set on every bind, so the cash-back text shows whichever branch runs
        // below.
        ViewUtils.setViewVisibility(viewHolder.cashBackTextView, View.VISIBLE);
        if (storeModel.isUnavailable()) {
            viewHolder.cashBackTextView.setText(StringHelper.getStringOrEmpty(2131952219));
            TextViewHelper.setTextColorValue(viewHolder.cashBackTextView, JalvatorApp.getInstance().getResources().getColor(2131099864));
        } else {
            viewHolder.cashBackTextView.setText(storeModel.getCashBackCharSequence(true));
            final int secondaryColor = TenantManager.getInstance().getSecondaryColor();
            viewHolder.cashBackTextView.setTextColor(secondaryColor);
        }
    }

    @Override
    public boolean isSectionEnabled() {
        return true;
    }

    /**
     * Carries the tapped store to bus subscribers.
     */
    public static class AllStoresLayoutClickedEvent {
        public final StoreModel store;

        public AllStoresLayoutClickedEvent(StoreModel store) {
            this.store = store;
        }

        public StoreModel getStore() {
            return store;
        }
    }
}
