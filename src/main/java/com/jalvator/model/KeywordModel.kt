/*
 * Multi-list row of type 30 that carries a mutable keyword string and the layout id supplied at
 * construction.
 */
package com.jalvator.model

class KeywordModel(keyword: String, layoutResourceId: Int) : MultiListModel() {
    var keyword: String = keyword
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 30
    }
}
