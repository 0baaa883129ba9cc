/*
 * Carries one category's id, parent id, name and image, built from a CategoryResponse.Category. It
 * turns them into a LaunchFragmentEvent that opens either the child-category screen or the
 * category-stores screen.
 */
package com.jalvator.data

import android.os.Bundle
import com.jalvator.api.responses.CategoryResponse
import com.jalvator.event.LaunchFragmentEvent
import com.jalvator.fragment.CategoryStoresFragment
import com.jalvator.fragment.ChildCategoryFragment
import com.jalvator.tracking.TrackingData

data class CategoryModel(
    val hasChildren: Boolean,
    val parentCategoryId: Int,
    val categoryId: Int,
    val categoryName: String?,
    val categoryImage: String?) {

    companion object {}

    /**
     * A null categoryName from the response becomes an empty string here, while a missing image
     * stays null.
     */
    constructor(category: CategoryResponse.Category)
            : this(
        category.hasChildren(),
        category.parentCategoryId,
        category.categoryId,
        category.categoryName ?: "",
        category.images?.categoryImage
    )

    fun createLaunchEvent(trackingData: TrackingData): LaunchFragmentEvent {
        var categoryId = 0
        val args = Bundle()
        if (hasChildren) {
            categoryId = this.categoryId
            args.putInt("categoryId", categoryId)
            args.putString("categoryTitle", categoryName)
        } else {
            categoryId = this.categoryId
            // For a leaf category whose id is -4, the parent's id is passed instead. For example,
            // categoryId -4 with parentCategoryId 12 puts 12 under the categoryId key.
            if (categoryId == -4) categoryId = parentCategoryId
            args.putInt("categoryId", categoryId)
            args.putString("categoryTitle", categoryName)
        }
        args.putSerializable("tracking_data", trackingData)
        val event = LaunchFragmentEvent(
            if (hasChildren) ChildCategoryFragment::class.java else CategoryStoresFragment::class.java,
            args,
            trackingData.screenId
        )
        event.setAnimationType(1)
        return event
    }

}
