/*
 * Renders a two-level filter list: each Section row at base padding, then its SubSection rows at
 * deeper padding, each row followed by a thin divider. Any tap passes only that row's title to
 * onSelect, so a section and a subsection with equal titles can't be told apart.
 */
package com.jalvator.view.filter.filter_subsection_list

import androidx.compose.runtime.Composable
import com.jalvator.view.common.compose.divider.CommonSectionThinDivider
import com.jalvator.view.common.compose.section.CommonSection
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens

@Composable
fun FilterSubSectionList(
    categories: List<Section>,
    onSelect: (String) -> Unit = { _ -> },
) {
    // Highlighting comes only from each item's isSelected flag, since this composable keeps no
    // selection state of its own.
    categories.forEach { section ->
        CommonSection(
            startPadding = LocalRebatesPaddingDimens.current.basePadding,
            text = section.sectionTitle,
            trailingText = section.formattedCount,
            highlighted = section.isSelected
        ) {
            onSelect.invoke(section.sectionTitle)
        }
        CommonSectionThinDivider()
        section.subcategories.forEach { subcategory ->
            CommonSection(
                startPadding = LocalRebatesPaddingDimens.current.subSectionPadding,
                text = subcategory.subSectionTitle,
                trailingText = subcategory.formattedCount,
                highlighted = subcategory.isSelected
            ) {
                onSelect.invoke(subcategory.subSectionTitle)
            }
            CommonSectionThinDivider()
        }
    }
}

/**
 * Appends 件 with no separator or digit grouping, e.g. 1200 gives "1200件".
 */
fun formatCount(count: Long): String {
    return "${count}件"
}
