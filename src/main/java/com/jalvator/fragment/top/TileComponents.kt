/*
 * Builds two small Compose pieces for tiles: a row with a red point icon beside a one-line
 * point-back text, and a white card that wraps any content and reacts to clicks. Both take their
 * sizes and spacing from the current LocalRebatesSizeDimens and LocalRebatesPaddingDimens values.
 */
package com.jalvator.fragment.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.jalvator.R
import com.jalvator.view.common.compose.RebatesStyledText
import com.jalvator.view.common.compose.theme.LocalRebatesPaddingDimens
import com.jalvator.view.common.compose.theme.LocalRebatesSizeDimens
import com.jalvator.view.common.compose.theme.RebatesComposeColors as RebatesColor

/**
 * Callers pass the already formatted pointBack text; horizontal places the icon and text pair
 * inside the row.
 */
@Composable
fun PointBackDisplay(
    pointBack : String,
    textStyle : TextStyle,
    modifier: Modifier = Modifier,
    horizontal : Alignment.Horizontal = Alignment.CenterHorizontally
){
    val sizes = LocalRebatesSizeDimens.current
    val padding = LocalRebatesPaddingDimens.current

    // spacedBy with an alignment puts iconTextSpacing between icon and text and places the pair as
    // a group by horizontal, so extra width surrounds the pair.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(padding.iconTextSpacing, horizontal),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_point_back),
            contentDescription = "Point",
            modifier = Modifier.size(sizes.iconSize),
            tint = RebatesColor.red
        )

        // A long value is cut with an ellipsis instead of wrapping.
        RebatesStyledText(
            pointBack,
            textStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
/**
 * onClick defaults to a no-op, so the card stays clickable even without a handler.
 */
@Composable
fun TileCard(
    onClick: () -> Unit = {},
    content: @Composable () -> Unit
){
    val sizes = LocalRebatesSizeDimens.current

    Card(
        onClick = onClick,
        shape = RoundedCornerShape(sizes.tileCornerRadius),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = sizes.tileElevation)
    ) {
        content()
    }
}
