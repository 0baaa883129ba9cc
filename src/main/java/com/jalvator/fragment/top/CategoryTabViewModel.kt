/*
 * Turns fetched category tab content into a flat list of display items and exposes it as a state
 * flow, together with loading and error flags. The UI sends intents to handleIntent. A load intent
 * fetches content through the interactor, maps it with toItems and looks up stores by ID in the
 * StoreModelManager cache. Click intents find the cached store or category and post an event to
 * RxEventBus, or they open a URL. Any store ID missing from the cache drops out of the item list.
 */
package com.jalvator.fragment.top

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvator.cache.CategoryModelManager
import com.jalvator.cache.StoreModelManager
import com.jalvator.data.StoreModel
import com.jalvator.tracking.TrackingData
import com.jalvator.util.ImageHelper
import com.jalvator.util.RxEventBus
import com.jalvator.util.UrlNavigationHelper
import com.jalvator.util.coroutine.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryTabViewModel @Inject constructor(
    private val application: Application,
    private val interactor: CategoryTabInteractor,
    private val dispatchers: DispatcherProvider) : ViewModel() {

    companion object {
        /**
         * Expands each component into zero or more items and keeps their order. For example, a
         * hero banner followed by a titled section with one stocked and one empty subcategory
         * gives [HeroBanner, SectionHeader, WithStores, SectionFooter].
         */
        fun toItems(content: CategoryTabContent): List<CategoryTabItem> {
            return content.components.flatMap { component ->
                when (component) {
                    is CategoryTabComponent.HeroBanner -> listOf(
                        CategoryTabItem.HeroBanner(
                            data = CategoryTabItem.HeroBannerItem(
                                imageUrl = component.data.imageUrl,
                                targetUrl = component.data.targetUrl
                            )
                        )
                    )

                    is CategoryTabComponent.SubcategoriesSection -> {
                        val items = mutableListOf<CategoryTabItem>()

                        // The header needs at least one subcategory with stores or services, so a
                        // section with only empty subcategories shows no title.
                        val hasContent = component.subcategories.any { sub ->
                            sub.stores.isNotEmpty() || sub.services.isNotEmpty()
                        }
                        if (hasContent) {
                            component.title?.let { items += CategoryTabItem.SectionHeader(it) }
                        }

                        // Each subcategory adds at most one item. A subcategory with neither
                        // stores nor services adds nothing.
                        component.subcategories.forEach { sub ->
                            when {
                                // Stores win over services: a subcategory that has both becomes
                                // WithStores only. The item is still added if none of its stores
                                // are in the cache, with an empty stores list.
                                sub.stores.isNotEmpty() -> items += CategoryTabItem.Subcategory
                                    .WithStores(
                                        categoryId = sub.categoryId,
                                        subcategoryName = sub.subcategoryName,
                                        tileType = SubcategoryTileType.STORE_TILE_S,
                                        stores = loadStoreItems(sub.stores.map { it.storeId })
                                    )

                                sub.services.isNotEmpty() -> items += CategoryTabItem.Subcategory
                                    .WithServices(
                                        categoryId = sub.categoryId,
                                        subcategoryName = sub.subcategoryName,
                                        tileType = SubcategoryTileType.SERVICE_TILE,
                                        services = loadServiceItems(sub.services.map { it.storeId })
                                    )
                            }
                        }

                        // The footer depends only on the list being non-empty. Three empty
                        // subcategories therefore yield just a SectionFooter, with no header.
                        if (component.subcategories.isNotEmpty()) {
                            items += CategoryTabItem.SectionFooter
                        }
                        items
                    }

                    is CategoryTabComponent.TopSection -> {
                        // Uses the same precedence as subcategories. A section with no stores and
                        // no services contributes no items, and a null title becomes an empty
                        // string.
                        when {
                            component.stores.isNotEmpty() -> listOf(
                                CategoryTabItem.TopSection.Stores(
                                    title = component.title.orEmpty(),
                                    tileType = TopSectionTileType.STORE_TILE_S,
                                    stores = loadStoreItems(component.stores.map { it.storeId })
                                )
                            )

                            component.services.isNotEmpty() -> listOf(
                                CategoryTabItem.TopSection.Services(
                                    title = component.title.orEmpty(),
                                    tileType = TopSectionTileType.SERVICE_TILE,
                                    services = loadServiceItems(component.services.map { it.storeId })
                                )
                            )

                            else -> emptyList()
                        }
                    }
                }
            }
        }

        /**
         * Loads StoreItem list from StoreModelManager using batch retrieval.
         * Stores not found in cache are silently filtered out.
         * @param requestedIds List of store IDs to look up
         */
        private fun loadStoreItems(requestedIds: List<Long>): List<CategoryTabItem.StoreItem> =
            StoreModelManager.getStoresByIds(requestedIds).mapNotNull { it?.toStoreItem() }

        /**
         * Loads ServiceItem list from StoreModelManager using batch retrieval.
         * Stores not found in cache are silently filtered out.
         * @param requestedIds List of store IDs to look up
         */
        private fun loadServiceItems(requestedIds: List<Long>): List<CategoryTabItem.ServiceItem> =
            StoreModelManager.getStoresByIds(requestedIds).mapNotNull { it?.toServiceItem() }

        /**
         * Null name and logo URL become empty strings. The cashBackText value is passed through
         * unchanged.
         */
        private fun StoreModel.toStoreItem() = CategoryTabItem.StoreItem(
            storeId = storeId,
            storeName = storeName.orEmpty(),
            storeLogoUrl = ImageHelper.getStoreImageUrl(this).orEmpty(),
            pointBack = cashBackText,
        )

        /**
         * Differs from toStoreItem in using the display image rather than the store image, and in
         * carrying the point-back condition.
         */
        private fun StoreModel.toServiceItem() = CategoryTabItem.ServiceItem(
            storeId = storeId,
            serviceTitle = storeName.orEmpty(),
            serviceImageUrl = ImageHelper.getDisplayImageUrl(this).orEmpty(),
            pointBackCondition = pointBackCondition.orEmpty(),
            pointBack = cashBackText,
        )
    }

    /**
     * Writable only inside this class. Collectors see it through the read-only state, and a new
     * collector gets the latest value at once.
     */
    private val mutableState: MutableStateFlow<CategoryTabState> =
        MutableStateFlow(CategoryTabState())
    val state: StateFlow<CategoryTabState> = mutableState.asStateFlow()

    /**
     * Single entry point for UI events. Each intent type is routed to exactly one private handler.
     */
    fun handleIntent(intent: CategoryTabIntent) {
        when (intent) {
            is CategoryTabIntent.LoadTabContent -> loadTabContent(intent.categoryType)
            is CategoryTabIntent.ClickStore -> onStoreClicked(intent.item)
            is CategoryTabIntent.ClickService -> onServiceClicked(intent.item)
            is CategoryTabIntent.ClickHeroBanner -> onHeroBannerClicked(intent.item)
            is CategoryTabIntent.ClickSeeAllSubcategory -> onSeeAllSubcategoryClicked(intent.categoryId)
        }
    }

    /**
     * An ID that is not in the category cache is ignored without any event.
     */
    private fun onSeeAllSubcategoryClicked(categoryId: Long) {
        val categoryModel = CategoryModelManager.getCategory(categoryId) ?: return
        RxEventBus.post(categoryModel.createLaunchEvent(TrackingData(0)))
    }

    /**
     * A store that is no longer cached makes the click do nothing.
     */
    private fun onStoreClicked(item: CategoryTabItem.StoreItem) {
        StoreModelManager.getStoreById(item.storeId)?.let {
            RxEventBus.post(it.getStoreDetailEvent(TrackingData(0)))
        }
    }

    private fun onServiceClicked(item: CategoryTabItem.ServiceItem) {
        StoreModelManager.getStoreById(item.storeId)?.let {
            RxEventBus.post(it.getStoreDetailEvent(TrackingData(0)))
        }
    }

    /**
     * Passes the target URL as it is, including a null URL from the banner data.
     */
    private fun onHeroBannerClicked(item: CategoryTabItem.HeroBannerItem) =
        UrlNavigationHelper.openUrl(application, item.targetUrl)

    /**
     * Each call starts its own coroutine on the main dispatcher. Earlier loads keep running, and
     * each writes its own result when it finishes.
     */
    private fun loadTabContent(tabId: String) {
        viewModelScope.launch(dispatchers.mainDispatcher) {
            // Items from the previous load stay visible while this one is loading.
            mutableState.update { it.copy(isLoading = true, error = null, tabId = tabId) }
            try {
                val content = interactor.fetchTabContent(tabId)
                val newItems = toItems(content)
                // An empty result is reported as an error. It reaches the catch below, so the
                // error becomes "java.lang.Exception: No content available".
                if (newItems.isEmpty()) throw Exception("No content available")
                mutableState.update { it.copy(isLoading = false, items = newItems, error = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                try {
                    mutableState.update {
                        it.copy(isLoading = false, items = emptyList(), error = e.toString())
                    }
                } catch (e: Exception) {
                    // This fallback leaves items as they were and uses the second exception's
                    // message, or a default text when that message is null.
                    mutableState.update {
                        it.copy(isLoading = false, error = e.message ?: "Unknown error occurred")
                    }
                }
            }
        }
    }
}
