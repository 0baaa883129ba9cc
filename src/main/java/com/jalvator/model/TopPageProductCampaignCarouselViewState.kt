/*
 * Immutable carousel title plus its ordered list of item view states.
 */
package com.jalvator.model

data class TopPageProductCampaignCarouselViewState(
    val title: String,
    val items: List<TopPageProductCampaignCarouselItemViewState>
)
