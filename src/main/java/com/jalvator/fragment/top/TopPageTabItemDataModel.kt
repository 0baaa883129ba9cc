/*
 * A tab entry whose three fields are all non-null, as the repository filters them.
 */
package com.jalvator.fragment.top

data class TopPageTabItemDataModel(
    val id: String,
    val title: String,
    val componentId: String
)
