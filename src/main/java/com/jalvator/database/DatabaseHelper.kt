/*
 * Wipes locally stored data by calling clear on repository singletons, in three groups:
 * everything, user content only, or coupons only. clearAll runs the user-content group and then
 * the core group, so product, search-keyword and store histories are cleared twice. Favorite
 * stores are removed only through the user-content group. The async variants start the same calls
 * in GlobalScope and return at once, giving the caller nothing to await or to catch failures from.
 */
package com.jalvator.database

import com.jalvator.feature.campaign.ScheduledCampaignLocalRepository
import com.jalvator.feature.coupon.CouponLocalRepository
import com.jalvator.feature.coupon.compaign.CampaignCouponLocalRepository
import com.jalvator.feature.favorite.FavoriteStoreLocalRepository
import com.jalvator.feature.history.ProductHistoryLocalRepository
import com.jalvator.feature.history.StoreHistoryLocalRepository
import com.jalvator.feature.search.keyword.SearchKeywordHistoryLocalRepository
import com.jalvator.feature.store.StoreLocalRepository
import com.jalvator.feature.store.promotion.StorePromotionLocalRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DatabaseHelper {

    /**
     * Удалить абсолютно всё
     */
    fun clearAll() {
        // Favorites are cleared here because clearCoreTables does not touch them.
        clearUserContentTables()
        clearCoreTables()
    }

    fun clearDatabaseAsync() {
        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so the clears happen
        // off the caller's thread and outlive any screen that called this.
        GlobalScope.launch {
            clearAll()
        }
    }

    /**
     * Удалить купоны, акции, магазины, промо магазинов и истории
     */
    fun clearCoreTables() {
        CouponLocalRepository.instance.clear()
        CampaignCouponLocalRepository.instance.clear()
        ProductHistoryLocalRepository.getInstance().clear()
        ScheduledCampaignLocalRepository.getInstance().clear()
        SearchKeywordHistoryLocalRepository.getInstance().clear()
        StoreHistoryLocalRepository.getInstance().clear()
        StorePromotionLocalRepository.getInstance().clear()
        StoreLocalRepository.getInstance().clear()
    }

    /**
     * Только то, что пользовательское: избранное, история товаров, поисковых запросов и магазинов
     */
    fun clearUserContentTables() {
        // Favorites use clearAll while every other repository here uses clear.
        FavoriteStoreLocalRepository.getInstance().clearAll()
        ProductHistoryLocalRepository.getInstance().clear()
        SearchKeywordHistoryLocalRepository.getInstance().clear()
        StoreHistoryLocalRepository.getInstance().clear()
    }

    fun clearUserContentFromDatabaseAsync() {
        GlobalScope.launch {
            clearUserContentTables()
        }
    }

    /**
     * Runs synchronously on the calling thread, unlike the two async helpers.
     */
    fun clearCouponTables() {
        CouponLocalRepository.instance.clear()
        CampaignCouponLocalRepository.instance.clear()
    }

}
