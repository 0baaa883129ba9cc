package com.jalvator.cache

import com.jalvator.api.responses.FlashSaleCoupon
import com.jalvator.util.ArrayHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Singleton class for retrieving or saving models related to the flash sale experience.
 */
object FlashSaleModelManager {

    private val coupons = AtomicReference<List<FlashSaleCoupon>>()

    fun getCoupons(): List<FlashSaleCoupon> {
        // Whenever ArrayHelper reports the stored list empty, a new empty ArrayList is returned in
        // its place instead of the stored reference.
        return if (!ArrayHelper.isCollectionEmpty(coupons.get())) {
            coupons.get()!!
        } else {
            ArrayList()
        }
    }

    fun setCoupons(coupons: List<FlashSaleCoupon>) {
        this.coupons.set(coupons)
    }

}
