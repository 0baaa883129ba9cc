package com.jalvator.fragment.top

/**
 * Contains stores and services related to specified categoryId and subcategoryName
 */
data class SubcategoryItemComponent(
    val categoryId: Long,
    val subcategoryName: String,
    val stores: List<StoreItemComponent>,
    val services: List<ServiceItemComponent>
)
