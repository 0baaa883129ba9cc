/*
 * Hosts the ad product campaign composable inside a ComposeView, for callers that work with plain
 * interfaces rather than Kotlin function types. The caller passes the model, a saved scroll index
 * and offset, and three listener objects. A bound method reference turns each listener into the
 * lambda that the composable expects.
 */
package com.jalvator.fragment.top.product

import androidx.compose.ui.platform.ComposeView
import com.jalvator.model.AdProduct
import com.jalvator.model.AdProductModel

object AdProductCampaignViewJavaWrapper {

    interface OnScrollPositionChangedListener {
        fun onScrollPositionChanged(position: Int, offset: Int)
    }

    interface OnProductClickListener {
        fun onProductClicked(product: AdProduct)
    }

    interface OnCtaButtonClickListener {
        fun onCtaButtonClicked(url: String)
    }

    /**
     * Calling this again on the same view replaces its content, so the scroll values only set
     * where the new composition starts.
     */
    fun showAdProductCampaign(composeView: ComposeView,
                              adProductModel: AdProductModel,
                              scrollPosition: Int,
                              scrollOffset: Int,
                              onScrollPositionChanged: OnScrollPositionChangedListener,
                              onProductClick: OnProductClickListener,
                              onCtaButtonClick: OnCtaButtonClickListener) {

        composeView.setContent {
            AdCampaignProductView(
                model = adProductModel,
                initialFirstVisibleItemIndex = scrollPosition,
                initialFirstVisibleItemScrollOffset = scrollOffset,
                onScrollChanged = onScrollPositionChanged::onScrollPositionChanged,
                onProductSelected = onProductClick::onProductClicked,
                onTagSelected = onCtaButtonClick::onCtaButtonClicked
            )
        }
    }
}
