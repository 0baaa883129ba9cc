/*
 * Sets up the favorite-stores list on top of the featured list screen. After the shared setup it
 * shows the action bar and paints the toolbar in the tenant color. It supplies a MultiListAdapter
 * that is created on first use, turns off the retry button and adds a zero-height footer row on
 * tablet layouts.
 */
package com.jalvator.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.jalvator.adapter.MultiListAdapter;
import com.jalvator.api.TenantManager;
import com.jalvator.fragment.FavoriteStoresFragment;
import com.jalvator.util.ViewUtils;

/**
 * Contains all view methods for the fragment.
 */
public class FavoriteStoresView extends FeaturedView
{
    public View footerView;

    public FavoriteStoresView(FavoriteStoresFragment fragment, Bundle savedInstanceState)
    {
        super(fragment, savedInstanceState);
    }

    @Override
    public void setupView()
    {
        super.setupView();

        // The superclass returns early on an inactive fragment, but that does not stop this
        // method, so the check is repeated before the action bar is touched.
        if (!isFragmentActive()) return;

        configureActionBar();

        // Update toolbar color
        int toolbarColor = TenantManager.getInstance().getToolbarColor();
        setToolbarColor(toolbarColor);
    }

    private void configureActionBar()
    {
        ActionBar actionBar = getActivity().getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.show();
        }
    }

    @Override
    public BaseAdapter createAdapter()
    {
        // The adapter is created once and cached, so the two createAdapter calls in the superclass
        // setup both get the same instance. It stays null while the fragment is inactive.
        if (adapter == null && isFragmentActive())
        {
            adapter = new MultiListAdapter();
        }
        return adapter;
    }

    @Override
    public int getEmptyViewType()
    {
        return 0;
    }

    @Override
    public boolean isRetryEnabled()
    {
        return false;
    }

    @Override
    public void onListViewReady(ListView listView)
    {
        super.onListViewReady(listView);

        // The footer has height 0, so it adds a row to the list without taking visible space.
        if (shouldAddFooter())
        {
            footerView = new View(getActivity());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
            footerView.setLayoutParams(params);

            listView.addFooterView(footerView);
        }
    }

    public final boolean shouldAddFooter()
    {
        //only add a footer view on tablet layouts
        return ViewUtils.isTabletLayout();
    }
}
