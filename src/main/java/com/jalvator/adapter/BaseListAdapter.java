/*
 * Holds a raw item list for a list adapter with one view type, so subclasses supply only getView.
 * Counting and lookups treat a null list or a position past the end as empty.
 */
package com.jalvator.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    public List items;

    public BaseListAdapter() {
        this(new ArrayList());
    }

    public BaseListAdapter(List items) {
        this.items = items;
    }

    /**
     * Appends and refreshes only when a list is given; a null argument changes nothing and sends
     * no notification.
     */
    public void addItems(List items) {
        if (this.items == null) this.items = new ArrayList();
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up here; null becomes
     * an empty list.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0.
        return 0;
    }
}
