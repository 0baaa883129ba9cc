/*
 * Groups store data models under one category id and subcategory name.
 */
package com.jalvator.fragment.top

data class SubcategoryStoreItemDataModel(
    val categoryId: Long,
    val subcategoryName: String,
    val stores: List<StoreItemDataModel>
)
