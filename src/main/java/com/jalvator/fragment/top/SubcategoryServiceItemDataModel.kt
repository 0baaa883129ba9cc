/*
 * Groups service data models under one category id and subcategory name.
 */
package com.jalvator.fragment.top

data class SubcategoryServiceItemDataModel(
    val categoryId: Long,
    val subcategoryName: String,
    val services: List<ServiceItemDataModel>
)
