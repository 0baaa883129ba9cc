/*
 * Reuses AllStoresModel for one category and picks one of two empty-message resources based on the
 * inherited showAll flag.
 */
package com.jalvator.model

import com.jalvator.tracking.TrackingData

class CategoryStoresModel(categoryId: Int, trackingData: TrackingData): AllStoresModel(categoryId, trackingData) {

    override fun getEmptyMessageId(): Int =
        if (showAll) 2131953740 else 2131953741
}
