/*
 * When invoked, compares each store's storeId as text with data.storeId and calls onSelected once
 * with the first match. With no match, no callback runs.
 */
package com.jalvator.fragment.top

private class StoreTileXsWithTitleSelection(
    private val stores: List<CategoryTabItem.StoreItem>,
    private val data: StoreTileData,
    private val onSelected: (CategoryTabItem.StoreItem) -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        stores.firstOrNull { it.storeId.toString() == data.storeId }?.let { item: CategoryTabItem.StoreItem ->
            onSelected(item)
        }
    }
}
