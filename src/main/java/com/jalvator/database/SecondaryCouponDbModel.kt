/*
 * Maps a secondary coupon to a row of the SecondaryCoupon table, using the same columns as
 * CouponDbModel: ids, code, description, expiry, type, score and scope. Only getters are provided,
 * so the fields get their values when ActiveAndroid loads a row, not through this class. A model
 * built in code keeps the defaults of 0 and empty strings. Because the class is Serializable,
 * instances can be passed wherever a Serializable is required.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import java.io.Serializable

@Table(name = "SecondaryCoupon", id = "_id")
class SecondaryCouponDbModel: Model(), Serializable {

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

    companion object
}
