/*
 * Image URL and optional target URL for one hero banner.
 */
package com.jalvator.fragment.top

data class HeroBannerItemComponent(
    val imageUrl: String,
    val targetUrl: String?,
)
