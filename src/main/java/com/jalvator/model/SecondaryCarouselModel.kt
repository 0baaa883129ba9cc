/*
 * List row that wraps a SecondaryCarouselAdapter and a caller-chosen layout, reported as view type
 * 10.
 */
package com.jalvator.model

import com.jalvator.adapter.SecondaryCarouselAdapter

class SecondaryCarouselModel(
    private var adapter: SecondaryCarouselAdapter,
    private var layoutResId: Int
) : MultiListModel() {
    fun getAdapter(): SecondaryCarouselAdapter = adapter

    override fun getLayoutResourceId(): Int = layoutResId

    override fun getType(): Int = 10
}
