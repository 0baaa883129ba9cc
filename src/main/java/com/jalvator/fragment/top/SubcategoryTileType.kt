package com.jalvator.fragment.top

/**
 * How the tiles of a subcategory row are drawn.
 */
enum class SubcategoryTileType {
    STORE_TILE_S, STORE_TILE_XS_WITH_TITLE, STORE_TILE_XS_WITHOUT_TITLE, SERVICE_TILE
}
