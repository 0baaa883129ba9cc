/*
 * Adds paging state, a query and a separate results list to BaseModel, and leaves it to each
 * subclass to decide when results are exhausted.
 */
package com.jalvator.model;

import java.util.List;

public abstract class BaseResultsModel extends BaseModel {

    public int page;
    public boolean moreAvailable;
    public String query;
    public List results;

    public BaseResultsModel(int page) {
        super();
        this.page = page;
    }

    @Override
    public void cancelRequest(String... params) {
        super.cancelRequest(params);
        // When the first parameter is present and non-null, it replaces the stored query. A null
        // or empty array leaves the query unchanged.
        String query = params != null && params.length > 0 ? params[0] : null;
        if (query != null) {
            this.query = query;
        }
    }

    public String getQuery() {
        return query;
    }

    public List getResults() {
        return results;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns false for both a null list and an empty list.
     */
    public boolean hasResults() {
        return results != null && !results.isEmpty();
    }

    public abstract boolean isExhausted();

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public void setResults(List results) {
        this.results = results;
    }
}
