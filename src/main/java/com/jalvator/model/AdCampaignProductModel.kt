/*
 * Wraps an AdProductModel as a multi-list row that reports type 34 and layout id -1.
 */
package com.jalvator.model

class AdCampaignProductModel(adProductModel: AdProductModel) : MultiListModel() {
    val adProductModel: AdProductModel = adProductModel

    override fun getType(): Int {
        return 34
    }

    override fun getLayoutResourceId(): Int {
        return -1
    }

}
