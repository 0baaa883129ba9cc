/*
 * UI data for the category section: the category rows, an optional root category, and a label for
 * the selected option.
 */
package com.jalvator.fragment.filter.data.ui

data class FilterUIDataCategoryFilter(
    val filterItems: List<FilterUIDataCategoryItem> = emptyList(),
    val rootCategory: FilterUIDataCategoryItem? = null,
    val sectionTitle: String = "",
    val selectedOptionLabel: String = ""
) : FilterUIData(sectionTitle) {
    /**
     * Returns sectionTitle, the same value passed to the base constructor.
     */
    override val title: String
        get() = sectionTitle
}
