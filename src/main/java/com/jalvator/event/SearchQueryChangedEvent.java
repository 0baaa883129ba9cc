/*
 * Carries a query string as passed, which may be null.
 */
package com.jalvator.event;

public final class SearchQueryChangedEvent {

	public String query;

	public SearchQueryChangedEvent(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}
}
