/*
 * Multi-list row of type 22 that carries a ProductCategoryAdapter and the layout id it was
 * constructed with.
 */
package com.jalvator.model

import com.jalvator.adapter.ProductCategoryAdapter

class ProductCategoryModel(adapter: ProductCategoryAdapter, layoutResourceId: Int) : MultiListModel() {
    var adapter: ProductCategoryAdapter = adapter
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 22
    }
}
