package com.jalvator.constants

import com.jalvator.R

/**
 * A member's "rakutenRank" value and the badge shown for it.
 */
class RakutenRank {
    companion object {
        /**
         * The badge of each rank, by its "rakutenRank" value. Other values, such as a regular
         * member's, have no badge.
         */
        val rankImages: Map<String, Int> = mapOf(
            "silver" to R.drawable.ic_rakuten_rank_silver,
            "gold" to R.drawable.ic_rakuten_rank_gold,
            "platinum" to R.drawable.ic_rakuten_rank_platinum,
            "diamond" to R.drawable.ic_rakuten_rank_diamond
        )
    }
}
