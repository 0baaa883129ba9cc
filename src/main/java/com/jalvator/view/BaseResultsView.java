/*
 * Shared setup for search result lists: binds the subclass's injected views and builds an
 * EmptyView with the no-results text in its loading state. It then attaches that view and the
 * subclass's adapter to the list with id listMainEntity.
 */
package com.jalvator.view;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.jalvator.R;
import com.jalvator.widget.EmptyView;

import java.lang.ref.WeakReference;

/**
 * Base class for result list views that support retry
 */
public abstract class BaseResultsView extends BaseListRetryView {

    /**
     * @param fragment The fragment container
     */
    public BaseResultsView(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void setupView() {
        if (!isFragmentActive()) {
            return;
        }

        final View container = getFragmentView();
        // ButterKnife fills the annotated view fields of the concrete subclass from the fragment's
        // view before the steps below use that view.
        ButterKnife.inject(this, container);

        //setup empty view
        final EmptyView emptyView = new EmptyView(container, R.id.emptyContainer, createAdapter(), getEmptyViewType());
        emptyViewRef = new WeakReference<>(emptyView);
        emptyView.setEmptyDescriptionText(R.string.default_search_no_results);
        // Unlike AllStoresView, the loading state is shown on every setup.
        emptyView.showLoadingState();

        //setup list view
        listView = (ListView) findViewById(R.id.listMainEntity);
        listView.setEmptyView(emptyView);
        listView.setAdapter(createAdapter());
    }
}
