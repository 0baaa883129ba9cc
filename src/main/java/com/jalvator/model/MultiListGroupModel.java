/*
 * Row carrying a title and a nested JalvatorRecyclerViewAdapter, with view type 0 and a fixed
 * layout; MultiListUpdatedGroupModel keeps all of this except the layout.
 */
package com.jalvator.model;

import com.jalvator.adapter.JalvatorRecyclerViewAdapter;

public class MultiListGroupModel extends MultiListModel {

    public JalvatorRecyclerViewAdapter adapter;
    public String title;

    public MultiListGroupModel(String title, JalvatorRecyclerViewAdapter adapter){
        this.title = title;
        this.adapter = adapter;
    }

    @Override
    public int getLayoutResourceId() {
        return 2131558580;
    }

    @Override
    public int getType() {
        return 0;
    }

    public JalvatorRecyclerViewAdapter getAdapter() {
        return adapter;
    }


    public String getTitle() {
        return title;
    }
}
