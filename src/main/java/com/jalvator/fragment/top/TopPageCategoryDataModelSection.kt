/*
 * Models the top page as a closed set of section variants, each holding a hero image or an
 * optional title with a list of store, service or subcategory items.
 */
package com.jalvator.fragment.top

/**
 * Because the class is sealed, a when over a section can cover all five variants without an else
 * branch.
 */
sealed class TopPageCategoryDataModelSection {
    data class TopPageHeroDataModelSection(
        val imageUrl: String,
        val targetUrl: String?
    ) :
        TopPageCategoryDataModelSection()

    data class TopPageStoreDataModelSection(
        val title: String?,
        val stores: List<StoreItemDataModel>
    ) : TopPageCategoryDataModelSection()

    data class TopPageServiceDataModelSection(
        val title: String?,
        val services: List<ServiceItemDataModel>
    ) : TopPageCategoryDataModelSection()


    data class SubcategoriesStoreDataModelSection(
        val title: String?,
        val subcategories: List<SubcategoryStoreItemDataModel>
    ) : TopPageCategoryDataModelSection()

    data class SubcategoriesServiceDataModelSection(
        val title: String?,
        val subcategories: List<SubcategoryServiceItemDataModel>
    ) : TopPageCategoryDataModelSection()

}
