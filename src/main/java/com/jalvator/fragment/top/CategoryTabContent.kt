/*
 * Holds the ordered components of one category tab, with none by default.
 */
package com.jalvator.fragment.top

data class CategoryTabContent(
    val components: List<CategoryTabComponent> = emptyList()
)
