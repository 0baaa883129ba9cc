/*
 * Stores searched keywords with a timestamp in the SearchKeywordHistory table. The timestamp can
 * be written but has no getter here, and neither column is declared unique.
 */
package com.jalvator.database

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "SearchKeywordHistory", id = "_id")
class SearchKeywordHistoryModel: Model() {

    @Column(name = "Keyword")
    private var keyword: String = ""
    @Column(name = "Timestamp")
    private var timestamp: Long = 0

    fun getKeyword(): String {
        return keyword
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    companion object
}
