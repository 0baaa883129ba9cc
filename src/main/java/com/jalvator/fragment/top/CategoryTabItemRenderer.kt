/*
 * Draws one row of a lazy category list. It picks the item at the given index and chooses a view
 * by the item's subtype. Every tap is turned into a CategoryTabIntent and sent to
 * viewModel.handleIntent. Store and service taps, including those from subcategory rows, use the
 * same ClickStore and ClickService intents as the top sections. Both "see all" callbacks send the
 * subcategory's categoryId.
 */
package com.jalvator.fragment.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Pairs a fixed item list with the view model that receives every click as an intent.
 */
class CategoryTabItemRenderer(
    private val items: List<CategoryTabItem>,
    private val viewModel: CategoryTabViewModel
) {

    /**
     * As a member extension, it can only be called where both this renderer and a LazyItemScope
     * are receivers, for example inside with(renderer) in an items block.
     */
    @Composable
    fun LazyItemScope.RenderItem(index: Int) {
        // index must lie in 0 until items.size, or List.get throws.
        when (val item = items[index]) {
            is CategoryTabItem.HeroBanner -> HeroBannerView(item.data) {
                // The banner's data is captured here, so the intent carries the data of the banner
                // that was tapped.
                viewModel.handleIntent(CategoryTabIntent.ClickHeroBanner(item.data))
            }
            is CategoryTabItem.TopSection.Stores -> TopSectionView(item.title, item.stores) { store ->
                viewModel.handleIntent(CategoryTabIntent.ClickStore(store))
            }
            is CategoryTabItem.TopSection.Services -> TopSectionServicesView(item.title, item.services) { service ->
                viewModel.handleIntent(CategoryTabIntent.ClickService(service))
            }
            is CategoryTabItem.SectionHeader -> SectionHeaderView(item.title)
            // SectionFooter is matched by equality rather than by type and carries no data. Item
            // kinds with no branch fall to else and draw nothing.
            CategoryTabItem.SectionFooter -> SectionFooterView()
            is CategoryTabItem.Subcategory.WithStores -> SubcategoryWithStoresView(
                id = item.categoryId,
                subcategoryName = item.subcategoryName,
                tileType = item.tileType,
                stores = item.stores,
                onStoreClick = { store -> viewModel.handleIntent(CategoryTabIntent.ClickStore(store)) },
                onSeeAllClick = { viewModel.handleIntent(CategoryTabIntent.ClickSeeAllSubcategory(item.categoryId)) }
            )
            is CategoryTabItem.Subcategory.WithServices -> SubcategoryWithServicesView(
                id = item.categoryId,
                subcategoryName = item.subcategoryName,
                tileType = item.tileType,
                services = item.services,
                onServiceClick = { service -> viewModel.handleIntent(CategoryTabIntent.ClickService(service)) },
                onSeeAllClick = { viewModel.handleIntent(CategoryTabIntent.ClickSeeAllSubcategory(item.categoryId)) }
            )
            else -> {}
        }
    }
}
