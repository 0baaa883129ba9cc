package com.jalvator.api.responses

import com.jalvator.data.StoreModel

// Data class to represent a category
data class SearchTrayCategory(val categoryName: String, val storeIds: List<Long>?) {
    /**
     * This sits outside the constructor, so equals, hashCode and copy ignore it. It starts null
     * until assigned.
     */
    var storeModels: List<StoreModel>? = null
}
