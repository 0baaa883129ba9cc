package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the id on insert when it is null. coupon_id has no foreign key, so these rows
 * remain when their coupon is deleted.
 */
@Entity(tableName = "campaign_coupons")
data class  /**
 * Реляционный entity по библиотеке Room.
 * NULL - потому что поле может быть опционально (непроинициализированно)
 *
 * @property [id] id промо-объекта
 * @property [couponId] id купона, к которому принадлежит данный промо-объект
 */
CampaignCouponEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,

    @ColumnInfo(name = "coupon_id")
    val couponId: Long? = null

)
