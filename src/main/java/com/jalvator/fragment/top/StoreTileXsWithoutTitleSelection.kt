/*
 * When invoked, it selects the first store whose storeId string equals data.storeId and passes it
 * to onSelected. It stays silent when no store matches.
 */
package com.jalvator.fragment.top

private class StoreTileXsWithoutTitleSelection(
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
