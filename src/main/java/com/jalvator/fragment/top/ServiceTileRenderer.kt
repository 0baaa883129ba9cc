package com.jalvator.fragment.top

import androidx.compose.runtime.Composable

/**
 * Renders a [ServiceTileData] as a tappable [ServiceTile], resolving the corresponding
 * [CategoryTabItem.ServiceItem] by its [ServiceTileData.storeId] before invoking
 * [onServiceSelected].
 */
private class ServiceTileRenderer(
    private val services: List<CategoryTabItem.ServiceItem>,
    private val onServiceSelected: (CategoryTabItem.ServiceItem) -> Unit,
) {

    @Composable
    operator fun invoke(serviceTile: ServiceTileData, index: Int) {
        // The item's storeId is turned into text to match the tile's storeId. If no service
        // matches, the tap does nothing; if several match, the first one wins.
        ServiceTile(
            data = serviceTile,
            onClick = {
                services.firstOrNull { it.storeId.toString() == serviceTile.storeId }?.let { item: CategoryTabItem.ServiceItem ->
                    onServiceSelected(item)
                }
            },
        )
    }
}
