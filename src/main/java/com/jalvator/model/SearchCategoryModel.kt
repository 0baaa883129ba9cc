/*
 * List row that wraps a SearchCategoryAdapter with a caller-chosen layout and reports view type
 * 29.
 */
package com.jalvator.model

import com.jalvator.adapter.SearchCategoryAdapter

class SearchCategoryModel(
    private var adapter: SearchCategoryAdapter,
    private var layoutResId: Int
) : MultiListModel() {
    fun getAdapter(): SearchCategoryAdapter = adapter

    override fun getLayoutResourceId(): Int = layoutResId

    override fun getType(): Int = 29
}
