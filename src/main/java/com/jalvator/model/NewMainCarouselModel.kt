/*
 * Multi-list row of type 17 that carries a NewMainCarouselAdapter and returns the layout id it was
 * constructed with.
 */
package com.jalvator.model

import com.jalvator.adapter.NewMainCarouselAdapter

class NewMainCarouselModel(adapter: NewMainCarouselAdapter, layoutResourceId: Int) : MultiListModel() {
    var adapter: NewMainCarouselAdapter = adapter
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 17
    }
}
