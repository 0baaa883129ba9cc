/*
 * Converts database coupon rows into CouponModel objects in the same order; a null list yields
 * null.
 */
package com.jalvator.mapper

import com.jalvator.data.CouponModel
import com.jalvator.database.CouponDbModel

object CouponModelMapper {

    fun map(couponDbModels: List<CouponDbModel>?): List<CouponModel>? {
        return couponDbModels?.asSequence()?.map { CouponModel(it) }?.toList()
    }
}
