/*
 * Snapshot of the whole filter screen: the ordered section data, the filters chosen so far and the
 * filter button's data, all held in read-only properties.
 */
package com.jalvator.fragment.filter.data.ui.state

import com.jalvator.fragment.filter.data.ui.FilterUIData
import com.jalvator.fragment.filter.data.ui.FilterUIDataButton
import com.jalvator.fragment.filter.data.ui.FilterUIDataCategoryFilter
import com.jalvator.fragment.filter.data.ui.FilterUIDataCondition
import com.jalvator.fragment.filter.data.ui.FilterUIDataGeneral
import com.jalvator.fragment.filter.data.ui.FilterUIDataOfficialStore
import com.jalvator.fragment.filter.data.ui.FilterUIDataPrice

data class FilterUIState(
    val itemList: List<FilterUIData> = listOf(
        FilterUIDataCategoryFilter(),
        FilterUIDataPrice(),
        FilterUIDataOfficialStore(),
        FilterUIDataCondition(),
        FilterUIDataGeneral(),
    ),
    val selectedFilters: List<SelectedFilter> = listOf(),
    val filterButtonData: FilterUIDataButton = FilterUIDataButton()
)
