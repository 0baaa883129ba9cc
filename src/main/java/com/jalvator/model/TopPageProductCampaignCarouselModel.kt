/*
 * List row carrying a carousel view state, reported as view type 35 with a layout id of -1.
 */
package com.jalvator.model

class TopPageProductCampaignCarouselModel(private val viewState: TopPageProductCampaignCarouselViewState) : MultiListModel() {
    fun getViewState() = viewState

    override fun getLayoutResourceId(): Int {
        return -1
    }

    override fun getType(): Int {
        return 35
    }
}
