/*
 * Multi-list row of type 15 that pairs a campaign title, which may be null, with a
 * PreSaleCampaignAdapter and the layout id given at construction.
 */
package com.jalvator.model

import com.jalvator.adapter.PreSaleCampaignAdapter

class PreSaleListModel(campaignTitle: String?, adapter: PreSaleCampaignAdapter, layoutResourceId: Int) : MultiListModel() {
    var campaignTitle: String? = campaignTitle
    var adapter: PreSaleCampaignAdapter = adapter
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 15
    }
}
