package com.jalvator.fragment.top

/**
 * Sealed class representing all possible items in the CategoryTabFragment RecyclerView.
 * Each variant corresponds to a specific view type.
 */
sealed class CategoryTabItem {
  /**
   * Item represents a hero banner.
   */
  data class HeroBanner(val data: HeroBannerItem) : CategoryTabItem()

  /**
   * Not a CategoryTabItem itself, so it is never a row on its own; it is only the payload wrapped
   * by HeroBanner. targetUrl may be null.
   */
  data class HeroBannerItem(
    val imageUrl: String,
    val targetUrl: String?
  )

  /**
   * Item represents a section header.
   */
  data class SectionHeader(val title: String) : CategoryTabItem()

  /**
   * Sealed class for top section items (main stores/services at the beginning of tab).
   */
  sealed class TopSection : CategoryTabItem() {
    /**
     * One item holds every store of the top section, so the generated equals compares the whole
     * stores list. title may be null.
     */
    data class Stores(
      val title: String?,
      val tileType: TopSectionTileType,
      val stores: List<StoreItem>
    ) : TopSection()

    /**
     * Same shape as Stores, but holds ServiceItem entries instead of StoreItem.
     */
    data class Services(
      val title: String?,
      val tileType: TopSectionTileType,
      val services: List<ServiceItem>
    ) : TopSection()
  }

  /**
   * Item represents a section footer.
   */
  object SectionFooter : CategoryTabItem()

  /**
   * Sealed class for subcategory items.
   * Represents a subcategory followed by its stores or services.
   */
  sealed class Subcategory : CategoryTabItem() {
    /**
     * categoryId is part of equality, so subcategories with identical stores still differ by id.
     */
    data class WithStores(
      val categoryId: Long,
      val subcategoryName: String,
      val tileType: SubcategoryTileType,
      val stores: List<StoreItem>
    ) : Subcategory()

    /**
     * Same shape as WithStores, but holds ServiceItem entries.
     */
    data class WithServices(
      val categoryId: Long,
      val subcategoryName: String,
      val tileType: SubcategoryTileType,
      val services: List<ServiceItem>
    ) : Subcategory()
  }

  /**
   * Data class representing a store item displayed in the category tab.
   */
  data class StoreItem(
    val storeId: Long,
    val storeName: String,
    val storeLogoUrl: String,
    val pointBack: String?
  )

  /**
   * Data class representing a service item displayed in the category tab.
   */
  data class ServiceItem(
    val storeId: Long,
    val serviceTitle: String,
    val serviceImageUrl: String,
    val pointBackCondition: String,
    val pointBack: String?
  )
}
