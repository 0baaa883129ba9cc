/*
 * Turns one tab's category data from the repository into UI content. fetchTabContent takes a
 * single snapshot of the repository flow and converts each data section, in order, into one
 * CategoryTabComponent. Hero sections get resolved image and target URLs, and a null target stays
 * null. Store and service sections both become a TopSection, and both subcategory variants become
 * a SubcategoriesSection; in each case the list that doesn't apply is left empty.
 */
package com.jalvator.fragment.top

import com.jalvator.fragment.top.TopPageCategoryDataModelSection.SubcategoriesServiceDataModelSection
import com.jalvator.fragment.top.TopPageCategoryDataModelSection.SubcategoriesStoreDataModelSection
import com.jalvator.fragment.top.TopPageCategoryDataModelSection.TopPageHeroDataModelSection
import com.jalvator.fragment.top.TopPageCategoryDataModelSection.TopPageServiceDataModelSection
import com.jalvator.fragment.top.TopPageCategoryDataModelSection.TopPageStoreDataModelSection
import com.jalvator.util.resolveImageUrl
import com.jalvator.util.resolveSecureApiUrl
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Keeps no state of its own, so every call asks the repository again for the given tab id.
 */
class CategoryTabInteractor @Inject constructor(
    private val categoryRepository: CategoryRepository
) {

    // Takes the first emission for the tab and maps each section to its UI component.
    suspend fun fetchTabContent(tabId: String): CategoryTabContent {
        // first() suspends until one value arrives and ignores any later ones; if the flow
        // completes without emitting, it throws NoSuchElementException to the caller.
        val data = categoryRepository.getCategories(tabId).first()
        // The output keeps the order and count of the sections, so an empty section list gives
        // empty content; the when has no else branch, so it compiles only if these five cases
        // cover every section type.
        val components = data.sections.map { section ->
            when (section) {
                is TopPageHeroDataModelSection -> CategoryTabComponent.HeroBanner(
                    HeroBannerItemComponent(
                        imageUrl = section.imageUrl.resolveImageUrl(),
                        targetUrl = section.targetUrl?.resolveSecureApiUrl()
                    )
                )
                is TopPageStoreDataModelSection -> CategoryTabComponent.TopSection(
                    title = section.title,
                    stores = section.stores.map { StoreItemComponent(it.storeId) },
                    services = emptyList()
                )
                is TopPageServiceDataModelSection -> CategoryTabComponent.TopSection(
                    title = section.title,
                    stores = emptyList(),
                    services = section.services.map { ServiceItemComponent(it.storeId) }
                )
                is SubcategoriesServiceDataModelSection -> CategoryTabComponent.SubcategoriesSection(
                    title = section.title,
                    subcategories = section.subcategories.map {
                        // Service subcategories carry only services and leave stores empty; the
                        // store variant below does the reverse.
                        SubcategoryItemComponent(
                            categoryId = it.categoryId,
                            subcategoryName = it.subcategoryName,
                            stores = emptyList(),
                            services = it.services.map { s -> ServiceItemComponent(s.storeId) }
                        )
                    }
                )
                is SubcategoriesStoreDataModelSection -> CategoryTabComponent.SubcategoriesSection(
                    title = section.title,
                    subcategories = section.subcategories.map {
                        SubcategoryItemComponent(
                            categoryId = it.categoryId,
                            subcategoryName = it.subcategoryName,
                            stores = it.stores.map { s -> StoreItemComponent(s.storeId) },
                            services = emptyList()
                        )
                    }
                )
            }
        }
        return CategoryTabContent(components = components)
    }
}
