/*
 * Declares a single accessor returning the CouponLocalRepository.
 */
package com.jalvator.app.di.entrypoint;

import com.jalvator.feature.coupon.CouponLocalRepository;

public interface CouponLocalRepositoryEntryPoint {
    CouponLocalRepository getCouponLocalRepository();
}
