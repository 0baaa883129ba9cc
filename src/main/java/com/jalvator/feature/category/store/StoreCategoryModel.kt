package com.jalvator.feature.category.store

/**
 * One store's membership in one category.
 */
data class StoreCategoryModel(val storeId: Long, val categoryId: Long)
