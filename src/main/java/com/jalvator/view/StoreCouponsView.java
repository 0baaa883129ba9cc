/*
 * Builds the store coupons list. Views are injected with ButterKnife, an EmptyView is built over
 * the adapter with a "no active coupons" message, and that empty view and the adapter are set on
 * the list. createAdapter caches a single StoreCouponsAdapter, so the EmptyView and the list share
 * the same instance.
 */
package com.jalvator.view;

import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.adapter.StoreCouponsAdapter;
import com.jalvator.widget.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.lang.ref.WeakReference;

public class StoreCouponsView extends BaseListRetryView {


    public StoreCouponsView(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void setupView() {
        if (!isFragmentActive()) return;

        View contentView = getFragmentView();
        ButterKnife.inject(this, contentView);

        EmptyView emptyView = new EmptyView(contentView, R.id.emptyViewContainer, createAdapter(), getEmptyViewType());
        // Only a weak reference is kept here; the list holds the empty view itself after
        // setEmptyView.
        emptyViewRef = new WeakReference<>(emptyView);
        emptyView.setEmptyDescriptionText(R.string.store_no_active_coupons);

        View mainContainer = findViewById(R.id.mainContainer);
        // The main container is cast directly, so the layout must declare it as an
        // ObservableListView.
        listView = (ObservableListView) mainContainer;
        listView.setEmptyView(emptyView);
        listView.setAdapter(createAdapter());
    }

    @Override
    public BaseAdapter createAdapter() {
        if (isFragmentActive() && adapter == null) {
            adapter = new StoreCouponsAdapter();
        }
        return adapter;
    }

    @Override
    public int getEmptyViewType() {
        // Fixed type code passed to EmptyView in setupView.
        return 226;
    }
}
