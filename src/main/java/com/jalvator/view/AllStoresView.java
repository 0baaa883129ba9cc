/*
 * Shows the list of all stores inside a fragment: setupView, run from the base constructor, hides
 * the action bar, builds an EmptyView and hooks it and a lazily created AllStoresAdapter to the
 * list. The menu callbacks inflate the main menu and, on each prepare pass, look up the search
 * item again and style its SearchView through SearchViewHelper. The item is kept so that
 * resetSearch can collapse it later.
 */
package com.jalvator.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.AllStoresAdapter;
import com.jalvator.api.TenantManager;
import com.jalvator.cache.StoreModelManager;
import com.jalvator.util.SearchViewHelper;
import com.jalvator.util.StoreSyncHelper;
import com.jalvator.widget.EmptyView;

import java.lang.ref.WeakReference;

/**
 * A list view of all stores, with a search menu item
 */
public class AllStoresView extends BaseListRetryView {

    /**
     * The menu item holding the SearchView
     */
    public MenuItem searchMenuItem;

    public AllStoresView(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * hides the action bar for the activity this fragment is associated with
     */
    private void hideActionBar(){
        final ActionBar supportActionBar = getActivity().getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_main, menu);
    }

    /**
     * Each prepare pass replaces searchMenuItem, so the field holds the item from the latest menu;
     * the tenant toolbar color is applied even when the fragment is inactive.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (isFragmentActive()) {
            searchMenuItem = menu.findItem(R.id.menu_search);
            if (searchMenuItem != null) {
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
                SearchViewHelper.setupSearchMenuItem(searchMenuItem, searchView, getFragment());

                SearchViewHelper.applySearchViewStyle(searchView);

                SearchViewHelper.removeMaxWidth(searchView);

                SearchViewHelper.hideSearchIcon(searchView);
            }
        }
        applyFragmentLayout(TenantManager.getInstance().getToolbarMenuItemColor());
    }

    /**
     * Runs while the constructor chain is still inside BaseView's initialize(), so it runs before
     * any field initializer of this class would.
     */
    @Override
    public void setupView() {
        if (!isFragmentActive()) {
            return;
        }

        hideActionBar();

        final View container = getFragmentView();

        //setup empty view
        final EmptyView emptyView = new EmptyView(container, R.id.emptyContainer, adapter, getEmptyViewType());
        emptyViewRef = new WeakReference<>(emptyView);
        emptyView.setEmptyDescriptionText(R.string.no_stores_found);

        // The loading state is shown only while the store cache or the first store sync reports
        // incomplete; otherwise the empty view keeps the no-stores description set above.
        if (!StoreModelManager.isSynced() || !StoreSyncHelper.Companion.isFirstSyncCompleted()) {
            emptyView.showLoadingState();
        }

        //setup list view
        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(createAdapter());
    }

    @Override
    public BaseAdapter createAdapter() {
        // The first call with an active fragment creates the adapter and later calls return that
        // same instance. With an inactive fragment and no adapter yet, it returns null.
        if (isFragmentActive() && adapter == null) {
            adapter = new AllStoresAdapter();
        }
        return adapter;
    }

    /**
     * This value is handed to EmptyView as its type in setupView.
     */
    @Override
    public int getEmptyViewType() {
        return 214;
    }

    /**
     * Resets the search of the search menu item
     */
    public void resetSearch() {
        // Does nothing until onPrepareOptionsMenu has stored a search item.
        if(isFragmentActive() && searchMenuItem != null) {
            SearchViewHelper.collapseMenuItem(searchMenuItem);
        }
    }
}
