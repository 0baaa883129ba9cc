/*
 * When invoked, looks up the first store whose stringified storeId equals data.storeId and hands
 * it to onSelected, and does nothing otherwise.
 */
package com.jalvator.fragment.top

private class StoreTileSSelection(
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
