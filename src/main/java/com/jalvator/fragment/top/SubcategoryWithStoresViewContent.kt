/*
 * Draws one store tile in the composable chosen by the subcategory tile type and turns each click
 * back into the matching store item before calling onStore. The tile data carries its store id as
 * a string while store items hold the raw id, so every click handler converts it with toString
 * before comparing.
 */
package com.jalvator.fragment.top

import androidx.compose.runtime.Composable

class SubcategoryWithStoresViewContent(
    private val type: SubcategoryTileType,
    private val stores: List<CategoryTabItem.StoreItem>,
    private val onStore: (CategoryTabItem.StoreItem) -> Unit
) {

    @Composable
    fun renderStoreTile(storeTile: StoreTileData, index: Int) {
        when (type) {
            // The S tile serves both this type and SERVICE_TILE. A click whose id matches no store
            // does nothing, and with duplicate ids find returns the first in list order.
            SubcategoryTileType.STORE_TILE_S -> StoreTileS(
                data = storeTile,
                onClick = {
                    // Find the original CategoryTabItem.StoreItem to pass back
                    stores.find { it.storeId.toString() == storeTile.storeId }?.let { onStore(it) }
                }
            )
            // Only this untitled XS variant hides the store name.
            SubcategoryTileType.STORE_TILE_XS_WITHOUT_TITLE -> StoreTileXS(
                data = storeTile,
                showName = false,
                onClick = {
                    stores.find { it.storeId.toString() == storeTile.storeId }?.let { onStore(it) }
                }
            )
            // Leaves showName at the StoreTileXS default.
            SubcategoryTileType.STORE_TILE_XS_WITH_TITLE -> StoreTileXS(
                data = storeTile,
                onClick = {
                    stores.find { it.storeId.toString() == storeTile.storeId }?.let { onStore(it) }
                }
            )
            SubcategoryTileType.SERVICE_TILE -> StoreTileS(
                data = storeTile,
                onClick = {
                    stores.find { it.storeId.toString() == storeTile.storeId }?.let { onStore(it) }
                }
            )
            else -> {}
        }
    }

}
