/*
 * Multi-list row of type 24 for a filter category, holding its adapter, layout id, selection flag
 * and category id.
 */
package com.jalvator.model

import com.jalvator.adapter.ProductSearchFilterCategoryAdapter

class ProductSearchFilterCategoryModel(adapter: ProductSearchFilterCategoryAdapter, layoutResourceId: Int, isSelected: Boolean) : MultiListModel() {
    var adapter: ProductSearchFilterCategoryAdapter = adapter
    private var layoutResourceId: Int
    var isSelected: Boolean
    var categoryId = 0

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 24
    }

    /**
     * Assigns the two properties that are declared without initializers. categoryId is not a
     * constructor argument and stays 0 until it is set.
     */
    init {
        this.layoutResourceId = layoutResourceId
        this.isSelected = isSelected
    }
}
