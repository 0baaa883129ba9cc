/*
 * Multi-list row of type 11 that holds a mutable text resource id and the layout id supplied at
 * construction.
 */
package com.jalvator.model

class MultiListShowMoreModel(textResourceId: Int, layoutResourceId: Int) : MultiListModel() {
    var textResourceId: Int = textResourceId
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 11
    }

    companion object
}
