/*
 * Provides two reusable composable row slots that draw the same arrow bitmap, square at the theme
 * spacing size, with no content description so accessibility services treat it as decorative; only
 * the first variant is turned 180 degrees.
 */
package com.jalvator.view.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource

import com.jalvator.R
import com.jalvator.view.common.compose.theme.RebatesStaticValues

object RebatesAsyncImageCarouselLambdas {
    /**
     * The 180-degree rotation makes this arrow point the opposite way from imageContent.
     */
    val rotatedImageContent: @Composable RowScope.() -> Unit = {
        Image(
            modifier = Modifier
                .size(RebatesStaticValues.dimens().spacing)
                .rotate(180f),
            painter = painterResource(id = R.mipmap.ic_browser_arrow),
            contentDescription = null,
        )
    }
    /**
     * Same image and size as rotatedImageContent, drawn in the resource's own orientation.
     */
    val imageContent: @Composable RowScope.() -> Unit = {
        Image(
            modifier = Modifier
                .size(RebatesStaticValues.dimens().spacing),
            painter = painterResource(id = R.mipmap.ic_browser_arrow),
            contentDescription = null,
        )
    }
}
