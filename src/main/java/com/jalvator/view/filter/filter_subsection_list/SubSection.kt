/*
 * One nested filter row, formatted with the same count suffix as Section.
 */
package com.jalvator.view.filter.filter_subsection_list

data class SubSection(
    val subSectionTitle: String,
    val subSectionCount: Long,
    val isSelected: Boolean
)
{
    val formattedCount: String
        get() = formatCount(subSectionCount)
}
