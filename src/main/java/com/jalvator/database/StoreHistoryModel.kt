package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

/**
 * An ActiveAndroid model to save 'recently visited' store ids to the database
 */
@Table(name = "StoreHistory", id = "_id")
class StoreHistoryModel : Model() {

    @Column(name = "Timestamp")
    var timestamp: Long = 0
    /**
     * Plain Long with no declared relation to a Stores row.
     */
    @Column(name = "StoreId")
    var storeId: Long = 0

    /**
     * An empty companion object still gives StoreHistoryModel.Companion for extensions to target.
     */
    companion object
}
