/*
 * Draws a service tile and reports each click as the matching service item from the list given at
 * construction.
 */
package com.jalvator.fragment.top

import androidx.compose.runtime.Composable

class TopSectionServicesViewContent(
    private val services: List<CategoryTabItem.ServiceItem>,
    private val onServiceSelected: (CategoryTabItem.ServiceItem) -> Unit
) {
    @Composable
    fun renderService(service: ServiceTileData, index: Int) {
        // A click whose string store id matches no service item is dropped; with duplicate ids the
        // first match wins.
        ServiceTile(
            data = service,
            onClick = {
                // Find the original CategoryTabItem.ServiceItem to pass back
                val originalService = services.find { it.storeId.toString() == service.storeId }
                originalService?.let { onServiceSelected(it) }
            }
        )
    }
}
