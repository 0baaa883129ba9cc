/*
 * Label and kind of one selected-filter chip. The constants are the kinds that
 * RebatesSearchFilterModel.getSelectedFilters sets.
 */
package com.jalvator.model

class SearchSelectedFilterModel(var label: String?, var type: Int) {

    companion object {

        const val SEARCH_TYPE: Int = 0

        const val MIN_PRICE_TYPE: Int = 1

        const val MAX_PRICE_TYPE: Int = 2

        const val PRICE_RANGE_TYPE: Int = 3
    }
}
