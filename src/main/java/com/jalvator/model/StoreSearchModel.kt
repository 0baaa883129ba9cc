/*
 * List row that wraps a StoreAdapter with a caller-chosen layout and reports view type 26.
 */
package com.jalvator.model

import com.jalvator.adapter.StoreAdapter

class StoreSearchModel(private var adapter: StoreAdapter, private var layoutResId: Int): MultiListModel() {
    fun getAdapter(): StoreAdapter = adapter

    override fun getLayoutResourceId(): Int = layoutResId

    override fun getType(): Int = 26
}
