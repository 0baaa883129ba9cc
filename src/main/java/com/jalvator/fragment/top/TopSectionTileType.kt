package com.jalvator.fragment.top

/**
 * How the tiles of a top section are drawn.
 */
enum class TopSectionTileType {
    STORE_TILE_S, SERVICE_TILE
}
