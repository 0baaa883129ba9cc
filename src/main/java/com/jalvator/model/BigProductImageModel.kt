/*
 * Multi-list row of type 19 that carries a mutable BigProductImageResponse and returns the layout
 * id passed in at construction.
 */
package com.jalvator.model

import com.jalvator.api.responses.BigProductImageResponse

class BigProductImageModel(layoutResourceId: Int, bigProductImageResponse: BigProductImageResponse) : MultiListModel() {
    private var layoutResourceId: Int = layoutResourceId
    var bigProductImageResponse: BigProductImageResponse = bigProductImageResponse

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 19
    }
}
