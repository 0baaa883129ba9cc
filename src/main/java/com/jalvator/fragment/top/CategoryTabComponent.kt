/*
 * Defines the closed set of components a category tab can show: a hero banner, a top section
 * holding both store and service items, and a titled list of subcategories.
 */
package com.jalvator.fragment.top

sealed class CategoryTabComponent {
    data class HeroBanner(
        val data: HeroBannerItemComponent
    ) : CategoryTabComponent()

    data class TopSection(
        val title: String?,
        val stores: List<StoreItemComponent>,
        val services: List<ServiceItemComponent>,
    ) : CategoryTabComponent()

    data class SubcategoriesSection(
        val title: String?,
        val subcategories: List<SubcategoryItemComponent>,
    ) : CategoryTabComponent()
}
