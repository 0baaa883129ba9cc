/*
 * Multi-list row of type 13 that holds a layout id and a mutable text resource id, both supplied
 * by the caller.
 */
package com.jalvator.model

class MultiListFavoriteEmptyModel(layoutResourceId: Int, textResourceId: Int) : MultiListModel(){

    private var layoutResourceId: Int = layoutResourceId
    var textResourceId: Int = textResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 13
    }

    companion object
}
