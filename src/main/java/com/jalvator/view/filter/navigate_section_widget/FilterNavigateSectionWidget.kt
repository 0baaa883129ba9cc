/*
 * Draws a filter navigation block inside RebatesTheme: a one-line title above a tappable row
 * showing the selected option, on a shadowBlack background. It keeps no state, reading both texts
 * from FilterNavigateSectionModel and forwarding taps to onClick, whose default does nothing.
 */
package com.jalvator.view.filter.navigate_section_widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.jalvator.view.common.compose.RebatesTextWithLines
import com.jalvator.view.common.compose.section.CommonSection
import com.jalvator.view.common.compose.theme.LocalRebatesColor
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.LocalRebatesTextStyle
import com.jalvator.view.common.compose.theme.RebatesTheme

@Composable
fun FilterNavigateSectionWidget(
    filterNavigateSectionModel: FilterNavigateSectionModel,
    onClick: () -> Unit = {}
) {
    RebatesTheme {
        // These locals are read inside RebatesTheme so they resolve to whatever values that theme
        // provides.
        val padding = LocalRebatesPaddingDimens.current
        val colors = LocalRebatesColor.current
        Column(
            modifier = Modifier.background(colors.shadowBlack)
        ) {
            val textColor = LocalRebatesTextStyle.current.color
            // The bottom edge uses bottomPadding rather than basePadding, so the gap above the
            // option row can differ from the other sides.
            val modifier = Modifier.padding(
                start = padding.basePadding,
                top = padding.basePadding,
                end = padding.basePadding,
                bottom = padding.bottomPadding
            )
            // Long titles are cut to a single line ending in an ellipsis.
            RebatesTextWithLines(
                text = filterNavigateSectionModel.titleText,
                modifier = modifier,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textColor = textColor
            )
            // No startPadding or highlight is passed, so CommonSection uses its own defaults for
            // both.
            CommonSection(
                text = filterNavigateSectionModel.selectedOption,
            ) {
                onClick.invoke()
            }
        }
    }
}
