/*
 * Sealed base for filter section UI data, where every section exposes a title.
 */
package com.jalvator.fragment.filter.data.ui

sealed class FilterUIData(
    open val title: String
)
