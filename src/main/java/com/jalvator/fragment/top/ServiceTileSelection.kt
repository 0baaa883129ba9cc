/*
 * When invoked, passes the first store whose storeId as a string equals data.storeId to
 * onSelected, and does nothing when none matches.
 */
package com.jalvator.fragment.top

private class ServiceTileSelection(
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
