/*
 * An event object with no fields, signalling that the search box was clicked.
 */
package com.jalvator.model;

public final class SearchBoxClickedEvent {
    public SearchBoxClickedEvent() {
    }
}
