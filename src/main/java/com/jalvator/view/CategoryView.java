/*
 * Shows the category list inside a fragment: setupView, called while the base constructor runs,
 * hides the action bar and builds an EmptyView in its loading state. It then attaches that view
 * and a lazily created CategoryAdapter to the list. Taps on rows become CategoryClickedEvent posts
 * on RxEventBus, and each menu prepare pass applies the tenant's toolbar item color.
 */
package com.jalvator.view;

import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.jalvator.R;
import com.jalvator.adapter.CategoryAdapter;
import com.jalvator.api.TenantManager;
import com.jalvator.data.CategoryModel;
import com.jalvator.util.RxEventBus;
import com.jalvator.widget.EmptyView;

import java.lang.ref.WeakReference;

/**
 * List view of categories
 */
public class CategoryView extends BaseListRetryView {

    public CategoryView(Fragment fragment) {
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

    /**
     * No menu is inflated for this view; only the tenant's toolbar menu item color is applied.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        applyFragmentLayout(TenantManager.getInstance().getToolbarMenuItemColor());
    }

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
        emptyView.setEmptyDescriptionText(R.string.default_stores_no_results);
        emptyView.showLoadingState();

        //setup list view
        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // The cast requires the adapter's items to be CategoryModel, and a null item at
                // the tapped position posts nothing.
                final CategoryModel item = (CategoryModel) parent.getItemAtPosition(position);
                if(item != null) {
                    RxEventBus.post(new CategoryClickedEvent(item));
                }
            }
        });
    }

    @Override
    public BaseAdapter createAdapter() {
        // Built once when the fragment is active and reused afterwards; returns null while no
        // adapter exists and the fragment is inactive.
        if(adapter == null && isFragmentActive()) {
            adapter = new CategoryAdapter();
        }
        return adapter;
    }

    @Override
    public int getEmptyViewType() {
        return 218;
    }

    /**
     * Event posted to observers when a category was clicked
     */
    public static final class CategoryClickedEvent {

        public final CategoryModel category;

        /**
         * Carries the tapped row's model to subscribers of the event bus.
         */
        public CategoryClickedEvent(@NonNull CategoryModel category) {
            this.category = category;
        }

        public CategoryModel getCategory() {
            return category;
        }
    }

}
