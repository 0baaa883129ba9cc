/*
 * Draws a small store tile and reports its click as the matching store item from the constructor's
 * list.
 */
package com.jalvator.fragment.top

import androidx.compose.runtime.Composable

class TopSectionStoreContent(
    private val stores: List<CategoryTabItem.StoreItem>,
    private val onStoreSelected: (CategoryTabItem.StoreItem) -> Unit
) {
    @Composable
    fun renderStore(store: StoreTileData, index: Int) {
        // Ids compare as strings, so store id 42 matches tile id "42"; with no match the click is
        // ignored.
        StoreTileS(
            data = store,
            onClick = {
                // Find the original CategoryTabItem.StoreItem to pass back
                stores.find { it.storeId.toString() == store.storeId }?.let { onStoreSelected(it) }
            }
        )
    }
}
