/*
 * Holds a tab's id, type, and an optional literal or resource title.
 */
package com.jalvator.fragment.top

data class TabInfo(
    val id: String,
    val title: String? = null,
    val titleResId : Int? = null,
    val type: TabType
)
