package com.jalvator.model

import com.jalvator.adapter.TopPageCategoryAdapter

class TopPageCategoryModel(val adapter: TopPageCategoryAdapter, private val layoutResourceId: Int): MultiListModel() {
    /**
     * Returns the layout passed in, so each instance can use its own row layout.
     */
    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    // List item type of the top page category row
    override fun getType(): Int {
        return 20
    }
}
