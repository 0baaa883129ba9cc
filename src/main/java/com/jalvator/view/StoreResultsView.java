/*
 * Store search results list. It lazily builds one StoreResultsAdapter with the horizontal store
 * row layout and gives its base class a fixed empty-view type.
 */
package com.jalvator.view;

import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.StoreResultsAdapter;

public class StoreResultsView extends BaseResultsView {

    public StoreResultsView(Fragment fragment) {
        super(fragment);
    }

    @Override
    public BaseAdapter createAdapter() {
        if (adapter == null && isFragmentActive()) {
            adapter = new StoreResultsAdapter(R.layout.base_store_row_horizontal);
        }
        return adapter;
    }

    @Override
    public int getEmptyViewType() {
        return 217;
    }
}
