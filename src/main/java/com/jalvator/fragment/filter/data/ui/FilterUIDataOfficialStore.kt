/*
 * Holds the official-store filter section: its option items, section title and the chosen option's
 * label, with the title also passed to the parent.
 */
package com.jalvator.fragment.filter.data.ui

data class FilterUIDataOfficialStore(
    val filterItems: List<FilterUIDataOfficialStoreItem> = listOf(),
    val sectionTitle: String = "",
    val selectedOptionLabel: String = ""
) : FilterUIData(sectionTitle) {
    override val title: String get() = sectionTitle
}
