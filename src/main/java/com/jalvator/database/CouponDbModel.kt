/*
 * Maps one coupon to a row of the Coupons table through ActiveAndroid, with columns for ids, code,
 * description, expiry, type, score and scope behind read-only getters. updateFrom copies each
 * field from an API Coupon, does nothing when given null, and does not save the row. findByIdOrNew
 * looks a row up by coupon id, not by the _id key, and falls back to a fresh unsaved model, so its
 * result is never null.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.jalvator.api.responses.Coupon
import com.jalvator.util.ActiveAndroidHelper
import java.io.Serializable

@Table(name = "Coupons", id = "_id")
class CouponDbModel : Model(), Serializable {

    @Column(name= "CouponId")
    private var couponId: Long? = 0
    @Column(name= "CouponStoreId")
    private var storeId: Long? = 0
    @Column(name= "Code")
    private var code: String? = ""
    @Column(name= "CouponDescription")
    private var description: String? = ""
    @Column(name= "Expires")
    private var expires: Long? = 0
    @Column(name= "CouponType")
    private var type: String? = ""
    @Column(name= "Score")
    private var score: Int? = 0
    @Column(name= "Scope")
    private var scope: String? = ""

    fun getCode(): String? {
        return code
    }

    fun getCouponId (): Long? {
        return couponId
    }

    fun getDescription(): String? {
        return description
    }

    fun getExpires(): Long? {
        return expires
    }

    fun getScope(): String? {
        return scope
    }

    fun getScore(): Int? {
        return score
    }

    fun getStoreId(): Long? {
        return storeId
    }

    fun getType(): String? {
        return type
    }

    fun updateFrom(coupon: Coupon?) {
        coupon?.also {
            couponId = it.getCouponId()
            storeId = it.getStoreId()
            code = it.getCouponCode()
            description = it.getDescription()
            expires = it.getExpires()
            type = it.getType()

            val model = this
            model.score = it.getScore()
            model.scope = it.getScope()
        }
    }

    companion object {
        /**
         * For example, an id with no stored row yields a model whose fields still hold their
         * defaults, 0 and empty strings, until updateFrom fills them.
         */
        fun findByIdOrNew(id: Long): CouponDbModel {
            return findById(id) ?: CouponDbModel()
        }

        fun findById(id: Long): CouponDbModel? {
            return ActiveAndroidHelper.getCouponByCouponId(id)
        }
    }
}
