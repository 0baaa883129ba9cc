/*
 * Row with no data that reports only view type 2 and a fixed layout.
 */
package com.jalvator.model;

public class MultiListSortPlaceholderModel extends MultiListModel{
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int getLayoutResourceId() {
        return 2131558594;
    }
}
