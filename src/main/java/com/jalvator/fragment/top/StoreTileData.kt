/*
 * Holds the identifier, name, logo URL and point-back text of one store tile.
 */
package com.jalvator.fragment.top

data class StoreTileData(
    val storeId: String,
    val storeName: String,
    val logoUrl: String,
    val pointBack: String
)
