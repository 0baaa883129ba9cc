/*
 * Multi-list row of type 14 that wraps one CouponModel and reports the layout id given at
 * construction.
 */
package com.jalvator.model

import com.jalvator.data.CouponModel

class MultiListSingleCouponModel(couponModel: CouponModel, layoutResourceId: Int) : MultiListModel() {
    var couponModel: CouponModel = couponModel
    private var layoutResourceId: Int = layoutResourceId

    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    override fun getType(): Int {
        return 14
    }
}
