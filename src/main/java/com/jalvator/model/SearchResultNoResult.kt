/*
 * List row holding a message and a count, bound to the fixed no-result layout as type 33.
 */
package com.jalvator.model

import com.jalvator.R

class SearchResultNoResult(
    val message: String?,
    val count: Int
) : MultiListModel() {

    override fun getLayoutResourceId(): Int = R.layout.item_search_no_result

    override fun getType(): Int = 33

    companion object
}
