/*
 * Carries a fetched coupon plus the source, tracking params and store id the task was built with.
 */
package com.jalvator.task

import com.jalvator.api.responses.Coupon
import java.util.HashMap

class FetchCouponByIdSuccessEvent(
    val coupon: Coupon,
    val sourceName: String?,
    val extraTrackingParams: HashMap<String, String>,
    val storeId: Long?)
