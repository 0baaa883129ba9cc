package com.jalvator.database.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Реляционный entity по библиотеке Room.
 * NULL - потому что поле может быть опционально (непроинициализированно)
 *
 * @property [id] id истории продукта
 */
@Entity(tableName = "product_history")
data class ProductHistoryEntity(

    @ColumnInfo(name = "product_id")
    val productId: String? = null,

    @ColumnInfo(name = "sku_number")
    val skuNumber: String? = null,

    @ColumnInfo(name = "price")
    val price: Long? = null,

    @ColumnInfo(name = "product_image_url")
    val productImageUrl: String? = null,

    @ColumnInfo(name = "product_shopping_url")
    val productShoppingUrl: String? = null,

    @ColumnInfo(name = "store_id")
    val storeId: Long? = null,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long? = null,

    @ColumnInfo(name = "product_description")
    val productDescription: String? = null,

    @ColumnInfo(name = "product_name")
    val productName: String? = null,

    @ColumnInfo(name = "availability")
    val availability: Int? = null
)
