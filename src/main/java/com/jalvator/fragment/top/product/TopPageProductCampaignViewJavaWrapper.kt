/*
 * Does the same job as the ad campaign wrapper, but for the top page carousel. It sets
 * TopPageProductCampaignView as the content of a given ComposeView and feeds it the carousel view
 * state plus a starting scroll index and offset.
 */
package com.jalvator.fragment.top.product

import androidx.compose.ui.platform.ComposeView
import com.jalvator.model.TopPageProductCampaignCarouselItemViewState
import com.jalvator.model.TopPageProductCampaignCarouselViewState

object TopPageProductCampaignViewJavaWrapper {

    interface OnScrollPositionChangedListener {
        fun onScrollPositionChanged(position: Int, offset: Int)
    }

    interface OnProductClickListener {
        fun onProductClicked(product: TopPageProductCampaignCarouselItemViewState)
    }

    fun showTopPageProductCampaign(composeView: ComposeView,
                                   topPageProductCampaignCarouselViewState: TopPageProductCampaignCarouselViewState,
                                   scrollPosition: Int,
                                   scrollOffset: Int,
                                   onScrollPositionChanged: OnScrollPositionChangedListener,
                                   onProductClick: OnProductClickListener) {

        // A bound reference turns each listener into a function value, so the composable calls
        // straight into the caller's object. The click listener receives the carousel item state
        // itself rather than a model product.
        composeView.setContent {
            TopPageProductCampaignView(
                state = topPageProductCampaignCarouselViewState,
                initialFirstVisibleItemIndex = scrollPosition,
                initialFirstVisibleItemScrollOffset = scrollOffset,
                onScrollPositionChanged = onScrollPositionChanged::onScrollPositionChanged,
                onItemClick = onProductClick::onProductClicked)
        }
    }
}
