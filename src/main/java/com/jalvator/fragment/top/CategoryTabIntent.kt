package com.jalvator.fragment.top

/**
 * The user actions and requests a category tab hands to CategoryTabViewModel.
 */
sealed class CategoryTabIntent {
    data class LoadTabContent(val categoryType: String) : CategoryTabIntent()
    data class ClickStore(val item: CategoryTabItem.StoreItem) : CategoryTabIntent()
    data class ClickService(val item: CategoryTabItem.ServiceItem) : CategoryTabIntent()
    data class ClickHeroBanner(val item: CategoryTabItem.HeroBannerItem) : CategoryTabIntent()
    data class ClickSeeAllSubcategory(val categoryId: Long) : CategoryTabIntent()
}
