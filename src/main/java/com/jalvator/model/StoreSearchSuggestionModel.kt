/*
 * List row carrying one StoreModel with a caller-chosen layout, reported as view type 31.
 */
package com.jalvator.model

import com.jalvator.data.StoreModel

class StoreSearchSuggestionModel(private var storeModel: StoreModel, private var layoutResId: Int) : MultiListModel() {
    fun getStore(): StoreModel = storeModel

    override fun getLayoutResourceId(): Int = layoutResId

    override fun getType(): Int = 31
}
