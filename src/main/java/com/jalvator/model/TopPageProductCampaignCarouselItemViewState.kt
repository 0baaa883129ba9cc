/*
 * Immutable display data for one carousel item: texts, image and link URLs, and a store id.
 */
package com.jalvator.model

data class TopPageProductCampaignCarouselItemViewState(
    val name: String,
    val imageUrl: String,
    val price: String,
    val pointBackText: String,
    val url: String,
    val storeId: Long)
