/*
 * Values shown on one service tile, including point-back details.
 */
package com.jalvator.fragment.top

data class ServiceTileData(
    val storeId: String,
    val title: String,
    val imageUrl: String,
    val pointBackCondition: String,
    val pointBack: String,
)
