package com.jalvator.view;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvator.adapter.BaseListAdapter;
import com.jalvator.util.RxEventBus;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.List;

/**
 * Base class for views whose definition is a {@link ListView}
 */
public abstract class BaseListView extends BaseView {

    /**
     * The list view
     */
    public ListView listView;

    /**
     * The adapter
     */
    public BaseAdapter adapter;

    public BaseListView(Fragment fragment){
        this(fragment, null);
    }

    public BaseListView(Fragment fragment, Bundle inState) {
        super(fragment, inState);
    }

    /**
     * Hands these items to the adapter, if it is a {@link BaseListAdapter}
     * @param itemList new list of items
     */
    public void replaceItems(@Nullable List itemList) {
        // Only a BaseListAdapter receives the items; any other adapter type is left unchanged.
        if(adapter != null && adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).setItems(itemList);
        }
    }

    /**
     * Override to specify custom configuration for this definition's adapter
     * @return the definition specific adapter
     */
    public abstract BaseAdapter createAdapter();

    /**
     * Refreshes the adapter to reflect any data changes
     */
    public void refreshAdapter(){
        // Data changes are signalled first, then the current scroll offset is posted so listeners
        // can resync with the refreshed list.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // notify scroll listeners of the current scroll position of an observable list
        if(listView != null && listView instanceof ObservableListView) {
            // Only an ObservableListView posts the scroll event, carrying getScrollY and the list
            // itself.
            RxEventBus.post(new DashView$DashViewScrollChangedEvent(listView.getScrollY(), (ObservableListView)listView));
        }
    }

    /**
     * Hands these items to the adapter, if it is a {@link BaseListAdapter}
     * @param itemList new list of items
     */
    public void appendItems(@Nullable List itemList) {
        // As in replaceItems, adapters of other types ignore the call.
        if(adapter != null && adapter instanceof BaseListAdapter) {
            ((BaseListAdapter) adapter).setItems(itemList);
        }
    }
}
