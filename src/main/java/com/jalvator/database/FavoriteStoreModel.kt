/*
 * Stores favourite store ids in the FavoriteStores table, one row per store.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.jalvator.util.ActiveAndroidHelper

@Table(name = "FavoriteStores", id = "_id")
class FavoriteStoreModel: Model() {

    /**
     * Because StoreId is unique with REPLACE, saving a second row with the same id replaces the
     * earlier row rather than failing.
     */
    @Column(name= "StoreId", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private var storeId: Long = 0

    fun getStoreId(): Long {
        return storeId
    }

    fun setStoreId(storeId: Long) {
        this.storeId = storeId
    }

    companion object {
        const val SORT_ORDER_COLUMN = "SortOrder"
        const val FOREIGN_KEY_COLUMN = "StoreForeignKey"

        /**
         * When no row matches, this returns an unsaved model with storeId 0, so the caller must
         * set the id.
         */
        fun findById(id: Long): FavoriteStoreModel {
            return ActiveAndroidHelper.getFavoriteStoreByStoreId(id) ?: FavoriteStoreModel()
        }
    }
}
