/*
 * Carries a query string as passed; it is Serializable, so it can be serialized along with that
 * string.
 */
package com.jalvator.event;

import java.io.Serializable;

public class SearchQuerySubmittedEvent implements Serializable {

    public String query;

    public SearchQuerySubmittedEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
