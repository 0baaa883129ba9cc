/*
 * Multi-list row of type 8 that carries a PrimaryCampaignFlashSaleAdapter and returns the layout
 * id it was constructed with.
 */
package com.jalvator.model

import com.jalvator.adapter.PrimaryCampaignFlashSaleAdapter

class FlashSaleListModel(adapter: PrimaryCampaignFlashSaleAdapter, layoutResourceId: Int) : MultiListModel() {
    var adapter: PrimaryCampaignFlashSaleAdapter = adapter
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 8
    }
}
