/*
 * Keeps an in-memory map from coupon id to CouponModel, rebuilt from the secondary coupons in the
 * local database. init calls reset once, so empty containers exist before any other call. sync
 * times a rebuild done by syncCoupons. syncCoupons fills a fresh map and only then swaps it in
 * whole, so a reader of the reference sees either the old map or the complete new one.
 */
package com.jalvator.cache

import com.jalvator.data.CouponModel
import com.jalvator.mapper.SecondaryCampaignCouponModelMapper
import com.jalvator.util.ActiveAndroidHelper
import com.jalvator.util.ArrayHelper
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

object SecondaryCampaignCouponModelManager {
    private val couponsById = AtomicReference<HashMap<Long, CouponModel>>()
    private val couponIds = AtomicReference<MutableList<Long>>()

    init {
        reset()
    }

    fun reset() {
        Timber.d("reset")
        couponsById.set(HashMap())
        couponIds.set(mutableListOf())
    }

    fun sync() {
        Timber.d("sync")
        val syncBeginTime = System.currentTimeMillis()
        syncCoupons()
        val syncEndTime = System.currentTimeMillis()
        Timber.d("*** syncTime: ${syncEndTime - syncBeginTime}ms")
    }

    fun syncCoupons() {
        Timber.d("syncCoupons")
        val cache = HashMap<Long, CouponModel>()
        val couponDbModels = ActiveAndroidHelper.getSecondaryCoupons()
        val couponModels = SecondaryCampaignCouponModelMapper.map(couponDbModels) as List<CouponModel>
        if (!ArrayHelper.isCollectionEmpty(couponModels)) {
            for (model in couponModels) {
                // When a couponId repeats, the last model with that id is the one kept.
                cache[model.couponId] = model
            }
            Timber.d("*** couponCount: ${couponModels.size}")
        }

        couponsById.set(cache)
    }
}
