/*
 * Loads one tab's content from the API and turns its raw JSON sections into a
 * TopPageCategoryDataModel, delivered as a flow that emits one value. Each section is routed by
 * its "name" string, parsed again by Gson into the response class for that name, and mapped to a
 * matching section model. Null titles and ID lists become empty values, and the sections keep the
 * order the response gives them.
 */
package com.jalvator.fragment.top

import com.jalvator.api.JalvatorTunerApiFECKt
import com.jalvator.api.responses.SectionHeroResponse
import com.jalvator.api.responses.SectionSubCategoriesServicesResponse
import com.jalvator.api.responses.SectionSubCategoriesStoresResponse
import com.jalvator.api.responses.SectionTopServicesResponse
import com.jalvator.api.responses.SectionTopStoresResponse
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class CategoryRepository @Inject constructor(private val api: JalvatorTunerApiFECKt,
                                             private val gson: Gson) {
    /**
     * The flow is cold, so the API request runs again on each collection, and catch rethrows any
     * exception from the request or the parsing unchanged.
     */
    fun getCategories(tabId: String): Flow<TopPageCategoryDataModel> {
        return flow<TopPageCategoryDataModel> {
            val sectionsResponse = api.getTabContent(tabId)

            val list = mutableListOf<TopPageCategoryDataModelSection>()

            // A null sections list is treated as empty, which yields a model with no sections
            // rather than an error.
            sectionsResponse.sections.orEmpty().forEach({
                val name = it.get("name").asString
                // Sections with an unknown name are skipped
                val result = when(name) {
                    "hero" -> {
                        // Gson reads the whole section object into the class chosen by name, so
                        // each section type pulls its own fields from the same JSON.
                        val response = gson.fromJson(it, SectionHeroResponse::class.java)
                        TopPageCategoryDataModelSection.TopPageHeroDataModelSection(response.imgUrl.orEmpty(), response.url)
                    }
                    "all-subcategory-stores" -> {
                        val response = gson.fromJson(it, SectionSubCategoriesStoresResponse::class.java)
                        // Subcategories that lack an id or a name are dropped, so ids 5 and null
                        // yield one item. A null subcategory list becomes empty.
                        val subCategories = response.subCategories?.mapNotNull { category ->
                            val id = category.categoryId
                            val name = category.categoryName
                            if (id != null && name != null) {
                                val stores = category.storeIds.orEmpty().map { StoreItemDataModel(it) }
                                SubcategoryStoreItemDataModel(id.toLong(), name, stores)
                            } else {
                                null
                            }
                        }.orEmpty()
                        TopPageCategoryDataModelSection.SubcategoriesStoreDataModelSection(response.title.orEmpty(), subCategories)
                    }
                    "all-subcategory-services" -> {
                        val response = gson.fromJson(it, SectionSubCategoriesServicesResponse::class.java)
                        val subCategories = response.subCategories?.mapNotNull { category ->
                            val id = category.categoryId
                            val name = category.categoryName
                            if (id != null && name != null) {
                                // Service items are built from the storeIds field of this
                                // response.
                                val services = category.storeIds.orEmpty().map {
                                    ServiceItemDataModel(it)
                                }
                                SubcategoryServiceItemDataModel(id.toLong(), name, services)
                            } else {
                                null
                            }
                        }.orEmpty()
                        TopPageCategoryDataModelSection.SubcategoriesServiceDataModelSection(response.title.orEmpty(), subCategories)
                    }
                    "presale-stores" -> {
                        val response = gson.fromJson(it, SectionTopStoresResponse::class.java)
                        // Each store ID becomes one item, in the order the response gives.
                        val stores = response.storeIds.orEmpty().map { StoreItemDataModel(it) }
                        TopPageCategoryDataModelSection.TopPageStoreDataModelSection(response.title.orEmpty(), stores)
                    }
                    "presale-services" -> {
                        val response = gson.fromJson(it, SectionTopServicesResponse::class.java)
                        val services = response.storeIds.orEmpty().map { ServiceItemDataModel(it) }
                        TopPageCategoryDataModelSection.TopPageServiceDataModelSection(response.title.orEmpty(), services)
                    }
                    else -> {
                        null
                    }
                }
                // Only recognized sections reach the list.
                result?.let {
                    list.add(it)
                }
            })
            // Emits exactly once, after all sections are mapped.
            emit(TopPageCategoryDataModel(list))
        }.catch { throw it }
    }

    companion object

}
