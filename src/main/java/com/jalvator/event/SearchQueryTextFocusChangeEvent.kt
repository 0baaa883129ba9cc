package com.jalvator.event

/**
 * Represents a change in store search query text input focus.
 *
 * @param query default store search query
 * @param focused whether the input got focused
 */
class SearchQueryTextFocusChangeEvent(val query: String, val focused: Boolean)
