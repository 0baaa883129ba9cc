/*
 * Lets callers that cannot invoke composables directly, such as Java code, fill a ComposeView with
 * NoStoreProductSearchResultItem, using keyword as its text.
 */
package com.jalvator.fragment.search.component

import androidx.compose.ui.platform.ComposeView

object NoStoreProductSearchResultItemJavaWrapper {

    fun setContent(
        composeView: ComposeView,
        keyword: String,
        showImage: Boolean
    ) {
        composeView.setContent {
            NoStoreProductSearchResultItem(
                text = keyword,
                showImage = showImage
            )
        }
    }
}
