/*
 * An immutable event carrying the id of the clicked search category, which is set once in the
 * constructor.
 */
package com.jalvator.model;

public final class SearchCategoryClickedEvent {
    public final int categoryId;

    public SearchCategoryClickedEvent(int categoryId) {
        this.categoryId = categoryId;
    }

    public final int getCategoryId() {
        return categoryId;
    }
}
