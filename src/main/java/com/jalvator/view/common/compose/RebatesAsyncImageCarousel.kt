/*
 * Displays a horizontally swipeable carousel of images loaded from URLs, each centered on its own
 * page at a fraction of the available width. When looping is enabled, the pager gets a very large
 * page count, and every page number is mapped back to an image with a modulo. One pager state is
 * shared by the pager and the overlay. That keeps the previous and next buttons and the page
 * indicator in step with whatever page is showing.
 */
package com.jalvator.view.common.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.jalvator.R
import com.jalvator.view.common.compose.theme.LocalRebatesColors
import com.jalvator.view.common.compose.theme.RebatesStaticValues

import kotlinx.coroutines.launch

@Composable
fun RebatesAsyncImageCarousel(
    imageUrls: List<String>,
    modifier: Modifier = Modifier,
    loop: Boolean = false,
    imageWidthFraction: Float = 0.6f,
    defaultImageRes: Int? = null,
    errorImageRes: Int? = null,
) {
    val imageCount = imageUrls.size
    // An empty list draws nothing, and returning here also keeps the later modulo by imageCount
    // from dividing by zero.
    if (imageCount == 0) return
    // With loop on and 4 images, this is 1073741823 - 3 = 1073741820, which maps to image 0 and
    // leaves room to swipe in both directions.
    val startIndex = initialPage(count = imageCount, loop = loop)
    val pagerState =
        rememberPagerState(
            initialPage = startIndex,
            pageCount = { getPageCount(count = imageCount, loop = loop) }
        )

    BoxWithConstraints(modifier = modifier) {
        // The width comes from the incoming constraints, so a 400dp-wide carousel with the default
        // fraction of 0.6 gets 240dp-wide images.
        val imageWidth = maxWidth * imageWidthFraction

        HorizontalPager(
            state = pagerState,
        ) { page ->
            val actualIndex = page % imageCount
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                RebatesAsyncImage(
                    model = imageUrls[actualIndex],
                    modifier =
                        Modifier
                            .padding(RebatesStaticValues.dimensions.carouselImagePadding)
                            .width(imageWidth),
                    placeholder = defaultImageRes,
                    error = errorImageRes
                )
            }
        }
        // A single image has a page count of 1, so it gets no navigation buttons and no indicator.
        if (imageCount > 1) {
            RebatesAsyncImageOverlayView(
                modifier = Modifier.matchParentSize(),
                pagerState = pagerState,
                count = imageCount,
            )
        }
    }
}

/**
 * A single image never loops, even when loop is true.
 */
private fun getPageCount(count: Int, loop: Boolean) =
    if (count == 1) 1 else if (loop) Int.MAX_VALUE else count

// When looping, start in the middle of the page range on a page that maps to the first image.
private fun initialPage(count: Int, loop: Boolean) =
    if (count == 1 || !loop) 0 else (Int.MAX_VALUE / 2) - (Int.MAX_VALUE / 2) % count

/**
 * Draws navigation buttons at the left and right edges and a translucent indicator at the bottom.
 * It relies on the caller's pagerState and on count being the real number of images.
 */
@Composable
private fun RebatesAsyncImageOverlayView(
    modifier: Modifier,
    pagerState: PagerState,
    count: Int,
) {
    Box(
        modifier = modifier,
    ) {
        // The scope is tied to this composition, so a scroll still animating is cancelled if the
        // overlay leaves the screen.
        val coroutineScope = rememberCoroutineScope()
        Button(
            onClick = {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage - 1)
                }
            },
            modifier = Modifier.align(Alignment.CenterStart),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
            )
        ) {
            // The button's row scope is passed on as the receiver of the shared content.
            RebatesAsyncImageCarouselLambdas.rotatedImageContent(this)
        }
        Button(
            onClick = {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            },
            modifier = Modifier.align(Alignment.CenterEnd),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
            ),
        ) {
            RebatesAsyncImageCarouselLambdas.imageContent(this)
        }
        Box(
            modifier =
                Modifier
                    .padding(bottom = RebatesStaticValues.dimensions.pageIndicatorBottomPadding)
                    .background(
                        color = LocalRebatesColors.current.overlayBackground.copy(alpha = 0.7f),
                        shape = RoundedCornerShape(RebatesStaticValues.corners.pageIndicator)
                    )
                    .align(Alignment.BottomCenter),
        ) {
            RebatesTextWithLines(
                textString = stringResource(
                    id = R.string.keychain_paging_indicator_text,
                    (pagerState.currentPage % count) + 1,
                    count
                ),
                textStyle = RebatesStaticValues.typography.pageIndicator,
                modifier = Modifier
                    .padding(horizontal = RebatesStaticValues.dimensions.pageIndicatorHorizontalPadding)
            )
        }
    }
}
