/*
 * List row holding a ProductAdapter and a layout, reported as view type 21. Only the
 * three-argument constructor also stores a count.
 */
package com.jalvator.model

import com.jalvator.adapter.ProductAdapter

class StoreDetailProductModel : MultiListModel {

    private var layoutResId: Int

    private var adapter: ProductAdapter

    /**
     * Stays 0 under the two-argument constructor, which is the one StoreProductsModel uses.
     */
    private var count: Int = 0

    constructor(adapter: ProductAdapter, layoutResId: Int) {
        this.adapter = adapter
        this.layoutResId = layoutResId
    }

    constructor(adapter: ProductAdapter, layoutResId: Int, count: Int) {
        this.adapter = adapter
        this.layoutResId = layoutResId
        this.count = count
    }

    fun getAdapter(): ProductAdapter = adapter

    fun getCount(): Int = count

    override fun getLayoutResourceId(): Int = layoutResId

    override fun getType(): Int = 21

    companion object
}
