/*
 * Base recycler adapter over a list of items, for which subclasses supply a layout id. It counts
 * and fetches items from that list, and its holder injects views before keeping the root view.
 */
package com.jalvator.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Base recycler view adapter.
 *
 */

public abstract class JalvatorRecyclerViewAdapter<T> extends RecyclerView.Adapter<JalvatorRecyclerViewAdapter.JalvatorRecyclerViewHolder> {

    public List<T> items;
    public boolean hasMore = false;

    public JalvatorRecyclerViewAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view asks for no items.
        return null != items ? items.size() : 0;
    }

    public abstract int getLayoutId();

    public T getItem(int position) {
        return items.get(position);
    }

    public static class JalvatorRecyclerViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public JalvatorRecyclerViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            itemView = view;
        }
    }
}
