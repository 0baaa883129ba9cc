package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "coupons")
data class CouponEntity(

    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long? = null,

    @ColumnInfo(name = "score")
    val score: Int? = null,

    @ColumnInfo(name = "coupon_id")
    val couponId: Long? = null,

    @ColumnInfo(name = "expires")
    val expires: Long? = null,

    @ColumnInfo(name = "store_id")
    val storeId: Long? = null,

    @ColumnInfo(name = "code")
    val code: String? = null,

    @ColumnInfo(name = "description")
    val description: String? = null,

    @ColumnInfo(name = "type")
    val type: String? = null,

    @ColumnInfo(name = "scope")
    val scope: String? = null
)
