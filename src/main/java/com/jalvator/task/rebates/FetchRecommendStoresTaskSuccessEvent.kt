/*
 * Carries the recommended store list posted after a successful fetch.
 */
package com.jalvator.task.rebates

import com.jalvator.api.model.FavoriteStoreFEC

class FetchRecommendStoresTaskSuccessEvent(recommends: List<FavoriteStoreFEC>) {
    val recommendStores = recommends

}
