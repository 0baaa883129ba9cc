/*
 * One top-level filter category; formattedCount is recomputed from sectionCount on every read.
 */
package com.jalvator.view.filter.filter_subsection_list

data class Section(
    val sectionTitle: String,
    val sectionCount: Long,
    val subcategories: List<SubSection>,
    val isSelected: Boolean
) {
    val formattedCount: String
        get() = formatCount(sectionCount)
}
