package com.jalvator.fragment.top

/**
 * The top page tabs, in the server's order.
 */
data class TopPageTabsDataModel(
    val tabs: List<TopPageTabItemDataModel>
)
