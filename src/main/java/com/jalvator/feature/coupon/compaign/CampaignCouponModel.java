/*
 * An immutable value wrapping one coupon id; equals, hashCode and toString all derive from that id
 * alone.
 */
package com.jalvator.feature.coupon.compaign;

public final class CampaignCouponModel {
    public final long couponId;

    public CampaignCouponModel(long couponId) {
        this.couponId = couponId;
    }

    public final long getCouponId() {
        return this.couponId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any other type. Since the class is final, no subclass can break
        // symmetry.
        if (!(obj instanceof CampaignCouponModel)) {
            return false;
        }
        CampaignCouponModel other = (CampaignCouponModel) obj;
        // Two instances are equal exactly when their ids match; for example, id 42 equals another
        // id 42 regardless of identity.
        return this.couponId == other.couponId;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal objects always hash alike in sets and
        // maps.
        return Long.hashCode(this.couponId);
    }

    @Override
    public String toString() {
        return "CampaignCouponModel(couponId=" + this.couponId + ")";
    }
}
