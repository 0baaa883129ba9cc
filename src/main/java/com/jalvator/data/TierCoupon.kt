/*
 * Serializable coupon tier record whose five late-initialized properties define its equality, hash
 * and text form.
 */
package com.jalvator.data

import java.io.Serializable

class TierCoupon : Serializable {

    lateinit var title: String

    lateinit var subtitle: String

    lateinit var description: String

    lateinit var storeUrlName: String

    lateinit var storeModel: StoreModel

    /**
     * Compares all five properties by value. Reading any of them before it is assigned throws
     * UninitializedPropertyAccessException, so equals, hashCode and toString need a fully
     * populated object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TierCoupon) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (description != other.description) return false
        if (storeUrlName != other.storeUrlName) return false
        if (storeModel != other.storeModel) return false
        return true
    }

    /**
     * Folds the hashes in the same field order as equals, using multiplier 31, so equal coupons
     * hash alike.
     */
    override fun hashCode(): Int {
        return (((title.hashCode() * 31 + subtitle.hashCode()) * 31 + description.hashCode()) * 31 +
                storeUrlName.hashCode()) * 31 + storeModel.hashCode()
    }

    override fun toString(): String {
        return "TierCoupon(title=$title, subtitle=$subtitle, description=$description, " +
                "storeUrlName=$storeUrlName, storeModel=$storeModel)"
    }

}
