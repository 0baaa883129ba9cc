package com.jalvator.view.searchResult

/**
 * Constants of the search result screen.
 */
object SearchResultConstant {

    /**
     * The category a search result is filtered by.
     */
    enum class SearchResultFilterCategory {
        ALL_CATEGORIES, STORE, PRODUCT
    }
}
