/*
 * Converts secondary campaign coupon rows into CouponModel objects in the same order; a null input
 * list yields null, not an empty list.
 */
package com.jalvator.mapper

import com.jalvator.data.CouponModel
import com.jalvator.database.SecondaryCouponDbModel

object SecondaryCampaignCouponModelMapper {
    fun map(couponDbModels: List<SecondaryCouponDbModel>?): List<CouponModel>? {
        return couponDbModels?.asSequence()?.map { CouponModel(it) }?.toList()
    }
}
